package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galrivio.softphone.ServerAccounts.lastInLog;
import static com.galrivio.softphone.ServerAccounts.log;
import static com.galrivio.softphone.ServerAccounts.newNumber;
import static com.galrivio.softphone.ServerAccounts.signUpOnTheServer;
import static com.galrivio.softphone.ServerAccounts.smsPassword;
import static com.galrivio.softphone.ServerAccounts.unusedInLog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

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
 * Signing up and logging in by phone number as a user does it, against the replacement server
 * (stubs/server): the passwords it sends by SMS are read from its log, as from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void afterStartUp() throws Exception {
        ServerAccounts.afterStartUp();
    }

    /** The screens opened, closed at the end as the user leaves them (ValidationActivity stops its countdown). */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** The sign-in's last requests and the screens end here, so that nothing reaches a later test. */
    @After
    public void done() {
        PendingRequests.awaitAll();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aNewNumberSignsUpAndLandsOnTheMainTabs() throws Exception {
        String number = newNumber();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("from", "welcomeActivity"));
        login.findViewById(R.id.linearlayout_country).performClick();
        SelectLoginCountry picker = next(SelectLoginCountry.class);
        ListView countries = (ListView) picker.findViewById(R.id.lv_country);
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            View row = countries.getAdapter().getView(i, null, countries);
            if (((TextView) row.findViewById(R.id.number)).getText().toString().equals("USA")) {
                countries.performItemClick(row, i, i);
            }
        }
        ValidationActivity validation = askPassword(next(LoginActivity.class), number);

        type(validation, R.id.et_pwd, smsPassword(number));
        validation.findViewById(R.id.btn_next).performClick();
        NewUserVerifyActivity newUser = next(NewUserVerifyActivity.class);
        newUser.findViewById(R.id.btn_newuser).performClick();
        CouponsActivity coupon = next(CouponsActivity.class);
        // The sign-up code the server offered this number comes filled in.
        assertTrue(((TextView) coupon.findViewById(R.id.edit_coupons)).getText().toString().startsWith("NEW"));
        coupon.findViewById(R.id.btn_coupons).performClick();
        CouponsSuccess trial = next(CouponsSuccess.class);
        // The free trial form refuses an empty name, then an address that is not one.
        trial.findViewById(R.id.account_trail_btn).performClick();
        assertEquals(trial.getString(R.string.trail_name_error), nextToast());
        ShadowToast.reset();
        type(trial, R.id.edit_trail_name, "Mary Ann");
        type(trial, R.id.edit_trail_email, "mary.ann@");
        trial.findViewById(R.id.account_trail_btn).performClick();
        assertEquals(trial.getString(R.string.trail_email_error), nextToast());
        type(trial, R.id.edit_trail_name, "Mary Ann");
        type(trial, R.id.edit_trail_email, "mary.ann@mail.example");
        trial.findViewById(R.id.account_trail_btn).performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(number, Util.getSharedPreferences().getString("local_number", ""));
        assertEquals("1", Util.getSharedPreferences().getString("country_code", ""));
        assertEquals("US", Util.getSharedPreferences().getString("nation_code", ""));
        Matcher made = lastInLog("account (\\d+) made for \\+1 " + number + " .*, SIP user (\\d+)");
        assertEquals(made.group(1), Util.getSharedPreferences().getString("accountid", ""));
        assertEquals(made.group(2), Util.getSharedPreferences().getString("username", ""));
    }

    @Test
    public void aNumberWithAnAccountGoesFromThePasswordStraightToTheMainTabs() throws Exception {
        String number = newNumber();
        signUpOnTheServer(number);

        ValidationActivity validation = askPassword(loginForUsa(), number);
        type(validation, R.id.et_pwd, smsPassword(number));
        validation.findViewById(R.id.btn_next).performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(number, Util.getSharedPreferences().getString("local_number", ""));
        assertFalse(Util.getSharedPreferences().getString("token", "").isEmpty());

        // Opened again, the app goes to the main tabs and the server knows this device's account:
        // its check passes and the app goes on to its rates (a refused one would sign it out).
        PendingRequests.awaitAll();
        int before = log().size();
        open(WelcomeActivity.class, new Intent());
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        lastInLog("VerifyUserGuidAndGetUserInfo -> 200 \\{\"IsSuccess\":true", before);
        lastInLog("CheckCallRateVersion -> 200 \\{\"IsSuccess\":true.*\"IsNeedUpdate\":false", before);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(number, Util.getSharedPreferences().getString("local_number", ""));

        // Opened after an upgrade, its rule database copied anew, it asks for the whole rate list again.
        PendingRequests.awaitAll();
        before = log().size();
        Util.getSharedPreferences_sim().edit().putString("versionName", "0.9").commit();
        open(WelcomeActivity.class, new Intent());
        PendingRequests.awaitAll();
        lastInLog("CheckCallRateVersion -> 200 \\{\"IsSuccess\":true.*\"IsNeedUpdate\":true", before);
    }

    /** A SIM card the operator issued (one the server starts with) signs in by itself from the guide. */
    @Test
    public void theOperatorsSimSignsInByItselfFromTheGuide() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("310260000012345");
        open(GuideActivity.class, new Intent()).findViewById(R.id.vp_btn).performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("2025550147", Util.getSharedPreferences().getString("local_number", ""));
        assertEquals("9", Util.getSharedPreferences().getString("accountType", ""));
    }

    /** A new number's password is checked by the server, an existing one's by the sign-in itself. */
    @Test
    public void aWrongPasswordIsRefusedWithTheScreensMessage() throws Exception {
        String fresh = newNumber();
        ValidationActivity validation = askPassword(loginForUsa(), fresh);
        type(validation, R.id.et_pwd, wrong(smsPassword(fresh)));
        validation.findViewById(R.id.btn_next).performClick();
        assertEquals(validation.getString(R.string.password_error), nextToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        String known = newNumber();
        signUpOnTheServer(known);
        ShadowToast.reset();
        validation = askPassword(loginForUsa(), known);
        type(validation, R.id.et_pwd, wrong(smsPassword(known)));
        validation.findViewById(R.id.btn_next).performClick();
        assertEquals(validation.getString(R.string.password_error), nextToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", Util.getSharedPreferences().getString("local_number", ""));
    }

    /** The resend link shows once the wait is over; its SMS is answered after the user left the screen. */
    @Test
    public void aPasswordResentJustBeforeLeavingThePasswordScreenIsSentWithoutACrash() throws Exception {
        String number = newNumber();
        ValidationActivity validation = askPassword(loginForUsa(), number);
        TextView wait = (TextView) validation.findViewById(R.id.login_pwd_limittime);
        ClickableSpan[] resend = {};
        for (long until = System.currentTimeMillis() + 20000; resend.length == 0 && System.currentTimeMillis() < until; pause()) {
            shadowOf(Looper.getMainLooper()).idle();
            resend = ((Spanned) wait.getText()).getSpans(0, wait.length(), ClickableSpan.class);
        }
        resend[0].onClick(wait);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.contact_option1).performClick();
        opened.remove(opened.size() - 1).pause().stop().destroy();

        PendingRequests.awaitAll();
        lastInLog("ReSentAppUserPassword -> 200 \\{\"IsSuccess\":true");
    }

    /** A number new to the app links to the customer account it already has, then signs in. */
    @Test
    public void aNewNumberIsLinkedToItsExistingAccountAndSignsIn() throws Exception {
        String number = newNumber();
        BindPhoneActivity bind = existingAccount(number);
        assertEquals("Link +1 " + number + " to the account you verified.",
                ((TextView) bind.findViewById(R.id.bindphone_success_note)).getText().toString());
        bind.findViewById(R.id.btn_bind).performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        Matcher linked = lastInLog("account (\\d+) \\(homeline\\d+\\) linked to \\+1 " + number);
        assertEquals(linked.group(1), Util.getSharedPreferences().getString("accountid", ""));
        assertEquals(number, Util.getSharedPreferences().getString("local_number", ""));
    }

    /** Linked the same way, the number redeems a coupon code before it signs in; a used code is refused. */
    @Test
    public void aLinkedNumberRedeemsACouponThenSignsIn() throws Exception {
        String number = newNumber();
        existingAccount(number).findViewById(R.id.btn_bind_exchange).performClick();
        CouponsActivity coupon = next(CouponsActivity.class);
        signUpOnTheServer(newNumber());
        type(coupon, R.id.edit_coupons, lastInLog(" made for .* with code (\\w+) ").group(1));
        coupon.findViewById(R.id.btn_coupons).performClick();
        PendingRequests.awaitAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coupon.getString(R.string.coupons_get_already),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        type(coupon, R.id.edit_coupons, unusedInLog("coupon code (\\w+)", "by coupon "));
        coupon.findViewById(R.id.btn_coupons).performClick();
        CouponsSuccess success = next(CouponsSuccess.class);
        assertEquals("You got 2.00 of credit.",
                ((TextView) success.findViewById(R.id.coupons_feed_content)).getText().toString());
        success.findViewById(R.id.coupons_feed_btn).performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        Matcher credited = lastInLog("account (\\d+) credited 2.00 by coupon \\w+, balance 2.00");
        assertEquals(credited.group(1), Util.getSharedPreferences().getString("accountid", ""));
    }

    /** Through the password and NewUserVerify's "I have an account" to the bind screen, with a customer account the server has. */
    private BindPhoneActivity existingAccount(String number) throws Exception {
        ValidationActivity validation = askPassword(loginForUsa(), number);
        type(validation, R.id.et_pwd, smsPassword(number));
        validation.findViewById(R.id.btn_next).performClick();
        next(NewUserVerifyActivity.class).findViewById(R.id.btn_galrivio).performClick();
        CSSAccountVerifyActivity verify = next(CSSAccountVerifyActivity.class);
        String customer = unusedInLog("customer account (homeline\\d+) \\(", "(");
        type(verify, R.id.css_accountcontent, customer);
        type(verify, R.id.css_pwdcontent, lastInLog("customer account " + customer + " \\(password (\\d+)\\)").group(1));
        verify.findViewById(R.id.btn_verify).performClick();
        return next(BindPhoneActivity.class);
    }

    private static String wrong(String password) {
        return password.equals("111111") ? "222222" : "111111";
    }

    /** Back from the country picker with the USA chosen. */
    private LoginActivity loginForUsa() {
        return open(LoginActivity.class, new Intent().putExtra("from", "SelectLoginCountry")
                .putExtra("country_code", "1USA").putExtra("country_name", "USA")
                .putExtra("country_flag", R.drawable.flag_small_us));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Types the number, asks for its password and confirms it: the screen to enter it comes next. */
    private ValidationActivity askPassword(LoginActivity login, String number) {
        type(login, R.id.local_number_validation, number);
        login.findViewById(R.id.btn_getpwd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        return next(ValidationActivity.class);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The next activity the app starts, built as the system would start it. */
    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Lets the main looper and the app's request threads run until an activity is started. */
    private Intent nextStarted() {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until;) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            pause();
        }
        throw new AssertionError("no activity was started");
    }

    private static String nextToast() {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until;) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText()
                        .toString();
            }
            pause();
        }
        throw new AssertionError("no message was shown");
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
