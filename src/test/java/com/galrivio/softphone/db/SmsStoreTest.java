package com.galrivio.softphone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.util.MessageHandler;
import com.galrivio.softphone.util.Util;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text messages kept in sms_info_table and shown as one conversation per number. */
@RunWith(RobolectricTestRunner.class)
public class SmsStoreTest {

    private DBAdapter db;

    @Before
    public void freshDatabase() {
        TestDatabases.forget();
        db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
        db.open();
    }

    private long store(String number, int inputType, long time, String content, DBAdapter.smsStuts status) {
        DBBeanSMSInfo sms = new DBBeanSMSInfo();
        sms.setSmsId(Util.giveSmsId());
        sms.setCountryCode("86");
        sms.setPhoneNumber(number);
        sms.setInputType(inputType);
        sms.setTime(String.valueOf(time));
        sms.setContent(content);
        sms.setStatus(status.toString());
        sms.setMessageType("text");
        return db.insertSingleSMSInfo(sms);
    }

    @Test
    public void messagesOfANumberBecomeOneConversationNamedAfterItsContact() {
        SQLiteDatabase sql = db.open();
        ContentValues contact = new ContentValues();
        contact.put("contact_id", 7);
        contact.put("name", "Li Lei");
        sql.insert(DBAdapter.CONTACT_DETAILS_TABLE_NAME, null, contact);
        ContentValues number = new ContentValues();
        number.put("contact_id", 7);
        number.put("original_number", "+8613912345678");
        number.put("country_code", "86");
        number.put("phone_number", "13912345678");
        sql.insert(DBAdapter.CONTACT_PHONE_NUMBER_TABLE_NAME, null, number);

        store("13912345678", 0, 1000, "hello", DBAdapter.smsStuts.未读);
        store("13700000000", 0, 1500, "other", DBAdapter.smsStuts.已读);
        store("13912345678", 1, 2000, "hi back", DBAdapter.smsStuts.发送成功);

        List<DBBeanConversation> conversations = db.getConversations("", 20);
        assertEquals(2, conversations.size());
        DBBeanConversation liLei = conversations.get(0);
        assertEquals("Li Lei", liLei.getName());
        assertEquals(7, liLei.getId());
        assertEquals("hi back", liLei.getInfo().getContent());
        assertEquals(1, liLei.getInfo().getInputType());
        assertNull(conversations.get(1).getName());

        List<DBBeanSMSInfo> thread = db.getSmsInfosByPhone("86", "13912345678", 20, null);
        assertEquals("hello", thread.get(0).getContent());
        assertEquals("hi back", thread.get(1).getContent());
        assertEquals(1, db.getUnreadSMSInfo());
        db.updateReadStatusByPhone("86", "13912345678");
        assertEquals(0, db.getUnreadSMSInfo());
    }

    @Test
    public void sendResultUpdatesTheStoredMessageInPlace() {
        DBBeanSMSInfo sending = new DBBeanSMSInfo();
        sending.setSmsId("a1b2");
        sending.setCountryCode("86");
        sending.setPhoneNumber("13912345678");
        sending.setInputType(1);
        sending.setTime("1000");
        sending.setContent("on my way");
        sending.setStatus(DBAdapter.smsStuts.发送中.toString());
        sending.setMessageType("text");
        db.insertSingleSMSInfo(sending);
        int rowId = db.selectBySMSId("a1b2").getId();

        // What SendMessage hands back when the server accepted the message.
        DBBeanSMSInfo sent = new DBBeanSMSInfo();
        sent.setSmsId("a1b2");
        sent.setTime("1200");
        sent.setStatus(DBAdapter.smsStuts.发送成功.toString());
        assertEquals(1, db.updateSmsInfo("ID", "a1b2", sent));

        DBBeanSMSInfo stored = db.selectBySMSId("a1b2");
        assertEquals(rowId, stored.getId());
        assertEquals(DBAdapter.smsStuts.发送成功.toString(), stored.getStatus());
        assertEquals("on my way", stored.getContent());
        assertEquals(1, stored.getInputType());
        assertEquals("1200", stored.getTime());
    }

    @Test
    public void welcomeAndHelpMessagesArriveOnceFromTheServiceCentre() {
        Application app = RuntimeEnvironment.getApplication();
        Util.getSharedPreferences().edit().putString("showMessage", "+8613912345678").commit();
        Handler handler = new Handler(Looper.getMainLooper());

        MessageHandler.insertMessages(app, db, handler);
        MessageHandler.insertMessages(app, db, handler);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        List<DBBeanConversation> conversations = db.getConversations("", 20);
        assertEquals(1, conversations.size());
        assertEquals("help", conversations.get(0).getInfo().getContent());
        assertEquals(2, db.getUnreadSMSInfo());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        DBBeanSMSInfo help = (DBBeanSMSInfo) sent.get(1).getSerializableExtra("messageInfo");
        assertEquals("help", help.getContent());
        assertEquals("5550100100", help.getPhoneNumber());
        assertEquals(db.selectLastSMSInfoByNumber("1", "5550100100").getId(), help.getId());
    }
}
