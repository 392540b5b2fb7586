/*
 * Runs the schedule and station queries through ActiveAndroid on background threads. Each result
 * is delivered by posting an event on NextTrainApp.app.BUS, so callers subscribe to events instead
 * of reading return values. Train and route queries read the selected time from the session
 * manager and filter rows by day of week, and station departures also by hour. saveSelectedStation
 * keeps a short list of recently chosen stations, capped at five rows.
 */
package com.n2o.nexttrain.dao;

import android.util.Log;

import com.activeandroid.query.Select;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.dao.events.RecentStationEvent;
import com.n2o.nexttrain.dao.events.ScheduleEvent;
import com.n2o.nexttrain.dao.events.StationEvent;
import com.n2o.nexttrain.dao.events.StopOfRouteEvent;
import com.n2o.nexttrain.model.RecentStation;
import com.n2o.nexttrain.model.Scedule;
import com.n2o.nexttrain.model.Station;
import com.n2o.nexttrain.session.SessionDataManager;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class ScheduleDAOImpl implements ScheduleDAO {

    /**
     * Source of the selected date and time that the schedule filters read.
     */
    protected SessionDataManager sessionDataManagerImpl;
    private static ScheduleDAO mInstance = new ScheduleDAOImpl();

    private ScheduleDAOImpl() {
        this.sessionDataManagerImpl = SessionDataManagerImpl.getInstance();
    }

    /**
     * Returns the instance created at class load; the null branch only matters if that field is
     * ever cleared.
     */
    public static ScheduleDAO getInstance() {
        if (mInstance == null) {
            mInstance = new ScheduleDAOImpl();
        }
        return mInstance;
    }

    /**
     * Creates a new AsyncExecutor on every call and runs the block off the caller's thread, so
     * every query's result arrives later as a bus event.
     */
    static void execute(AsyncExecutor.RunnableEx runnable) {
        AsyncExecutor.create().execute(runnable);
    }

    public void getAllStation() {
        ScheduleDAOImpl.execute(() -> {
                List result = new Select().from(Station.class).execute();
                NextTrainApp.app.BUS.post(new StationEvent(result));
        });

    }

    /**
     * Estimates daylight time from month and day alone: January, February, November and December
     * give false, and April to September give true. In March it is true from the 23rd on (23 + 8 =
     * 31). In October it uses Joda's day of week (1 = Monday to 7 = Sunday): 28 October on a
     * Friday gives 31 - 28 - 5 = -2, so true, while 20 October on a Friday gives 6, so false.
     */
    private boolean IsDST(DateTime date) {
        int month = date.getMonthOfYear();
        int day = date.getDayOfMonth();

        if (month < 3 || month > 10) return false;
        if (month > 3 && month < 10) return true;
        else if (month == 3) {
            return day + 8 >= 31;
        } else {
            return (31 - day - date.getDayOfWeek()) < 0;
        }
    }

    public void getAllTrainsOnStation(Station station) {
        Log.d("test", "getAllTrainsOnStation");
        ScheduleDAOImpl.execute(() -> {
            DateTime dateTime = sessionDataManagerImpl.getSelectedTime();
            Calendar calDateTime = Calendar.getInstance();
            calDateTime.setTimeInMillis(dateTime.getMillis());
            boolean isDST = this.IsDST(dateTime);
            // Values are concatenated into the SQL text. For example, station 5 at 14:30 on a
            // Tuesday gives "SH.ZSTATIONID = 5 AND ZDESTINATIONID != 5 AND ZHOUR >= 14 AND
            // ZDAYOFWEEK = 2". This excludes trains that end at this station, and it keeps a 14:05
            // departure because only the hour is compared.
            StringBuilder where = new StringBuilder();

            where.append("SH.ZSTATIONID = ").append(station.stationId).append(" AND ")
                    .append("ZDESTINATIONID != ").append(station.stationId).append(" AND ")
                    .append("ZHOUR >= ").append(dateTime.getHourOfDay());
            // Calendar numbers Sunday as 1, so subtracting one gives Sunday 0 through Saturday 6,
            // the scale compared with ZDAYOFWEEK.
            int dayOfWeek = calDateTime.get(Calendar.DAY_OF_WEEK) - 1;
            where.append(" AND ZDAYOFWEEK = ").append(dayOfWeek);
            Log.d("test", "getAllTrainsOnStation=>" + where);

            // Joins each schedule row to its destination station, so each row carries the
            // destination's name columns, and orders the rows by ZTIME.
            List result = new Select("SH.*, ST.ZNAME, ST.ZNAMEHE, ST.ZNAMERU, ST.ZNAMEAR")
                        .from(Scedule.class).as("SH").join(Station.class).as("ST")
                        .on("SH.ZDESTINATIONID = ST.ZSTATIONID")
                        .where(where.toString())
                        .orderBy("ZTIME").execute();
            NextTrainApp.app.BUS.post(new ScheduleEvent(result));
        });
    }

    /**
     * Reads the selected time on the caller's thread, then on a background thread fetches every
     * stop of the given train on that weekday. Each stop is joined to its own station rather than
     * its destination, and the stops are ordered by time.
     */
    public void getAllRouteStations(int trainNumber) {
        DateTime dateTime = sessionDataManagerImpl.getSelectedTime();
        Calendar calDateTime = Calendar.getInstance();
        calDateTime.setTimeInMillis(dateTime.getMillis());
        int dayOfWeek = calDateTime.get(Calendar.DAY_OF_WEEK) - 1;
        boolean isDST = this.IsDST(dateTime);

        // The filter uses dayOfWeek captured above.
        ScheduleDAOImpl.execute(() -> {
            try {
                StringBuilder where = new StringBuilder();
                where.append("SH.ZTRAINNUMBER = ").append(trainNumber)
                        .append(" AND ").append("SH.ZDAYOFWEEK = ").append(dayOfWeek);

                List result = new Select("SH.*, ST.ZNAME, ST.ZNAMEHE, ST.ZNAMERU, ST.ZNAMEAR")
                        .from(Scedule.class).as("SH").join(Station.class).as("ST")
                        .on("SH.ZSTATIONID = ST.ZSTATIONID")
                        .where(where.toString())
                        .orderBy("SH.ZTIME").execute();

                NextTrainApp.app.BUS.post(new StopOfRouteEvent(result));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed query still posts an event, carrying a null list, so subscribers must
                // handle null.
                NextTrainApp.app.BUS.post(new StopOfRouteEvent(null));
            }
        });
    }

    /**
     * Adds the station only if no RecentStation row has its id, so choosing it again changes
     * nothing, not even its position. An insert that makes six rows deletes the first row returned
     * by the unordered select, so the table stays at five once full.
     */
    public void saveSelectedStation(Station station) {
        ScheduleDAOImpl.execute(() -> {
            List foundStation = new Select().from(RecentStation.class).where("ZSTATIONID = ?", station.stationId).execute();
            if (foundStation.size() == 0) {
                RecentStation rs = new RecentStation(station);
                rs.save();
                List baseModels = new Select().from(RecentStation.class).execute();
                if (baseModels.size() > 5) {
                    ((RecentStation) baseModels.get(0)).delete();
                }
            }
        });
    }

    /**
     * Posts all stored recent stations in the order the select returns them, without sorting.
     */
    public void getRecentStations() {
        ScheduleDAOImpl.execute(() -> {
                List recentStations = new Select().from(RecentStation.class).execute();
                NextTrainApp.app.BUS.post(new RecentStationEvent(recentStations));
        });
    }
}
