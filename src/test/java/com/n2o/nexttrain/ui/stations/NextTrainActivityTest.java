/*
 * Checks the station list screen: its headers and sorted stations, search in each session
 * language, opening a station's departures, the recent stations kept across returns, the language
 * drawer and the back key. Before each test, launch starts the app and registers a counter on the
 * app's bus. resume uses that counter to wait until the stations have loaded again after a pause,
 * stop, restart and resume. Recent stations are saved in the background, so the tests that depend
 * on them keep resuming until the list shows them.
 */
package com.n2o.nexttrain.ui.stations;

import static com.n2o.nexttrain.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.dao.events.RecentStationEvent;
import com.n2o.nexttrain.dao.events.StationEvent;
import com.n2o.nexttrain.model.Station;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.session.SessionDataManagerImpl.Language;
import com.n2o.nexttrain.support.NextTrainMessageListenerService;
import com.n2o.nexttrain.ui.schedule.TrainsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NextTrainActivityTest {

    /**
     * ALL is the A–Z section in the English order the list is expected to sort to.
     */
    private static final List<String> ALL = Arrays.asList("Ashdod", "Beer Sheva", "Haifa Center",
            "Jerusalem Malha", "Netanya", "Tel Aviv Central");

    /**
     * The controller is kept so that resume can drive the activity through its lifecycle.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    private ListView stations;
    private final StationLists stationLists = new StationLists();

    /** Counts the station lists that the bus hands to the screen. */
    public static class StationLists {
        /**
         * count is read on the test thread after waitUntil has run the main looper, which is where
         * main-thread events are delivered.
         */
        int count;

        public void onEventMainThread(StationEvent event) {
            count++;
        }
    }

    @Before
    public void launch() {
        controller = AppDriver.launch();
        activity = controller.get();
        stations = activity.findViewById(R.id.stationsListView);
        // The counter is registered after launch, so it counts only the loads that come after the
        // first.
        NextTrainApp.app.BUS.register(stationLists);
    }

    /**
     * Builds the expected rows: the Recent header, then the recent stations, then the A–Z header,
     * then all stations.
     */
    private List<String> expected(List<String> recent, List<String> all) {
        List<String> rows = new ArrayList<>();
        rows.add("Recent");
        rows.addAll(recent);
        rows.add("Stations A–Z");
        rows.addAll(all);
        return rows;
    }

    /** Like the return to the list: the stations are loaded again, and the reload is waited for. */
    private void resume() {
        int loaded = stationLists.count;
        controller.pause().stop().restart().resume();
        // A higher count means a StationEvent has been handled since the call.
        AppDriver.waitUntil(() -> stationLists.count > loaded);
    }

    /** Scrolls the station list, as a user's drag does, once the screen has taken the recent stations. */
    public class ScrollOnRecentStations {
        /**
         * done and failure are set on the main thread inside the event, and the test reads them
         * only after resume has waited.
         */
        boolean done;
        RuntimeException failure;

        public void onEventMainThread(RecentStationEvent event) {
            try {
                // ListView throws an IllegalStateException if its adapter's data changed without a
                // notification. Scrolling at this point exercises the list between the arrival of
                // the recent stations and the arrival of the full list.
                stations.scrollListBy(stations.getHeight());
            } catch (RuntimeException e) {
                failure = e;
            }
            done = true;
        }
    }

    @Test
    public void listIsToldOfTheReloadBeforeTheStationsReturn() {
        ScrollOnRecentStations scroll = new ScrollOnRecentStations();
        // Priority -1 delivers the event after any subscribers registered at the default priority
        // of 0.
        NextTrainApp.app.BUS.register(scroll, -1);
        resume();
        assertTrue(scroll.done);
        assertEquals(null, scroll.failure);
        assertEquals(expected(List.of(), ALL), texts(stations));
    }

    @Test
    public void listsHeadersAndSortedStationsAndTheVersion() {
        assertEquals(expected(List.of(), ALL), texts(stations));
        // With no recent stations, row 0 is Recent, row 1 is the A–Z header and Ashdod is row 2,
        // so row 5 is Jerusalem Malha and row 4 is Haifa Center.
        TextView closed = (TextView) AppDriver.rows(stations).get(5);
        assertEquals("Jerusalem Malha", closed.getText().toString());
        assertTrue((closed.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        TextView open = (TextView) AppDriver.rows(stations).get(4);
        assertEquals(0, open.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("4.2.4 (22/12/2023)", ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString());
        // Launching the app also started the message listener service, which the shadow has
        // recorded.
        Intent service = shadowOf(NextTrainApp.app).getNextStartedService();
        assertEquals(NextTrainMessageListenerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void searchFiltersByNameInTheSessionLanguage() {
        SearchView search = activity.findViewById(R.id.stationsSearchView);
        search.setQuery("ash", false);
        // A match leaves the headers out, while a query with no match brings back the full list
        // with its headers.
        assertEquals(List.of("Ashdod"), texts(stations));
        search.setQuery("no such station", false);
        assertEquals(expected(List.of(), ALL), texts(stations));

        // Search follows the session language. Russian and Hebrew names match in their own script,
        // and under Arabic the query netanya still finds the station, which is shown by its Arabic
        // name.
        SessionDataManagerImpl.getInstance().setSelectedLanguage(Language.RUSSIAN);
        search.setQuery("хайфа", false);
        assertEquals(List.of("Хайфа-Центр"), texts(stations));
        SessionDataManagerImpl.getInstance().setSelectedLanguage(Language.HEBREW);
        search.setQuery("נתניה", false);
        assertEquals(List.of("נתניה"), texts(stations));
        SessionDataManagerImpl.getInstance().setSelectedLanguage(Language.ARABIC);
        search.setQuery("netanya", false);
        assertEquals(List.of("نتانيا"), texts(stations));
    }

    @Test
    public void choosingAStationOpensItsDeparturesAndKeepsItUnderRecent() {
        AppDriver.tap(stations, "Netanya");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainsListActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row's Station is passed in the intent under KEY_STATION.
        assertEquals(3100, ((Station) intent.getParcelableExtra(TrainsListActivity.KEY_STATION)).stationId);
        // The recent station is saved in the background, so the list is reloaded until it shows
        // one recent entry.
        AppDriver.waitUntil(() -> {
            resume();
            return recent().size() == 1;
        });
        assertEquals(expected(List.of("Netanya"), ALL), texts(stations));

        // Header rows are not stations, and tapping them starts nothing.
        AppDriver.tap(stations, "Recent");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AppDriver.tap(stations, "Stations A–Z");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AppDriver.tap(stations, "Netanya");
        assertEquals(3100, ((Station) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(TrainsListActivity.KEY_STATION)).stationId);
    }

    private List<String> recent() {
        List<String> rows = texts(stations);
        // The recent rows lie between the Recent header at index 0 and the A–Z header.
        return rows.subList(1, rows.indexOf("Stations A–Z"));
    }

    @Test
    public void recentStationsHoldEachStationOnceAndAboutFive() {
        // The second tap of Ashdod does not move it. That makes six distinct stations, and Ashdod,
        // the first one entered, is expected to be dropped, leaving five in the order they were
        // first chosen.
        for (String name : Arrays.asList("Ashdod", "Netanya", "Ashdod", "Haifa Center", "Beer Sheva",
                "Tel Aviv Central", "Jerusalem Malha")) {
            AppDriver.tap(stations, name);
            AppDriver.waitUntil(() -> {
                resume();
                return recent().contains(name);
            });
        }
        // The last wait lets the trim to five take effect after the last station appears.
        AppDriver.waitUntil(() -> {
            resume();
            return recent().size() == 5;
        });
        assertEquals(expected(Arrays.asList("Netanya", "Haifa Center", "Beer Sheva", "Tel Aviv Central",
                "Jerusalem Malha"), ALL), texts(stations));
    }

    @Test
    public void languageDrawerSwitchesTheLanguageAndClosesOnBack() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView menu = activity.findViewById(R.id.navListView);
        drawer.openDrawer(Gravity.START);
        AppDriver.waitUntilDrawn(activity, () -> drawer.isDrawerOpen(Gravity.START));
        // The menu holds a header and one row per language; each language row ends with a check
        // box whose text is empty.
        assertEquals(Arrays.asList("Language", "English | ", "עברית | ", "Русский | "), texts(menu));
        // English is checked at the start.
        assertTrue(((CheckBox) menu.getChildAt(1).findViewById(R.id.checkCheckBox)).isChecked());

        // Position 2 is the Hebrew row.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        // After the pick the drawer closes by itself and the list reloads with Hebrew names.
        AppDriver.waitUntilDrawn(activity, () -> !drawer.isDrawerOpen(Gravity.START)
                && texts(stations).contains("חיפה מרכז"));
        assertEquals(Language.HEBREW, SessionDataManagerImpl.getInstance().getCurrLang());
        assertEquals("שפה", AppDriver.text(menu.getChildAt(0)));
        assertFalse(((CheckBox) menu.getChildAt(1).findViewById(R.id.checkCheckBox)).isChecked());
        assertTrue(((CheckBox) menu.getChildAt(2).findViewById(R.id.checkCheckBox)).isChecked());
        assertEquals("אחרונות", texts(stations).get(0));

        // The drawer is opened without animation, so the back key finds it open at once.
        drawer.openDrawer(Gravity.START, false);
        // The first back closes the drawer and keeps the activity; only the second back finishes
        // it.
        activity.onBackPressed();
        AppDriver.waitUntilDrawn(activity, () -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
