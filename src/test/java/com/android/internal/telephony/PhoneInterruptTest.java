package com.android.internal.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.galrivio.softphone.util.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/** A ringing cellular call is hung up while a VoIP call is on (Config.ISCALL), and left alone otherwise. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PhoneInterruptTest.CountingTelecomManager.class)
public class PhoneInterruptTest {

    /** Counts the calls that are ended. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @After
    public void noCall() {
        Config.ISCALL = false;
    }

    @Test
    public void ringingCallIsEndedOnlyDuringAVoipCall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        CountingTelecomManager.ended = 0;

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CountingTelecomManager.ended);

        Config.ISCALL = true;
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CountingTelecomManager.ended);
    }
}
