/*
 * Schedule queries and recent-station storage; every method returns void, so results must reach
 * callers some other way.
 */
package com.n2o.nexttrain.dao;

import com.n2o.nexttrain.model.Station;

public interface ScheduleDAO {
    void getAllRouteStations(int trainNumber);
    void getAllStation();
    void getAllTrainsOnStation(Station fromModel);
    void getRecentStations();
    void saveSelectedStation(Station station);
}
