package com.galrivio.softphone.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * Tells whether a Bluetooth headset is connected, so calls can be routed to it.
 */
public class BluetoothWrapper {
	private static BluetoothWrapper instance;

	private BluetoothWrapper() {
	}

	public static synchronized BluetoothWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothWrapper();
		}
		return instance;
	}

	public boolean isBTHeadsetConnected() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		try {
			return adapter.isEnabled()
					&& adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
		} catch (SecurityException e) {
			// without the Bluetooth permission no headset can be used either
			return false;
		}
	}
}
