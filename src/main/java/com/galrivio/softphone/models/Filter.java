package com.galrivio.softphone.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.db.DBAdapter;

import java.util.regex.PatternSyntaxException;

/**
 * A row of the outgoing_filters table: for an account, numbers matching a regular expression are
 * handled by the filter's action.
 */
public class Filter {
	public static final int ACTION_CAN_CALL = 0;
	public static final int ACTION_CANT_CALL = 1;
	public static final int ACTION_REPLACE = 2;
	public static final int ACTION_AUTO_ANSWER = 3;

	public int id = -1;
	public int priority;
	public int account;
	public String matches;
	/** The replacement, or for ACTION_AUTO_ANSWER the SIP code to answer with. */
	public String replace;
	public int action;

	public ContentValues getDbContentValues() {
		ContentValues cv = new ContentValues();
		if (id >= 0) {
			cv.put("_id", id);
		}
		cv.put("priority", priority);
		cv.put("account", account);
		cv.put("matches", matches);
		cv.put("replace", replace);
		cv.put("action", action);
		return cv;
	}

	/**
	 * The SIP code an auto-answer filter of the account answers this number with (200 when the
	 * filter names none), or -1 when no such filter matches.
	 */
	public static int isAutoAnswerNumber(Context context, int accountId, String number) {
		if (number == null) {
			return -1;
		}
		SQLiteDatabase db = DBAdapter.getInstance(context).open();
		Cursor c = db.query("outgoing_filters", new String[] { "matches", "replace" }, "account=? AND action=?",
				new String[] { String.valueOf(accountId), String.valueOf(ACTION_AUTO_ANSWER) }, null, null,
				"priority DESC");
		try {
			while (c.moveToNext()) {
				String regex = c.getString(0);
				try {
					if (regex != null && number.matches(regex)) {
						String code = c.getString(1);
						return code == null || !code.matches("[1-6][0-9][0-9]") ? 200 : Integer.parseInt(code);
					}
				} catch (PatternSyntaxException e) {
					// a broken expression matches nothing
				}
			}
		} finally {
			c.close();
		}
		return -1;
	}
}
