/*
 * Shows the station list as the main screen, with a search field and a side drawer for choosing
 * the language. On each resume, and after each drawer click, it asks scheduleDAOImpl for the
 * recent stations. The RecentStationEvent handler then clears both lists, stores the recents and
 * asks for all stations, and the StationEvent handler adds and sorts those and refreshes
 * StationsListAdapter. The adapter reads the lists only through getDataSourceSize and getStation,
 * which lay the unfiltered list out as a recent section and an alphabetic section, each led by a
 * header row. Tapping a station saves it and opens TrainsListActivity with it.
 */
package com.n2o.nexttrain.ui.stations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.dao.events.RecentStationEvent;
import com.n2o.nexttrain.dao.events.StationEvent;
import com.n2o.nexttrain.model.RecentStation;
import com.n2o.nexttrain.model.Station;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.support.NextTrainMessageListenerService;
import com.n2o.nexttrain.ui.BaseActivity;
import com.n2o.nexttrain.ui.info.InfoActivity;
import com.n2o.nexttrain.ui.map.MapActivity;
import com.n2o.nexttrain.ui.menu.CheckableRowItem;
import com.n2o.nexttrain.ui.menu.HeaderRowItem;
import com.n2o.nexttrain.ui.menu.SimpleRowItem;
import com.n2o.nexttrain.ui.schedule.TrainsListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.nes.easylistview.EasyListView;

public class NextTrainActivity extends BaseActivity {



    DrawerLayout drawer;
    EasyListView navListView;
    ListView stationsListView;
    SearchView stationsSearchView;

    /**
     * Filled only by the StationEvent handler and emptied only by the RecentStationEvent handler,
     * so each reload starts from an empty list; kept sorted by name in the current language.
     */
    List<Station> stationsDataSource = new ArrayList<Station>();
    /**
     * Holds the last search result. While it is empty the adapter shows the sectioned full list,
     * otherwise only these stations, with no header rows.
     */
    List<Station> filteredStations = new ArrayList<Station>();
    /**
     * Stations from the last RecentStationEvent, shown between the two header rows in the
     * unfiltered list.
     */
    List<Station> recentStations = new ArrayList<Station>();

    StationsListAdapter stationsAdapter;

    TextView versionTextView;
    ImageButton buttonInfo;
    ImageButton buttonMap;

    final static int SECTION_MENU = 0;
    final static int SECTION_LANGUAGE = 1;
    final static int SECTION_SEASON = 2;

    final static int MENU_ABOUT = 0;
    final static int MENU_MAP = 1;
    final static int MENU_EXIT = 2;

    /**
     * Compared with the clicked drawer position in the click handler. The rows are added as
     * header, English, Hebrew, Russian, so these values line up with positions 0 to 3.
     */
    final static int MENU_OPT_ENGLISH = 1;
    final static int MENU_OPT_HEBREW = 2;
    final static int MENU_OPT_RUSSIAN = 3;
    final static int MENU_OPT_ARABIC = 4;

    /**
     * Positions for which the drawer click handler skips the tag reset and the row's own click
     * handling.
     */
    final static int MENU_OPT_WINTER = 6;
    final static int MENU_OPT_SUMMER = 7;

    SimpleRowItem aboutItem = null,
            mapItem = null,
            exitItem = null;

    CheckableRowItem enOption = null,
            heOption = null,
            ruOption = null,
            arOption = null;

    HeaderRowItem languageHeader = null;

    /**
     * Gives the adapter's row count. With no stations loaded it is 0 even if recents exist.
     * Unfiltered, it adds the recents and the two header rows: 3 recents and 50 stations give 3 +
     * 50 + 2 = 55 rows. With a search result it is just that result's size.
     */
    private int getDataSourceSize() {
        if (stationsDataSource.isEmpty()) {
            return 0;
        } else if (filteredStations.isEmpty()) {
            return stationsDataSource.size() + recentStations.size() + 2 /* headers */;
        } else {
            return filteredStations.size();
        }
    }

    /**
     * Maps an adapter position to a station, returning null for the two header rows. Unfiltered
     * with 3 recents: stationStartPos is 5, position 0 is a header, 1 to 3 map to recents 0 to 2,
     * position 4 fails both tests and is the second header, and 5 maps to stationsDataSource[0].
     * The adapter and the item click handler both depend on this null for headers.
     */
    private Station getStation(int position) {
        if (filteredStations.isEmpty()) {
            final int stationStartPos = recentStations.size() + 2 /* headers */ ;
            if (position > 0  && position < recentStations.size() + 1) {
                return recentStations.get(position - 1);
            } else if (position >= stationStartPos ) {
                return stationsDataSource.get(position - stationStartPos);
            }
            return null;
        } else {
            return filteredStations.get(position);
        }
    }

    /**
     * Re-reads the current language and refreshes the drawer rows' titles and check marks. It runs
     * once before the rows are added and again after each drawer click, so titles and checks
     * follow the newly chosen language.
     */
    private void updateOptions() {
        final SessionDataManagerImpl.Language currLang = sessionManager.getCurrLang();
        aboutItem.setTitle(this.localizeString("about")).setTag(MENU_ABOUT);
        mapItem.setTitle(this.localizeString("map")).setTag(MENU_ABOUT);
        exitItem.setTitle(this.localizeString("exit")).setTag(MENU_ABOUT);

        languageHeader.setTitle(this.localizeString("language"));
        enOption.setTitle(getString(R.string.english)).setChecked(currLang == SessionDataManagerImpl.Language.ENGLISH).setTag(MENU_OPT_ENGLISH);
        heOption.setTitle(getString(R.string.hebrew)).setChecked(currLang == SessionDataManagerImpl.Language.HEBREW).setTag(MENU_OPT_ENGLISH);
        ruOption.setTitle(getString(R.string.russian)).setChecked(currLang == SessionDataManagerImpl.Language.RUSSIAN).setTag(MENU_OPT_ENGLISH);
        arOption.setTitle(getString(R.string.arabic)).setChecked(currLang == SessionDataManagerImpl.Language.ARABIC).setTag(MENU_OPT_ENGLISH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_train);

        buttonInfo = (ImageButton) findViewById(R.id.buttonInfo);
        buttonMap = (ImageButton) findViewById(R.id.buttonMap);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navListView = (EasyListView) findViewById(R.id.navListView);
        stationsListView = (ListView) findViewById(R.id.stationsListView);
        versionTextView = (TextView) findViewById(R.id.versionTextView);
        stationsSearchView = (SearchView) findViewById(R.id.stationsSearchView);

        // Resets the session's selected time to now each time this screen is created, so the
        // schedule starts from the current time.
        sessionManager.setSelectedTime(DateTime.now());

        stationsAdapter = new StationsListAdapter();

        stationsListView.setAdapter(stationsAdapter);
        stationsListView.setDividerHeight(1);

        stationsSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(final String newText) {
                Log.d("newText->", newText);
                // Collections2.filter gives a live, filtered view of the station list. An empty
                // query matches every station, because contains("") is always true, so clearing
                // the search field shows all stations as a flat list without the section rows.
                Collection<Station> filtered = Collections2.filter(stationsDataSource, new Predicate<Station>() {
                    @Override
                    public boolean apply(Station station) {

                        // Matching uses the name field for the current language. Any language
                        // other than Hebrew and Russian, Arabic included, is matched against
                        // stationName.
                        if (sessionManager.getCurrLang() == SessionDataManagerImpl.Language.HEBREW) {
                            return station.stationNameHe.toLowerCase().contains(newText.toLowerCase());
                        } else if (sessionManager.getCurrLang() == SessionDataManagerImpl.Language.RUSSIAN) {
                            return station.stationNameRu.toLowerCase().contains(newText.toLowerCase());
                        } else {
                            return station.stationName.toLowerCase().contains(newText.toLowerCase());
                        }
                    }
                });
                filteredStations.clear();
                // Copies the live view into a new list, so later changes to stationsDataSource do
                // not change the shown search result.
                filteredStations = new ArrayList<Station>(filtered);

                stationsAdapter.notifyDataSetChanged();
                // Returning false leaves the SearchView's own handling of the change in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        stationsSearchView.setQueryHint(this.localizeString("search_hint"));
        stationsSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("onFocusChange->", String.valueOf(hasFocus));
                // On losing focus the list is redrawn from the current lists; the search result
                // itself is kept.
                if (!hasFocus) {
                    stationsAdapter.notifyDataSetChanged();
                }
            }
        });
        stationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("onItemClick->", String.valueOf(position));
                // Header rows give null here, so tapping them does nothing.
                Station station = getStation(position);
                if (station != null) {

                    // Stores the choice before opening the schedule screen, so the station is
                    // passed both to storage and as the KEY_STATION extra.
                    scheduleDAOImpl.saveSelectedStation(station);
                    Intent intent = new Intent(NextTrainActivity.this, TrainsListActivity.class);
                    intent.putExtra(TrainsListActivity.KEY_STATION, station);
                    startActivity(intent);
                }
            }
        });

        // The version text is the package's version name followed by a fixed build label in
        // parentheses. If the package lookup fails, the text view keeps its layout text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            String buildDate = "22/12/2023";
            versionTextView.setText(version + " (" + buildDate + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The message listener service is started on each creation of this screen and stopped only
        // in exit().
        startService(new Intent(this, NextTrainMessageListenerService.class));


        aboutItem = new SimpleRowItem(this, R.layout.row_simple);
        mapItem = new SimpleRowItem(this, R.layout.row_simple);
        exitItem = new SimpleRowItem(this, R.layout.row_simple);

        enOption = new CheckableRowItem(this, R.layout.row_checkable);
        heOption = new CheckableRowItem(this, R.layout.row_checkable);
        ruOption = new CheckableRowItem(this, R.layout.row_checkable);
        arOption = new CheckableRowItem(this, R.layout.row_checkable);

        languageHeader = new HeaderRowItem(this, R.layout.row_simple);

        updateOptions();

        // Only the language header and three options are added, so the drawer's positions are 0 to
        // 3.
        navListView.getRowSource().add(languageHeader);
        navListView.getRowSource().add(enOption);
        navListView.getRowSource().add(heOption);
        navListView.getRowSource().add(ruOption);

        navListView.reloadData();

        navListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Resets each row whose tag equals the clicked view's tag to its default values,
                // then lets the clicked row handle the click. This relies on the clicked view
                // carrying an Integer tag.
                if (position != MENU_OPT_WINTER && position != MENU_OPT_SUMMER) {
                    int viewTag = (Integer) view.getTag();
                    for (EasyListView.RowHolder holder: navListView.getRowSource()) {
                        if (viewTag == (Integer)holder.getTag()) {
                            holder.setDefaultValues();
                        }
                    }
                    // Click on current item
                    EasyListView.RowHolder currentHolder = navListView.getRowSource().get(position);
                    currentHolder.onClick();


                }

                // The clicked position picks the language; any position without a case leaves the
                // language unchanged and only refreshes the drawer.
                switch (position) {
                    case MENU_OPT_ARABIC:
                        sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.ARABIC);
                        break;
                    case MENU_OPT_RUSSIAN:
                        sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.RUSSIAN);
                        break;
                    case MENU_OPT_HEBREW:
                        sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.HEBREW);
                        break;
                    case MENU_OPT_ENGLISH:
                        sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.ENGLISH);
                        // Only English also changes the JVM default locale; the other languages
                        // leave it as it is.
                        Locale.setDefault(Locale.ENGLISH);
                        break;

                }
                updateOptions();
                navListView.reloadData();

                // Close drawer:
                drawer.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted 500 ms after the click. Asking for recent stations starts the
                        // event chain that rebuilds the list and sorts it by the new language's
                        // names.
                        drawer.closeDrawer(Gravity.START);
                        scheduleDAOImpl.getRecentStations();
                    }
                }, 500);

            }
        });

        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NextTrainActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });

        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NextTrainActivity.this , MapActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the reload chain. The RecentStationEvent handler then asks for all stations, so
        // the list is rebuilt after each return to this screen.
        scheduleDAOImpl.getRecentStations();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is closed.
        if (this.drawer.isDrawerOpen(Gravity.START)) {
            this.drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(StationEvent event) {

        // A null event or a null station list adds nothing, but the list is still refreshed and
        // the hint is set again.
        if (event != null && event.stations != null) {
            for (Station station : event.stations) {
                stationsDataSource.add(station);
            }

            // Sorts by the trimmed name in the current language with String.compareTo, which
            // orders by character code rather than by locale rules.
            Collections.sort(stationsDataSource, new Comparator<Station>() {
                public int compare(Station station, Station station2) {
                    return station.getName(sessionManager.getCurrLang()).trim().compareTo(
                            station2.getName(sessionManager.getCurrLang()).trim()
                    );
                }
            });
        }
        stationsAdapter.notifyDataSetChanged();
        // Sets the hint again, so after a language change it shows the new language's text.
        stationsSearchView.setQueryHint(this.localizeString("search_hint"));
    }

    @Override
    public void onEventMainThread(RecentStationEvent event) {

        // Both lists are cleared before getAllStation() refills the data source through a later
        // StationEvent. Without this clear, each resume or drawer close would append every station
        // again, because the StationEvent handler only adds. The list is told at once, so that it
        // asks for no row of the old lists meanwhile.
        stationsDataSource.clear();
        recentStations.clear();
        stationsAdapter.notifyDataSetChanged();

        if (event != null && event.stations != null) {
            for (RecentStation recentStation : event.stations) {
                // Only the station of each recent entry is kept; the list keeps the event's order.
                recentStations.add(recentStation.getStation());
            }
        }
        // The full station list arrives later as a StationEvent, which fills the data source that
        // was cleared above.
        scheduleDAOImpl.getAllStation();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    /**
     * Holds no data of its own. Count and items come from getDataSourceSize and getStation, so
     * calling notifyDataSetChanged after any of the three lists changes is enough to redraw.
     */
    public class StationsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getDataSourceSize();
        }

        @Override
        public Object getItem(int position) {
            return getStation(position);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the row id, so ids are not stable across reloads or filtering.
            return i;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            Station station = getStation(index);

            // Null marks a header row. Position 0 gets the recent-section label, and any other
            // null position, which unfiltered is recentStations.size() + 1, gets the
            // alphabetic-section label.
            if (station == null) {
                view = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.list_separator, viewGroup, false);
                ((TextView) view.findViewById(R.id.labelText)).setText(
                        index == 0 ? NextTrainActivity.this.localizeString("section_recent"): NextTrainActivity.this.localizeString("section_abc")
                );
            } else {
                // A fresh view is inflated on every call and the recycled one is ignored, so a
                // header layout is never reused for a station or the other way round.
                view = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.item_station_line, viewGroup, false);
                ((TextView) view.findViewById(R.id.titleTextView)).setText(station
                        .getName(sessionManager.getCurrLang())
                        .trim()
                );
                // Rows for station ids 6500, 6700, 9100 and 9600 are drawn with their name struck
                // through.
                if ((station).stationId == 6500 || (station).stationId == 6700 ||
                        (station).stationId == 9100 || (station).stationId == 9600) {
                    ((TextView) view.findViewById(R.id.titleTextView)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                }
            }
            return  view;
        }
    }



    /**
     * Stops the listener service, finishes this screen and then ends the whole process with
     * System.exit.
     */
    public void exit() {
        stopService(new Intent(this, NextTrainMessageListenerService.class));
        this.finish();
        System.exit(0);
    }

    /**
     * Shows the about layout in a dialog with a single OK button in the current language.
     */
    private void showAbout() {

        LayoutInflater factory = getLayoutInflater();

        View aboutView = factory.inflate(R.layout.dialog_about, null, false);
        TextView creditsTextView = (TextView)aboutView.findViewById(R.id.about_credits);
        creditsTextView.setTextColor(creditsTextView.getTextColors().getDefaultColor());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(aboutView);
        builder.create();
        // The listener does nothing; the dialog closes by itself when the button is pressed.
        builder.setPositiveButton(this.localizeString("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }
}
