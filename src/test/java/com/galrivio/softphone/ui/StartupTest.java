package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher: WelcomeActivity sends a new user to the guide, a signed-in one to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Application app;

    @Before
    public void freshDatabases() {
        TestDatabases.forget();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void freshInstallGoesThroughTheGuideToLogin() {
        Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.vp_btn).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Util.getVersionCode(app), app.getSharedPreferences("versioncode", Context.MODE_PRIVATE).getInt("vcode", 0));
    }

    @Test
    public void storedAccountGoesToTheMainTabs() {
        app.getSharedPreferences("versioncode", Context.MODE_PRIVATE).edit().putInt("vcode", Util.getVersionCode(app)).commit();
        Util.getSharedPreferences().edit().putString("local_number", "6045550123").putString("country_code", "1")
                .putString("nation_code", "CA").putString("account_marketName", "cacn").putString("username", "6045550123")
                .putString("password", "secret").putString("host", "sip.voip.example").commit();

        Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        Intent main = nextStarted();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        assertNotNull(host);
        assertEquals(4, host.getTabWidget().getTabCount());
    }

    /**
     * The replacement server does not know the account stored above, so after the start it asks
     * the app to sign in again; that ends here, not in a later test.
     */
    @After
    public void requestsDone() {
        PendingRequests.awaitAll();
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
    }

    /** Lets start-up run on the main looper and the app's own threads until it starts an activity. */
    private Intent nextStarted() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("start-up started no activity");
    }
}
