/*
 * Checks the map screen in three ways. It loads the bundled schema page. The four language items
 * in its toolbar menu each call the page's switchImage with a map number. The page it first loads
 * shows the map of the session language. Image switches are seen as javascript: URLs handed to the
 * WebView, which its shadow records as the last loaded URL.
 */
package com.n2o.nexttrain.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.n2o.nexttrain.AppDriver;
import com.n2o.nexttrain.NextTrainApp;
import com.n2o.nexttrain.R;
import com.n2o.nexttrain.session.SessionDataManagerImpl;
import com.n2o.nexttrain.session.SessionDataManagerImpl.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void loadsTheMapPageAndItsMenuSwitchesTheImage() throws IOException {
        Activity stations = AppDriver.launch().get();
        stations.findViewById(R.id.buttonMap).performClick();
        Activity activity = AppDriver.start(AppDriver.nextStarted(stations)).get();
        WebView web = activity.findViewById(R.id.webContent);
        assertEquals("file:///android_asset/schema.html", shadowOf(web).getLastLoadedUrl());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The menu is filled after the activity has started, so the test waits until all four
        // items are there.
        AppDriver.waitUntil(() -> menu.size() == 4);
        String[] titles = {"English", "Русский", "עברית", "العربية"};
        // The menu lists English, Russian, Hebrew, Arabic, while the map numbers follow the
        // language values, which gives the order 0, 2, 1, 3.
        String[] images = {"0", "2", "1", "3"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            assertEquals("javascript:switchImage(" + images[i] + ")", shadowOf(web).getLastLoadedUrl());
        }

        // The assets are read as well, so a page without switchImage, or a missing map image,
        // fails here.
        try (InputStream page = activity.getAssets().open("schema.html")) {
            assertEquals(true, new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function switchImage(n)"));
        }
        for (String image : images) {
            try (InputStream map = activity.getAssets().open("map" + image + ".png")) {
                assertNotNull(BitmapFactory.decodeStream(map));
            }
        }
    }

    @Test
    public void loadedPageShowsTheMapOfTheSessionLanguage() {
        // schema.html numbers its maps as the language values: 0 English, 1 Hebrew, 2 Russian, 3 Arabic.
        for (Language language : Language.values()) {
            SessionDataManagerImpl.getInstance().setSelectedLanguage(language);
            // Each language gets a fresh activity, so the session value is read as the page is
            // opened.
            Activity activity = AppDriver.start(new Intent(NextTrainApp.app, MapActivity.class)).get();
            WebView web = activity.findViewById(R.id.webContent);
            // The page has loaded, as the WebView reports it.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(language.name(), "javascript:switchImage(" + language.getValue() + ")",
                    shadowOf(web).getLastLoadedUrl());
        }
    }
}
