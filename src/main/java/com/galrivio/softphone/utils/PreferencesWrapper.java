package com.galrivio.softphone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The SIP layer's preferences (codec priorities, call flags, first-run flags), kept in the app's
 * default preferences file, apart from the "config" and "sim" files of Util.
 */
public class PreferencesWrapper {
	/** The codecs the engine offers, as their priorities are keyed. */
	public static final String[] CODECS = new String[] { "PCMU/8000/1", "PCMA/8000/1", "G729/8000/1",
			"iLBC/8000/1" };

	protected final SharedPreferences prefs;

	public PreferencesWrapper(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * SoftPhone/logs on the external storage, where the SIP log (siplogs.txt) and crash logs go;
	 * null while that storage is not mounted.
	 */
	public static File getLogsFolder(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "SoftPhone" + File.separator + "logs");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/** Forgets every SIP preference, so each one reads its default again. */
	public void resetAllDefaultValues() {
		prefs.edit().clear().commit();
	}

	/** band is "nb" (narrow band, used on mobile data) or "wb" (wide band, used on Wi-Fi); "0" turns the codec off. */
	public void setCodecPriority(String codec, String band, String priority) {
		prefs.edit().putString(codecKey(codec, band), priority).commit();
	}

	/** The stored priority, or defaultValue when none is stored or it is no number. */
	public int getCodecPriority(String codec, String band, int defaultValue) {
		try {
			return Integer.parseInt(prefs.getString(codecKey(codec, band), String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static String codecKey(String codec, String band) {
		return "codec_" + band + "_" + codec;
	}

	/** Records whether the user quit the app from its main screen. */
	public void setQuit(boolean quit) {
		setPreferenceBooleanValue("has_been_quit", quit);
	}

	public boolean getPreferenceBooleanValue(String key) {
		return getPreferenceBooleanValue(key, false);
	}

	public boolean getPreferenceBooleanValue(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void setPreferenceBooleanValue(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public String getPreferenceStringValue(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void setPreferenceStringValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
