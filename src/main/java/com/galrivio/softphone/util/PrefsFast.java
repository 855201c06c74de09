package com.galrivio.softphone.util;

import android.app.Activity;
import android.os.Bundle;

import com.galrivio.softphone.utils.PreferencesWrapper;

/**
 * Applies the network choice the caller made (extra "3G": "ALWAYS" keeps the mobile-data setting
 * the caller stored, "WIFI" limits VoIP to Wi-Fi), marks the first setup as done and closes. It
 * shows nothing.
 */
public class PrefsFast extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferencesWrapper prefs = new PreferencesWrapper(this);
		if ("WIFI".equals(getIntent().getStringExtra("3G"))) {
			prefs.setPreferenceBooleanValue("network_3g_enable", false);
		}
		prefs.setPreferenceBooleanValue("has_already_setup", true);
		finish();
	}
}
