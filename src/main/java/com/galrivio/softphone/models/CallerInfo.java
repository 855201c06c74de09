package com.galrivio.softphone.models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.galrivio.softphone.api.SipUri;

/**
 * The phone contact that a call's remote party is, found by the number in its SIP contact.
 */
public class CallerInfo {
	public String name;
	public String numberLabel;
	public int numberType;

	/** The contact whose number is the user part of sipUri, or null if the phone holds none. */
	public static CallerInfo getCallerInfoFromSipUri(Context context, String sipUri) {
		String number = SipUri.getDisplaySipNumber(sipUri);
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri,
					new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL }, null, null, null);
			if (c == null || !c.moveToFirst()) {
				return null;
			}
			CallerInfo info = new CallerInfo();
			info.name = c.getString(0);
			info.numberType = c.getInt(1);
			info.numberLabel = c.getString(2);
			return info;
		} catch (RuntimeException e) {
			// no contacts provider or no permission to read it
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
