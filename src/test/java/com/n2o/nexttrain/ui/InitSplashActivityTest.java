/*
 * Starts the splash activity directly and checks two things: that it hands over to the station
 * list while finishing itself, and that it sets the session language from the device locale.
 */
package com.n2o.nexttrain.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.session.SessionDataManagerImpl.Language;
import com.n2o.nexttrain.ui.stations.NextTrainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InitSplashActivityTest {

    private static Activity splash() {
        return AppDriver.start(new Intent(NextTrainApp.app, InitSplashActivity.class)).get();
    }

    @Test
    public void splashOpensTheStationListAndFinishes() {
        Activity splash = splash();
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(NextTrainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deviceLanguageBecomesTheSessionLanguage() {
        // Each pair is a locale code and the Language it should give. "iw" is the Hebrew code as
        // Locale reports it, and French, which has no Language of its own, is expected to fall
        // back to ENGLISH.
        String[][] cases = {{"ru", "RUSSIAN"}, {"ar", "ARABIC"}, {"iw", "HEBREW"}, {"fr", "ENGLISH"}};
        // The device locale is saved and restored in finally, because Locale.setDefault changes
        // the default for the whole JVM.
        Locale device = Locale.getDefault();
        try {
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                // Each pass starts a new splash, so the language is set again by its onCreate
                // before the singleton is read.
                splash();
                assertEquals(c[0], Language.valueOf(c[1]), SessionDataManagerImpl.getInstance().getCurrLang());
            }
        } finally {
            Locale.setDefault(device);
        }
    }
}
