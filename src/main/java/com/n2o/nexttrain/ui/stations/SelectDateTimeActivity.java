/*
 * Lets the user change either the date or the time of the session's selected time, as chosen by
 * the boolean extra "DATE" in the starting intent. In date mode the picker starts at the stored
 * date, and its first change stores the new date and closes the screen. In time mode the picker
 * starts at the current clock time, and each change rewrites the hour and minute of the stored
 * time while the screen stays open. Without extras neither picker is set up.
 */
package com.n2o.nexttrain.ui.stations;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.n2o.nexttrain.R;
import com.n2o.nexttrain.ui.BaseActivity;

import java.util.Calendar;

import org.joda.time.DateTime;

public class SelectDateTimeActivity extends BaseActivity {

    TimePicker timePicker;
    DatePicker datePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_time);

        timePicker = (TimePicker) findViewById(R.id.timePicker); // initiate a time picker
        datePicker = (DatePicker) findViewById(R.id.datePicker);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "DATE" extra defaults to false, so only an explicit true shows the date
            // picker.
            boolean isDatePicker = extras.getBoolean("DATE", false);
            DateTime selectedTime = sessionManager.getSelectedTime();
            if (isDatePicker) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);

                // DatePicker months count from 0 and Joda months from 1, hence the -1 here and the
                // +1 in the listener: March 5 goes in as month 2 and comes back as 2 + 1 = 3.
                datePicker.init(selectedTime.year().get(), selectedTime.monthOfYear().get() - 1,
                        selectedTime.dayOfMonth().get(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        // Hour and minute are kept from the previously selected time. Only the
                        // date part comes from the picker.
                        DateTime dateTime = new DateTime(year, month + 1, day,
                                selectedTime.getHourOfDay(),
                                selectedTime.getMinuteOfHour());
                        sessionManager.setSelectedTime(dateTime);

                        // Closing on the first change means one date pick per opening of this
                        // screen.
                        finish();
                    }
                });
            } else {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);

                // setHour and setMinute exist from API 23; older versions use setCurrentHour and
                // setCurrentMinute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    timePicker.setHour(DateTime.now().getHourOfDay());
                    timePicker.setMinute(DateTime.now().getMinuteOfHour());
                } else {
                    timePicker.setCurrentHour(DateTime.now().getHourOfDay());
                    timePicker.setCurrentMinute(DateTime.now().getMinuteOfHour());
                }

                // Writes back the value just read, so opening the time picker leaves the stored
                // time unchanged even though the picker shows the current time.
                sessionManager.setSelectedTime(selectedTime);
                // The listener is registered after the initial hour and minute are set, so setting
                // them does not change the stored time.
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                        DateTime selectedTime = sessionManager.getSelectedTime();
                        // Keeps the stored date, seconds and milliseconds and replaces only the
                        // hour and minute, using the default time zone: a stored 14:05:30 with
                        // 9:40 picked gives 9:40:30 on the same day.
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(selectedTime.getMillis());
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);

                        DateTime dateTime = new DateTime(cal.getTimeInMillis());
                        // The screen stays open for the minutes after the hour; Back closes it.
                        sessionManager.setSelectedTime(dateTime);
                    }
                });

            }

        }

    }
}
