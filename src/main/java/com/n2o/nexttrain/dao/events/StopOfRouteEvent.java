/*
 * Wraps a list of stops, typed as schedule rows, in one event object; the nested exception is
 * empty.
 */
package com.n2o.nexttrain.dao.events;

import com.n2o.nexttrain.model.Scedule;

import java.util.List;

public class StopOfRouteEvent {
    public List<Scedule> stops;

    public StopOfRouteEvent(List<Scedule> stops) {
        this.stops = stops;
    }

    public class GetStopOfRouteEventException extends Exception {

    }
}
