package com.n2o.nexttrain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app (not a test: README's start command runs it): the launcher's activity, then the
 * station list, whose screen goes to target/station-list.png and whose rows are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        Activity activity = AppDriver.launch().get();
        try (FileOutputStream out = new FileOutputStream("target/station-list.png")) {
            AppDriver.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("NextTrain " + ((TextView) activity.findViewById(R.id.versionTextView)).getText());
        ListView list = activity.findViewById(R.id.stationsListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(row.getId() == R.id.labelText ? R.id.labelText : R.id.titleTextView);
            System.out.println((row.getId() == R.id.labelText ? "== " : "   ") + text.getText());
        }
        System.out.println("Screen written to target/station-list.png");
    }
}
