/*
 * Lists the trains leaving one station at the date and time stored in sessionManager, and opens a
 * train's route when its row is tapped. onCreate picks the layout by language, reads the station
 * from the extras, sets the localized headers and wires a date picker and a time picker. Each
 * picker writes a new selected time into the session, updates its text and requests the trains
 * again. onResume shows the stored date and time, requests the trains and titles the toolbar with
 * the station name. Results come back through onEventMainThread(ScheduleEvent), which replaces the
 * shared trains list and shows or hides the no-trains label.
 */
package com.n2o.nexttrain.ui.schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.dao.events.ScheduleEvent;
import com.n2o.nexttrain.model.Scedule;
import com.n2o.nexttrain.model.Station;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.support.LocalDeviceTools;
import com.n2o.nexttrain.ui.BaseActivity;
import com.n2o.nexttrain.ui.route.RouteStopsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class TrainsListActivity extends BaseActivity {
    /**
     * Extra key for the Station this list is built for; it holds the same string as
     * RouteStopsActivity.KEY_STATION.
     */
    public static final String KEY_STATION = "com.n2o.station";

    Station selectedStation;
    /**
     * ScheduleListAdapter and the row click handler both read this field by position, so replacing
     * it in onEventMainThread updates both.
     */
    public List<Scedule> trains = new ArrayList<Scedule>();

    ListView trainsListView;

    ScheduleListAdapter scheduleAdapter;

    TextView directionTitleTextView, departureTitleTextView, platformTitleTextView, dateTextView, timeTextView, noTrainTextView;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hebrew gets the right-to-left layout; both layouts need the view ids looked up below.
        if(sessionManager.getCurrLang()== SessionDataManagerImpl.Language.HEBREW) {
            setContentView(R.layout.activity_trains_list_rtl);
        } else {
            setContentView(R.layout.activity_trains_list);
        }
        trainsListView = (ListView) findViewById(R.id.trainsListView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        departureTitleTextView = (TextView) findViewById(R.id.departureTitleTextView);
        platformTitleTextView = (TextView) findViewById(R.id.platformTitleTextView);
        directionTitleTextView = (TextView) findViewById(R.id.directionTitleTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noTrainTextView = (TextView) findViewById(R.id.noTrainTextView);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // selectedStation feeds every trains request and the toolbar title in onResume.
            selectedStation = (Station) extras.getParcelable(KEY_STATION);
        }

        setSupportActionBar(toolbar);

        directionTitleTextView.setText(localizeString("direction"));
        departureTitleTextView.setText(localizeString("departure"));
        platformTitleTextView.setText(localizeString("platform"));
        noTrainTextView.setText(localizeString("no_trains_this_time"));

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date, not on the stored selection; Joda's month 1 to
                // 12 is turned into the picker's 0 to 11 by subtracting one.
                DatePickerDialog datePickerDialog = new DatePickerDialog(TrainsListActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from 0 while Joda months count from 1, so month
                        // 0 becomes January (1). The time of day is kept from the earlier
                        // selection, which the time text shows.
                        DateTime selected = sessionManager.getSelectedTime();
                        // This constructor sets seconds and milliseconds to zero, unlike the time
                        // picker path, which keeps them from the stored time.
                        DateTime newDate = new DateTime(year, monthOfYear+1, dayOfMonth, selected.getHourOfDay(), selected.getMinuteOfHour());

                        // The new time is stored, shown and followed by a fresh trains request;
                        // the list changes when the ScheduleEvent arrives.
                        sessionManager.setSelectedTime(newDate);
                        dateTextView.setText(LocalDeviceTools.localizeDateString(newDate.getMillis()));
                        scheduleDAOImpl.getAllTrainsOnStation(selectedStation);
                    }
                }, DateTime.now().getYear(), DateTime.now().getMonthOfYear()-1, DateTime.now().getDayOfMonth());
                datePickerDialog.setTitle(localizeString("define_date"));
                datePickerDialog.show();
            }
        });

        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(TrainsListActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Copying the stored time into a Calendar keeps its date and replaces only
                        // hour and minute. Example: stored day at 14:05, picking 09:30 gives the
                        // same day at 09:30.
                        DateTime selectedTime = sessionManager.getSelectedTime();
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(selectedTime.getMillis());
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        DateTime dt = new DateTime(cal.getTimeInMillis());

                        sessionManager.setSelectedTime(dt);
                        timeTextView.setText(LocalDeviceTools.localizeTimeString(dt.getMillis()));
                        scheduleDAOImpl.getAllTrainsOnStation(selectedStation);
                    }
                }, 0, 1, true);
                // Replaces the hour 0 and minute 1 given to the constructor, so the dialog opens
                // at the current clock time rather than the stored selection; the constructor's
                // true selects the 24-hour view.
                timePickerDialog.updateTime(DateTime.now().getHourOfDay(), DateTime.now().getMinuteOfHour());
                timePickerDialog.setTitle(localizeString("define_time"));
                timePickerDialog.show();
            }
        });

        scheduleAdapter = new ScheduleListAdapter();
        trainsListView.setAdapter(scheduleAdapter);

        trainsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("onItemClick->", String.valueOf(i));
                // Position i indexes the same trains list the adapter shows; the tapped train and
                // this station are passed to RouteStopsActivity under its own keys.
                Scedule currLine = trains.get(i);
                Intent intent = new Intent(TrainsListActivity.this, RouteStopsActivity.class);
                intent.putExtra(RouteStopsActivity.KEY_TRAIN, currLine);
                intent.putExtra(RouteStopsActivity.KEY_STATION, selectedStation);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing date, time and trains on every resume shows any selection stored in the
        // session since the last visit, including on return from the route screen.
        DateTime curTime = sessionManager.getSelectedTime();
        dateTextView.setText(LocalDeviceTools.localizeDateString(curTime.getMillis()));
        timeTextView.setText(LocalDeviceTools.localizeTimeString(curTime.getMillis()));
        scheduleDAOImpl.getAllTrainsOnStation(selectedStation);
        toolbar.setTitle("NextTrain - " + selectedStation.getName(sessionManager.getCurrLang()));
    }


    @Override
    public void onEventMainThread(ScheduleEvent e) {
        // The no-trains label is only changed when the event carries a list; a null event or list
        // empties the rows but leaves the label as it was.
        trains.clear();

        if(e!=null && e.trains!=null) {
            trains = e.trains;
            if(trains.size()>0) {
                noTrainTextView.setVisibility(View.INVISIBLE);
            } else {
                noTrainTextView.setVisibility(View.VISIBLE);
            }
        }

        scheduleAdapter.notifyDataSetChanged();
    }


    public class ScheduleListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return trains.size();
        }

        @Override
        public Object getItem(int position) {
            return trains.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled without a holder, so each call looks the views up again and
            // rewrites text and color, clearing what the row showed for its earlier position.
            Scedule line = trains.get(position);

            View view = convertView;

            if (view == null) {
                if(sessionManager.getCurrLang()== SessionDataManagerImpl.Language.HEBREW) {
                    view = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.item_train_line_rtl, parent, false);
                } else {
                    view = LayoutInflater.from(NextTrainApp.app).inflate(R.layout.item_train_line, parent, false);
                }
            }

            TextView destinationTextView = (TextView) view.findViewById(R.id.destinationTextView);
            TextView timeTextView = (TextView) view.findViewById(R.id.timeTextView);
            TextView platformTextView = (TextView) view.findViewById(R.id.platformTextView);
            TextView directionTextView = (TextView) view.findViewById(R.id.directionTextView);

            destinationTextView.setText(line.getDestinationName(sessionManager.getCurrLang()));
            timeTextView.setText(line.time);
            // A trailing dot is added, so platform 3 shows as "3.".
            platformTextView.setText(String.format("%s.", line.platform));

            // Direction 0 is south in red, 1 north in colorBlue, 2 east in green, and any other
            // value west in gray.
            if(line.getDirection()==0) {
                directionTextView.setText(localizeString("south"));
                directionTextView.setTextColor(Color.RED);
            } else if(line.getDirection()==1) {
                directionTextView.setText(localizeString("north"));
                directionTextView.setTextColor(getResources().getColor(R.color.colorBlue));
            } else if(line.getDirection()==2) {
                directionTextView.setText(localizeString("east"));
                directionTextView.setTextColor(Color.GREEN);
            } else {
                directionTextView.setText(localizeString("west"));
                directionTextView.setTextColor(Color.GRAY);
            }

            return view;
        }
    }
}
