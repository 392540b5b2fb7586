/*
 * Wraps a list of stations in one event object; its nested exception class declares nothing of its
 * own.
 */
package com.n2o.nexttrain.dao.events;

import com.n2o.nexttrain.model.Station;

import java.util.List;

public class StationEvent {
    public List<Station> stations;

    public StationEvent(List<Station> stations) {
        this.stations = stations;
    }

    public class GetAllStationException extends Exception {

    }
}
