package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.fragment.MainTabActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A new user signed in on the main tabs opens a row of the settings tab; the screens opened close at the end. */
final class FromSettings {

    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Signs a new number in, opens the settings tab and taps the row: the screen it starts. */
    <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        ServerAccounts.signIn();
        MainTabActivity main = start(MainTabActivity.class, new Intent());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            TextView label = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.textview);
            if (label.getText().toString().equals("Settings")) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        idle();
        main.getSupportFragmentManager().findFragmentByTag("Settings").getView().findViewById(row).performClick();
        return next(main, screen);
    }

    /** The screen of that class the activity started last (others it started are passed over), running. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(screen, intent);
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    void close() {
        PendingRequests.awaitAll();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests and the main looper run until done holds (20 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
