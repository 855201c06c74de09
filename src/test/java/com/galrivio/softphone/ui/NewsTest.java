package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.fragment.FragmentMoreActivity;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;
import com.igexin.sdk.PushManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News (PushActivity): the cms host's pages for the account's market, from settings and from a pushed advert. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private PushActivity news;

    /** The news row of the settings (or More) screen, tapped; the news screen it starts. */
    private PushActivity openFrom(Class<? extends Activity> screen, Intent intent) {
        Activity rows = Robolectric.buildActivity(screen, intent).get();
        View row = new View(rows);
        row.setId(R.id.push);
        ((View.OnClickListener) rows).onClick(row);
        Intent open = shadowOf(rows).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PushActivity.class, open).setup().get();
    }

    /** The main tabs, on the settings tab (which keeps the app's language for the news pages). */
    private static MainTabActivity settingsTab() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PendingRequests.awaitAll();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("Settings");
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The settings tab's More row tapped: the More screen's intent. */
    private static Intent moreFromTheSettingsTab() {
        MainTabActivity main = settingsTab();
        main.getSupportFragmentManager().findFragmentByTag("Settings").getView().findViewById(R.id.more).performClick();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(FragmentMoreActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("More was not opened");
    }

    private WebView page(int id) {
        return (WebView) news.findViewById(id);
    }

    /** The WebView shows its page: it has loaded (the screen's client told), a body is returned. */
    private static String load(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        String body = "";
        if (http.getResponseCode() == 200) {
            try (InputStream in = http.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageFinished(view, url);
        }
        PendingRequests.awaitAll();
        return body;
    }

    private static List<String> links(String html, String base) {
        List<String> out = new ArrayList<String>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            out.add(URI.create(base).resolve(m.group(1)).toString());
        }
        return out;
    }

    private int shown() {
        return ((ViewFlipper) news.findViewById(R.id.flipper)).getDisplayedChild();
    }

    @Test
    public void theMarketsNewsListOpensItsItemsAndBackLeaves() throws Exception {
        ServerAccounts.signIn();
        news = openFrom(FragmentMoreActivity.class, moreFromTheSettingsTab());
        WebView list = page(R.id.wb);
        assertEquals("http://cms.example/dcms/a/app/voip/uscn/en/index.html", shadowOf(list).getLastLoadedUrl());
        assertEquals(View.VISIBLE, news.findViewById(R.id.push_blank_page).getVisibility());
        List<String> items = links(load(list), shadowOf(list).getLastLoadedUrl());
        assertEquals(2, items.size());
        assertEquals(View.GONE, news.findViewById(R.id.push_blank_page).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.flipper).getVisibility());

        String[] titles = { "New rates", "Welcome to Softphone" };
        for (int i = 0; i < 2; i++) {
            assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, items.get(i)));
            assertEquals(1, shown());
            assertTrue(load(page(R.id.wb1)).contains("<h1>" + titles[i] + "</h1>"));
            news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(0, shown());
        }
        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void aPushedAdvertOpensOnItsItemAndGoesBackToTheList() throws Exception {
        ServerAccounts.signIn();
        settingsTab();
        Context app = RuntimeEnvironment.getApplication();
        String item = "http://cms.example/dcms/a/app/voip/uscn/en/1.html";
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().deliverPayload(("{\"alert\":\"Welcome\",\"notif_url\":\"" + item
                + "}]\",\"notif_type\":\"advertisement\"}").getBytes());
        PendingRequests.awaitAll();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        news = Robolectric.buildActivity(PushActivity.class, shadowOf(posted.get(0).contentIntent).getSavedIntent())
                .setup().get();
        assertEquals(1, shown());
        assertEquals(item, shadowOf(page(R.id.wb1)).getLastLoadedUrl());
        assertTrue(load(page(R.id.wb1)).contains("<h1>Welcome to Softphone</h1>"));
        news.findViewById(R.id.back).performClick();
        assertEquals(0, shown());
        assertEquals(2, links(load(page(R.id.wb)), shadowOf(page(R.id.wb)).getLastLoadedUrl()).size());
        assertEquals(2, ((ViewFlipper) news.findViewById(R.id.flipper)).getChildCount());
        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void newsTheServerLacksShowsTheBlankPage() throws Exception {
        ServerAccounts.signIn();
        // a market the server holds no news for
        Util.getSharedPreferences().edit().putString("account_marketName", "xxcn").commit();
        news = openFrom(SettingActivity.class, new Intent());
        assertEquals("http://cms.example/dcms/a/app/voip/xxcn/" + Util.getSharedPreferences().getString(Config.LANGUAGE, "")
                + "/index.html", shadowOf(page(R.id.wb)).getLastLoadedUrl());
        assertEquals("", load(page(R.id.wb)));
        ViewFlipper flipper = (ViewFlipper) news.findViewById(R.id.flipper);
        assertEquals(1, flipper.getChildCount());
        assertTrue(flipper.getChildAt(0).findViewById(R.id.push_blank_txt).isShown());
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(news.isFinishing());
    }
}
