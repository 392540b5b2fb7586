package com.n2o.nexttrain.support;

import com.n2o.nexttrain.NextTrainApp;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocalDeviceTools {

    /**
     * Localizes a date string into local Date format
     * @param date The date we need to format
     */
    public static String localizeDateString(long date) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        // The MEDIUM date format comes from the default locale, while the weekday name comes from
        // Locale.getDefault(), so both follow the device language rather than the in-app language
        // setting.
        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())+ ", " + dateString;
    }

    /**
     * Localizes a time string into local Time format
     * @param date The date that we need to extract the time from
     */
    public static String localizeTimeString(long date) {
        // Uses the Android formatter so the 12- or 24-hour choice follows the device setting;
        // requires NextTrainApp.app to be set before the first call.
        return android.text.format.DateFormat.getTimeFormat(NextTrainApp.app).format(new Date(date));
    }

    /**
     * Localizes a date and time string into local Date and Time format
     * @param date The date that we need to format
     */
    public static String localizeDateTimeString(long date) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
        // Same prefix as localizeDateString with the time appended after a single space.
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())+ ", " + dateString + " " + localizeTimeString(date);
    }

}
