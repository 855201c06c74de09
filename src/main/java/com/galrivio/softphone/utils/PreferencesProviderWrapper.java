package com.galrivio.softphone.utils;

import android.content.Context;

/**
 * The SIP preferences as the screens and receivers read them while the service runs. The service
 * runs in the app's own process, so this reads and writes the same preferences as
 * PreferencesWrapper: a flag set through one is seen through the other.
 */
public class PreferencesProviderWrapper extends PreferencesWrapper {

	public PreferencesProviderWrapper(Context context) {
		super(context);
	}
}
