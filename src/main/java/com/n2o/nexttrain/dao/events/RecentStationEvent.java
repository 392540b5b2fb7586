/*
 * Wraps a list of recent stations in one event object; its nested exception type declares no
 * members.
 */
package com.n2o.nexttrain.dao.events;

import com.n2o.nexttrain.model.RecentStation;

import java.util.List;

public class RecentStationEvent {
    public List<RecentStation> stations;

    public RecentStationEvent(List<RecentStation> stations) {
        this.stations = stations;
    }

    public class GetRecentStationException extends Exception {

    }
}
