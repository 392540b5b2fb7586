/*
 * Checks that the session singleton writes the chosen time, language and season into its shared
 * preferences and reads them back, and what its getters return once the preferences are empty. The
 * test keeps the instance that getInstance returns and reads its sharedPreferences field directly,
 * so the stored values are checked alongside the getters.
 */
package com.n2o.nexttrain.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.n2o.nexttrain.session.SessionDataManagerImpl.Language;
import com.n2o.nexttrain.session.SessionDataManagerImpl.Season;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionDataManagerImplTest {

    private final SessionDataManagerImpl session = (SessionDataManagerImpl) SessionDataManagerImpl.getInstance();

    @Test
    public void choicesAreKeptInThePreferences() {
        DateTime time = new DateTime(2026, 12, 18, 20, 0);
        session.setSelectedTime(time);
        session.setSelectedLanguage(Language.RUSSIAN);
        session.setSelectedSeason(Season.SUMMER);

        SharedPreferences stored = session.sharedPreferences;
        assertEquals(time.getMillis(), stored.getLong(SessionDataManagerImpl.KEY_SELECTED_TIME, 0));
        // The language is stored as an int, and RUSSIAN is expected as 2, the same number the map
        // page uses for Russian.
        assertEquals(2, stored.getInt(SessionDataManagerImpl.KEY_SELECTED_LANGUAGE, 0));
        assertEquals(time, session.getSelectedTime());
        assertEquals(Language.RUSSIAN, session.getCurrLang());
        assertEquals(Season.SUMMER, session.getSeason());
        // getCurrentSeason gives the season as a number, and SUMMER is expected as 1.
        assertEquals(1, session.getCurrentSeason());
    }

    @Test
    public void nothingStoredMeansEnglishWinterAndNow() {
        // Clearing removes every stored key, so each getter below has to fall back to its default.
        session.sharedPreferences.edit().clear().commit();
        // The time is taken before the read, so a fallback to the current time must be at or after
        // it; the check sets no upper bound.
        long before = DateTime.now().getMillis();
        assertEquals(Language.ENGLISH, session.getCurrLang());
        assertEquals(Season.WINTER, session.getSeason());
        assertTrue(session.getSelectedTime().getMillis() >= before);
    }
}
