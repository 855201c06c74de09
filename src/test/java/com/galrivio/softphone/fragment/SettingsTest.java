package com.galrivio.softphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.util.FileUtil;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user signed in through the replacement server goes through the settings tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private String number;
    private MainTabActivity main;

    @Before
    public void signIn() throws Exception {
        number = ServerAccounts.signIn();
        main = open(MainTabActivity.class, new Intent());
    }

    @After
    public void done() {
        PendingRequests.awaitAll();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the row of the screen's view (or of the settings tab) and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T tap(Activity from, View row, Class<T> screen) {
        row.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private View settingsTab() {
        android.support.v4.app.FragmentTabHost tabs = (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("Settings");
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("Settings").getView();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap on the title copies the database and the settings files to the memory card for debugging. */
    @Test
    public void tappingTheTitleWithNoSettingsFolderToCopyStaysOnTheSettingsTab() {
        View tab = settingsTab();
        assertFalse(new File(FileUtil.SHARE_PATH).exists());
        tab.findViewById(R.id.textView3).performClick();
        idle();
        assertTrue(tab.isShown());
    }

    @Test
    public void myAccountShowsThePlanBalanceAndFreeMinutesFromTheServer() throws Exception {
        com.galrivio.softphone.ui.MyAccountActivity account = tap(main, settingsTab().findViewById(R.id.myaccount),
                com.galrivio.softphone.ui.MyAccountActivity.class);
        await(() -> !text(account, R.id.freeminutes_content).isEmpty());
        assertEquals("100 free minutes", text(account, R.id.freeminutes_content));
        assertEquals("0 minutes used", text(account, R.id.useminutes_content));
        assertEquals("+1 " + number, text(account, R.id.cell_content));
        assertEquals("$1.0", text(account, R.id.billing_content));
        ServerAccounts.lastInLog("GetFreeMinuteV3 -> 200 \\{\"IsSuccess\":true");
    }

    @Test
    public void offlineMyAccountIsNotOpenedAndTheUserIsToldWhy() {
        View tab = settingsTab();
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        tab.findViewById(R.id.myaccount).performClick();
        idle();
        assertEquals("No network connection",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString());
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertTrue(!next.getComponent().getClassName().endsWith("MyAccountActivity"));
        }
    }

    @Test
    public void theChosenWayOfCallingIsKeptForTheKeypad() {
        FragmentCallmethodActivity method = tap(main, settingsTab().findViewById(R.id.call_method),
                FragmentCallmethodActivity.class);
        method.findViewById(R.id.call_telecome).performClick();
        assertEquals("SpeedDial", Util.getSharedPreferences_sim().getString("call", ""));
        assertEquals(View.VISIBLE, method.findViewById(R.id.call_telecome_arrow).getVisibility());
        method.findViewById(R.id.call_different_explain).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        method.findViewById(R.id.call_internet).performClick();
        assertEquals("Voip", Util.getSharedPreferences_sim().getString("call", ""));
        assertEquals(View.GONE, method.findViewById(R.id.call_telecome_arrow).getVisibility());

        // Internet calls may use mobile data once its switch is tapped on.
        View data = method.findViewById(R.id.main_myslipswitch);
        long now = android.os.SystemClock.uptimeMillis();
        data.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        data.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false));
        assertEquals("Calls may now use mobile data", toast());
        Intent fast;
        do {
            fast = shadowOf(method).getNextStartedActivity();
        } while (!fast.getComponent().getClassName().endsWith("PrefsFast"));
        assertEquals("ALWAYS", fast.getStringExtra("3G"));
    }

    @Test
    public void theOtherRowsOpenReferralAttentionShareAndMoreWithTheirEntries() throws Exception {
        com.galrivio.softphone.ui.AttentionToUsActivity attention = tap(main, settingsTab().findViewById(R.id.attention_to_us),
                com.galrivio.softphone.ui.AttentionToUsActivity.class);
        assertEquals("Softphone USA", text(attention, R.id.facebook_edit));
        com.galrivio.softphone.ui.ReferralActivity referral = tap(main, settingsTab().findViewById(R.id.share_galrivio_layout),
                com.galrivio.softphone.ui.ReferralActivity.class);
        await(() -> text(referral, R.id.referral_invite_tv).equals("Your friend gets $5 and you get $5 when they sign up."));
        FragmentEvaluateActivity share = tap(main, settingsTab().findViewById(R.id.evaluate), FragmentEvaluateActivity.class);
        share.findViewById(R.id.invite_sms).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(share.getString(R.string.share_sms_content), sms.getStringExtra("sms_body"));
        share.findViewById(R.id.evaluate_mobo).performClick();
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // The referral link goes to WeChat through ShareSDK: refused while WeChat is not installed.
        referral.findViewById(R.id.referral_shared_wechat).performClick();
        await(() -> ShadowToast.getLatestToast() != null && toast().equals("Could not share to WeChat"));
        // and the share's callback thread, having reported it, ends
        for (Thread callback : Thread.getAllStackTraces().keySet()) {
            if (callback.getName().equals("ShareSDK-Wechat")) {
                callback.join(2000);
                assertFalse(callback.isAlive());
            }
        }
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        referral.findViewById(R.id.referral_shared_wechat).performClick();
        Intent[] sent = new Intent[1];
        await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getPackage())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        String text = sent[0].getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("(?s).*\\nhttps://www\\.softphone\\.example/r/\\w+"));

        FragmentMoreActivity more = tap(main, settingsTab().findViewById(R.id.more), FragmentMoreActivity.class);
        assertEquals("+1 " + number, text(more, R.id.more_num));
        com.galrivio.softphone.ui.ConditionActivity terms = tap(more, more.findViewById(R.id.condition),
                com.galrivio.softphone.ui.ConditionActivity.class);
        assertEquals("http://www.softphone.example/app_terms/MOBO_App_Terms_us.htm",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview_condition)).getLastLoadedUrl());
        tap(more, more.findViewById(R.id.help_doc), com.galrivio.softphone.ui.HelpDocActivity.class);
        FragmentVersionActivity about = tap(more, more.findViewById(R.id.version), FragmentVersionActivity.class);
        assertEquals("4.4", text(about, R.id.versin_name));
        about.findViewById(R.id.checkupdate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.galrivio.sg",
                shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void logOutClearsTheAccountAndReturnsToTheLogin() throws Exception {
        FragmentMoreActivity more = tap(main, settingsTab().findViewById(R.id.more), FragmentMoreActivity.class);
        int before = ServerAccounts.log().size();
        assertEquals(1, sipAccounts());
        more.findViewById(R.id.more_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        idle();
        Intent login = shadowOf(more).getNextStartedActivity();
        assertEquals(com.galrivio.softphone.ui.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(number, login.getStringExtra("local_number"));
        assertEquals("", Util.getSharedPreferences().getString("local_number", ""));
        assertEquals("", Util.getSharedPreferences().getString("token", ""));
        ServerAccounts.lastInLog("CleanDeviceToken -> 200", before);
        assertTrue(more.isFinishing());
        assertEquals(0, sipAccounts());
    }

    private int sipAccounts() {
        android.database.Cursor c = main.getContentResolver().query(com.galrivio.softphone.api.SipProfile.ACCOUNT_URI,
                null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void aTesterUpdatesTheAccessNumbersAndMailsTheSipLog() throws Exception {
        // A tester's account: its level shows the debug row. The SIP engine has written its log
        // on the memory card.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Util.getSharedPreferences().edit().putInt("sip_userLevel", 3).commit();
        java.io.File log = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "SoftPhone/logs/siplogs.txt");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "REGISTER sip:softphone.example 200 OK\n".getBytes("UTF-8"));
        FragmentMoreActivity more = tap(main, settingsTab().findViewById(R.id.more), FragmentMoreActivity.class);
        FragmentDebugActivity debug = tap(more, more.findViewById(R.id.debug), FragmentDebugActivity.class);
        debug.findViewById(R.id.freecall_prio_switch).performClick();
        assertTrue(Util.getSharedPreferences().getBoolean("call_prio", false));
        debug.findViewById(R.id.call_type).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        assertEquals("Local", Util.getSharedPreferences_sim().getString("call", ""));
        debug.findViewById(R.id.access_update).performClick();
        await(() -> ShadowToast.getLatestToast() != null && toast().equals("Access numbers updated"));

        com.galrivio.softphone.ui.SipLogActivity sipLog = tap(debug, debug.findViewById(R.id.sip_log),
                com.galrivio.softphone.ui.SipLogActivity.class);
        for (int i = 0; i < 100 && text(sipLog, R.id.siplog_content).isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(text(sipLog, R.id.siplog_content), text(sipLog, R.id.siplog_content).contains("REGISTER sip:softphone.example"));
        sipLog.findViewById(R.id.siplog_upload).performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        await(() -> toast().equals("Log uploaded"));
        ServerAccounts.lastInLog("mail from account " + Util.getSharedPreferences().getString("accountid", "")
                + " to support1@mail.example.*: siplog, siplogs.txt .*REGISTER sip:softphone.example");
    }
}
