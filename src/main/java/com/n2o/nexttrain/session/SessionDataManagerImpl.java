/*
 * Stores session settings in one private SharedPreferences file, reached through a singleton built
 * when the class loads. The time is kept as epoch milliseconds. Language and season are stored as
 * their enum ints and turned back by indexing values(), which works because each value equals its
 * declaration position. Setters use apply, so the disk write runs asynchronously, but later reads
 * in the process see the new value at once.
 */
package com.n2o.nexttrain.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.n2o.nexttrain.NextTrainApp;

import org.joda.time.DateTime;

public class SessionDataManagerImpl implements SessionDataManager {

    static final String KEY_SELECTED_TIME = "com.n2o.nexttrain.session.SelectedTime";
    static final String KEY_SELECTED_LANGUAGE = "com.n2o.nexttrain.session.SelectedLanguage";
    static final String KEY_SELECTED_SEASON = "com.n2o.nexttrain.session.SelectedSession";
    /**
     * Built eagerly at class load, so NextTrainApp.app must be set before this class is first
     * touched, or the constructor fails.
     */
    private static SessionDataManagerImpl mInstance = new SessionDataManagerImpl();
    SharedPreferences sharedPreferences;

    private SessionDataManagerImpl() {
        // All keys live in this one preferences file.
        sharedPreferences = NextTrainApp.app.getSharedPreferences("com.nes.nexttrain", Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared instance as the interface type; the null check is not synchronized.
     */
    public static SessionDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new SessionDataManagerImpl();
        }
        return mInstance;
    }

    @Override
    public void setSelectedTime(DateTime time) {
        sharedPreferences.edit().putLong(KEY_SELECTED_TIME, time.getMillis()).apply();
    }

    @Override
    public DateTime getSelectedTime() {
        // With nothing stored, the default is the current moment, so every call before the first
        // set returns a new "now".
        long millis = sharedPreferences.getLong(KEY_SELECTED_TIME, DateTime.now().getMillis());
        return new DateTime(millis);
    }

    @Override
    public void setSelectedLanguage(Language language) {
        sharedPreferences.edit().putInt(KEY_SELECTED_LANGUAGE, language.getValue()).apply();
    }

    @Override
    public Language getCurrLang() {
        // Defaults to ENGLISH (0). The stored int indexes values(), so 2 gives RUSSIAN; a stored
        // value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int langValue = sharedPreferences.getInt(KEY_SELECTED_LANGUAGE, Language.ENGLISH.getValue());
        return Language.values()[langValue];
    }

    @Override
    public void setSelectedSeason(Season season) {
        sharedPreferences.edit().putInt(KEY_SELECTED_SEASON, season.getValue()).apply();
    }

    @Override
    public int getCurrentSeason() {
        // Returns the raw stored int, defaulting to WINTER's 0, without mapping it to the enum.
        return sharedPreferences.getInt(KEY_SELECTED_SEASON, Season.WINTER.getValue());
    }

    @Override
    public Season getSeason() {
        // Reads the same key as getCurrentSeason, then indexes values(): 1 gives SUMMER, and any
        // number outside 0 to 1 throws.
        int seasonValue = sharedPreferences.getInt(KEY_SELECTED_SEASON, Season.WINTER.getValue());
        return Season.values()[seasonValue];
    }

    /**
     * Each value equals its ordinal, which getCurrLang relies on; reordering constants or changing
     * a number would misread settings already stored.
     */
    public enum Language {

        ENGLISH(0),
        HEBREW(1),
        RUSSIAN(2),
        ARABIC(3),;

        private final int value;

        Language(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values match ordinals, as getSeason requires when it indexes values() with the stored int.
     */
    public enum Season {

        WINTER(0),
        SUMMER(1);

        private final int value;

        Season(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
