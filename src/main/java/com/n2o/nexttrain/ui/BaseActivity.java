/*
 * Base activity that gives each screen the schedule DAO and session manager from their getInstance
 * calls. It keeps the activity subscribed to the app event bus while the activity is started. It
 * offers no-op main-thread handlers for station, route-stop, schedule and recent-station events,
 * which subclasses override. It also resolves string resources by session language.
 */
package com.n2o.nexttrain.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.dao.ScheduleDAO;
import com.n2o.nexttrain.dao.ScheduleDAOImpl;
import com.n2o.nexttrain.dao.events.RecentStationEvent;
import com.n2o.nexttrain.dao.events.ScheduleEvent;
import com.n2o.nexttrain.dao.events.StationEvent;
import com.n2o.nexttrain.dao.events.StopOfRouteEvent;
import com.n2o.nexttrain.session.SessionDataManager;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

import de.greenrobot.event.util.AsyncExecutor;

public abstract class BaseActivity extends AppCompatActivity {

    protected ScheduleDAO scheduleDAOImpl = ScheduleDAOImpl.getInstance();
    protected SessionDataManager sessionManager = SessionDataManagerImpl.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Unregistering in onStop pairs with registering in onStart, so events reach the activity
        // only while it is visible.
        NextTrainApp.app.BUS.unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        NextTrainApp.app.BUS.register(this);
    }

    public void onEventMainThread(final StationEvent event) {

    }
    public void onEventMainThread(final StopOfRouteEvent event) {

    }
    public void onEventMainThread(final ScheduleEvent event) {

    }
    public void onEventMainThread(final RecentStationEvent event) {

    }

    static void execute(AsyncExecutor.RunnableEx runnable)
    {
        AsyncExecutor.create().execute(runnable);
    }

    /**
     * Appends a suffix chosen by the session language and looks the name up as a string resource.
     * For example, "about_text" becomes "about_text_ru" for Russian and "about_text_he" for
     * Hebrew, and stays unsuffixed for English and Arabic. If no such resource exists,
     * getIdentifier yields 0 and getString throws Resources.NotFoundException.
     */
    public String localizeString(String resourceName) {
        String packageName = NextTrainApp.app.getPackageName();
        String fullResourceName = resourceName;
        String postFix = "";
        SessionDataManagerImpl.Language currLang = sessionManager.getCurrLang();
        if(currLang == SessionDataManagerImpl.Language.RUSSIAN){
            postFix = "_ru";
        }
        else if(currLang == SessionDataManagerImpl.Language.HEBREW) {
            postFix = "_he";
        }
        fullResourceName += postFix;
        Log.d("localizeString", fullResourceName);
        int resId = NextTrainApp.app.getResources().getIdentifier(fullResourceName, "string", packageName);
        return NextTrainApp.app.getString(resId);
    }
}
