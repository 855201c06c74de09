package com.galrivio.softphone.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A SIP account: one row of the accounts table (db/DatabaseHelper), read and written through
 * DBAdapter and read by others through db.DBProvider at ACCOUNT_URI.
 */
public class SipProfile {
	public static final String AUTHORITY = "com.galrivio.sg.db";
	public static final Uri ACCOUNT_URI = Uri.parse("content://" + AUTHORITY + "/accounts");

	/** The columns of the accounts table that a profile carries. */
	public static final String[] full_projection = new String[] { "id", "active", "wizard", "display_name",
			"priority", "acc_id", "reg_uri", "reg_timeout", "transport", "proxy", "realm", "scheme",
			"username", "datatype", "data" };

	/** -1 until the profile is stored. */
	public long id = -1;
	public boolean active = true;
	public String wizard;
	public String display_name = "";
	public int priority = 100;
	/** Account URI, e.g. "+6591234567<sip:user@host>". */
	public String acc_id;
	/** Registrar, "sip:host:port". */
	public String reg_uri;
	/** Registration lifetime in seconds. */
	public int reg_timeout = 900;
	public int transport = 0;
	/** Outbound proxies, stored joined with "|". */
	public String[] proxies;
	public String realm;
	public String scheme;
	public String username;
	/** 0: data holds the plain password. */
	public int datatype = 0;
	public String data;

	public SipProfile() {
	}

	public SipProfile(Cursor c) {
		createFromDb(c);
	}

	/** Reads the columns the cursor holds; missing ones keep their defaults. */
	public void createFromDb(Cursor c) {
		int i;
		if ((i = c.getColumnIndex("id")) >= 0) id = c.getLong(i);
		if ((i = c.getColumnIndex("active")) >= 0) active = c.getInt(i) == 1;
		if ((i = c.getColumnIndex("wizard")) >= 0) wizard = c.getString(i);
		if ((i = c.getColumnIndex("display_name")) >= 0) display_name = c.getString(i);
		if ((i = c.getColumnIndex("priority")) >= 0) priority = c.getInt(i);
		if ((i = c.getColumnIndex("acc_id")) >= 0) acc_id = c.getString(i);
		if ((i = c.getColumnIndex("reg_uri")) >= 0) reg_uri = c.getString(i);
		if ((i = c.getColumnIndex("reg_timeout")) >= 0) reg_timeout = c.getInt(i);
		if ((i = c.getColumnIndex("transport")) >= 0) transport = c.getInt(i);
		if ((i = c.getColumnIndex("proxy")) >= 0) {
			String p = c.getString(i);
			proxies = TextUtils.isEmpty(p) ? null : p.split("\\|");
		}
		if ((i = c.getColumnIndex("realm")) >= 0) realm = c.getString(i);
		if ((i = c.getColumnIndex("scheme")) >= 0) scheme = c.getString(i);
		if ((i = c.getColumnIndex("username")) >= 0) username = c.getString(i);
		if ((i = c.getColumnIndex("datatype")) >= 0) datatype = c.getInt(i);
		if ((i = c.getColumnIndex("data")) >= 0) data = c.getString(i);
	}

	public ContentValues getDbContentValues() {
		ContentValues cv = new ContentValues();
		if (id >= 0) {
			cv.put("id", id);
		}
		cv.put("active", active ? 1 : 0);
		cv.put("wizard", wizard);
		cv.put("display_name", display_name);
		cv.put("priority", priority);
		cv.put("acc_id", acc_id);
		cv.put("reg_uri", reg_uri);
		cv.put("reg_timeout", reg_timeout);
		cv.put("transport", transport);
		cv.put("proxy", proxies == null ? null : TextUtils.join("|", proxies));
		cv.put("realm", realm);
		cv.put("scheme", scheme);
		cv.put("username", username);
		cv.put("datatype", datatype);
		cv.put("data", data);
		return cv;
	}

	/** "host:port" of the registrar, the domain numbers are called at. */
	public String getSipDomain() {
		if (reg_uri == null) {
			return null;
		}
		return reg_uri.replaceFirst("^sips?:", "");
	}
}
