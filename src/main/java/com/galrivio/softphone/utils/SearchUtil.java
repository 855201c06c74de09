package com.galrivio.softphone.utils;

import android.content.Context;

import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.util.ContactStore;
import com.galrivio.softphone.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * The search weight of the loaded contacts (ContactStore): how often each was called, which
 * ContactComparator ranks first. Numbers match when they are equal once spaces, dashes and
 * brackets are removed.
 */
public class SearchUtil {

	/**
	 * Recounts every loaded contact's calls from the app's call log (calllogs rows of all its
	 * numbers). tag names the caller in the log.
	 */
	public static void getSearchWeight(Context context, String tag) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		dbAdapter.open();
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : dbAdapter.getNumberCallLogCount().entrySet()) {
			if (entry.getKey() != null) {
				String number = Util.deleteAllSpecialCha(entry.getKey());
				Integer before = counts.get(number);
				counts.put(number, entry.getValue() + (before == null ? 0 : before));
			}
		}
		int weighted = 0;
		for (Contact contact : ContactStore.getInstance().contacts) {
			int count = 0;
			for (String tel : contact.getTelnum()) {
				Integer calls = counts.get(Util.deleteAllSpecialCha(tel));
				if (calls != null) {
					count += calls;
				}
			}
			contact.setCallCount(count);
			if (count > 0) {
				weighted++;
			}
		}
		Log.d(tag, "search weight: " + weighted + " of " + ContactStore.getInstance().contacts.size()
				+ " contacts called");
	}

	/** Adds delta to the call count of each loaded contact that has this number. */
	public static void changSearchWeight(String number, int delta) {
		String dialled = Util.deleteAllSpecialCha(number);
		for (Contact contact : ContactStore.getInstance().contacts) {
			for (String tel : contact.getTelnum()) {
				if (Util.deleteAllSpecialCha(tel).equals(dialled)) {
					contact.setCallCount(contact.getCallCount() + delta);
					break;
				}
			}
		}
	}
}
