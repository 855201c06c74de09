package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ReadOnlyProvider;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.service.ListenerCallLogService;
import com.galrivio.softphone.service.ListenerContactService;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user opens contacts from the contacts tab and calls from the Recents tab, and uses
 * their details screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

    /** Tom's work number, a number with an account on the server. */
    static String friend;

    /** Whether Zoe has been added to the phone's address book. */
    static boolean zoe;

    /** The phone's address book: Tom with a mobile and a work number, Anna with one in China. */
    public static class Phone extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                rows.newRow().add("_id", 21).add("display_name", "Tom Hill");
                rows.newRow().add("_id", 22).add("display_name", "Anna Bell");
                if (zoe) {
                    rows.newRow().add("_id", 23).add("display_name", "Zoe Park");
                }
            } else if (args[0].equals("21")) {
                rows.newRow().add("data1", "+1 416 555 0123").add("data2", "2");
                rows.newRow().add("data1", "+1 " + friend).add("data2", "3");
            } else if (args[0].equals("22")) {
                rows.newRow().add("data1", "+86 139 1234 5678").add("data2", "2");
            } else {
                rows.newRow().add("data1", "+1 604 555 0166").add("data2", "2");
            }
            return rows;
        }
    }

    /** The phone's call log, once a call to Zoe is written to it. */
    public static class Calls extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (zoe) {
                rows.newRow().add(CallLog.Calls._ID, 1).add(CallLog.Calls.NUMBER, "+16045550166")
                        .add(CallLog.Calls.DATE, System.currentTimeMillis()).add(CallLog.Calls.DURATION, 30)
                        .add(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            }
            return rows;
        }
    }

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    protected MainTabActivity main;

    @Before
    public void signedInWithContacts() throws Exception {
        ServerAccounts.signIn();
        zoe = false;
        friend = ServerAccounts.newNumber();
        ServerAccounts.signUpOnTheServer(friend);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        // as WelcomeActivity does at each start: the dialling prefixes and country codes that split the numbers
        OperateCallLogs.insertIntoPhoneNumPrefixAndCountryCode(RuntimeEnvironment.getApplication());
        new LoadingPhoneContactsForT9Task(RuntimeEnvironment.getApplication(), null).execute("").get();
        main = open(MainTabActivity.class, new Intent());
        PendingRequests.awaitAll();
    }

    @After
    public void done() {
        PendingRequests.awaitAll();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen of that class the activity started last, skipping the others. */
    protected static Intent started(Activity from, Class<?> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    protected View openTab(String label) throws InterruptedException {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(label);
        idle();
        View page = main.getSupportFragmentManager().findFragmentByTag(label).getView();
        for (int i = 0; i < 100 && !loaded(page); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(loaded(page));
        return page;
    }

    private static boolean loaded(View page) {
        ListView list = (ListView) page.findViewById(page.findViewById(R.id.lv_contact) != null ? R.id.lv_contact : R.id.calllogs_listView);
        return list.getAdapter() != null;
    }

    /** Taps the details icon of the contact at that row of the contacts tab, its details screen. */
    private ContactUserInfoActivity details(int row) throws InterruptedException {
        ListView contacts = (ListView) openTab("Contacts").findViewById(R.id.lv_contact);
        contacts.getAdapter().getView(row, null, contacts).findViewById(R.id.edit_view).performClick();
        return open(ContactUserInfoActivity.class, started(main, ContactUserInfoActivity.class));
    }

    private static View number(ContactUserInfoActivity details, int row) {
        ListView numbers = (ListView) details.findViewById(R.id.contact_number_list);
        return numbers.getAdapter().getView(row, null, numbers);
    }

    @Test
    public void aContactsDetailsListItsNumbersAndCallMessageEditAndFavoriteWork() throws Exception {
        Util.getSharedPreferences().edit().putString("showMessage", "16045550100").commit();
        ContactUserInfoActivity tom = details(1);
        assertEquals("Tom Hill", ((TextView) tom.findViewById(R.id.contactuser_name)).getText().toString());
        ListView numbers = (ListView) tom.findViewById(R.id.contact_number_list);
        assertEquals(2, numbers.getAdapter().getCount() - numbers.getFooterViewsCount());
        View work = number(tom, 1);
        assertEquals("Work", ((TextView) work.findViewById(R.id.contact_number_label)).getText().toString());
        assertEquals("+1" + friend, ((TextView) work.findViewById(R.id.contact_number)).getText().toString());
        MainTabActivity.clicTime = 0;
        work.findViewById(R.id.contactusernumber_freecall).performClick();
        assertEquals("+1" + friend, Util.getSharedPreferences().getString("originalNumber", ""));
        tom.findViewById(R.id.contactuser_fevorite).performClick();

        ContactUserInfoActivity anna = details(0);
        number(anna, 0).findViewById(R.id.contactusernumber_mail).performClick();
        Intent message = started(anna, MessageDetailsActivity.class);
        assertEquals("13912345678", ((com.galrivio.softphone.entity.DBBeanConversation) message
                .getSerializableExtra("messageInfo")).getInfo().getPhoneNumber());
        anna.findViewById(R.id.contactuser_fevorite).performClick();
        idle();
        assertTrue(DBAdapter.getInstance(main).checkFavorited("21") && DBAdapter.getInstance(main).checkFavorited("22"));
        View page = openTab("Contacts");
        page.findViewById(R.id.show_reciever).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_reciever)).getAdapter().getCount());

        anna.findViewById(R.id.done).performClick();
        Intent edit = shadowOf(anna).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content://com.android.contacts/contacts/22", edit.getDataString());
        assertTrue(anna.isFinishing());
    }

    @Test
    public void aRecentsRowsDetailsCallBackAndSendAMessageAndALongPressDeletesIt() throws Exception {
        DBAdapter database = DBAdapter.getInstance(main);
        for (String number : new String[] { "6045550188", "6045550177" }) {
            ContentValues call = new ContentValues();
            call.put("number", number);
            call.put("split_number", number);
            call.put("date", System.currentTimeMillis());
            call.put("duration", 42);
            call.put("type", CallLog.Calls.OUTGOING_TYPE);
            call.put("call_type", 1);
            database.insertCallLog(call);
        }
        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        assertEquals(2, calls.getAdapter().getCount());
        List<String> shown = new ArrayList<String>();
        for (int row = 0; row < 2; row++) {
            View item = calls.getAdapter().getView(row, null, calls);
            String number = ((TextView) item.findViewById(R.id.name_textview)).getText().toString();
            shown.add(number);
            item.findViewById(R.id.edit_view).performClick();
            CallLogInfoActivity info = open(CallLogInfoActivity.class, started(main, CallLogInfoActivity.class));
            assertEquals(number, ((TextView) info.findViewById(R.id.calllog_conatct_number)).getText().toString());
            assertEquals(1, ((ListView) info.findViewById(R.id.callloginfo_listView)).getAdapter().getCount());
            MainTabActivity.clicTime = 0;
            info.findViewById(R.id.calllog_contact_option1).performClick();
            assertEquals(number, Util.getSharedPreferences().getString("originalNumber", ""));
            info.findViewById(R.id.calllog_contact_option2).performClick();
            assertEquals(number, started(info, MessageDetailsActivity.class).getStringExtra("phone"));
        }

        calls.getOnItemLongClickListener().onItemLongClick(calls, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(1, calls.getAdapter().getCount());
        assertEquals(1, database.getNbrOfCallLogs());
        assertTrue(shown.contains("6045550188") && shown.contains("6045550177"));
        assertEquals(shown.get(1), ((TextView) calls.getAdapter().getView(0, null, calls)
                .findViewById(R.id.name_textview)).getText().toString());
    }

    @Test
    public void aRecentsRowDeletedWithoutAMemoryCardDoesNotComeBack() throws Exception {
        logCall("6045550188", CallLog.Calls.OUTGOING_TYPE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        calls.getOnItemLongClickListener().onItemLongClick(calls, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(0, calls.getAdapter().getCount());
        main.sendBroadcast(new Intent("com.galrivio.softphone.CALL_LOG_CHANGE"));
        idle();
        assertEquals(0, calls.getAdapter().getCount());
    }

    /** At start the contacts go up to the server, which names the ones it has accounts for. */
    @Test
    public void theContactsThatHaveAccountsOnTheServerBecomeFreeCallNumbers() throws Exception {
        List<Sipinfo> free = DBUtil.queryAll(main);
        assertEquals(1, free.size());
        assertEquals(friend, free.get(0).getPhonenum());
        String sip = free.get(0).getSipnumber();
        assertTrue(sip.matches("\\d+"));

        ContactUserInfoActivity tom = details(1);
        ListView numbers = (ListView) tom.findViewById(R.id.contact_number_list);
        assertEquals(1, numbers.getFooterViewsCount());
        MainTabActivity.clicTime = 0;
        numbers.getAdapter().getView(2, null, numbers).performClick();
        assertEquals(sip, Util.getSharedPreferences().getString("originalNumber", ""));
        assertEquals(0, ((ListView) details(0).findViewById(R.id.contact_number_list)).getFooterViewsCount());

        ListView listed = open(SipNumberListActivity.class, new Intent()).getListView();
        assertEquals(1, listed.getAdapter().getCount());
        View row = listed.getAdapter().getView(0, null, listed);
        assertEquals(sip, ((TextView) row.findViewById(R.id.sip_number)).getText().toString());
        assertEquals("+1" + friend, ((TextView) row.findViewById(R.id.memo)).getText().toString());
    }

    /** The number-rule tables: the server's newer ones replace the shipped ones on a Home press. */
    @Test
    public void aHomePressBringsTheServersNewerNumberRules() throws Exception {
        // at start the phone's most called numbers were asked for once, and are not asked for again
        assertEquals("inserted", Util.getSharedPreferences_sim().getString("isToInsertUnrecognizePhoneNum", ""));
        assertEquals(null, Util.isEmergencyNumber(main, "988", ""));
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        PendingRequests.awaitAll();
        for (String table : new String[] { "AppiTalkbbPhonePrefix", "AppiTalkbbPhoneOperation", "AppiTalkbbPhoneRule",
                "AppiTalkbbSpecialPhone" }) {
            assertEquals("20240601", Util.getSharedPreferences_sim().getString(table, ""));
        }
        assertEquals("988", Util.isEmergencyNumber(main, "988", ""));
        assertEquals("911", Util.isEmergencyNumber(main, "911", ""));
    }

    /** The listeners started at start-up bring a contact added and a call made outside the app to its lists. */
    @Test
    public void aContactAddedAndACallMadeOnThePhoneReachTheContactsAndRecentsTabs() throws Exception {
        Robolectric.buildService(ListenerContactService.class).create().startCommand(0, 1);
        Robolectric.buildService(ListenerCallLogService.class).create().startCommand(0, 1);
        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        assertEquals(0, calls.getAdapter().getCount());
        ListView contacts = (ListView) openTab("Contacts").findViewById(R.id.lv_contact);
        assertEquals(2, contacts.getAdapter().getCount());
        zoe = true;
        main.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        main.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        for (int i = 0; i < 100 && (contacts.getAdapter().getCount() < 3 || calls.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("Zoe Park", ((TextView) contacts.getAdapter().getView(2, null, contacts).findViewById(R.id.tv_name)).getText().toString());

        assertEquals(1, calls.getAdapter().getCount());
        assertEquals("+16045550166", ((TextView) calls.getAdapter().getView(0, null, calls).findViewById(R.id.name_textview)).getText().toString());
    }

    /** A VoIP call to or from the number, now, in the app's call log. */
    private void logCall(String number, int type) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", System.currentTimeMillis());
        call.put("type", type);
        call.put("call_type", 1);
        DBAdapter.getInstance(main).insertCallLog(call);
    }

    /** A call back to a number too short to dial is refused with a message; nothing is dialled. */
    @Test
    public void callingBackANumberTooShortIsRefused() throws Exception {
        logCall("12", CallLog.Calls.INCOMING_TYPE);
        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        calls.getAdapter().getView(0, null, calls).findViewById(R.id.edit_view).performClick();
        CallLogInfoActivity info = open(CallLogInfoActivity.class, started(main, CallLogInfoActivity.class));
        MainTabActivity.clicTime = 0;
        info.findViewById(R.id.calllog_contact_option1).performClick();
        assertEquals(main.getString(R.string.call_number_error), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.textview)).getText().toString());
        assertEquals("", Util.getSharedPreferences().getString("originalNumber", ""));
    }
}
