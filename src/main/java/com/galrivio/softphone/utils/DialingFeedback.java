package com.galrivio.softphone.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.Log;

/**
 * The tone and short vibration of a pressed dial key. The tone plays while the screen is resumed,
 * on the call's audio stream during a call.
 */
public class DialingFeedback {
	private static final String THIS_FILE = "DialingFeedback";
	private static final int TONE_LENGTH_MS = 150;
	private static final int TONE_VOLUME = 80;
	private static final long VIBRATE_MS = 30;

	private final Activity context;
	private final boolean inCall;
	private ToneGenerator toneGenerator;
	private final Object toneLock = new Object();

	public DialingFeedback(Activity context, boolean inCall) {
		this.context = context;
		this.inCall = inCall;
	}

	public void resume() {
		synchronized (toneLock) {
			if (toneGenerator == null) {
				try {
					toneGenerator = new ToneGenerator(
							inCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_DTMF, TONE_VOLUME);
				} catch (RuntimeException e) {
					Log.w(THIS_FILE, "No tone generator", e);
					toneGenerator = null;
				}
			}
		}
	}

	public void pause() {
		synchronized (toneLock) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
	}

	/** tone is a ToneGenerator DTMF tone. */
	public void giveFeedback(int tone) {
		synchronized (toneLock) {
			if (toneGenerator != null) {
				toneGenerator.startTone(tone, TONE_LENGTH_MS);
			}
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_MS);
		}
	}
}
