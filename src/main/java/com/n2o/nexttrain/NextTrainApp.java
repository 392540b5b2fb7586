package com.n2o.nexttrain;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

import de.greenrobot.event.EventBus;

/**
 * The application: the one instance the app's singletons read, the event bus that the DAO posts
 * its results on, and the opening of the database.
 */
public class NextTrainApp extends Application {

    public static NextTrainApp app;

    public final EventBus BUS = new EventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database opens, so anything that reads NextTrainApp.app from then on
        // finds this instance.
        app = this;
        ActiveAndroid.initialize(this);
    }
}
