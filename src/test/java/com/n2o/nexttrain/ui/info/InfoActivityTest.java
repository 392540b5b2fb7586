/*
 * Drives the info screen, reached from the station list's info button, and checks its texts in
 * each language, the rate button's store links and the mail intents of the feedback and send
 * buttons. Each helper call launches the app afresh through AppDriver. The fallbacks are reached
 * by switching on Robolectric's activity checks, so that an intent no activity resolves fails to
 * start.
 */
package com.n2o.nexttrain.ui.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.session.SessionDataManagerImpl.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /** From the station list, taps the info button. */
    private static Activity info() {
        return info(Language.ENGLISH);
    }

    /** As info(), with the language chosen on the station list first. */
    private static Activity info(Language language) {
        Activity stations = AppDriver.launch().get();
        // The language is set after launch but before the click, so the info activity finds it
        // already set when it is created.
        SessionDataManagerImpl.getInstance().setSelectedLanguage(language);
        stations.findViewById(R.id.buttonInfo).performClick();
        return AppDriver.start(AppDriver.nextStarted(stations)).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionItsTextsAndItsPage() {
        Activity activity = info();
        // This is the same version text the station list shows in its own versionTextView.
        assertEquals("4.2.4 (22/12/2023)", text(activity, R.id.versionTextView));
        assertEquals(activity.getString(R.string.about_text), text(activity, R.id.aboutText));
        // Only the URL last handed to the WebView is checked; Robolectric does not fetch the page.
        assertEquals("https://apps.example/#adandroid",
                shadowOf((WebView) activity.findViewById(R.id.webContent)).getLastLoadedUrl());

        activity = info(Language.RUSSIAN);
        assertEquals(activity.getString(R.string.about_text_ru), text(activity, R.id.aboutText));
        assertEquals(activity.getString(R.string.checkout_apps_ru), text(activity, R.id.checkoutText));
        assertEquals(activity.getString(R.string.like_button_ru), text(activity, R.id.rateButtonTextView));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebListing() {
        Activity activity = info();
        activity.findViewById(R.id.rateButtonTextView).performClick();
        // With activity checks off, Robolectric records the market intent as started even though
        // nothing on this machine handles it.
        assertEquals(Uri.parse("market://details?id=com.n2o.nexttrain"), AppDriver.nextStarted(activity).getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.n2o.nexttrain"));
        // A resolver is registered only for the web intent, so the market intent stays unresolved
        // once checks are on.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Web";
        shadowOf(NextTrainApp.app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here on, starting an intent that no activity resolves throws, which sends the rate
        // button to its web fallback.
        shadowOf(NextTrainApp.app).checkActivities(true);
        activity.findViewById(R.id.rateButtonTextView).performClick();
        assertEquals(web.getData(), AppDriver.nextStarted(activity).getData());
    }

    @Test
    public void feedbackAndSendOpenAMailWithTheVersionOrAToast() {
        Activity activity = info();
        // Both buttons are expected to build the same mail intent.
        for (int button : new int[] {R.id.feedbackButtonTextView, R.id.sendButtonTextView}) {
            activity.findViewById(button).performClick();
            Intent mail = AppDriver.nextStarted(activity);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("NextTrain App, Android, 4.2.4", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // The subject is repeated inside the mailto URI, percent-encoded: spaces become %20
            // and the comma becomes %2C.
            assertEquals("mailto:support@developer.example?subject=NextTrain%20App%2C%20Android%2C%204.2.4",
                    mail.getDataString());
        }

        // With checks on and no mail app registered, the SENDTO intent cannot resolve, so the
        // screen shows a toast instead.
        shadowOf(NextTrainApp.app).checkActivities(true);
        activity.findViewById(R.id.sendButtonTextView).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
