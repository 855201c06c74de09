package com.galrivio.softphone.ui;

import static com.galrivio.softphone.ServerAccounts.lastInLog;
import static com.galrivio.softphone.ServerAccounts.unusedInLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.util.Util;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Credit for a signed-in account (a coupon code, an exchange code), an application for a test
 * account, and the dealer's recharge, which the replacement server refuses while the dealer has
 * no balance. Each screen is opened with the extras its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditAndRechargeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The requests a test started end with it. */
    @After
    public void done() {
        PendingRequests.awaitAll();
    }

    /** The More screen's coupon row opens page 2: a wrong code is refused, a good one credits the account. */
    @Test
    public void aSignedInAccountRedeemsACoupon() throws Exception {
        ServerAccounts.signIn();
        CouponsActivity coupons = open(CouponsActivity.class, new Intent().putExtra("page", 2));
        type(coupons, R.id.edit_coupons, "NOSUCHCODE");
        ShadowDialog.reset();
        coupons.findViewById(R.id.btn_coupons).performClick();
        assertTrue(dialogText().startsWith(coupons.getString(R.string.coupons_get_error)));

        String code = unusedInLog("coupon code (\\w+)", "by coupon ");
        type(coupons, R.id.edit_coupons, code);
        coupons.findViewById(R.id.btn_coupons).performClick();
        CouponsSuccess success = next(CouponsSuccess.class);
        assertEquals("You got $2.00 of credit.", text(success, R.id.coupons_feed_content));
        lastInLog("account " + Util.getSharedPreferences().getString("accountid", "") + " credited 2.00 by coupon " + code);
        success.findViewById(R.id.coupons_feed_btn).performClick();
        assertTrue(success.isFinishing());
    }

    /** An exchange code the server issued raises the account's balance once; a wrong or used code shows the hint. */
    @Test
    public void anExchangeCodeIsRedeemedOnce() throws Exception {
        ServerAccounts.signIn();
        ExchangeCodeActivity exchange = open(ExchangeCodeActivity.class,
                new Intent().putExtra("isgetcode", "1").putExtra("usertype", "new"));
        String code = unusedInLog("exchange code (\\w+)", "by exchange code ");
        type(exchange, R.id.exchangecode_edit, code);
        exchange.findViewById(R.id.exchangecode_btn).performClick();
        await(() -> exchange.findViewById(R.id.second_layout).getVisibility() == View.VISIBLE);
        lastInLog("account " + Util.getSharedPreferences().getString("accountid", "") + " credited 5.00 by exchange code "
                + code + ", balance 6.00");

        ExchangeCodeActivity again = open(ExchangeCodeActivity.class,
                new Intent().putExtra("isgetcode", "1").putExtra("usertype", "new"));
        type(again, R.id.exchangecode_edit, code);
        again.findViewById(R.id.exchangecode_btn).performClick();
        await(() -> again.findViewById(R.id.exchangecode_hint).getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.exchangecode_hint_error_1), text(again, R.id.exchangecode_hint));
    }

    /** A number applies for a test account with its name and email; a blank name is refused, and so is a second application. */
    @Test
    public void aNumberAppliesForATestAccount() throws Exception {
        String number = ServerAccounts.newNumber();
        InvitationNeeded apply = open(InvitationNeeded.class, new Intent().putExtra("phone", number).putExtra("countryCode", "1"));
        type(apply, R.id.invi_email, "li.lei@mail.example");
        apply.findViewById(R.id.apply).performClick();
        assertEquals(apply.getString(R.string.invitation_name_notice), toastText());

        type(apply, R.id.invi_name, "Li Lei");
        apply.findViewById(R.id.apply).performClick();
        assertEquals(InvitationSuccess.class, next(InvitationSuccess.class).getClass());
        lastInLog("Mail to li.lei@mail.example: dear Li Lei, .* for \\+1 " + number);

        // Refused a second time for the number, the screen offers its button again.
        InvitationNeeded again = open(InvitationNeeded.class, new Intent().putExtra("phone", number).putExtra("countryCode", "1"));
        type(again, R.id.invi_name, "Li Lei");
        type(again, R.id.invi_email, "li.lei@mail.example");
        int before = ServerAccounts.log().size();
        again.findViewById(R.id.apply).performClick();
        lastInLog("ApplySoftPhoneTestUser -> 200 .*\"ErrorCode\":102", before);
        await(() -> again.findViewById(R.id.apply).getVisibility() == View.VISIBLE);
    }

    /**
     * The settings' recharge row asks for the dealer's password: a wrong one is refused with the
     * server's message, the right one shows the dealer's empty balance, and the recharge of a
     * number is refused with the screen's message (the dealer has nothing to give).
     */
    @Test
    public void theDealersRechargeIsRefusedWithoutBalance() throws Exception {
        String number = ServerAccounts.signIn();
        RechargePassword password = open(RechargePassword.class, new Intent());
        type(password, R.id.pw_edit, "000000x");
        View next = ((ViewGroup) password.findViewById(R.id.pw_edit).getParent()).getChildAt(2);
        next.performClick();
        assertEquals("wrong user name or password", toastText());

        type(password, R.id.pw_edit, lastInLog("dealer 5550100199 \\(password (\\d+)\\)").group(1));
        next.performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        assertEquals("$0.0", text(recharge, R.id.balance));
        assertEquals(recharge.getString(R.string.rechar_dialog_balanceshort_message), dialogText());

        int before = ServerAccounts.log().size();
        type(recharge, R.id.local_number_validation, number);
        recharge.findViewById(R.id.recharge_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        ShadowDialog.reset();
        assertEquals(recharge.getString(R.string.rechar_dialog_fail), dialogText());
        lastInLog("recharge of \\+1 " + number + " with 20 refused: dealer 5550100199 has 0", before);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(expected, started[0]);
    }

    /** Idles the main looper while the app's request threads answer, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until;) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the screen did not answer");
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static String toastText() throws InterruptedException {
        await(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString();
    }

    /** The message of the next dialog with one (BBDialog), once the screen shows it. */
    private static String dialogText() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }
}
