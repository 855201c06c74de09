/*
 * Wraps one BroadcastReceiver that listens for wired headset plug and Bluetooth headset connection
 * changes, records whether a headset is attached, and reports each change to an AudioChange
 * callback. Callers register it with registerHeadsetPlugReceiver and later call
 * unRegisterHeadsetPlugReceiver, which unregisters it and clears the receiver field. isHeadset
 * reflects only the last broadcast handled since registration.
 */
package com.galrivio.softphone.voicemailplayer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AudioMangerReceiver {
	private Context mContext = null;
	private BroadcastReceiver AudioReceiver = null;
	private AudioChange audioChange = null;
	private boolean isHeadset = false;

	public interface AudioChange {
		void HeadsetContect();

		void HeadsetDisContect();
	}

	public AudioMangerReceiver(Context context, AudioChange audioChange) {
		mContext = context;
		this.audioChange = audioChange;
		this.AudioReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handlerAction(context, intent);
			}
		};
	}

	public boolean isHeadset() {
		return isHeadset;
	}

	private void handlerAction(Context context, Intent intent) {
		switch (intent.getAction()) {
		case "android.intent.action.HEADSET_PLUG":
			// A missing state extra falls back to 0 and is treated as unplugged; values other than
			// 0 and 1 leave isHeadset and the callback untouched.
			int state = intent.getIntExtra("state", 0);

			switch (state) {
			case 0:
				isHeadset = false;
				this.audioChange.HeadsetDisContect();
				break;
			case 1:
				isHeadset = true;
				this.audioChange.HeadsetContect();
				break;
			default:
				break;
			}
			break;
		case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
			// The state is read from the default adapter's current headset profile state rather
			// than from the intent, so in-between states such as connecting change nothing.
			BluetoothAdapter mA = BluetoothAdapter.getDefaultAdapter();
			if (mA.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
				isHeadset = false;
				this.audioChange.HeadsetDisContect();
			} else if (BluetoothHeadset.STATE_CONNECTED == mA.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
				isHeadset = true;
				this.audioChange.HeadsetContect();
			}
			break;
		default:
			break;
		}
	}

	public void registerHeadsetPlugReceiver() {
		IntentFilter localIntentFilter;
		localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
		// The same receiver is registered once per filter, so the single unregisterReceiver call
		// later removes both registrations.
		this.mContext.registerReceiver(this.AudioReceiver, localIntentFilter);
		localIntentFilter = new IntentFilter(
				"android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
		this.mContext.registerReceiver(this.AudioReceiver, localIntentFilter);
	}

	public void unRegisterHeadsetPlugReceiver() {
		if (this.AudioReceiver != null) {
			this.mContext.unregisterReceiver(this.AudioReceiver);
			this.AudioReceiver = null;
		}
	}
}
