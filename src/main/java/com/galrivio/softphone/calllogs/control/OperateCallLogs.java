/*
 * Copies phone-number prefix and country-code dictionaries from the rule source into the app
 * database. It then uses those tables to split each stored contact number into a country code, a
 * nation code and a local number. The insert method has to run before the split, because the split
 * query joins both dictionary tables. A third method only logs the country codes the split
 * produced. Every method gets its database through the shared DBAdapter instance.
 */
package com.galrivio.softphone.calllogs.control;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.calllogs.model.CountryCode;
import com.galrivio.softphone.calllogs.model.PhoneNumPrefixs;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Log;

import java.util.List;

public class OperateCallLogs {
	
	/**
	 * insertIntoPhoneNumPrefixAndCountryCode into database
	 * @param context
	 * @return sum of the last inserted row ids of both tables, or 0 if nothing was inserted
	 */
	public static long insertIntoPhoneNumPrefixAndCountryCode(Context context){
		// Each loop overwrites these, so they end up holding only the id of the last row inserted
		// into each table; a failed insert yields -1, and that value would be added in too.
		long rowId_phoneNumPrefix = 0L;
		long rowId_countryCode = 0L;
		DBMoboCallRuleTool tool = DBMoboCallRuleTool.getInstance(context);
		List<PhoneNumPrefixs> phoneNumPrefixList = tool.getPhoneNumPrefixs();
		List<CountryCode> countryCodeLists = tool.getCountryCodes();
		
		DBAdapter adapter = DBAdapter.getInstance(context);
		SQLiteDatabase database = adapter.open();
		// The clear and all the inserts are committed together only when setTransactionSuccessful
		// is reached, so readers never see half-filled dictionary tables.
		database.beginTransaction();
		// Both lists must be non-empty; if either is null or empty, nothing is cleared, the old
		// dictionary rows stay, and 0 is returned.
		if(phoneNumPrefixList != null && phoneNumPrefixList.size() > 0 && countryCodeLists != null && countryCodeLists.size() > 0){
			adapter.clearTables();
			ContentValues initialValues = null;
			
			for(int i = 0; i< phoneNumPrefixList.size(); i++){
				initialValues = new ContentValues();
				// The _id comes from the source record, so the row ids in both tables match the
				// source ids instead of being assigned by SQLite.
				initialValues.put("_id", phoneNumPrefixList.get(i).getId());
				initialValues.put("phone_num_prefix", phoneNumPrefixList.get(i).getPhoneNumPrefix());
				initialValues.put("country_code", phoneNumPrefixList.get(i).getCountryCode());
				rowId_phoneNumPrefix = database.insert("dict_phone_num_prefix", null, initialValues);
			}
			for(int i = 0; i < countryCodeLists.size(); i++){
				initialValues = new ContentValues();
				initialValues.put("_id", countryCodeLists.get(i).getId());
				initialValues.put("country_code", countryCodeLists.get(i).getCountryCode());
				initialValues.put("country_name_ch", countryCodeLists.get(i).getCountryNameCH());
				initialValues.put("country_name_en", countryCodeLists.get(i).getCountryNameEN());
				initialValues.put("nation_code", countryCodeLists.get(i).getNationCode());
				rowId_countryCode = database.insert("dict_country_code", null, initialValues);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			// For example, if the last prefix row id is 120 and the last country row id is 230,
			// the result is 350; the value only signals that rows were written.
			return rowId_phoneNumPrefix + rowId_countryCode;
		}else{
			// Ending without marking the transaction successful rolls it back, though nothing was
			// written on this path.
			database.endTransaction();
			return 0;
		}
	}
	
	/**
	 * Split phoneNumber Prefix and countryCode into database with the dict database.
	 * @param context
	 * @param countryCode country code used to select the dialing prefixes
	 */
	public static void splitPhoneNumberPrefixAndCountryCode(Context context,String countryCode){
			// For each contact number, subquery b finds the longest dialing prefix for the given
			// code that the number starts with, and strips it off as new_phone. new_phone is then
			// matched against the dictionary country codes, and the longest match is used. For
			// example, with prefix 00 and number 00861234, new_phone is 861234; if both 8 and 86
			// are country codes, country_code becomes 86 and phone_number becomes 1234. Canadian
			// codes become country code 1 and nation CAN, and only their first digit is dropped.
			// Numbers with no matching prefix get NULL in all three columns.
			String sql = " update contact_phone_num " + 
				" set " +
				" country_code = ( " +
				" select " +
				" CASE WHEN substr(b.new_phone,1,max(length(c.country_code))) in (select country_code from dict_country_code where nation_code ='CAN') " + 
				" THEN '1' " + 
				" ELSE substr(b.new_phone,1,max(length(c.country_code))) " + 
				" END as country_code " +
				" from ( " +
				" select max(length(p.phone_num_prefix)) as prefix_len, substr(a.original_number,1,max(length(p.phone_num_prefix))) as prefix , " +
				" substr(a.original_number,max(length(p.phone_num_prefix))+1,length(a.original_number)) as new_phone, a.original_number " +
				" from dict_phone_num_prefix p join contact_phone_num a on substr (a.original_number , 1, length(p.phone_num_prefix)) = p.phone_num_prefix " +
				" where p.country_code=? " +
				" group by a.original_number " +
				" ) b join dict_country_code c " +
				" on substr(b.new_phone , 1, length(c.country_code)) = c.country_code " +
				" where contact_phone_num.original_number = b.original_number " + 
				" group by b.new_phone,b.prefix,b.original_number " +
						" ), " +

				" nation_code = ( " + 
                " select " +
                " CASE WHEN substr(b.new_phone,1,max(length(c.country_code))) in (select country_code from dict_country_code where nation_code ='CAN') " + 
				" THEN 'CAN' " + 
				" ELSE " +
				" c.nation_code END as nation_code " +
				" from ( " +
				" select max(length(p.phone_num_prefix)) as prefix_len, substr(a.original_number,1,max(length(p.phone_num_prefix))) as prefix , " +
				" substr(a.original_number,max(length(p.phone_num_prefix))+1,length(a.original_number)) as new_phone, a.original_number " +
				" from dict_phone_num_prefix p join contact_phone_num a on substr (a.original_number , 1, length(p.phone_num_prefix)) = p.phone_num_prefix " +
				" where p.country_code=? " +
				" group by a.original_number " +
				" ) b join dict_country_code c " +
				" on substr(b.new_phone , 1, length(c.country_code)) = c.country_code " +
				" where contact_phone_num.original_number = b.original_number " + 
				" group by b.new_phone,b.prefix,b.original_number " +
						" ), " + 
				" phone_number = ( " +
				" select  " +
				" CASE WHEN substr(b.new_phone,1,max(length(c.country_code))) in (select country_code from dict_country_code where nation_code ='CAN') " + 
				" THEN substr(b.new_phone,2) " + 
				" ELSE " +
				" substr(b.new_phone,max(length(c.country_code))+1,length(b.new_phone)) end " +
				" from ( " +
				" select max(length(p.phone_num_prefix)) as prefix_len, substr(a.original_number,1,max(length(p.phone_num_prefix))) as prefix , " +
				" substr(a.original_number,max(length(p.phone_num_prefix))+1,length(a.original_number)) as new_phone, a.original_number " +
				" from dict_phone_num_prefix p join contact_phone_num a on substr (a.original_number , 1, length(p.phone_num_prefix)) = p.phone_num_prefix " +
				" where p.country_code=? " + 
				" group by a.original_number " +
				" ) b join dict_country_code c " +
				" on substr(b.new_phone , 1, length(c.country_code)) = c.country_code " +
				" where contact_phone_num.original_number = b.original_number " + 
				" group by b.new_phone,b.prefix,b.original_number " +
				" ); ";
			DBAdapter adapter = DBAdapter.getInstance(context);
			SQLiteDatabase database = adapter.open();
						 // country code "1" is shared, so the stored nation code picks the prefix set
						 if(countryCode.equals("1")){
							 // With the default empty string, or any other nation, countryCode
							 // stays "1".
							 String nationCode = Util.getSharedPreferences().getString("nation_code", "");
							 if(nationCode.equalsIgnoreCase("USA")){
								 countryCode = "1USA";
							 }else if(nationCode.equalsIgnoreCase("CAN")){
								 countryCode = "1CAN";
							 }
						 }
							// The same code is bound three times, once for each subquery's
							// p.country_code placeholder.
							database.execSQL(sql, new String[]{countryCode, countryCode, countryCode});
		
	}
	
	/**
	 * This is a read-only debug pass: it logs each non-empty country_code in contact_phone_num and
	 * changes nothing.
	 */
	public static void get(Context context){
		 DBAdapter adapter = DBAdapter.getInstance(context);
		   SQLiteDatabase  database = adapter.open();
		   Cursor cursor = database.query("contact_phone_num", null, null, null, null, null, null);
		   while(cursor.moveToNext()){
			   String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
			   if(countryCode != null && !countryCode.equals("")){
				   Log.d("OpeateCallLog-countryCode:", "countryCode" + countryCode + "countryCode");
			   }
		   }
		   // Closing the cursor releases the query's resources once every row has been read.
		   cursor.close();
	}

}
