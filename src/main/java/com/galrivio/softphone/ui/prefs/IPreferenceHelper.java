/*
 * Declares helper operations over a preference screen: finding a preference by key, hiding one,
 * setting string summaries and screen types, and returning the root screen.
 */
package com.galrivio.softphone.ui.prefs;

import android.preference.Preference;
import android.preference.PreferenceScreen;

public interface IPreferenceHelper {
	void setPreferenceScreenSub(String key, Class<?> classKey, Class<?> claziz, int parentkey);

	void hidePreference(String key,String imgkey);

	void setStringFieldSummary(String key);

	void setPreferenceScreenType(String camerakey, int resource);

	Preference findPreference(CharSequence key);
	
	PreferenceScreen getPreferenceScreen();
}
