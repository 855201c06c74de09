package com.galrivio.softphone.ui;

import static com.galrivio.softphone.ServerAccounts.lastInLog;
import static com.galrivio.softphone.ServerAccounts.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.SMSCount;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Util;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Texts from the messages tab of an account signed in through the replacement server: sent from a
 * conversation (MessageDetailsActivity, SendSMSV2), received through the push and ReceiveSMSV3,
 * deleted one by one or as a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private MainTabActivity main;

    @After
    public void done() {
        PendingRequests.awaitAll();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The main tabs of a new account with a number for texts (the sign-in stores it as showMessage
     * when the account has a Chinese number), on the messages tab.
     */
    private View messagesTab() {
        Util.getSharedPreferences().edit().putString("showMessage", "8613800138000").commit();
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(c);
        main = c.get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("Messages").getView();
    }

    private MessageDetailsActivity open(Intent intent) {
        assertEquals(MessageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MessageDetailsActivity> c = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The list laid out as on the screen, its rows there to tap. */
    private static RecyclerView shown(View screen, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Back from the conversation to the tab, which gets its result. */
    private void back(MessageDetailsActivity details) {
        details.findViewById(R.id.back).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 101, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DBBeanSMSInfo last(String number) {
        return DBAdapter.getInstance(RuntimeEnvironment.getApplication()).selectLastSMSInfoByNumber("86", number);
    }

    private static void write(MessageDetailsActivity details, String text) {
        ((EditText) details.findViewById(R.id.edit_msg)).setText(text);
        assertTrue(details.findViewById(R.id.message_send).isClickable());
        details.findViewById(R.id.message_send).performClick();
    }

    @Test
    public void aNewTextIsSentAndShowsInTheConversationAndTheTab() throws Exception {
        ServerAccounts.signIn();
        View tab = messagesTab();
        tab.findViewById(R.id.done).performClick();
        MessageDetailsActivity details = open(shadowOf(main).getNextStartedActivity());
        View send = details.findViewById(R.id.message_send);
        assertFalse(send.isClickable());
        ((EditText) details.findViewById(R.id.edit_number)).setText("+86 139 1234 5678");
        assertFalse(send.isClickable());
        write(details, "See you at noon");
        await(() -> "发送成功".equals(last("13912345678").getStatus()));
        lastInLog("SMS to \\+86 13912345678: See you at noon \\(from \\+1 ");
        write(details, "Bring the tickets");
        await(() -> "Bring the tickets".equals(last("13912345678").getContent()) && "发送成功".equals(last("13912345678").getStatus()));
        RecyclerView thread = (RecyclerView) details.findViewById(R.id.lv_message);
        assertEquals(2, thread.getAdapter().getItemCount());

        back(details);
        RecyclerView conversations = shown(tab, R.id.recycler_message);
        assertEquals(2, conversations.getAdapter().getItemCount());
        assertEquals("Bring the tickets", ((TextView) conversations.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void aTextTheServerRefusesIsMarkedFailedAndSentAgainFromTheMark() throws Exception {
        ServerAccounts.signIn();
        View tab = messagesTab();
        tab.findViewById(R.id.done).performClick();
        MessageDetailsActivity details = open(shadowOf(main).getNextStartedActivity());
        ((EditText) details.findViewById(R.id.edit_number)).setText("+86 555 0100");
        write(details, "Hello?");
        await(() -> "发送失败".equals(last("5550100").getStatus()));
        int sends = log().size();
        RecyclerView thread = shown(details.getWindow().getDecorView(), R.id.lv_message);
        View mark = thread.getChildAt(0).findViewById(R.id.iv_fail_resend);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.contact_option1).performClick();
        lastInLog("SendSMSV2 -> 200 \\{\"isSuccess\":false", sends);
        await(() -> "发送失败".equals(last("5550100").getStatus()));
    }

    @Test
    public void aMissedCallWhileANewTextIsWrittenLeavesTheNewTextScreenOpen() throws Exception {
        ServerAccounts.signIn();
        messagesTab().findViewById(R.id.done).performClick();
        MessageDetailsActivity details = open(shadowOf(main).getNextStartedActivity());
        // the push of a missed call has the call log (and this screen) refreshed
        PushManager.getInstance().deliverPayload("{\"alert\":\"Missed call: \",\"notif_url\":\"13912345678\",\"notif_type\":\"missed_call\"}".getBytes("UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.isFinishing());
        assertEquals(details.getString(R.string.new_message), ((TextView) details.findViewById(R.id.name)).getText().toString());
    }

    /** A text that another account of the server sends to this number: the push the server would send. */
    private static byte[] sent(String[] sender, String to, String text) throws Exception {
        JSONObject sent = ServerAccounts.post("Mercury/SendSMSV2", "smsPhone", "{ PhoneNumber:\"" + to + "\",CountryCode:\"1\"}",
                "content", text, "appSmsId", Util.giveSmsId(), "loginName", sender[0], "AccessToken", sender[1], "AccessSecret", sender[2]);
        String id = sent.getJSONObject("Data").getString("SmsId");
        return lastInLog("push to [^{]*: (\\{.*\"notif_id\":\"" + id + "\".*)").group(1).getBytes("UTF-8");
    }

    @Test
    public void textsFromAnotherAccountArriveUnreadAndAreReadInTheConversation() throws Exception {
        String from = ServerAccounts.signIn();
        String[] sender = { Util.getSharedPreferences().getString("accountid", ""), Util.getSharedPreferences().getString("token", ""),
                Util.getSharedPreferences().getString("accesssecret", "") };
        String me = ServerAccounts.signIn();
        sent(sender, me, "Lunch today?"); // before the app runs: ReceiveSMSV3 fetches it when the tabs open
        View tab = messagesTab();
        DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
        await(() -> db.selectLastSMSInfoByNumber("1", from) != null);
        PendingRequests.awaitAll();
        PushManager.getInstance().deliverPayload(sent(sender, me, "At one"));
        await(() -> "At one".equals(db.selectLastSMSInfoByNumber("1", from).getContent()));
        assertEquals("未读", db.selectLastSMSInfoByNumber("1", from).getStatus());
        assertEquals("2", SMSCount.getSMSCount(main).getCount());

        RecyclerView conversations = shown(tab, R.id.recycler_message);
        View row = conversations.getChildAt(0);
        assertEquals("At one", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_status).getVisibility());
        row.performClick();
        MessageDetailsActivity details = open(shadowOf(main).getNextStartedActivity());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.lv_message)).getAdapter().getItemCount());
        assertEquals("已读", db.selectLastSMSInfoByNumber("1", from).getStatus());
    }

    @Test
    public void aTextAndAWholeConversationAreDeleted() throws Exception {
        ServerAccounts.signIn();
        View tab = messagesTab();
        for (String number : new String[] { "+86 139 1234 5678", "+86 138 0013 8001" }) {
            tab.findViewById(R.id.done).performClick();
            MessageDetailsActivity details = open(shadowOf(main).getNextStartedActivity());
            ((EditText) details.findViewById(R.id.edit_number)).setText(number);
            write(details, "First");
            write(details, "Second");
            String local = number.substring(4).replace(" ", "");
            await(() -> "发送成功".equals(last(local).getStatus()) && "Second".equals(last(local).getContent()));
            if (number.contains("5678")) {
                RecyclerView thread = shown(details.getWindow().getDecorView(), R.id.lv_message);
                thread.getChildAt(1).findViewById(R.id.tv_message).performLongClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.textview_two).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
                assertEquals("First", last(local).getContent());
                assertEquals(1, thread.getAdapter().getItemCount());
            }
            back(details);
        }
        RecyclerView conversations = shown(tab, R.id.recycler_message);
        assertEquals(3, conversations.getAdapter().getItemCount());
        conversations.getChildAt(0).performLongClick();
        tab.findViewById(R.id.title_delete).performClick();
        assertEquals(2, conversations.getAdapter().getItemCount());
        assertEquals(null, last("13800138001"));
        assertEquals("First", last("13912345678").getContent());
    }

    @Test
    public void aConversationPressedLongTwiceThenTappedOffIsNotDeleted() throws Exception {
        ServerAccounts.signIn();
        View tab = messagesTab();
        RecyclerView conversations = shown(tab, R.id.recycler_message);
        conversations.getChildAt(0).performLongClick();
        conversations.getChildAt(0).performLongClick();
        conversations.getChildAt(0).performClick();
        tab.findViewById(R.id.title_delete).performClick();
        assertEquals(1, conversations.getAdapter().getItemCount());
    }

    @Test
    public void voicemailsInTheTabArePlayedMarkedReadAndDeleted() throws Exception {
        String me = ServerAccounts.signIn();
        View tab = messagesTab();
        PendingRequests.awaitAll();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
        List<String> ids = new ArrayList<String>();
        for (String caller : new String[] { "13912345678", "13800138000" }) {
            VoiceMailTest.leave(me, "+86" + caller);
            Matcher push = lastInLog("push to [^{]*: (\\{.*\"notif_url\":\"\\+86" + caller + "\",.*\"notif_id\":\"(\\d+)\".*)");
            ids.add(push.group(2));
            PushManager.getInstance().deliverPayload(push.group(1).getBytes("UTF-8"));
            await(() -> db.selectBySMSId(ids.get(ids.size() - 1)) != null);
        }
        RecyclerView conversations = shown(tab, R.id.recycler_message);
        assertEquals(3, conversations.getAdapter().getItemCount());
        conversations.getChildAt(0).performClick();
        await(() -> "已读".equals(db.selectBySMSId(ids.get(1)).getStatus()));
        lastInLog("VoiceMailMarkRead -> 200");
        lastInLog("GET .*GetVoiceMailAudio -> 200 audio/mpeg");
        conversations.layout(0, 0, 480, 800);
        conversations.getChildAt(0).findViewById(R.id.delete_voicemail).performClick();
        await(() -> db.selectBySMSId(ids.get(1)) == null);
        assertEquals(2, conversations.getAdapter().getItemCount());
        assertEquals("未读", db.selectBySMSId(ids.get(0)).getStatus());
    }
}
