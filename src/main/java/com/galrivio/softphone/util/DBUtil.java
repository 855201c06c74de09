/*
 * Reads and writes rows in the SIP number provider at SipNumber.SipNum.CONTENT_URI through a
 * ContentResolver. insertSipnum turns a JSON array into rows and skips any whose SIP number is
 * already stored. The query helpers match one column and turn the first matching row into a
 * Sipinfo, or return null; queryAll returns every row. Two of them add id 2 or id 3 to the URI,
 * and the provider decides what those URIs return.
 */
package com.galrivio.softphone.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galrivio.softphone.db.SipNumber;
import com.galrivio.softphone.entity.Sipinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBUtil {

	public static final Uri uri = SipNumber.SipNum.CONTENT_URI;

	/**
	 * Each element needs PHONENUMBER, SIPNUMBER, COUNTRYCODE and MEMO. A missing key throws
	 * JSONException, which ends the loop, but rows inserted before it stay. status is always
	 * stored as "".
	 */
	public static void insertSipnum(Context mContext, String sipnumberInfo) {
		ContentResolver resolver = mContext.getContentResolver();

		try {
			JSONArray jsonArray = new JSONArray(sipnumberInfo);
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element makes this cast throw ClassCastException, which the
				// JSONException handler does not catch.
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				String phonenum = jsonObject.getString("PHONENUMBER");
				String sipnum = jsonObject.getString("SIPNUMBER");
				String countrycode = jsonObject.getString("COUNTRYCODE");
				String memo = jsonObject.getString("MEMO");
				String status = "";
				ContentValues values = new ContentValues();
				values.put("phonenum", phonenum);
				values.put("sipnumber", sipnum);
				values.put("status", status);
				values.put("countrycode", countrycode);
				values.put("memo", memo);

				// The duplicate check runs per element, so a SIP number repeated later in the same
				// array is skipped once the first copy has been inserted.
				if (querySingle(mContext, sipnum) == null) {
					resolver.insert(uri, values);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the values as given, with no duplicate check.
	 */
	public static void insertSingleSipNum(Context mContext, ContentValues values) {
		ContentResolver resolver = mContext.getContentResolver();
		resolver.insert(uri, values);
	}

	/**
	 * Matches on sipnumber through the URI with id 2. The name is read from index 6, past the six
	 * projected columns, so the cursor this URI returns must carry that seventh column.
	 */
	public static Sipinfo querySingle(Context mContext, String para) {
		Uri url = ContentUris.withAppendedId(uri, 2l);
		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(url, PROJECTION, "sipnumber=?", new String[] { para }, null);
		Sipinfo sipinfo = new Sipinfo();
		// Only the first row is used, because the loop returns during its first pass.
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				sipinfo.setPhonenum(cursor.getString(1));
				sipinfo.setSipnumber(cursor.getString(2));
				sipinfo.setStatus(cursor.getString(3));
				sipinfo.setCountrycode(cursor.getString(4));
				sipinfo.setMemo(cursor.getString(5));
				sipinfo.setName(cursor.getString(6));
				cursor.close();
				return sipinfo;
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * Same match as querySingle but on the base URI, and it leaves the name unset.
	 */
	public static Sipinfo querySingle_v2(Context mContext, String para) {
		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(uri, PROJECTION, "sipnumber=?", new String[] { para }, null);
		Sipinfo sipinfo = new Sipinfo();
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				sipinfo.setPhonenum(cursor.getString(1));
				sipinfo.setSipnumber(cursor.getString(2));
				sipinfo.setStatus(cursor.getString(3));
				sipinfo.setCountrycode(cursor.getString(4));
				sipinfo.setMemo(cursor.getString(5));
				cursor.close();
				return sipinfo;
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * @param mContext
	 * @param para
	 *            PHONENUMBER
	 */
	public static String queryNameByPhoneNumber(Context mContext, String para) {
		Uri url = ContentUris.withAppendedId(uri, 3l);
		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(url, null, null, null, para);

		String name = null;
		if (cursor != null && cursor.moveToFirst()) {
			// 第 6 列为名称
			name = cursor.getString(6);
			cursor.close();
			return name;
		}

		if (cursor != null) {
			cursor.close();
		}
		return null;
	}

	/**
	 * Matches on the memo column and returns the first row, or null.
	 */
	public static Sipinfo querySingleByMemo(Context mContext, String para) {
		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(uri, PROJECTION, "memo=?", new String[] { para }, null);
		Sipinfo sipinfo = new Sipinfo();
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				sipinfo.setPhonenum(cursor.getString(1));
				sipinfo.setSipnumber(cursor.getString(2));
				sipinfo.setStatus(cursor.getString(3));
				sipinfo.setCountrycode(cursor.getString(4));
				sipinfo.setMemo(cursor.getString(5));
				cursor.close();
				return sipinfo;
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * Matches on the phonenum column and returns the first row, or null.
	 */
	public static Sipinfo querySingleBySpliteNumber(Context mContext, String para) {
		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(uri, PROJECTION, "phonenum=?", new String[] { para }, null);
		Sipinfo sipinfo = new Sipinfo();
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				sipinfo.setPhonenum(cursor.getString(1));
				sipinfo.setSipnumber(cursor.getString(2));
				sipinfo.setStatus(cursor.getString(3));
				sipinfo.setCountrycode(cursor.getString(4));
				sipinfo.setMemo(cursor.getString(5));
				cursor.close();
				return sipinfo;
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * Returns every row with name set to "", or an empty list when there are none.
	 */
	public static List<Sipinfo> queryAll(Context mContext) {
		List<Sipinfo> sipinfos = new ArrayList<Sipinfo>();

		String[] PROJECTION = new String[] { "_id", "phonenum", "sipnumber", "status", "countrycode", "memo" };
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				Sipinfo sipinfo = new Sipinfo();
				sipinfo.setPhonenum(cursor.getString(1));
				sipinfo.setSipnumber(cursor.getString(2));
				sipinfo.setStatus(cursor.getString(3));
				sipinfo.setCountrycode(cursor.getString(4));
				sipinfo.setMemo(cursor.getString(5));
				sipinfo.setName("");
				sipinfos.add(sipinfo);
			}
		}
		cursor.close();
		return sipinfos;
	}

}
