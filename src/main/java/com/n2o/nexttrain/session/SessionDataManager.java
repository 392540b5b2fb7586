/*
 * Declares the session settings: a selected time, language and season, each with a setter and a
 * getter, with the season readable as an int or as an enum.
 */
package com.n2o.nexttrain.session;

import org.joda.time.DateTime;

public interface SessionDataManager {

    void setSelectedTime(DateTime time);

    DateTime getSelectedTime();

    void setSelectedLanguage(SessionDataManagerImpl.Language language);

    SessionDataManagerImpl.Language getCurrLang();

    void setSelectedSeason(SessionDataManagerImpl.Season season);

    int getCurrentSeason();

    SessionDataManagerImpl.Season getSeason();

}
