/*
 * Robolectric tests of SelectDateTimeActivity in its two modes, chosen by the boolean "DATE"
 * extra. Each test seeds the shared session with 18 December 2026 at 20:00 and starts the
 * activity. It then checks that only the matching picker is visible, changes that picker and reads
 * the result back from the session. The date screen replaces the date, keeps the time and closes.
 * The time screen keeps the date and stays open after the hour alone changes.
 */
package com.n2o.nexttrain.ui.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.session.SessionDataManager;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDateTimeActivityTest {

    /**
     * The assertions read the activity's results from this session object, so they hold only if
     * the activity writes to the same one.
     */
    private final SessionDataManager session = SessionDataManagerImpl.getInstance();

    private Activity open(boolean date) {
        // Seeded before start so the picker opens on this value; the check that the day is 18
        // depends on it.
        session.setSelectedTime(new DateTime(2026, 12, 18, 20, 0));
        return AppDriver.start(new Intent(NextTrainApp.app, SelectDateTimeActivity.class).putExtra("DATE", date)).get();
    }

    @Test
    public void dateScreenStoresThePickedDateAndCloses() {
        Activity activity = open(true);
        DatePicker picker = activity.findViewById(R.id.datePicker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.timePicker).getVisibility());
        assertEquals(18, picker.getDayOfMonth());

        // DatePicker months are zero-based, so 11 is December; the expected DateTime uses 12.
        picker.updateDate(2026, 11, 21);
        assertEquals(new DateTime(2026, 12, 21, 20, 0), session.getSelectedTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeScreenStoresThePickedHourAndMinuteOnTheStoredDate() {
        Activity activity = open(false);
        TimePicker picker = activity.findViewById(R.id.timePicker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.datePicker).getVisibility());

        // Offsetting by 3 ensures the hour actually changes: 20 becomes 23, and 22 wraps to 1.
        int hour = (picker.getHour() + 3) % 24;
        picker.setHour(hour);
        // Unlike the date screen, a single change here does not close the activity.
        assertFalse(activity.isFinishing());
        // Adding 7 modulo 60 likewise forces a new minute: 0 becomes 7, and 55 wraps to 2.
        int minute = (picker.getMinute() + 7) % 60;
        picker.setMinute(minute);
        DateTime selected = session.getSelectedTime();
        assertEquals(new LocalDate(2026, 12, 18), selected.toLocalDate());
        assertEquals(hour, selected.getHourOfDay());
        assertEquals(minute, selected.getMinuteOfHour());
    }
}
