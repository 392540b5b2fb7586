/*
 * Shows every stop of one train's route in a list and highlights the station the user came from.
 * onCreate picks a left-to-right or right-to-left layout by the session language, reads the train
 * and station from the intent extras and binds an adapter over the shared stops field. onResume
 * requests the route stations for the train number, and onEventMainThread(StopOfRouteEvent)
 * replaces stops with the result, moves the after-midnight stops to the end and refreshes the
 * list. onCreate must fill selectedTrain before onResume reads its trainNumber.
 */
package com.n2o.nexttrain.ui.route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.dao.events.StopOfRouteEvent;
import com.n2o.nexttrain.model.Scedule;
import com.n2o.nexttrain.model.Station;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RouteStopsActivity extends BaseActivity {
    /**
     * Extra keys under which the caller puts the selected Station and the chosen train's Scedule;
     * onCreate reads both back with getParcelable.
     */
    public static final String KEY_STATION = "com.n2o.station";
    public static final String KEY_TRAIN = "com.n2o.station.train";

    Scedule selectedTrain;
    Station currentStation;
    /**
     * The adapter reads this field on every call, so swapping the reference in onEventMainThread
     * is enough for it to see the new stops.
     */
    public List<Scedule> stops = new ArrayList<Scedule>();

    RouteListAdapter routeListAdapter;

    TextView trainTextView, timeTextView, platformTextView, stationTextView;
    ListView stopsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hebrew gets the right-to-left layout; both layouts need the view ids looked up below.
        if(sessionManager.getCurrLang()== SessionDataManagerImpl.Language.HEBREW) {
            setContentView(R.layout.activity_route_stops_rtl);
        } else {
            setContentView(R.layout.activity_route_stops);
        }

        stopsListView = (ListView) findViewById(R.id.stopsListView);
        platformTextView = (TextView) findViewById(R.id.platformTextView);
        stationTextView = (TextView) findViewById(R.id.stationTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        trainTextView = (TextView) findViewById(R.id.trainTextView);

        setTitle("NextTrain - " + localizeString("route_and_stops"));

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // selectedTrain is used again in onResume for the route request.
            selectedTrain = (Scedule) extras.getParcelable(KEY_TRAIN);
            currentStation = (Station) extras.getParcelable(KEY_STATION);
            trainTextView.setText(localizeString("train_number")+": " + selectedTrain.trainNumber);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The button only shows a Snackbar message.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Comparing time with web site, under construction...", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        routeListAdapter = new RouteListAdapter();
        stopsListView.setAdapter(routeListAdapter);

        timeTextView.setText(localizeString("time"));
        platformTextView.setText(localizeString("pl"));
        stationTextView.setText(localizeString("station"));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity becomes visible; the list changes only when the matching
        // StopOfRouteEvent reaches onEventMainThread.
        scheduleDAOImpl.getAllRouteStations(selectedTrain.trainNumber);
    }


    @Override
    public void onEventMainThread(StopOfRouteEvent e) {
        // Clearing first means a null event or null list leaves an empty screen, not the previous
        // route. After the reassignment below, stops is the event's own list, so the rotation
        // reorders that list in place and the next event's clear empties it.
        stops.clear();

        if(e!=null && e.stops!=null) {
            stops = e.stops;
            // A route ending at 23h crosses midnight: move the early-morning stops to the end
            if(!stops.isEmpty() && stops.get(stops.size()-1).hour==23) {
                boolean isNotDone=true;
                // Example: hours 0, 1, 22, 23 become 1, 22, 23, 0, then 22, 23, 0, 1, and 22 ends
                // the loop. It ends at the latest when the hour-23 stop reaches the front, since
                // it fails the below-12 test.
                while(isNotDone) {
                    if(stops.get(0).hour<12) {
                        stops.add(stops.get(0));
                        stops.remove(0);
                    } else {
                        isNotDone=false;
                    }
                }
            }
        }

        routeListAdapter.notifyDataSetChanged();
    }


    public class RouteListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stops.size();
        }

        @Override
        public Object getItem(int position) {
            return stops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Scedule line = stops.get(position);

            StopLineViewHolder holder;

            // New rows are inflated with the layout for the current language and their views
            // cached in a holder kept in the row's tag; recycled rows take the holder back from
            // the tag without calling findViewById again.
            if (convertView == null) {
                holder = new StopLineViewHolder();
                if(sessionManager.getCurrLang()== SessionDataManagerImpl.Language.HEBREW) {
                    convertView = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.item_stop_line_rtl, parent, false);
                } else {
                    convertView = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.item_stop_line, parent, false);
                }
                holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                holder.platformTextView = (TextView) convertView.findViewById(R.id.platformTextView);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);

                convertView.setTag(holder);
            } else {
                holder = (StopLineViewHolder) convertView.getTag();
            }
            holder.update(line);

            return convertView;
        }

        class StopLineViewHolder {
            TextView titleTextView, timeTextView, platformTextView;

            /**
             * Both branches set background and text color every time, because a recycled row may
             * still carry the highlight of the position it showed before.
             */
            public void update(Scedule line) {
                titleTextView.setText(line.getDestinationName(sessionManager.getCurrLang()));
                platformTextView.setText(String.valueOf(line.platform));
                timeTextView.setText(line.time);

                // The stop with the same stationId as the current station gets black text on the
                // white selector; every other stop gets white text on the black selector.
                if(currentStation.stationId==line.stationId) {
                    titleTextView.setBackgroundResource(R.drawable.white_line_selector);
                    platformTextView.setBackgroundResource(R.drawable.white_line_selector);
                    timeTextView.setBackgroundResource(R.drawable.white_line_selector);

                    titleTextView.setTextColor(Color.BLACK);
                    platformTextView.setTextColor(Color.BLACK);
                    timeTextView.setTextColor(Color.BLACK);
                } else {
                    titleTextView.setBackgroundResource(R.drawable.black_line_selector);
                    platformTextView.setBackgroundResource(R.drawable.black_line_selector);
                    timeTextView.setBackgroundResource(R.drawable.black_line_selector);

                    titleTextView.setTextColor(Color.WHITE);
                    platformTextView.setTextColor(Color.WHITE);
                    timeTextView.setTextColor(Color.WHITE);
                }
            }
        }
    }
}
