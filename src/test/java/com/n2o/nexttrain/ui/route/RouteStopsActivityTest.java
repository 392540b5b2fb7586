/*
 * Follows a departure from the Tel Aviv Central list to its route screen and checks three things:
 * the stops, the marking of the station the route was opened from, and the order of a route that
 * runs past midnight. The route helper waits at each step, first for the departures and then for
 * the stops, because the app loads both with background queries.
 */
package com.n2o.nexttrain.ui.route;

import static com.n2o.nexttrain.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.R;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteStopsActivityTest {

    /** From the departures of Tel Aviv Central on a Friday evening, taps the train leaving at the time. */
    private static Activity route(String time) {
        Activity trains = AppDriver.departures("Tel Aviv Central", new DateTime(2026, 12, 18, 20, 0));
        // tap matches by prefix, so the time picks the first departure row that starts with it.
        AppDriver.tap(trains.findViewById(R.id.trainsListView), time);
        Activity route = AppDriver.start(AppDriver.nextStarted(trains)).get();
        ListView stops = route.findViewById(R.id.stopsListView);
        AppDriver.waitUntil(() -> stops.getAdapter().getCount() > 0);
        return route;
    }

    private static int titleColor(ListView stops, int row) {
        // Each row is built anew by the adapter, so the colour read is the one getView sets for
        // that position.
        return ((TextView) AppDriver.rows(stops).get(row).findViewById(R.id.titleTextView)).getCurrentTextColor();
    }

    @Test
    public void tappedDepartureShowsItsStopsWithTheStationMarked() {
        Activity activity = route("20:55");
        ListView stops = activity.findViewById(R.id.stopsListView);
        assertEquals(Arrays.asList(
                "20:10 | 1 | Haifa Center",
                "20:35 | 1 | Netanya",
                "20:55 | 2 | Tel Aviv Central",
                "21:25 | 1 | Ashdod",
                "22:00 | 1 | Beer Sheva"), texts(stops));
        // The station the route was opened from has a black title, while another stop, here
        // Netanya, has a white one.
        assertEquals(Color.BLACK, titleColor(stops, 2));
        assertEquals(Color.WHITE, titleColor(stops, 1));
        assertEquals("Train number: 120", ((TextView) activity.findViewById(R.id.trainTextView)).getText().toString());

        // The wait searches the texts of the whole window, where the button's message is expected
        // to appear.
        activity.findViewById(R.id.fab).performClick();
        AppDriver.waitUntil(() -> AppDriver.text(activity.getWindow().getDecorView())
                .contains("Comparing time with web site, under construction..."));
    }

    @Test
    public void aRouteEndingAt23KeepsItsStopsAfterMidnightLast() {
        // The stops at 00:25 and 01:00 follow 23:55, so the list keeps route order rather than
        // sorting by clock time.
        ListView stops = route("23:55").findViewById(R.id.stopsListView);
        assertEquals(Arrays.asList(
                "23:10 | 1 | Haifa Center",
                "23:35 | 1 | Netanya",
                "23:55 | 2 | Tel Aviv Central",
                "00:25 | 1 | Ashdod",
                "01:00 | 1 | Beer Sheva"), texts(stops));
    }
}
