package com.galrivio.softphone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Helpers shared by the GCM push code.
 */
public final class CommonUtilities {

	static final String TAG = "GCM";

	/** Action of the broadcast that tells the app's screens about a GCM event. */
	public static final String DISPLAY_MESSAGE_ACTION = "com.galrivio.softphone.DISPLAY_MESSAGE";

	/** Extra of DISPLAY_MESSAGE_ACTION holding the text. */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Logs the message and broadcasts it with DISPLAY_MESSAGE_ACTION to this app's receivers.
	 */
	public static void displayMessage(Context context, String message) {
		Log.i(TAG, message);
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
