/*
 * Keeps one message counter and time per local number in the sms_count table, keyed by the
 * country_code and local_number values in the app's shared preferences. create builds the table,
 * and getSMSCount reads the row for the current number. updateSMSCount updates that row, or
 * inserts it when getSMSCount finds none, and clearSMSCount empties the table. Every method
 * reaches the database through DBAdapter.open.
 */
package com.galrivio.softphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.util.Util;

public class SMSCount {

	private String id;
	private String countryCode;
	private String phoneNumber;
	private String count;
	private String memo;
	private String time;
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public static final String SMSCOUNT_ID = "_id";
	public static final String SMSCOUNT_COUNTRYCODE = "country_code";
	public static final String SMSCOUNT_PHONENUMBER = "phone_number";
	public static final String SMSCOUNT_COUNT = "count";
	public static final String SMSCOUNT_TIME = "time";	
	public static final String SMSCOUNT_MEMO = "memo";
	public static final String TABLE_SMSCOUNT = "sms_count";
	
	/**
	 * Every column except _id is TEXT, so counts and times are stored and returned as strings; IF
	 * NOT EXISTS lets repeated calls pass without error.
	 */
	public static void create(SQLiteDatabase db){
		String sql =  
				"CREATE TABLE IF NOT EXISTS "+TABLE_SMSCOUNT+" ( "
				+ SMSCOUNT_ID +" INTEGER PRIMARY KEY AUTOINCREMENT "
				+ " ," + SMSCOUNT_COUNTRYCODE +" TEXT"
				+ " ," + SMSCOUNT_PHONENUMBER +" TEXT"
				+ " ," + SMSCOUNT_COUNT +" TEXT"
				+ " ," + SMSCOUNT_TIME +" TEXT"
				+ " ," + SMSCOUNT_MEMO +" TEXT "
				+ " )";
		db.execSQL(sql);
	}
	/**
	 * Only count and time are copied into the result, and only from the first matching row; null
	 * means no row matched or the query threw.
	 */
	public static SMSCount getSMSCount(Context mContext){
		String countrycode = Util.getSharedPreferences().getString("country_code", "");
		String phonenumber  =Util.getSharedPreferences().getString("local_number", "");
		String sql ="select * from "+SMSCount.TABLE_SMSCOUNT+" where "+SMSCOUNT_COUNTRYCODE+" =? and "+SMSCOUNT_PHONENUMBER+" =? ";
		DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		SQLiteDatabase db = dbAdapter.open(); 
		Cursor cursor = null;
		try{
			
			cursor =  db.rawQuery(sql, new String[]{countrycode,phonenumber});
			if (cursor != null && cursor.moveToFirst()) {
				SMSCount smsCount = new SMSCount();
				smsCount.setCount(cursor.getString(cursor
						.getColumnIndex(SMSCount.SMSCOUNT_COUNT)));
				smsCount.setTime(cursor.getString(cursor
						.getColumnIndex(SMSCount.SMSCOUNT_TIME)));
				return smsCount;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
	public static void updateSMSCount(Context mContext,String count,String utcTime) {

		String countryCode = Util.getSharedPreferences().getString("country_code", "");
		String phoneNumber = Util.getSharedPreferences().getString("local_number", "");
		
		DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		SQLiteDatabase db = dbAdapter.open(); 

		ContentValues args = new ContentValues();
		args.put(SMSCOUNT_COUNT, count);
		args.put(SMSCOUNT_TIME, utcTime);
		// getSMSCount decides between update and insert, so each number gets a row only once; the
		// where arguments come phone number first, then country code, matching the order of the
		// placeholders.
		SMSCount smsCount = getSMSCount(mContext);
		if (smsCount!=null) {
			db.update(TABLE_SMSCOUNT, args, SMSCOUNT_PHONENUMBER + " = ? and "+
					SMSCOUNT_COUNTRYCODE+ "= ? ", 
					new String[]{phoneNumber,countryCode});
		}else{
			args.put(SMSCOUNT_COUNTRYCODE, countryCode);
			args.put(SMSCOUNT_PHONENUMBER, phoneNumber);
			db.insert(TABLE_SMSCOUNT, null, args);
		}
		
    
	}
	
	/**
	 * Removes the rows of every number, not just the current one.
	 */
	public static void clearSMSCount(Context mContext) {
		String sql ="delete from "+SMSCount.TABLE_SMSCOUNT;
		
		DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		SQLiteDatabase db = dbAdapter.open(); 

		db.execSQL(sql);
	}
	
}
