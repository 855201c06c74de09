/*
 * Turns a call session's numeric state into its localized label from string resources, with codes
 * 0 to 6 running from null through calling, incoming, early, connecting and confirmed to
 * disconnected.
 */
package com.galrivio.softphone.utils;

import android.content.Context;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipCallSession;

public class CallsUtils {

	public static final String getStringCallState(SipCallSession call,
			Context context) {
		int mcallState = call.getCallState();
		String mstringCallState = "";
		// Any state outside 0 to 6 matches no case, so the empty string is returned.
		switch (mcallState) {

		case 0:
			mstringCallState = context.getString(R.string.call_state_null);
			break;
		case 1:
			mstringCallState = context.getString(R.string.call_state_calling);
			break;
		case 2:
			mstringCallState = context.getString(R.string.call_state_incoming);
			break;
		case 3:
			mstringCallState = context.getString(R.string.call_state_early);
			break;
		case 4:
			mstringCallState = context.getString(R.string.call_state_connecting);
			break;
		case 5:
			mstringCallState = context.getString(R.string.call_state_confirmed);
			break;
		case 6:
			mstringCallState = context
					.getString(R.string.call_state_disconnected);
			break;

		}
		return mstringCallState;
	}

}
