package com.galrivio.softphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrivio.softphone.ReadOnlyProvider;
import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.view.ContactsLettersListView;
import com.galrivio.softphone.contact.view.FragmentContacts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;
import com.galrivio.softphone.ui.ContactUserInfoActivity;
import com.galrivio.softphone.ui.MaskingActivity;
import com.galrivio.softphone.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as a signed-in user reaches it: its tabs, the keypad first, the call log, the
 * contacts, the settings and, when the server enables them, the messages. The replacement server
 * answers few of the requests the screen makes; the others fail, which must not break it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /** The phone's address book. */
    public static class Contacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                rows.newRow().add("_id", 11).add("display_name", "Tom Hill");
                rows.newRow().add("_id", 12).add("display_name", "Anna Bell");
                rows.newRow().add("_id", 13).add("display_name", "Li Lei");
            } else {
                String number = args[0].equals("11") ? "+1 416 555 0123" : args[0].equals("12") ? "604 555 0177" : "139 1234 5678";
                rows.newRow().add("data1", number).add("data2", "2").add("data3", null);
            }
            return rows;
        }
    }

    /** An address book of Chinese names. */
    public static class ChineseContacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                rows.newRow().add("_id", 21).add("display_name", "陈小明");
                rows.newRow().add("_id", 22).add("display_name", "王芳");
            } else {
                rows.newRow().add("data1", args[0].equals("21") ? "139 1234 5678" : "138 8765 4321").add("data2", "2").add("data3", null);
            }
            return rows;
        }
    }

    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    private FragmentTabHost tabs;

    /** What the sign-in stores for a Canadian VoIP account that is not blocked. */
    @Before
    public void signedIn() {
        TestDatabases.forget();
        Util.getSharedPreferences().edit()
                .putString("local_number", "6045550123").putString("country_code", "1")
                .putString("nation_code", "CA").putString("accountType", "1")
                .putString("account_marketName", "cacn").putString("account_function", "voip")
                .putString("disablefunction", "mixedcall,callback,voicemail,weather,did,3g")
                .putString("username", "6045550123").putString("password", "secret")
                .putString("host", "sip.voip.example").putString("sip_port", "5060")
                .putInt("isBlock", 0).commit();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        idle();
        main = controller.get();
        tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' worker threads finish and their results reach the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String tabLabel(int index) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(R.id.textview)).getText().toString();
    }

    /** The contacts tab once it lists the address book that provider gives. */
    private View contactsTab(Class<? extends ReadOnlyProvider> book) throws Exception {
        Robolectric.setupContentProvider(book, ContactsContract.AUTHORITY);
        new LoadingPhoneContactsForT9Task(RuntimeEnvironment.getApplication(), null).execute("").get();
        start();
        View page = openTab("Contacts");
        await(() -> ((ListView) page.findViewById(R.id.lv_contact)).getAdapter() != null);
        return page;
    }

    private View openTab(String label) {
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            if (tabLabel(i).equals(label)) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        idle();
        assertEquals(label, tabs.getCurrentTabTag());
        return main.getSupportFragmentManager().findFragmentByTag(label).getView();
    }

    @Test
    public void aStoredAccountOpensOnTheKeypadWithItsGuideAndTypesDigits() {
        start();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("Recents", tabLabel(0));
        assertEquals("Contacts", tabLabel(1));
        assertEquals("Keypad", tabLabel(2));
        assertEquals("Settings", tabLabel(3));
        assertEquals("Keypad", tabs.getCurrentTabTag());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(2).isSelected());
        assertNull(ShadowDialog.getLatestDialog());

        View keypad = main.getSupportFragmentManager().findFragmentByTag("Keypad").getView();
        EditText number = (EditText) keypad.findViewById(R.id.call_textView);
        keypad.findViewById(R.id.imageButton6).performClick();
        keypad.findViewById(R.id.imageButton11).performClick();
        keypad.findViewById(R.id.imageButton4).performClick();
        keypad.findViewById(R.id.imageButton10).performClick();
        keypad.findViewById(R.id.imageButton12).performClick();
        keypad.findViewById(R.id.imageButton10).performLongClick();
        assertEquals("604*", number.getText().toString());
        keypad.findViewById(R.id.imageButton12).performLongClick();
        assertEquals("", number.getText().toString());

        // the keypad's guide opens over it once, page after page, until the last tap
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(MaskingActivity.class.getName(), guide.getComponent().getClassName());
        MaskingActivity mask = Robolectric.buildActivity(MaskingActivity.class, guide).setup().get();
        View pages = mask.findViewById(R.id.mask_layout);
        for (int i = 0; i < 3; i++) {
            assertFalse(mask.isFinishing());
            pages.performClick();
        }
        assertTrue(mask.isFinishing());
        assertFalse(Util.isMask(main, 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLongPressOnTheCallButtonChoosesTheWayOfCalling() {
        start();
        View keypad = main.getSupportFragmentManager().findFragmentByTag("Keypad").getView();
        keypad.findViewById(R.id.call_imageButton).performLongClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        assertTrue(modes.isShowing());
        assertEquals(View.GONE, modes.findViewById(R.id.mode_mixed_call).getVisibility());
        assertEquals(View.GONE, modes.findViewById(R.id.mode_call_back).getVisibility());
        modes.findViewById(R.id.mode_access_call).performClick();
        assertFalse(modes.isShowing());
        assertEquals("SpeedDial", Util.getSharedPreferences_sim().getString("call", ""));
    }

    @Test
    public void aLongPressOnTheNumberPastesTheDigitsCopied() {
        start();
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("number", "Tel: +1 (604) 555-0199"));
        View keypad = main.getSupportFragmentManager().findFragmentByTag("Keypad").getView();
        keypad.findViewById(R.id.call_textView).performLongClick();
        PopupWindow paste = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(paste.isShowing());
        paste.getContentView().findViewById(R.id.contact_option1).performClick();
        assertEquals("+16045550199", ((EditText) keypad.findViewById(R.id.call_textView)).getText().toString());
        assertFalse(paste.isShowing());
    }

    @Test
    public void aBlockedAccountIsToldSoOnStart() {
        Util.getSharedPreferences().edit().putInt("isBlock", 1).commit();
        start();
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertTrue(blocked.isShowing());
        assertEquals(main.getString(R.string.block_dialog_title),
                ((TextView) blocked.findViewById(R.id.title)).getText().toString());
    }

    /** A text advert the sign-in kept shows once on the keypad; either answer closes it. */
    @Test
    public void aKeptTextAdvertShowsOnceOnTheKeypad() {
        Util.getSharedPreferences().edit().putString("textAds",
                "{\"pushId\":\"7\",\"content\":\"Calls to Canada at half price\",\"btnYes\":\"Tell me more\",\"btnNo\":\"Later\"}").commit();
        start();
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert.isShowing());
        assertEquals("Calls to Canada at half price", ((TextView) advert.findViewById(R.id.tv_message)).getText().toString());
        Util.getSharedPreferences().edit().putString("textAds", "").commit();
        ((TextView) advert.findViewById(R.id.positiveButton)).performClick();
        idle();
        assertFalse(advert.isShowing());
        assertEquals("", Util.getSharedPreferences().getString("textAds", ""));
    }

    @Test
    public void theCallLogTabListsTheCallsMade() throws Exception {
        DBAdapter database = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
        database.open();
        ContentValues call = new ContentValues();
        call.put("number", "6045550188");
        call.put("date", System.currentTimeMillis());
        call.put("duration", 42);
        call.put("type", CallLog.Calls.OUTGOING_TYPE);
        call.put("call_type", 1);
        database.insertCallLog(call);
        start();

        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        await(() -> calls.getAdapter() != null);
        assertEquals(1, calls.getAdapter().getCount());
        View row = calls.getAdapter().getView(0, null, calls);
        assertEquals("6045550188", ((TextView) row.findViewById(R.id.name_textview)).getText().toString());
    }

    @Test
    public void aPhoneWithNoCallsAndNoContactsShowsEmptyPages() throws Exception {
        start();
        ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
        await(() -> calls.getAdapter() != null);
        assertEquals(0, calls.getAdapter().getCount());
        View page = openTab("Contacts");
        await(() -> page.findViewById(R.id.contact_nocontact).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.view_contact).getVisibility());
    }

    @Test
    public void theContactsTabListsThePhonesContactsWithTheirLetters() throws Exception {
        View page = contactsTab(Contacts.class);
        ListView contacts = (ListView) page.findViewById(R.id.lv_contact);
        assertEquals(3, contacts.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_contact).getVisibility());
        View first = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("Anna Bell", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A", ((TextView) first.findViewById(R.id.alpha)).getText().toString());
        ContactsLettersListView letters = (ContactsLettersListView) page.findViewById(R.id.layout_indexbar);
        assertEquals(Integer.valueOf(2), letters.getAlphaIndexer().get("T"));

        ((EditText) page.findViewById(R.id.searchEdit)).setText("li");
        ListView found = (ListView) page.findViewById(R.id.search_list);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    @Test
    public void theContactsSearchFindsChineseNamesByTheirPinyin() throws Exception {
        View page = contactsTab(ChineseContacts.class);
        ListView found = (ListView) page.findViewById(R.id.search_list);
        for (String[] typedAndFound : new String[][] { { "chen", "陈小明" }, { "wang", "王芳" } }) {
            ((EditText) page.findViewById(R.id.searchEdit)).setText(typedAndFound[0]);
            assertEquals(1, found.getAdapter().getCount());
            View row = found.getAdapter().getView(0, null, found);
            assertEquals(typedAndFound[1], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    /** A starred contact joins the favorites, where its photo offers its details. */
    @Test
    public void aStarredContactIsAFavoriteWhosePhotoOffersItsDetails() throws Exception {
        View page = contactsTab(Contacts.class);
        ListView contacts = (ListView) page.findViewById(R.id.lv_contact);
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.fevorite).performClick();

        page.findViewById(R.id.show_reciever).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView favorites = (ListView) page.findViewById(R.id.lv_reciever);
        assertEquals(View.VISIBLE, favorites.getVisibility());
        assertEquals(1, favorites.getAdapter().getCount());
        View anna = favorites.getAdapter().getView(0, null, favorites);
        assertEquals("Anna Bell", ((TextView) anna.findViewById(R.id.tv_name)).getText().toString());

        anna.findViewById(R.id.tv_imageView).performClick();
        idle();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(options.isShowing());
        options.getContentView().findViewById(R.id.contact_option1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        while (!details.getComponent().getClassName().equals(ContactUserInfoActivity.class.getName())) {
            details = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("12", details.getStringExtra("contact"));
        assertFalse(options.isShowing());
    }

    /** Rates stored while the favorites are shown reload the contacts; the favorites stay listed. */
    @Test
    public void theFavoritesStayListedWhenTheRatesFinishLoading() throws Exception {
        com.galrivio.softphone.ServerAccounts.copyRules();
        View page = contactsTab(Contacts.class);
        ListView contacts = (ListView) page.findViewById(R.id.lv_contact);
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.fevorite).performClick();
        page.findViewById(R.id.show_reciever).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the server's rate list, stored as the app stores it; it then announces RATE_LOAD_FINISH
        RateQueryOperate.rateJson2String(main, "{\"ISNEEDUPDATE\":true,\"ISSHOWRATE\":true,\"CALLRATELIST\":"
                + "{\"COMBOID\":3,\"BASERESULT\":{\"MESSAGE\":\"20240301\"},"
                + "\"CALLRATES\":[{\"AREAID\":\"1\",\"RATE\":\"0.01\"}]}}", "check");
        idle();
        ListView favorites = (ListView) page.findViewById(R.id.lv_reciever);
        assertEquals(View.VISIBLE, favorites.getVisibility());
        assertEquals(1, favorites.getAdapter().getCount());
        View anna = favorites.getAdapter().getView(0, null, favorites);
        assertEquals("Anna Bell", ((TextView) anna.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Left before its first load of the contacts ends, the contacts tab sets nothing up when the
     * load ends: no crash, no receiver left registered.
     */
    @Test
    public void leavingBeforeTheContactsLoadEndsLeavesNothingBehind() throws Exception {
        start();
        // the Contacts tab's page is made, its load started, without the main thread running further
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Field handler = FragmentContacts.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        Handler loaded = (Handler) handler.get(main.getSupportFragmentManager().findFragmentByTag("Contacts"));
        controller.pause().stop().destroy();

        for (int i = 0; i < 200 && !loaded.hasMessages(10); i++) {
            Thread.sleep(10);
        }
        assertTrue(loaded.hasMessages(10));
        idle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("RATE_LOAD_FINISH")));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent("com.galrivio.softphone.CONTACT_CHANGE")));
    }

    @Test
    public void theSettingsTabShowsTheRowsOfAVoipAccount() {
        start();
        View page = openTab("Settings");
        assertEquals(View.VISIBLE, page.findViewById(R.id.myaccount).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.call_method).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rate).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tool_conversion).getVisibility());
        page.findViewById(R.id.more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        while (more != null && !more.getComponent().getClassName().equals(FragmentMoreActivity.class.getName())) {
            more = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(FragmentMoreActivity.class.getName(), more.getComponent().getClassName());
    }

    /**
     * With a number for messages the server adds the messages tab; the service centre greets. The
     * account is one the server knows: the tab's ReceiveSMSV3 would sign a made-up one out.
     */
    @Test
    public void theMessagesTabComesFirstWhenTheAccountHasANumberForMessages() throws Exception {
        com.galrivio.softphone.ServerAccounts.signIn();
        Util.getSharedPreferences().edit().putString("showMessage", "16045550100").commit();
        start();
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("Messages", tabLabel(0));
        assertEquals("Keypad", tabs.getCurrentTabTag());

        RecyclerView conversations = (RecyclerView) openTab("Messages").findViewById(R.id.recycler_message);
        assertEquals(1, conversations.getAdapter().getItemCount());
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.icon_imageview);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }
}
