package com.galrivio.softphone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrivio.softphone.util.Config;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's server requests run on Config.pool and hand their replies to the main looper. A test
 * that leaves some in flight would see their replies land in a later test (the main looper is
 * the same one), so such a test lets them end first.
 */
public final class PendingRequests {

    private PendingRequests() {
    }

    /** Runs the main looper until no request has been running for a little while (20 s at most). */
    public static void awaitAll() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) Config.pool;
        for (int quiet = 0, tries = 0; quiet < 5 && tries < 1000; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
