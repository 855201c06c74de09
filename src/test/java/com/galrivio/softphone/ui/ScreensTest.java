package com.galrivio.softphone.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The screens other screens open: help, a call's details, the debug call list, referral. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void helpListsTheQuestionsAndOpensAnAnswer() {
        HelpDocActivity help = Robolectric.buildActivity(HelpDocActivity.class).setup().get();
        assertEquals("Help", ((TextView) help.findViewById(R.id.name)).getText().toString());
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.list);
        String[] questions = help.getResources().getStringArray(R.array.help_questions);
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.expandGroup(1));
        View answer = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals(help.getResources().getStringArray(R.array.help_answers)[1],
                ((TextView) answer.findViewById(R.id.text)).getText().toString());
    }

    /** The debug list reads the VoIP calls from the database and opens the SIP log kept for one. */
    @Test
    public void callLogListOpensTheSipLogOfTheCallTapped() throws Exception {
        DBAdapter database = DBAdapter.getInstance(Robolectric.buildActivity(android.app.Activity.class).get());
        database.open();
        ContentValues values = new ContentValues();
        values.put("number", "6045550123");
        values.put("date", System.currentTimeMillis());
        values.put("type", CallLog.Calls.OUTGOING_TYPE);
        values.put("call_type", 1);
        values.put("sip_file", "call42");
        database.insertCallLog(values);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File logs = new File(Environment.getExternalStorageDirectory(), "SoftPhone/logs");
        logs.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(logs, "call42.txt"));
        out.write("INVITE sip:6045550123".getBytes("UTF-8"));
        out.close();

        CallLogsInfo list = Robolectric.buildActivity(CallLogsInfo.class).setup().get();
        ListView calls = (ListView) list.findViewById(R.id.calllog_list);
        assertEquals(1, calls.getAdapter().getCount());
        View row = calls.getAdapter().getView(0, null, calls);
        assertEquals("6045550123", ((TextView) row.findViewById(R.id.number_textView)).getText().toString());
        calls.performItemClick(row, 0, 0);
        Intent log = shadowOf(list).getNextStartedActivity();
        assertEquals(SipLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("CallLogsInfo", log.getStringExtra("activity"));
        assertArrayEquals("INVITE sip:6045550123".getBytes("UTF-8"), log.getByteArrayExtra("byte"));
    }

    /** Opening the referral screen marks the posters seen: the settings row loses its badge. */
    @Test
    public void referralScreenClearsTheNewPostersBadge() {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        Util.getSharedPreferences_sim().edit().putString("new_referral_version", "20160301").commit();
        assertTrue(Util.isUpdateRefferal());
        Robolectric.buildActivity(ReferralActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Util.isUpdateRefferal());
    }
}
