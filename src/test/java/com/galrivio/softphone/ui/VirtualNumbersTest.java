package com.galrivio.softphone.ui;

import static com.galrivio.softphone.ServerAccounts.lastInLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Virtual numbers as a new user (signed up on the replacement server with its $1.00 sign-up
 * credit) buys, lists and sets them, from the list the account screen's numbers row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumbersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void signIn() throws Exception {
        ServerAccounts.signIn();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void done() {
        PendingRequests.awaitAll();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void twoNumbersAreBoughtOffTheBalanceAndListed() throws Exception {
        ChooseVDIDNumber china = choose(1, "Choose a China number");
        assertEquals(5, ((ListView) china.findViewById(R.id.choose_numbers)).getAdapter().getCount());
        assertEquals("$0.30/month", text(china.findViewById(R.id.price)));
        String first = buy(china, 0, "$0.30/month");
        BuyVDIDSuccess bought = next(BuyVDIDSuccess.class);
        assertTrue(text(bought.findViewById(R.id.content1)).contains(first));
        bought.findViewById(R.id.share).performClick();
        bought.findViewById(R.id.sms_share).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());

        String second = buy(choose(1, "Choose a Hong Kong number"), 1, "$0.50/month");
        next(BuyVDIDSuccess.class);
        lastInLog("bought \\+852 " + second + " for 0.50, balance 0.20");
        ListView mine = (ListView) myNumbers().findViewById(R.id.lv_number);
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals("86-" + first, text(mine.getAdapter().getView(0, null, mine).findViewById(R.id.number)));
        assertEquals(2, stored().size());
    }

    /** The list's refresh handed a reply whose data lacks PHONELIST and ISOPENVOICEMAIL, as MyHttp hands it over. */
    @Test
    public void aNumbersReplyMissingItsFieldsLeavesTheBoughtNumberListed() throws Exception {
        String did = buy(choose(1, "Choose a China number"), 0, "$0.30/month");
        next(BuyVDIDSuccess.class);
        VDIDNumberListActivity list = myNumbers();
        RequestResult reply = new RequestResult();
        reply.TAG = VDIDNumberListActivity.GETAPPVDIDINFO_TAG;
        reply.data = "{}";
        list.requestSuccess(reply);
        shadowOf(Looper.getMainLooper()).idle();
        ListView mine = (ListView) list.findViewById(R.id.lv_number);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("86-" + did, text(mine.getAdapter().getView(0, null, mine).findViewById(R.id.number)));
        assertEquals(1, stored().size());
    }

    /** PhoneToVoicemail sent to the server: the number's route is none of the screen's choices. */
    @Test
    public void aNumberRoutedToVoicemailOpensWithNoneChosenAndOffersEveryChoice() throws Exception {
        String did = buy(choose(1, "Choose a China number"), 0, "$0.30/month");
        next(BuyVDIDSuccess.class);
        ServerAccounts.post("NoLogin/ChangeVDIDRoute", "accountId", Util.getSharedPreferences().getString("accountid", ""),
                "jumpType", "5", "transferVoicemail", "0", "vdid", "{\"NationCode\":\"CN\",\"CountryCode\":\"86\",\"DID\":\"" + did + "\"}");
        lastInLog("calls to \\+86 " + did + " now go to VOICEMAIL");
        // the list's refresh stores the route; the rows it shows are those it read on opening
        myNumbers();
        assertEquals("VOICEMAIL", stored().get(0).getJumpto());
        VDIDSetting setting = setting(myNumbers());
        assertEquals("", text(setting.findViewById(R.id.select_call)));
        setting.findViewById(R.id.select_call_layout).performClick();
        // a MOBO account's choices, the app and the mobile: none is left out as the current one
        ViewGroup places = (ViewGroup) setting.findViewById(R.id.incoming_call);
        assertEquals(2, places.getChildCount());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(places.getChildAt(0).getTag(), places.getChildAt(1).getTag()));
    }

    /** A reused row, as the ListView hands one back: the BB number's row drops the SIP number's "APP". */
    @Test
    public void aBbRowReusingTheViewOfAnAppRowShowsNoLabel() throws Exception {
        VDIDNumberListActivity list = myNumbers();
        RequestResult reply = new RequestResult();
        reply.TAG = VDIDNumberListActivity.GETAPPVDIDINFO_TAG;
        reply.data = "{\"ISOPENVOICEMAIL\":false,\"PHONELIST\":["
                + "{\"COUNTRYCODE\":\"86\",\"NATIONCODE\":\"CN\",\"DID\":\"2150000001\",\"MODDATE\":\"2024/03/01 10:00:00\","
                + "\"JUMPTO\":\"SIP\",\"TRANSFERVOICEMAIL\":\"0\",\"BINDTYPE\":\"MOBO\"},"
                + "{\"COUNTRYCODE\":\"852\",\"NATIONCODE\":\"HK\",\"DID\":\"30500001\",\"MODDATE\":\"2024/03/01 10:00:00\","
                + "\"JUMPTO\":\"BB\",\"TRANSFERVOICEMAIL\":\"0\",\"BINDTYPE\":\"BB\"}]}";
        list.requestSuccess(reply);
        shadowOf(Looper.getMainLooper()).idle();
        ListView mine = (ListView) list.findViewById(R.id.lv_number);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("APP", text(row.findViewById(R.id.country)));
        row = mine.getAdapter().getView(1, row, mine);
        assertEquals("852-30500001", text(row.findViewById(R.id.number)));
        assertEquals("", text(row.findViewById(R.id.country)));
    }

    @Test
    public void aShortBalanceIsRefusedAndSentToTheAccount() throws Exception {
        buy(choose(1, "Choose a China number"), 0, "$0.30/month");
        next(BuyVDIDSuccess.class);
        // China bought, the pages are Hong Kong, Taiwan and Korea: $1.50 a month is more than is left.
        buy(choose(3, "Choose a Korea number"), 0, "$1.50/month");
        assertEquals(MyAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Could not buy the number. Error 108",
                text(ShadowToast.getLatestToast().getView().findViewById(R.id.textview)));
        lastInLog("BindVDID -> 200 \\{\"IsSuccess\":false,\"ErrorCode\":108");
        assertEquals(1, stored().size());
    }

    @Test
    public void aNumbersCallsGoToTheAppThenTheMobileAndItIsGivenBack() throws Exception {
        String did = buy(choose(1, "Choose a China number"), 0, "$0.30/month");
        next(BuyVDIDSuccess.class);
        VDIDNumberListActivity list = myNumbers();
        list.findViewById(R.id.voicemail_myslipswitch).dispatchTouchEvent(touch());
        confirm();
        lastInLog("voicemail of account \\d+ on");
        PendingRequests.awaitAll();
        // the numbers' rows (NumberAdapter) read it there
        assertTrue(Util.getSharedPreferences_sim().getBoolean("isOpenVoicemail", false));

        VDIDSetting setting = setting(list);
        setting.findViewById(R.id.did_number_setting).dispatchTouchEvent(touch());
        confirm();
        lastInLog("calls to \\+86 " + did + " now go to SIP");
        assertEquals("SIP", stored().get(0).getJumpto());

        setting = setting(myNumbers());
        setting.findViewById(R.id.select_call_layout).performClick();
        ViewGroup places = (ViewGroup) setting.findViewById(R.id.incoming_call);
        for (int i = 0; i < places.getChildCount(); i++) {
            if (places.getChildAt(i).getTag().equals(2)) {
                places.getChildAt(i).performClick();
            }
        }
        assertEquals("My mobile", text(setting.findViewById(R.id.select_call)));
        setting.findViewById(R.id.submit_chang).performClick();
        PendingRequests.awaitAll();
        lastInLog("calls to \\+86 " + did + " now go to MOBO");
        assertEquals("MOBO", stored().get(0).getJumpto());
        assertTrue(setting.isFinishing());

        setting = setting(myNumbers());
        setting.findViewById(R.id.did_layout).performLongClick();
        confirm();
        lastInLog("gave back \\+86 " + did);
        assertEquals(0, stored().size());
        assertTrue(setting.isFinishing());
    }

    /** The number list as the account screen's numbers row opens it, refreshed from the server. */
    private VDIDNumberListActivity myNumbers() {
        String countries = Util.getSharedPreferences().getString("bindable_country", "");
        VDIDNumberListActivity list = open(VDIDNumberListActivity.class, new Intent().putExtra("from", "SettingActivity")
                .putStringArrayListExtra("bindable_country", new ArrayList<String>(Arrays.asList(countries.split(",")))));
        PendingRequests.awaitAll();
        return list;
    }

    /** "Add more", a swipe to the page-th country, its button: the numbers to choose from. */
    private ChooseVDIDNumber choose(int page, String button) {
        ViewGroup list = (ViewGroup) myNumbers().findViewById(R.id.relative_numbermore);
        list.getChildAt(3).performClick();
        IntroduceVDIDActivity intro = next(IntroduceVDIDActivity.class);
        View pages = intro.findViewById(R.id.show_country);
        for (int i = 1; i < page; i++) {
            long t = SystemClock.uptimeMillis();
            int w = pages.getWidth();
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w, 10, 0));
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 0, 10, 0));
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 0, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(button, text(intro.findViewById(R.id.btn_selected)));
        intro.findViewById(R.id.btn_selected).performClick();
        ChooseVDIDNumber choose = next(ChooseVDIDNumber.class);
        PendingRequests.awaitAll();
        return choose;
    }

    /** Picks the row's number, taps its buy button and confirms the price: the number. */
    private String buy(ChooseVDIDNumber choose, int row, String price) {
        ListView numbers = (ListView) choose.findViewById(R.id.choose_numbers);
        numbers.performItemClick(null, row, row);
        View picked = numbers.getAdapter().getView(row, null, numbers);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.buy).getVisibility());
        picked.findViewById(R.id.buy).performClick();
        String number = text(picked.findViewById(R.id.vdid_number));
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).endsWith(number + " for " + price + "?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        PendingRequests.awaitAll();
        return number;
    }

    private VDIDSetting setting(VDIDNumberListActivity list) {
        ListView mine = (ListView) list.findViewById(R.id.lv_number);
        mine.performItemClick(null, 0, 0);
        return next(VDIDSetting.class);
    }

    private static MotionEvent touch() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        PendingRequests.awaitAll();
    }

    private static List<DID> stored() {
        return new DID_SpeedDialDBTool(RuntimeEnvironment.getApplication())
                .getDid(Util.getSharedPreferences().getString("local_number", ""));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private Intent nextStarted() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no screen started");
    }
}
