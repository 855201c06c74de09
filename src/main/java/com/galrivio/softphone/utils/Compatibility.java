package com.galrivio.softphone.utils;

import android.os.Build;

public class Compatibility {

	/** True when the device runs at least this API level. */
	public static boolean isCompatible(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}

	/**
	 * The SIP settings of a first run: the codec priorities the app uses on both bands until the
	 * account's server says otherwise (see Util.initCallCodec).
	 */
	public static void setFirstRunParameters(PreferencesWrapper prefs) {
		for (String band : new String[] { "nb", "wb" }) {
			prefs.setCodecPriority("PCMU/8000/1", band, "50");
			prefs.setCodecPriority("PCMA/8000/1", band, "50");
			prefs.setCodecPriority("G729/8000/1", band, "60");
			prefs.setCodecPriority("iLBC/8000/1", band, "30");
		}
	}
}
