package com.n2o.nexttrain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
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
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/station-list.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            AppDriver.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("NextTrain " + ((TextView) activity.findViewById(R.id.versionTextView)).getText());
        for (View row : AppDriver.rows(activity.findViewById(R.id.stationsListView))) {
            // Header rows have the id labelText; they get a == mark so that they stand apart from
            // the stations.
            System.out.println((row.getId() == R.id.labelText ? "== " : "   ") + AppDriver.text(row));
        }
        System.out.println("Screen written to target/station-list.png");
    }
}
