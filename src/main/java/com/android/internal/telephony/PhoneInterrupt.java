/*
 * Reacts to phone-state broadcasts by reading the current call state from TelephonyManager. When a
 * cellular call rings while Config.ISCALL is set, it hangs that call up and reapplies the audio
 * route saved under "audiosource" on MainTabActivity.service. The off-hook and idle branches share
 * MainTabActivity.telstate. Off-hook sets it, and idle sends the "com.number.update" broadcast
 * only when both it and is_speedialcall are set, then clears both, so an off-hook must come before
 * the idle that fires it.
 */
package com.android.internal.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;

public class PhoneInterrupt extends BroadcastReceiver {
	TelephonyManager telMgr;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telMgr.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:
			if (Config.ISCALL){

				endCall(context);
				
				try {
					PreferencesProviderWrapper preferencesProvider = new PreferencesProviderWrapper(
							context);
					// A missing preference reads as "", which matches neither value, so the audio
					// route is left as it is.
					String lastAudioSrc = preferencesProvider
							.getPreferenceStringValue(
									"audiosource",
									"");
					if (lastAudioSrc.equals("bluetooth")) {
						MainTabActivity.service.setBluetoothOn(true);
						MainTabActivity.service
								.setBluetoothOn(true);

					} else if (lastAudioSrc
							.equals("speaker")) {
						MainTabActivity.service
								.setSpeakerphoneOn(true);
						MainTabActivity.service
								.setSpeakerphoneOn(true);

					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}

			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			MainTabActivity.telstate = true;
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (MainTabActivity.is_speedialcall && MainTabActivity.telstate) {
				Intent broadintent2 = new Intent();
				broadintent2.setAction("com.number.update");
				context.sendBroadcast(broadintent2);
				MainTabActivity.is_speedialcall = false;
				MainTabActivity.telstate = false;
			}
			break;
		}
	}
	
	// Hangs up the ringing call through TelecomManager, which needs ANSWER_PHONE_CALLS.
	private void endCall(Context context) {
		try {
			// Without the permission the exception ends in the empty catch, and the call is left
			// ringing.
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		} catch (Exception e) {

		}
	}

}
