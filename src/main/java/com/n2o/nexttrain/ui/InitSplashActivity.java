/*
 * Splash screen that maps the device language to a session language. It then waits one second on a
 * background thread before opening NextTrainActivity and closing itself.
 */
package com.n2o.nexttrain.ui;

import android.content.Intent;
import android.os.Bundle;

import com.n2o.nexttrain.R;
import com.n2o.nexttrain.session.SessionDataManager;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.ui.stations.NextTrainActivity;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.Locale;

public class InitSplashActivity extends BaseActivity  {

    /**
     * Hides the inherited sessionManager; both fields are set from
     * SessionDataManagerImpl.getInstance().
     */
    protected SessionDataManager sessionManager = SessionDataManagerImpl.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_splash);

        String deviceLang = Locale.getDefault().getLanguage();
        switch (deviceLang) {
            case "ru":
                sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.RUSSIAN);
                break;
            case "ar":
                sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.ARABIC);
                break;
            // Java reports Hebrew with the legacy language code "iw", so that is the code matched
            // here.
            case "iw":
                sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.HEBREW);
                break;
            // Any other language code falls back to English.
            default:
                sessionManager.setSelectedLanguage(SessionDataManagerImpl.Language.ENGLISH);
                break;
        }

        execute(() -> {
            try {
                // The sleep runs on the executor's thread, so the splash layout stays on screen
                // without blocking the UI thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(InitSplashActivity.this, NextTrainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from NextTrainActivity
            // doesn't return to it.
            finish();
        });



    }

    static void execute(AsyncExecutor.RunnableEx runnable)
    {
        AsyncExecutor.create().execute(runnable);
    }

}
