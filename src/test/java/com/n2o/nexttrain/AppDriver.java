package com.n2o.nexttrain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.n2o.nexttrain.session.SessionDataManagerImpl;

import org.joda.time.DateTime;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part in the tests: starts activities as Android does and lets the app's
 * background queries and the main looper run.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Waits until the condition holds, running the main looper and its clock meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is ten seconds of real time, because background queries run on their own
        // threads and the looper's clock does not hurry them.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the queued main-thread work and moves the looper's clock on by 20 ms, so posted
            // events and delayed callbacks due by then arrive before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                // Gives the background threads real time; idling the looper alone does not run
                // them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits as waitUntil does, drawing the activity's frames meanwhile. */
    public static void waitUntilDrawn(Activity activity, BooleanSupplier condition) {
        waitUntil(() -> {
            // Drawing a frame each round moves animations, such as a sliding drawer, towards their
            // end, so a condition that waits on one can come true.
            draw(activity);
            return condition.getAsBoolean();
        });
    }

    /** Draws the activity's screen, as a frame on the device does; animations move on with it. */
    public static Bitmap draw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The screen must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Starts the activity of the intent, up to resumed and visible. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The class is read from the intent's component, so the intent must name one; an
            // implicit intent has a null component here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, postCreate, resume and visible, as
            // the platform would.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one starts next, waited for. */
    public static Intent nextStarted(Activity activity) {
        // The wait only peeks, so it leaves the intent queued; getNextStartedActivity then removes
        // it, and a later call sees the next one.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts the app as the launcher does, follows the splash to the station list and waits until
     * the stations are listed.
     */
    public static ActivityController<Activity> launch() {
        // The launcher activity is resolved from the manifest rather than named, so a change of
        // entry activity is followed.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(NextTrainApp.app.getPackageName());
        // Fails here if no activity declares the launcher filter.
        ResolveInfo launcher = NextTrainApp.app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = start(main).get();
        // The splash only records the intent it starts; starting the station list from that intent
        // is left to this driver.
        ActivityController<Activity> stations = start(nextStarted(splash));
        ListView list = stations.get().findViewById(R.id.stationsListView);
        // The stations arrive from a background query, so the adapter is empty at first.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return stations;
    }

    /** The texts of a row's views, joined by " | ". */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // A view that is neither text nor group stops the loop at once and gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(text(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" | ", texts);
    }

    /** Each row of the list as its adapter draws it. */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so rows scrolled
            // out of view are included too.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    public static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        rows(list).forEach(row -> texts.add(text(row)));
        return texts;
    }

    /** Taps the first row whose text starts with the given one. */
    public static void tap(ListView list, String text) {
        List<View> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (text(rows.get(i)).startsWith(text)) {
                // The same i is passed as both position and id.
                list.performItemClick(rows.get(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * From the app's start, picks the station at the given time and waits for its departures.
     */
    public static Activity departures(String station, DateTime time) {
        Activity stations = launch().get();
        // Set after launch and before the tap, so the departures screen starts with this time.
        SessionDataManagerImpl.getInstance().setSelectedTime(time);
        tap(stations.findViewById(R.id.stationsListView), station);
        Activity trains = start(nextStarted(stations)).get();
        ListView list = trains.findViewById(R.id.trainsListView);
        View noTrains = trains.findViewById(R.id.noTrainTextView);
        // Either outcome ends the wait: some departures, or the no-trains text shown for an empty
        // result.
        waitUntil(() -> list.getAdapter().getCount() > 0 || noTrains.getVisibility() == View.VISIBLE);
        return trains;
    }
}
