package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry
 * serves: keeps the device's registration id and whether the app's server has been told of it.
 */
public final class GCMRegistrar
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context)
	{
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId)
	{
		prefs(context).edit().putString("regId", regId).putBoolean("onServer", false).commit();
	}

	public static boolean isRegisteredOnServer(Context context)
	{
		return prefs(context).getBoolean("onServer", false);
	}
}
