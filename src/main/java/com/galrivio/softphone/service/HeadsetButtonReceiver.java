/*
 * Passes headset hook key presses to the UAStateReceiver given to setService, and ends the
 * media-button broadcast when that receiver reports it handled the press.
 */
package com.galrivio.softphone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.galrivio.softphone.pjsip.UAStateReceiver;
import com.galrivio.softphone.utils.Log;

public class HeadsetButtonReceiver extends BroadcastReceiver {
	private static final String THIS_FILE = "HeadsetButtonReceiver";
	/**
	 * Static, so every instance of this receiver sees the value set through setService; passing
	 * null turns handling off.
	 */
	private static UAStateReceiver uaReceiver = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(THIS_FILE, "onReceive");

		//only process if service set
		if(null != uaReceiver && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if(null != event) {
				Log.d(THIS_FILE,"Key : "+event.getKeyCode());
			}
			// Only the key-down of KEYCODE_HEADSETHOOK is passed on; key-ups and other keys
			// continue to other receivers.
			if(null != event && KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_HEADSETHOOK == event.getKeyCode()) {
				if(uaReceiver.handleHeadsetButton()) {
					//consume key if handler return true
					abortBroadcast();
				}
			}
		}
	}
	
	public static void setService(UAStateReceiver aUAReceiver) {
		uaReceiver = aUAReceiver;
	}
}
