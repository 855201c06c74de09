package com.galrivio.softphone.t9.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.galrivio.softphone.ReadOnlyProvider;
import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.t9.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's contacts are read into the T9 tables, where the keypad search finds them. */
@RunWith(RobolectricTestRunner.class)
public class T9LoadingTest {

    static String tomsNumber;

    /** The phone's address book: Li Lei with a mobile and a work number, and Tom. */
    public static class Contacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                rows.newRow().add("_id", 11).add("display_name", "Li Lei");
                rows.newRow().add("_id", 12).add("display_name", "Tom");
            } else if (args[0].equals("11")) {
                rows.newRow().add("data1", "139 1234 5678").add("data2", "2").add("data3", null);
                rows.newRow().add("data1", "010-6512 3456").add("data2", "3").add("data3", null);
            } else {
                rows.newRow().add("data1", tomsNumber).add("data2", "2").add("data3", null);
            }
            return rows;
        }
    }

    private final List<Integer> replies = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what));
    private Application app;

    @Before
    public void phoneWithContacts() {
        TestDatabases.forget();
        app = RuntimeEnvironment.getApplication();
        tomsNumber = "+1 416 555 0123";
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private void load(String what) throws Exception {
        new LoadingPhoneContactsForT9Task(app, handler).execute(what).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpFillsTheEmptyTablesOnceAndTheKeypadFindsTheContacts() throws Exception {
        load("");
        load("");
        assertEquals(List.of(LoadingPhoneContactsForT9Task.LOAD_FINISH, LoadingPhoneContactsForT9Task.LOAD_FAIL), replies);

        List<PhoneContact> byName = T9Search.getContactDetailsByT9(app, "54534");
        assertEquals("Li Lei", byName.get(0).getName());
        List<PhoneContact> byNumber = T9Search.getContactDetailsByT9(app, "4165550");
        assertEquals(1, byNumber.size());
        assertEquals("Tom", byNumber.get(0).getName());
        assertEquals("+14165550123", byNumber.get(0).getOriginalNumber().get(0));
    }

    @Test
    public void changedContactsRebuildTheTablesAndTellTheCallLog() throws Exception {
        load("");
        tomsNumber = "+1 416 555 0199";
        load("loadContact");
        assertEquals(List.of(LoadingPhoneContactsForT9Task.LOAD_FINISH, LoadingPhoneContactsForT9Task.LOAD_FINISH), replies);
        assertEquals(0, T9Search.getContactDetailsByT9(app, "4165550123").size());
        assertEquals("Tom", T9Search.getContactDetailsByT9(app, "4165550199").get(0).getName());
        assertEquals("Li Lei", T9Search.getContactDetailsByT9(app, "0106512").get(0).getName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.galrivio.softphone.CALL_LOG_CHANGE".equals(i.getAction())));
    }
}
