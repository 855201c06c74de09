package com.getui.push;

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
import com.igexin.sdk.PushManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushed payloads reach PushDemoReceiver through the push SDK and do what their notif_type says. */
@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void startPush() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushManager.getInstance().initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(String json) {
        PushManager.getInstance().deliverPayload(json.getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missedCallFromASipNumberIsLoggedAndNotified() {
        push("{\"alert\":\"Missed call: \",\"notif_url\":\"8990012345\",\"notif_type\":\"missed_call\"}");

        Cursor c = DBAdapter.getInstance(app).open().query("calllogs", new String[] { "type", "call_type" },
                "number = ?", new String[] { "8990012345" }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        assertEquals(1, c.getInt(1));
        assertEquals(1, c.getCount());
        c.close();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Missed call: 8990012345", shadowOf(posted.get(0)).getContentText().toString());
        boolean refreshed = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            refreshed |= "com.galrivio.softphone.CALL_LOG_CHANGE".equals(i.getAction());
        }
        assertTrue(refreshed);
    }
}
