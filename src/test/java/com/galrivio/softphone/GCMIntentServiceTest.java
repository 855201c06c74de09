package com.galrivio.softphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.fragment.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A GCM message handed to GCMIntentService is handled by its notif_type. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    @Test
    public void missedCallMessageIsLoggedShownAndNotified() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "YOUR_GCM_SENDER_ID")
                .putExtra("collapse_key", "do_not_collapse")
                .putExtra("alert", "Missed call: ")
                .putExtra("notif_type", "missed_call")
                .putExtra("notif_url", "8990054321");

        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        Cursor c = DBAdapter.getInstance(app).open().query("calllogs", new String[] { "type" },
                "number = ?", new String[] { "8990054321" }, null, null, null);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("push", open.getStringExtra("from"));
        List<String> actions = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
            if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(i.getAction())) {
                assertEquals(app.getString(R.string.gcm_message), i.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
            }
        }
        assertTrue(actions.contains(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        assertTrue(actions.contains("com.galrivio.softphone.CALL_LOG_CHANGE"));
    }
}
