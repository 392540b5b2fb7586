/*
 * Info screen that sets a black status bar, shows the app version and loads a remote page in a
 * JavaScript-enabled WebView. It fills its about, checkout and rate texts through localizeString
 * in the session language. Its rate text opens the store listing. Both the feedback and send texts
 * open an email draft whose subject carries the version name.
 */
package com.n2o.nexttrain.ui.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.n2o.nexttrain.R;
import com.n2o.nexttrain.ui.BaseActivity;

public class InfoActivity extends BaseActivity {

    WebView webContent;
    TextView versionTextView;
    TextView rateButtonTextView;
    TextView feedbackButtonTextView;
    TextView sendButtonTextView;
    TextView aboutText;
    TextView checkoutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_info);
        webContent = (WebView)findViewById(R.id.webContent);
        versionTextView = (TextView)findViewById(R.id.versionTextView);
        rateButtonTextView = (TextView)findViewById(R.id.rateButtonTextView);
        sendButtonTextView = (TextView)findViewById(R.id.sendButtonTextView);
        feedbackButtonTextView = (TextView)findViewById(R.id.feedbackButtonTextView);
        aboutText = (TextView)findViewById(R.id.aboutText);
        checkoutText = (TextView)findViewById(R.id.checkoutText);


        // If the package lookup fails, the exception is only printed and the version text keeps
        // its layout value.
        try{
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTextView.setText(pInfo.versionName + " (22/12/2023)");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webContent.getSettings().setSupportZoom(true);
        webContent.getSettings().setJavaScriptEnabled(true);

        webContent.loadUrl("https://apps.example/#adandroid");
        rateButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        feedbackButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });
        sendButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });
        // The language suffix is added inside localizeString, so under Hebrew this reads
        // "about_text_he".
        aboutText.setText(localizeString("about_text"));
        checkoutText.setText(localizeString("checkout_apps"));
        rateButtonTextView.setText(localizeString("like_button"));
    }

    /**
     * Uses ACTION_SENDTO with a mailto URI so only email apps match. The subject goes into an
     * extra and also, encoded, into the URI query: version 2.1 gives
     * "?subject=NextTrain%20App%2C%20Android%2C%202.1".
     */
    private void sendEmail() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String subject = "NextTrain App, Android, " + versionName;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setData(Uri.parse("mailto:" + "support@developer.example" + "?subject=" + Uri.encode(subject)));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(emailIntent);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (android.content.ActivityNotFoundException ex) {
            // When no app can handle the mailto intent, a short toast reports it instead of the
            // activity crashing.
            Toast.makeText(InfoActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the market scheme first, which a store app opens; if nothing can handle it, falls back
     * to the same listing as a web URL. The fallback startActivity isn't caught, so its
     * ActivityNotFoundException propagates.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack. From API 21, NEW_DOCUMENT with
        // MULTIPLE_TASK opens the page as its own task; older releases use the deprecated
        // CLEAR_WHEN_TASK_RESET, which NEW_DOCUMENT replaced.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }
}
