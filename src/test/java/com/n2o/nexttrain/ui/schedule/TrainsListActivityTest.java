/*
 * Checks the departures screen for a station. It covers which trains are listed from the selected
 * hour on a Friday and a Saturday, the word and colour for each direction, the message for an
 * empty list, the texts in each session language, and how the date and time dialogs store a new
 * time and reload the list. Every test starts from the app's launch through AppDriver.departures,
 * which sets the session time before the station is tapped.
 */
package com.n2o.nexttrain.ui.schedule;

import static com.n2o.nexttrain.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.support.LocalDeviceTools;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TrainsListActivityTest {

    /**
     * The two constants are a Friday and the following Saturday. DateTime counts months from 1,
     * unlike the date dialog.
     */
    private static final DateTime FRIDAY_8PM = new DateTime(2026, 12, 18, 20, 0);
    private static final DateTime SATURDAY_9PM = new DateTime(2026, 12, 19, 21, 0);

    private static ListView trains(Activity activity) {
        return activity.findViewById(R.id.trainsListView);
    }

    private static int directionColor(Activity activity, int row) {
        View line = AppDriver.rows(trains(activity)).get(row);
        return ((TextView) line.findViewById(R.id.directionTextView)).getCurrentTextColor();
    }

    @Test
    public void listsTheStationsDeparturesFromTheSelectedHour() {
        Activity activity = AppDriver.departures("Tel Aviv Central", FRIDAY_8PM);
        // Each row joins the texts of its views, ending with the direction word; the list begins
        // at the selected hour.
        assertEquals(Arrays.asList(
                "20:25 | Haifa Center | 3. | North",
                "20:40 | Jerusalem Malha | 4. | East",
                "20:55 | Beer Sheva | 2. | South",
                "21:25 | Haifa Center | 3. | North",
                "21:55 | Beer Sheva | 2. | South",
                "22:25 | Haifa Center | 3. | North",
                "23:55 | Beer Sheva | 2. | South"), texts(trains(activity)));
        // Each direction has its own colour: north is the app's blue, east is green and south is
        // red.
        assertEquals(activity.getColor(R.color.colorBlue), directionColor(activity, 0));
        assertEquals(Color.GREEN, directionColor(activity, 1));
        assertEquals(Color.RED, directionColor(activity, 2));
        assertEquals("NextTrain - Tel Aviv Central", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noTrainTextView).getVisibility());
        assertEquals("Direction", ((TextView) activity.findViewById(R.id.directionTitleTextView)).getText());
    }

    @Test
    public void saturdayHasNoEastWestTrainsAndEarlierHoursAreLeftOut() {
        Activity activity = AppDriver.departures("Tel Aviv Central", SATURDAY_9PM);
        // On Saturday there is no east train, and from 21:00 the first departure is 21:25, so
        // Friday's 20:xx trains no longer show.
        assertEquals(Arrays.asList(
                "21:25 | Haifa Center | 3. | North",
                "21:55 | Beer Sheva | 2. | South",
                "22:25 | Haifa Center | 3. | North",
                "23:55 | Beer Sheva | 2. | South"), texts(trains(activity)));

        activity = AppDriver.departures("Jerusalem Malha", SATURDAY_9PM);
        // Jerusalem Malha has no train at this time, so the list is empty and the message is
        // visible; the departures helper waits for exactly this case.
        assertEquals(List.of(), texts(trains(activity)));
        TextView noTrains = activity.findViewById(R.id.noTrainTextView);
        assertEquals(View.VISIBLE, noTrains.getVisibility());
        assertEquals("No trains at this time", noTrains.getText());
    }

    @Test
    public void westIsTheDirectionOfAnyOtherCode() {
        Activity activity = AppDriver.departures("Jerusalem Malha", FRIDAY_8PM);
        // West is the direction given to any other code, and it is drawn in gray.
        assertEquals(List.of("21:05 | Tel Aviv Central | 2. | West"), texts(trains(activity)));
        assertEquals(Color.GRAY, directionColor(activity, 0));
    }

    @Test
    public void departuresSpeakTheSessionLanguage() {
        // Each case gives a locale, the station's name in that language as the row to tap, and the
        // first departure row expected. Under Arabic the direction word stays North.
        String[][] cases = {
                {"iw", "תל אביב מרכז", "20:25 | חיפה מרכז | 3. | צפון"},
                {"ru", "Тель-Авив Центр", "20:25 | Хайфа-Центр | 3. | Север"},
                {"ar", "تل أبيب المركز", "20:25 | حيفا المركز | 3. | North"}};
        Locale device = Locale.getDefault();
        try {
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                Activity activity = AppDriver.departures(c[1], FRIDAY_8PM);
                assertEquals(c[2], texts(trains(activity)).get(0));
                // Only the Hebrew case turns the list right to left; the Arabic case stays left to
                // right.
                assertEquals(c[0].equals("iw") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR,
                        trains(activity).getLayoutDirection());
            }
        } finally {
            Locale.setDefault(device);
        }
    }

    /** Taps the date text and takes the given day (month from 0) in the dialog. */
    private static void chooseDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.dateTextView).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from 0, so 11 is December.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the OK click posted, before the session is read.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void chosenDateAndTimeAreStoredAndReloadTheList() {
        Activity activity = AppDriver.departures("Tel Aviv Central", FRIDAY_8PM);
        chooseDate(activity, 2026, 11, 19);

        activity.findViewById(R.id.timeTextView).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();

        DateTime selected = SessionDataManagerImpl.getInstance().getSelectedTime();
        // The comparison is cut to the minute, since the dialogs set only the date, the hour and
        // the minute.
        assertEquals(SATURDAY_9PM, selected.withSecondOfMinute(0).withMillisOfSecond(0));
        // The list reloads in the background, so the test waits for Saturday's four departures.
        AppDriver.waitUntil(() -> texts(trains(activity)).size() == 4);
        assertTrue(texts(trains(activity)).get(0).startsWith("21:25"));

        // A new date keeps the chosen time that the time text shows.
        chooseDate(activity, 2026, 11, 18);
        selected = SessionDataManagerImpl.getInstance().getSelectedTime();
        // The day is back to the 18th but the hour stays at 21, so changing the date kept the
        // chosen time.
        assertEquals(FRIDAY_8PM.withHourOfDay(21), selected.withSecondOfMinute(0).withMillisOfSecond(0));
        // The expected text is built with the same LocalDeviceTools formatting the screen uses,
        // rather than written out.
        assertEquals(LocalDeviceTools.localizeTimeString(selected.getMillis()),
                ((TextView) activity.findViewById(R.id.timeTextView)).getText().toString());
    }
}
