/*
 * Reads and replaces the dialing-rule and billing tables of a local SQLite database through one
 * shared connection. getInstance builds the helper and opens the static db handle once, and every
 * other method then uses that handle. Each batchInsert method empties its table and refills it
 * from the given list inside one transaction, so a failure partway through rolls back to the old
 * rows. The reader methods run parameterized queries and return lists, arrays or null. queryRate
 * joins country, billing-area and rate tables to price a dialed number by its best-matching area
 * code.
 */
package com.galrivio.softphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.galrivio.softphone.calllogs.model.CountryCode;
import com.galrivio.softphone.entity.CityName_Num;
import com.galrivio.softphone.entity.NationSpecialPhone;
import com.galrivio.softphone.entity.OperateZeroCountry;
import com.galrivio.softphone.entity.PhoneNumPrefix;
import com.galrivio.softphone.entity.PhoneVerification;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.ratequery.model.RateQuery;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class DBMoboCallRuleTool {
	/**
	 * Static, so every instance and static method shares one connection; open() assigns it, and it
	 * stays null until getInstance has run.
	 */
	private static SQLiteDatabase db;
	private static DBMoboCallRuleHelper helper;
	private static DBMoboCallRuleTool instance;
	
	/**
	 * Guards only the open-or-reopen check in open(); queries and batch writes do not take this
	 * lock.
	 */
	static Object getMDBLock = new Object();
	
	public static final String OPERATE_ZERO_COUNTRY = "dict_operate_zero_country";
	public static final String CHINA_CITYNAME_NUMCODE = "china_cityname_numcode";
	public static final String PHONE_NUM_PREFIX = "dict_phone_num_prefix";
	/**
	 * Several tables share the column name country_code, so these constants hold the same string
	 * but are kept per table.
	 */
	public static final String PHONE_NUM_PREFIX_COUNTRY_CODE = "country_code";
	public static final String PHONE_NUM_PREFIX_NUM_PREFIX = "phone_num_prefix";
	public static final String OPERATE_ZERO_COUNTRY_COUNTRY_CODE = "country_code";
	public static final String OPERATE_ZERO_COUNTRY_OPERATION = "operation";
	public static final String NATION_SPECIAL_NUMBER = "dict_nation_special_phone"; 
	public static final String NATION_SPECIAL_NUMBER_MARKET = "nation_code";
	public static final String NATION_SPECIAL_NUMBER_FLAG = "flag";
	public static final String NATION_SPECIAL_NUMBER_SPECIAL_NUMBER = "special_number";
	public static final String NUMBER_LENGTH_RULE = "dict_phone_verification_rule";
	public static final String NUMBER_LENGTH_RULE_COUNTRY_CODE = "country_code";
	public static final String NUMBER_LENGTH_RULE_REGULAR_EXPRESS = "regular_express";
	public static final String OPERATE_ZERO_ADD_ZERO = "addZero";
	public static final String OPERATE_ZERO_REMOVE_ZERO = "removeZero";

	/**
	 * Stores the helper in a static field because the static open() needs it, so open() only works
	 * once this constructor has run.
	 */
	private DBMoboCallRuleTool(Context context) {
		helper = new DBMoboCallRuleHelper(context);
	}
	
	/**
	 * Only the first call creates the helper and opens the database; later calls ignore the
	 * context they are given.
	 */
	public static synchronized DBMoboCallRuleTool getInstance(Context context) {
		if (instance == null) {
			instance = new DBMoboCallRuleTool(context);
			open();
		}
		return instance;
	}
	
	/**
	 * Also reopens the connection after close(), because it checks isOpen() as well as null. If
	 * the helper cannot supply a writable database, it logs and ends the process.
	 */
	public static void open() {
		synchronized (getMDBLock) {
			if (db == null || !db.isOpen()) {
				try {
					db = helper.getWritableDatabase();
				} catch (Exception e) {
					Log.d("database", "databse open 失败");
					System.exit(0);
				}
			}
		}
	}
	
	/**
	 * Leaves db and instance set, so a later open() or getInstance() call must reopen the same
	 * handle before queries work again.
	 */
	public void close() {
		if(db != null && db.isOpen()) {
			db.close();
		}
	}
	
	/*获取该国的特殊号码*/
	public ArrayList<String> getNumberType(String nationCode){
		// The nation code is bound as a parameter. If nothing matches, the method returns an empty
		// list, not null.
		String sql = "select " + NATION_SPECIAL_NUMBER_SPECIAL_NUMBER
				+ " from " + NATION_SPECIAL_NUMBER + " where " + NATION_SPECIAL_NUMBER_MARKET + " = ?;";
		Cursor cursor = db.rawQuery(sql, new String[]{nationCode});
		ArrayList<String> specialNums = new ArrayList<String>();
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				specialNums.add(cursor.getString(cursor.getColumnIndex("special_number")));
			}
		}
		cursor.close();
		return specialNums;
	}
	
	public void batchInsertSpecialNumber(ArrayList<NationSpecialPhone> list) {
		String sql = "insert into " + NATION_SPECIAL_NUMBER + " (" + NATION_SPECIAL_NUMBER_MARKET + ", "
				+ NATION_SPECIAL_NUMBER_SPECIAL_NUMBER + ", " + NATION_SPECIAL_NUMBER_FLAG + ") values (?, ?, ?);";
		SQLiteStatement state = db.compileStatement(sql);
		db.beginTransaction();
		try {
		// The delete runs inside the transaction, so readers never see an empty table after a
		// failed refill; the old rows come back on rollback.
		deleteMarketSpecialNumber();
		for (NationSpecialPhone nsp : list) {
			state.bindString(1, nsp.getNationCode());
			state.bindString(2, nsp.getSpecialPhoneNumber());
			// The flag column is filled from getFlay().
			state.bindString(3, nsp.getFlay());
			state.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			state.close();
		}
	}

	public void deleteMarketSpecialNumber() {
		db.delete(NATION_SPECIAL_NUMBER, null, null);
	}
	
	/*验证号码长度的规范*/
	public ArrayList<String> getRegularExpress(String countryCode) {
		// A country may have several rows, so every matching expression is returned; the list is
		// empty when the country has none.
		String sql = "select " + NUMBER_LENGTH_RULE_REGULAR_EXPRESS
				+ " from " + NUMBER_LENGTH_RULE + " where " + NUMBER_LENGTH_RULE_COUNTRY_CODE + " = ?;";
		Cursor cursor = db.rawQuery(sql, new String[] { countryCode });
		ArrayList<String> rule = new ArrayList<String>();
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				rule.add(cursor.getString(cursor.getColumnIndex(NUMBER_LENGTH_RULE_REGULAR_EXPRESS)));
			}
		}
		cursor.close();
		return rule;
	}

	public void deleteRegularExpress() {
		db.delete(NUMBER_LENGTH_RULE, null, null);
	}
	
	public void batchInsertRegularExpress(ArrayList<PhoneVerification> list) {
		String sql = "insert into " + NUMBER_LENGTH_RULE + " (" + NUMBER_LENGTH_RULE_COUNTRY_CODE
				+ ", " + NUMBER_LENGTH_RULE_REGULAR_EXPRESS + ") values ( ?, ? );";
		SQLiteStatement state = db.compileStatement(sql);
		db.beginTransaction();
		try {
		deleteRegularExpress();
		for (PhoneVerification phone : list) {
			state.bindString(1, phone.getCountryCode());
			state.bindString(2, phone.getRegularExpress());
			state.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			state.close();
		}
	}
	
	/*获取该国的前缀*/
	public String[] getLocalCountryPrefixs(String countryCode) {
		// Sorted longest prefix first, so a caller that tries the prefixes in order hits the most
		// specific one first; for example "861" comes before "86".
		String sql = "select " + PHONE_NUM_PREFIX_NUM_PREFIX + " from " + PHONE_NUM_PREFIX
				+ " where " + PHONE_NUM_PREFIX_COUNTRY_CODE + " = ?"
				+ " order by length(" + PHONE_NUM_PREFIX_NUM_PREFIX + ") desc;";
		Cursor cursor = db.rawQuery(sql, new String[] {countryCode});
		String[] args;
		if (cursor != null && cursor.getCount() != 0) {
			args = new String[cursor.getCount()];
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				args[i] = cursor.getString(cursor.getColumnIndex(PHONE_NUM_PREFIX_NUM_PREFIX));
			}
			cursor.close();
		} else {
			// When the country has no prefixes the method returns null, not an empty array, so
			// callers must check for null.
			args = null;
			cursor.close();
		}

		return args;
	}
	
	/*获取国家前缀信息*/
	public List<com.galrivio.softphone.calllogs.model.PhoneNumPrefixs> getPhoneNumPrefixs() {

		List<com.galrivio.softphone.calllogs.model.PhoneNumPrefixs> pNumPrefixList = new ArrayList<com.galrivio.softphone.calllogs.model.PhoneNumPrefixs>();
		// Reads every column, including "_id", which the loop below expects to exist.
		Cursor cursor = db.query(PHONE_NUM_PREFIX, null, null, null, null, null, null);
		while(cursor.moveToNext()) {
			com.galrivio.softphone.calllogs.model.PhoneNumPrefixs pNumPrefixs = new com.galrivio.softphone.calllogs.model.PhoneNumPrefixs();
			pNumPrefixs.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			pNumPrefixs.setPhoneNumPrefix(cursor.getString(cursor.getColumnIndex(PHONE_NUM_PREFIX_NUM_PREFIX)));
			pNumPrefixs.setCountryCode(cursor.getString(cursor.getColumnIndex(PHONE_NUM_PREFIX_COUNTRY_CODE)));
			pNumPrefixList.add(pNumPrefixs);
		}
		cursor.close();
		// An empty table gives null rather than an empty list.
		if(pNumPrefixList.size()<=0) {
			pNumPrefixList = null;
		}
		return pNumPrefixList;
	}
	
	/*获取国家代码信息*/
	public List<CountryCode> getCountryCodes() {

		List<CountryCode> countryInfoList = new ArrayList<CountryCode>();
		// This table name is written inline and is not among the class constants; only this method
		// reads it.
		Cursor cursor = db.query("dict_did_countrycode", null, null, null, null, null, null);
		while(cursor.moveToNext()) {
			CountryCode countryCodeNode = new CountryCode();
			countryCodeNode.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			countryCodeNode.setCountryCode(cursor.getString(cursor.getColumnIndex("country_code")));
			countryCodeNode.setCountryNameEN(cursor.getString(cursor.getColumnIndex("country_name_en")));
			countryCodeNode.setCountryNameCH(cursor.getString(cursor.getColumnIndex("country_name_ch")));
			countryCodeNode.setNationCode(cursor.getString(cursor.getColumnIndex("nation_code")));
			countryInfoList.add(countryCodeNode);
		}
		cursor.close();
		if(countryInfoList.size()<=0) {
			countryInfoList = null;
		}
		return countryInfoList;
	}
	
	public void deleteCountryPrefix() {
		db.delete(PHONE_NUM_PREFIX, null, null);
	}
	
	public void batchInsertCountryPrefix(ArrayList<PhoneNumPrefix> list) {
		String sql = "insert into " + PHONE_NUM_PREFIX + " (" + PHONE_NUM_PREFIX_NUM_PREFIX
				+ ", " + PHONE_NUM_PREFIX_COUNTRY_CODE + ") values (?, ?);";
		SQLiteStatement state = db.compileStatement(sql);
		db.beginTransaction();
		try {
		deleteCountryPrefix();
		for (PhoneNumPrefix pnp : list) {
			state.bindString(1, pnp.getPhoneNumPrefix());
			state.bindString(2, pnp.getCountryCode());
			state.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			state.close();
		}
	}
	
	/*获取所有的前缀*/
	public String[] getPhoneNumPrefix() {
		// Same longest-first order as getLocalCountryPrefixs, but across all countries, and args
		// stays null when the table is empty.
		String sql = "select " + PHONE_NUM_PREFIX_NUM_PREFIX + " from " + PHONE_NUM_PREFIX
				+ " order by length(" + PHONE_NUM_PREFIX_NUM_PREFIX + ") desc;";
		Cursor cursor = db.rawQuery(sql, null);
		String[] args = null;
		if (cursor != null && cursor.getCount() != 0) {
			args = new String[cursor.getCount()];
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				args[i] = cursor.getString(cursor.getColumnIndex(PHONE_NUM_PREFIX_NUM_PREFIX));
			}
			cursor.close();
		} else {
			cursor.close();
		}
		
		return args;
	}

	/*获取该国号码前导0的处理方式*/
	public String getOperateZeroFromCountry(String countryCode) {
		// If a country has more than one row, only the first row's operation is used.
		String sql = "select " + OPERATE_ZERO_COUNTRY_OPERATION
				+ " from " + OPERATE_ZERO_COUNTRY + " where " + OPERATE_ZERO_COUNTRY_COUNTRY_CODE + " = ?;";
		Cursor cursor = db.rawQuery(sql, new String[] {countryCode});
		String operation;
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			operation = cursor.getString(cursor.getColumnIndex(OPERATE_ZERO_COUNTRY_OPERATION));
			cursor.close();
		} else {
			cursor.close();
			operation = null;
		}
		return operation;
	}
	
	public void deleteOperateZero() {
		db.delete(OPERATE_ZERO_COUNTRY, null, null);
	}
	
	public void batchInsertOperateZero(ArrayList<OperateZeroCountry> list) {
		String sql = "insert into " + OPERATE_ZERO_COUNTRY + " (" + OPERATE_ZERO_COUNTRY_COUNTRY_CODE
				+ ", " + OPERATE_ZERO_COUNTRY_OPERATION + ") values (?, ?);";
		SQLiteStatement state = db.compileStatement(sql);
		db.beginTransaction();
		try {
		deleteOperateZero();
		for (OperateZeroCountry ozc : list) {
			// The country code is bound as a long here, while the other tables bind their codes as
			// strings.
			state.bindLong(1, ozc.getCountryCode());
			state.bindString(2, ozc.getOperation());
			state.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			state.close();
		}
	}
	
	public ArrayList<CityName_Num> getCityCodeAndCityName(){
		String[] clums ={"cityname_ch","cityname_en","numcode"};
		ArrayList<CityName_Num> list = new ArrayList<CityName_Num>();
		// Reads only the three name and code columns, and returns an empty list when the table has
		// no rows.
		Cursor cursor  = db.query(CHINA_CITYNAME_NUMCODE, clums, null, null, null, null, null, null);
		while(cursor.moveToNext()){
			CityName_Num cn = new CityName_Num();
			cn.setCityname_ch(cursor.getString(cursor.getColumnIndex("cityname_ch")));
			cn.setCityname_en(cursor.getString(cursor.getColumnIndex("cityname_en")));
			cn.setCode(cursor.getString(cursor.getColumnIndex("numcode")));
			list.add(cn);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Replaces all billing_rate rows in one transaction. It returns the row id from the last
	 * insert: 0 for an empty list, or -1 if that last insert failed, since SQLiteDatabase.insert
	 * returns -1 on error.
	 */
	public long insertRate(List<RateQuery> rateQuery){
		long uid=0;
		
		db.beginTransaction();
		db.delete("billing_rate", null, null);
		for(int i = 0; i < rateQuery.size(); i++){
			ContentValues values = new ContentValues();
			values.put("area_id", rateQuery.get(i).getAREAID());
			values.put("rate", rateQuery.get(i).getRATE());
			uid = db.insert("billing_rate", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		
		return uid;
	}
	
	public Rate queryRate(String countryCode,String phoneNumber){
		// Both North American variants are folded into the plain code "1", so they match the
		// shared country row and area codes.
		if(countryCode.equalsIgnoreCase("1USA")||countryCode.equalsIgnoreCase("1CAN")){
			countryCode="1";
		}
		Rate rate_country=new Rate();
		
		// The inner query keeps the billing areas whose area_code is a prefix of the full number
		// and scores each by the length difference. Example: code "44" and phone "7911123456" give
		// "447911123456" (12 characters). Area "44" scores 10 and "447" scores 9, so "447" wins.
		// The outer join keeps only areas under the requested country, and the limit takes the
		// best one.
		String sql = " select  country_name_en"
				+ " , m.location_name as location_name"
				+ " , m.rate as rate"
				+ " , m.area_code as area_code"
				+ " from dict_did_countrycode c "
				+ "  join (select a.rate , b.location_name , b.area_code , abs(length(?) - length(b.area_code)) as minlength  from billing_rate a join dict_billing_area b on a.area_id = b.area_id  COLLATE NOCASE "
				+ " where (? like b.area_code || '%' )) m on m.area_code like c.country_code || '%' "
				+ " where c.country_code = ?"
				+ " order by minlength asc limit 0,1 ";
		
		// The three placeholders take the full number twice, for the length score and the prefix
		// match, then the bare country code.
		Cursor  cursor = db.rawQuery(sql, new String[] { countryCode+phoneNumber,countryCode+phoneNumber, countryCode});
		
		if (cursor.getCount() != 0) {
			// Because of the limit, this loop runs at most once.
			while(cursor.moveToNext()){
				
				final String ratedigit = cursor.getString(cursor.getColumnIndex("rate"));
				// A matched area with no rate counts as no result, and the cursor is closed before
				// returning.
				if(ratedigit==null){
					cursor.close();
					return null;
				}
				rate_country.setRate(Util.roundDigit(3, cursor.getString(cursor.getColumnIndex("rate"))));
				rate_country.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
				if(countryCode.equals("1")){
					rate_country.setCountryNameEN(countryCode.substring(1));
				}
				final String name = cursor.getString(cursor.getColumnIndex("location_name"));
				// A missing location name also gives null, even though the rate and area code were
				// already set on rate_country.
				if(name == null){
					cursor.close();
					return null;
				}
				rate_country.setCountryNameEN(name);
				
			}
			cursor.close();
			return rate_country;
		}

		cursor.close();
		// Reached when no area code matches the number under that country.
		return null;
	}
}
