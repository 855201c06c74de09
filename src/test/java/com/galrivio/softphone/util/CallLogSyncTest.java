package com.galrivio.softphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.galrivio.softphone.ReadOnlyProvider;
import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's call log is copied into the app and weights the contacts by how often they were called. */
@RunWith(RobolectricTestRunner.class)
public class CallLogSyncTest {

    /** The phone's call log: two calls to Li Lei's mobile (one written with spaces), one to another number. */
    public static class Calls extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.newRow().add(CallLog.Calls._ID, 3).add(CallLog.Calls.NUMBER, "139 1234 5678")
                    .add(CallLog.Calls.DATE, 3000L).add(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE)
                    .add(CallLog.Calls.DURATION, 61).add(CallLog.Calls.CACHED_NAME, "Li Lei");
            rows.newRow().add(CallLog.Calls._ID, 2).add(CallLog.Calls.NUMBER, "13700000000")
                    .add(CallLog.Calls.DATE, 2000L).add(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
            rows.newRow().add(CallLog.Calls._ID, 1).add(CallLog.Calls.NUMBER, "13912345678")
                    .add(CallLog.Calls.DATE, 1000L).add(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE)
                    .add(CallLog.Calls.CACHED_NAME, "Li Lei");
            return rows;
        }
    }

    private Contact liLei;

    @Before
    public void phoneWithCalls() {
        TestDatabases.forget();
        DBAdapter.getInstance(RuntimeEnvironment.getApplication()).open();
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        liLei = new Contact("7", "7", "Li Lei", new String[] { "139-1234-5678" }, "Li Lei", new int[] { 2 },
                new String[] { "Mobile" });
        ContactStore.getInstance().contacts.add(liLei);
    }

    @After
    public void noContacts() {
        ContactStore.getInstance().contacts.clear();
    }

    @Test
    public void copiedCallsWeightTheContactsAndAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> replies = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what));

        new AddCallTask(app, handler).execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), replies);
        assertEquals(2, liLei.getCallCount());
        Cursor copied = DBAdapter.getInstance(app).getAllCallLogs();
        assertEquals(3, copied.getCount());
        copied.close();
        assertTrue(new File(app.getFilesDir(), "contacts.out").exists());
    }
}
