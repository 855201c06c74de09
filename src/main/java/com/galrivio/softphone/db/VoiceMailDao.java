package com.galrivio.softphone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.entity.VoiceMail;

import java.util.ArrayList;

/**
 * Data access for the voice_mail table through the shared DBAdapter. Each method calls open() and
 * keeps the result in db.
 */
public class VoiceMailDao {
	// common columns
	public static final int _ID_INDEX = 0;
	/**
	 * These indices follow the column order of the select in getAllVoiceMail, not the table
	 * layout.
	 */
	public static final int FILE_NAME_INDEX = 1;
	public static final int FROM_NUMBER_INDEX = 2;
	public static final int TIME_INDEX = 3;
	public static final int READ_INDEX = 4;
	public static final int LENGTH_INDEX = 5;


	public DBAdapter mDBAdapter;
	SQLiteDatabase db;

	public VoiceMailDao(Context context) {
		mDBAdapter = DBAdapter.getInstance(context);
	}

	/**
	 * get the list of all the voice mail
	 * 
	 * @return
	 */
	public ArrayList<VoiceMail> getAllVoiceMail() {

		db = mDBAdapter.open();
		Cursor cursor = db
				.rawQuery(
						"select _ID,FILE_NAME,FROM_NUMBER,TIME,READ,LENGTH,COUNTRY_CODE from voice_mail order by TIME desc ",
						null);
		// Null only when rawQuery gives no cursor; with no rows the result is an empty list,
		// newest TIME first.
		ArrayList<VoiceMail> voiceMails = null;
		if (cursor != null) {
			voiceMails = new ArrayList<VoiceMail>();
			while (cursor.moveToNext()) {
				VoiceMail voiceMail = new VoiceMail();
				voiceMail._id = cursor.getInt(0);
				voiceMail.file_name = cursor.getString(1);
				// COUNTRY_CODE is the seventh selected column and has no index constant, so it is
				// looked up by name.
				voiceMail.countryCode = cursor.getString(cursor
						.getColumnIndex("COUNTRY_CODE"));
				voiceMail.phoneNumber = cursor.getString(2);
				voiceMail.time = cursor.getLong(3);
				// Only a stored integer 1 counts as read; the texts "true" and "false" both read
				// as 0.
				voiceMail.read = cursor.getInt(4) == 1;
				voiceMail.length = cursor.getInt(5);
				voiceMails.add(voiceMail);
			}
			cursor.close();
		}
		return voiceMails;
	}

	/**
	 * get the number of the not read voice mail
	 * 
	 * @return
	 */
	public int getVoiceMail_num() {
		db = mDBAdapter.open();
		Cursor cursor = db
				.rawQuery(
						"select * from voice_mail where READ=?",
						new String[] {"false"});
		// Counts rows whose READ is the text "false", the form addVoiceMail writes for an unread
		// boolean.
		int num = cursor.getCount();
		cursor.close();
		return num;
	}
	public int getVoiceMail_Amount() {
		db = mDBAdapter.open();
		Cursor cursor = db
				.rawQuery(
						"select * from voice_mail",
						null);
		int num = cursor.getCount();
		cursor.close();
		return num;
	}

	/**
	 * add the new voice mail
	 * 
	 * @param voiceMail
	 */
	public void addVoiceMail(VoiceMail voiceMail) {
		db = mDBAdapter.open();
		// Nothing is inserted when a row with the same file_name exists, so a repeated add is
		// silently skipped. Numbers and booleans are bound as text, for example read false becomes
		// "false".
		db.execSQL(
				"insert into voice_mail (file_name,from_number,time,read,length,country_code) "
						+ "select ?,?,?,?,?,? "
						+ "where not exists (select * from voice_mail where file_name = ?) ",
				new String[] { voiceMail.file_name, voiceMail.phoneNumber,
						voiceMail.time + "", voiceMail.read ? "1" : "false",
						voiceMail.length + "", voiceMail.countryCode,voiceMail.file_name });
	}

	/**
	 * delete a entry with id as "ID" in voice mail
	 * 
	 * @param ID
	 */
	public void delVoiceMailById(int ID) {
		db = mDBAdapter.open();
		db.execSQL("delete from voice_mail where _id=?",
				new String[] { ID + "" });
	}

	/**
	 * delete all the entries of the voice mail
	 */
	public void delVoiceMail() {
		db = mDBAdapter.open();
		db.execSQL("delete from voice_mail");
	}

	/**
	 * set the voice mail which id is {@param ID} to read
	 * 
	 * @param ID
	 */
	public void updateReadVoiceMailById(int ID) {
		db = mDBAdapter.open();
		// Writes "1", which getAllVoiceMail reads as read.
		db.execSQL("update voice_mail set read=? where _id=?", new String[] {
				"1", ID + "" });
	}
	/**
	 * get the last voice mail
	 * 
	 * @return
	 */
	public String getLastVoiceMail() {
		db = mDBAdapter.open();
		String filename = null;
		// Ascending TIME puts the earliest entry first. The result is null when the table is
		// empty, and column 1 is read by position.
		Cursor cursor = db
				.rawQuery(
						"select  * from voice_mail order by TIME asc",
						null);
		if(cursor.moveToFirst()){
			
			filename = cursor.getString(1);			
		}
		cursor.close();
		return filename;
	}
	/**
	 * delete the last voice mail
	 */
	public void deleteLastVoiceMail() {
		db = mDBAdapter.open();
		
			// Deletes every row sharing that file name. On an empty table the bound value is null,
			// and execSQL rejects it with IllegalArgumentException.
			db.execSQL("delete from voice_mail where FILE_NAME=?",
					new String[] { getLastVoiceMail()});
		
	}

}
