/*
 * Map screen that loads a bundled HTML schema into a zoomable, JavaScript-enabled WebView. It
 * switches the shown image by calling the page's switchImage function through javascript: URLs. On
 * each page load the image follows the session language, and a four-item options menu lets the
 * user switch images by hand. Menu item ids and image indexes differ: Russian is item 1 but image
 * 2, and Hebrew is item 2 but image 1.
 */
package com.n2o.nexttrain.ui.map;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.n2o.nexttrain.R;
import com.n2o.nexttrain.ui.BaseActivity;

public class MapActivity extends BaseActivity {

    WebView webContent;
    /**
     * These ids are set on the items in onCreateOptionsMenu and matched again in
     * onOptionsItemSelected.
     */
    private final int MENU_ENGLISH = 0;
    private final int MENU_RUSSIAN = 1;
    private final int MENU_HEBREW = 2;
    private final int MENU_ARABIC = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        webContent = (WebView)findViewById(R.id.webContent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webContent.loadUrl("file:///android_asset/schema.html");
        webContent.getSettings().setBuiltInZoomControls(true);
        webContent.getSettings().setSupportZoom(true);
        // JavaScript must be enabled for the javascript: URLs to run switchImage in the page.
        webContent.getSettings().setJavaScriptEnabled(true);
        // An initial scale of 75 shows the page at 75 percent of its size.
        webContent.setInitialScale(75);
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each load call queues one switchImage call, so the image set last stays: the
                // English map, or the map of the session language (as the menu numbers them).
                runOnUiThread(() -> {
                    webContent.loadUrl("javascript:switchImage(0)");
                    switch (sessionManager.getCurrLang()){
                        case ARABIC:
                            webContent.loadUrl("javascript:switchImage(3)");
                            break;
                        case HEBREW:
                            webContent.loadUrl("javascript:switchImage(1)");
                            break;
                        case RUSSIAN:
                            webContent.loadUrl("javascript:switchImage(2)");
                            break;
                    }
                });

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.add takes group, item id, order and title, so the items appear as English, Russian,
        // Hebrew, Arabic.
        menu.add(0, MENU_ENGLISH, 0, getString(R.string.english));
        menu.add(0, MENU_RUSSIAN, 1, getString(R.string.russian));
        menu.add(0, MENU_HEBREW, 2, getString(R.string.hebrew));
        menu.add(0, MENU_ARABIC, 3, getString(R.string.arabic));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A menu choice only changes the shown image and leaves the session language as it is.
        switch (item.getItemId()) {
            case MENU_ENGLISH: {
                webContent.loadUrl("javascript:switchImage(0)");
                return true;
            }
            case MENU_RUSSIAN: {
                webContent.loadUrl("javascript:switchImage(2)");
                return true;
            }
            case MENU_HEBREW: {
                webContent.loadUrl("javascript:switchImage(1)");
                return true;
            }
            case MENU_ARABIC: {
                webContent.loadUrl("javascript:switchImage(3)");
                return true;
            }
        }

        // Items with any other id return false, so this activity does not handle them.
        return false;
    }
}
