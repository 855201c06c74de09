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
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.GCMIntentService;
import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.SMSCount;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.fragment.MainTabTest;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.ui.MessageDetailsActivity;
import com.galrivio.softphone.ui.PushActivity;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each pushed kind leads to the screen its notification opens, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushedKindsTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        ServerAccounts.signIn();
        app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        PendingRequests.awaitAll();
    }

    /** Pushes the payload; the notification it posts, the screen that notification opens. */
    private Intent push(String type, String alert, String url, String more) {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        PushManager.getInstance().deliverPayload(("{\"alert\":\"" + alert + "\",\"notif_url\":\"" + url
                + "\",\"notif_type\":\"" + type + "\"" + more + "}").getBytes());
        PendingRequests.awaitAll();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.isEmpty() ? null : shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static String stored(DBAdapter db, String smsId, String column) {
        try (Cursor c = db.open().query(DBAdapter.SMS_TABLE_NAME, new String[] { column }, DBAdapter.SMS_SMSID + " = ?",
                new String[] { smsId }, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void textAdsAndMissedCallsOpenTheMainTabsWithTheCallInRecents() throws Exception {
        assertEquals(MainTabActivity.class.getName(),
                push("textads", "Calls to Canada at half price", "", "").getComponent().getClassName());
        push("missed_call", "Missed call: ", "6045550177", "");
        Intent open = push("missed_call", "Missed call: ", "6045550166", "");
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
        List<String> toasts = new ArrayList<String>();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            toasts.add(((TextView) toast.getView().findViewById(R.id.textview)).getText().toString());
        }
        assertTrue(toasts.contains("Missed calls: 2"));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Recents");
        shadowOf(Looper.getMainLooper()).idle();
        ListView calls = (ListView) main.getSupportFragmentManager().findFragmentByTag("Recents").getView()
                .findViewById(R.id.calllogs_listView);
        for (int i = 0; i < 100 && (calls.getAdapter() == null || calls.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, calls.getAdapter().getCount());
        assertEquals("6045550166", ((TextView) calls.getAdapter().getView(0, null, calls)
                .findViewById(R.id.name_textview)).getText().toString());
        PendingRequests.awaitAll();
    }

    @Test
    public void messagesAndVoiceMailsOpenTheirConversationAndAFailedSendIsMarked() {
        String utc = "2026/12/17 09:00:00.000";
        SMSCount.updateSMSCount(app, "1", utc);
        Intent open = push("sms_receive", "See you at six", "+8613912345678",
                ",\"notif_id\":\"501\",\"date\":\"2026/12/17 09:30:00.000\",\"utc_count\":\"2\",\"utc_time\":\"" + utc + "\"");
        assertEquals(MessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("+8613912345678", open.getStringExtra("phone"));

        open = push("voice_mail", "New voicemail", "+8613912345678", ",\"notif_id\":\"502\",\"date\":\"2026/12/17 09:40:00.000\""
                + ",\"utc_count\":\"3\",\"utc_time\":\"" + utc + "\",\"voicemail_url\":\"http://www.softphone.example/vm?msgId=502\"");
        assertEquals(MessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        DBAdapter db = DBAdapter.getInstance(app);
        assertEquals("voicemail http://www.softphone.example/vm?msgId=502", stored(db, "502", "messageType || ' ' || content"));

        // a reply, sent (as the conversation stores it), that the server then could not deliver
        DBBeanSMSInfo reply = new DBBeanSMSInfo();
        reply.setSmsId("s-77");
        reply.setCountryCode("86");
        reply.setPhoneNumber("13912345678");
        reply.setInputType(1);
        reply.setTime(String.valueOf(System.currentTimeMillis()));
        reply.setContent("OK");
        reply.setStatus(String.valueOf(DBAdapter.smsStuts.发送成功));
        reply.setMessageType("text");
        db.insertSingleSMSInfo(reply);
        push("sms_send_failed", "OK", "+8613912345678", ",\"notif_id\":\"s-77\",\"date\":\"2026/12/17 09:50:00.000\"");
        assertEquals(String.valueOf(DBAdapter.smsStuts.发送失败), stored(db, "s-77", "status"));
        assertEquals(String.valueOf(DBAdapter.smsStuts.未读), stored(db, "501", "status"));

        // the same advert by GCM opens the news screen on its page
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "New rates").putExtra("notif_type", "advertisement")
                .putExtra("notif_url", "http://cms.example/dcms/a/app/voip/uscn/en/2.html")).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        Notification news = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(PushActivity.class.getName(), shadowOf(news.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutAKindIsDroppedWithoutANotification() {
        PushManager.getInstance().deliverPayload("{\"alert\":\"Hello\",\"notif_url\":\"\"}".getBytes());
        PendingRequests.awaitAll();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** The free-call numbers' provider names a missed call from a contact's free-call number. */
    @Test
    public void aMissedCallFromAContactsFreeCallNumberIsNamedAfterTheContact() throws Exception {
        Robolectric.setupContentProvider(MainTabTest.Contacts.class, ContactsContract.AUTHORITY);
        new LoadingPhoneContactsForT9Task(app, null).execute("").get();
        // the free-call numbers the server named for the contacts, as the main tabs store them
        DBUtil.insertSipnum(app, "[{\"PHONENUMBER\":\"13912345678\",\"SIPNUMBER\":\"69812345678\","
                + "\"COUNTRYCODE\":\"86\",\"MEMO\":\"\"}]");

        push("missed_call", "Missed call: ", "69812345678", "");
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Missed call: Li Lei", shadowOf(posted).getContentText().toString());
        CallLogBean logged = DBAdapter.getInstance(app).getCallLogs(app.getResources().getStringArray(R.array.number_type))
                .get(0);
        assertEquals("Li Lei", logged.getCallLogCallsCachedName());
    }
}
