package com.galrivio.softphone.ui;

import static com.galrivio.softphone.ServerAccounts.lastInLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.db.VoiceMailDao;
import com.galrivio.softphone.entity.VoiceMail;
import com.galrivio.softphone.service.DownloadVoiceService;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The voicemails callers leave for the number (uploaded to the replacement server, as the phone
 * network would): fetched on a pull of VoiceMailActivity's list (DownloadVoiceService:
 * GetVoiceMailList, GetVoiceMailFile, UpdateVoiceMailFile), played, deleted one and all.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void leave(String number, String caller) throws Exception {
        ServerAccounts.post("Replacement/LeaveVoicemail", "countryCode", "1", "number", number, "from", caller,
                "fromCountryCode", "86", "audio", Base64.getEncoder().encodeToString(("ID3 voicemail from " + caller).getBytes("UTF-8")));
    }

    private static void touch(ListView list, int action, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voicemailsArePulledInPlayedAndDeleted() throws Exception {
        ActivityController<VoiceMailActivity> screen = withTwoMails();
        VoiceMailActivity voicemail = screen.get();
        ListView list = (ListView) voicemail.findViewById(R.id.lv_voiceMail);
        assertEquals(0, list.getAdapter().getCount());

        pullDown(list);
        VoiceMailDao mails = new VoiceMailDao(voicemail);
        assertEquals(2, mails.getVoiceMail_num());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(1, mails.getVoiceMail_num());
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        list.layout(0, 0, 480, 800);
        assertEquals("+86 13912345678", ((TextView) list.getChildAt(0).findViewById(R.id.tv_from)).getText().toString());
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        PendingRequests.awaitAll();
        screen.pause().stop().destroy();
    }

    @Test
    public void aVoicemailWhoseFileIsGoneIsTappedWithoutACrashAndDeletingOneRemovesItsFile() throws Exception {
        ActivityController<VoiceMailActivity> screen = withTwoMails();
        VoiceMailActivity voicemail = screen.get();
        ListView list = (ListView) voicemail.findViewById(R.id.lv_voiceMail);
        pullDown(list);
        ArrayList<VoiceMail> mails = new VoiceMailDao(voicemail).getAllVoiceMail();
        File gone = new File(voicemail.getFilesDir(), mails.get(0).file_name);
        File deleted = new File(voicemail.getFilesDir(), mails.get(1).file_name);
        assertTrue(gone.delete() && deleted.exists());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deleted.exists());
        PendingRequests.awaitAll();
        screen.pause().stop().destroy();
    }

    /** The voicemail screen of a new account, two mails left for it on the server, their audio 4 s long. */
    private ActivityController<VoiceMailActivity> withTwoMails() throws Exception {
        String me = ServerAccounts.signIn();
        leave(me, "+8613912345678");
        leave(me, "+8613800138000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        return Robolectric.buildActivity(VoiceMailActivity.class).setup();
    }

    /** The list pulled down: the voicemail service started by it downloads the two mails left. */
    private static void pullDown(ListView list) throws Exception {
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 500);
        touch(list, MotionEvent.ACTION_UP, 500);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (start != null && !start.getComponent().getClassName().equals(DownloadVoiceService.class.getName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(DownloadVoiceService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadVoiceService.class, start).create().startCommand(0, 1);
        await(() -> list.getAdapter().getCount() == 2);
        lastInLog("UpdateVoiceMailFile -> 200");
    }
}
