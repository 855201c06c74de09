/*
 * Wraps SQLite access for phone number checking: a singleton DBOperator opens mobocallrule.db
 * through DBHelper2 and offers lookups by MCC and by prefix, row counts, table clears and batched
 * upserts of rules and prefixes. Every read goes through the helper's query, which hands back a
 * cursor already on its first row or null when nothing matched, so callers test for null, read
 * columns directly and then close the cursor. Writes either run alone through execSQL or share one
 * transaction opened on the writable database.
 */
package com.galrivio.softphone.check_phone_number;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.PreFix;
import com.galrivio.softphone.entity.Rule;
import com.galrivio.softphone.entity.TimeZone;

import java.util.List;

public class BBData {

	/**
	 * Lazily created singleton; getInstance builds it on the first call, and every later call
	 * returns that same instance and ignores the Context it is given.
	 */
	public static class DBOperator {
		private static DBOperator instance;
		private DBHelper dbHelper;
		/**
		 * Opens timezone.db at schema version 4; onCreate and onUpgrade define no tables or
		 * migrations, so queries through it see only what the file already holds.
		 */
		public static class DBHelper extends SQLiteOpenHelper {
	        public static final int VERSION = 4;
	        private static final String NAME = "timezone.db";

	        public DBHelper(Context context) {
	            super(context, NAME, null, VERSION);
	        }

	        @Override
	        public void onCreate(SQLiteDatabase db) {
	        }

	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        	
	        }




	        /**
	         * Runs on the database the caller passes in, so the statement joins a transaction the
	         * caller has begun on it; a null bindArgs goes to the one-argument execSQL because the
	         * two-argument form rejects a null array.
	         */
	        public synchronized void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
	            if (bindArgs == null) {
	                db.execSQL(sql);
	            } else {
	                db.execSQL(sql, bindArgs);
	            }
	        }

	        public synchronized void execSQL(String sql, Object[] bindArgs) {
	            SQLiteDatabase db = getWritableDatabase();

	            if (bindArgs == null) {
	                db.execSQL(sql);
	            } else {
	                db.execSQL(sql, bindArgs);
	            }
	        }

	        /** Returns a cursor positioned on the first row, or null when there are no rows. */
	        public synchronized Cursor query(String sql, String[] selectionArgs) {
	        	SQLiteDatabase db = getReadableDatabase();
	        	 Cursor cursor = null;

	           cursor = db.rawQuery(sql, selectionArgs);
	            // moveToFirst is false for an empty result, so that cursor is closed here and null
	            // returned; a non-null cursor is the caller's to close.
	            if (cursor != null && cursor.moveToFirst()) {
	            } else {
	                if (cursor != null) {
	                    cursor.close();
	                }
	                cursor = null;
	            }
	            return cursor;
	      }
	        
	    }
		
		/**
		 * Opens mobocallrule.db at version 6, the database every DBOperator method uses; like
		 * DBHelper it defines no tables, so the MCC, local_area_rule, phone_num_prefix and
		 * timezone tables are expected in the file.
		 */
		public static class DBHelper2 extends SQLiteOpenHelper {
	        public static final int VERSION = 6;
	        private static final String NAME = "mobocallrule.db";

	        public DBHelper2(Context context) {
	            super(context, NAME, null, VERSION);
	        }

	        @Override
	        public void onCreate(SQLiteDatabase db) {
	        }

	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        	
	        }




	        /**
	         * Used by the update methods so each insert runs inside the transaction they opened on
	         * the same database.
	         */
	        public synchronized void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
	            if (bindArgs == null) {
	                db.execSQL(sql);
	            } else {
	                db.execSQL(sql, bindArgs);
	            }
	        }

	        /**
	         * Fetches the writable database on each call; the clear methods use it for their
	         * single delete statements.
	         */
	        public synchronized void execSQL(String sql, Object[] bindArgs) {
	            SQLiteDatabase db = getWritableDatabase();

	            if (bindArgs == null) {
	                db.execSQL(sql);
	            } else {
	                db.execSQL(sql, bindArgs);
	            }
	        }
	        
	        /** Returns a cursor positioned on the first row, or null when there are no rows. */
	        public synchronized Cursor query(String sql, String[] selectionArgs) {
	            SQLiteDatabase db = getReadableDatabase();
	               Cursor cursor = null;
	            
	                cursor = db.rawQuery(sql, selectionArgs);
	                if (cursor != null && cursor.moveToFirst()) {
	                } else {
	                    if (cursor != null) {
	                        cursor.close();
	                    }
	                    cursor = null;
	                }
	            return cursor;
	        }
	    }
		/**
		 * Closes the helper's database; a later call on the singleton opens it again through
		 * getWritableDatabase or getReadableDatabase.
		 */
		public synchronized void close() {
	        if (dbHelper2 != null) {
	        	dbHelper2.close();
	        }
	    }
		
		private DBHelper2 dbHelper2;

		private DBOperator(Context context) {
			dbHelper2 = new DBHelper2(context);
		}

		public static DBOperator getInstance(Context context) {
			if (instance == null) {
				instance = new DBOperator(context);
			}
			return instance;
		}

		/**
		 * Get countryCode by MCC;
		 */

		public String getCountryCodeByMCC(String MCC) {
			String countryCode = null;
			Cursor cursor = dbHelper2
					.query("select country_code from MCC where MCC = ? ",
							new String[] { MCC });
			// Only the first matching row is read; an MCC with no row gives null because query
			// returns null then.
			if (cursor == null) {
			} else {
				countryCode = cursor
						.getString(cursor.getColumnIndex("country_code"));
				cursor.close();
			}
			return countryCode;
		}
		/**
		 * Get Phone by MCC;
		 */

		public Phone getPhone(String MCC) {
			Phone phone = null;
			String countryCode = this.getCountryCodeByMCC(MCC);
			// With no country for the MCC, a Phone of "0", "" and "null" is returned rather than
			// null.
			if (countryCode == null) {
				phone = new Phone("0", "", "null");
			} else {
				
				// Country codes are stored as text; the two North American entries carry a suffix
				// to tell them apart, and any other value must parse as an integer or parseInt
				// throws NumberFormatException. Example: "1CAN" gives Phone("1", "", "CAN"), while
				// "44" reaches default and gives Phone("44", "", "").
				if(countryCode.equals("1USA")){
					phone = new Phone("1", "", "USA");
				}else if(countryCode.equals("1CAN")){
					phone = new Phone("1", "", "CAN");
				}else{
					switch (Integer.parseInt(countryCode)) {
					case 86:
						phone = new Phone("86", "", "CN");
						break;
					default:
						
						phone = new Phone(countryCode, "", "");
						break;
					}
				}
			}
			return phone;
		}
		
		/**
		 * Get local_area_rule by country_code
		 */
		
		public Cursor checkLocal_Area_rule(String country_code){
			// Only rows whose IsDel is '0' come back; a non-null cursor sits on its first row and
			// the caller must close it.
			Cursor cursor = dbHelper2.query("select * from local_area_rule where country_code = ? and IsDel = '0' ;", new String[]{country_code});
			if (cursor!=null && cursor.getCount()>0) {
				
			}else{
				cursor = null;
			}
			return cursor;
		}
		
		
		
		
		
		/**Number of rows in local_area_rule.*/
		
		public int getLocalAreaRuleCount() {
			// Counts every row, including rows whose IsDel is not '0'; an empty table gives 0
			// because query returns null then.
			Cursor cursor = dbHelper2.query("select * from local_area_rule;", null);
			if (cursor == null) {
				return 0;
			}
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		
		/**Number of rows in phone_num_prefix.*/
		
		public int getPhoneNumPrefixCount() {
			Cursor cursor = dbHelper2.query("select * from phone_num_prefix;", null);
			if (cursor == null) {
				return 0;
			}
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		
		/**clear local_area_rule.*/
		
		public void clearLocalAreaRule() {
			// Removes every row of local_area_rule, whatever its IsDel value.
			dbHelper2.execSQL("delete from local_area_rule; ", null);
		}

		/**clear phoneNumPrefix.*/
				
		public void clearPhoneNumPrefix() {
			dbHelper2.execSQL("delete from phone_num_prefix; ", null);
		}
		
		
		
		/** Update or insert local area rule. **/

		public void updateLocalAreaRule(List<Rule> list) {
			// All rows go in one transaction: if any insert throws, endTransaction runs without
			// setTransactionSuccessful and every insert of this call is rolled back.
			SQLiteDatabase mDB = dbHelper2.getWritableDatabase();
			mDB.beginTransaction();
			try {

				for (int i = 0; i < list.size(); i++) {
			 
				  Rule mItem = list.get(i); 
						// insert or replace overwrites an existing row that conflicts with a
						// unique or primary key constraint instead of failing.
						dbHelper2
								.execSQL(
										mDB,
										"insert or replace into local_area_rule (format_kind , prefix , min_length , max_length , special_number , country_code , _id , IsDel ) values( ? , ? , ? , ? , ? , ? , ? , ? ) ;",
										new Object[] { mItem.getFormat_kind(),
												mItem.getPrefix(), mItem.getMin_length(),mItem.getMax_length(), mItem.getSpecial_number(), mItem.getCountry_code(), mItem.get_id(), mItem.getIsDel()});
				 }

				// Reached only after every item was inserted, so the batch commits as a whole.
				mDB.setTransactionSuccessful();

			} finally {
				mDB.endTransaction();
			}
		}
		/** Update or insert phoneNumPrefix. **/
		

		public void updatePhoneNumPrefix(List<PreFix> list) {
			// Same all-or-nothing transaction as updateLocalAreaRule; an empty list commits a
			// transaction with no changes.
			SQLiteDatabase mDB = dbHelper2.getWritableDatabase();
			mDB.beginTransaction();
			try {

				for (int i = 0; i < list.size(); i++) {
			 
				  PreFix mItem = list.get(i); 
						dbHelper2
								.execSQL(
										mDB,
										"insert or replace into phone_num_prefix (phone_num_prefix , country_code , _id , IsDel ) values( ? , ? , ? , ? ) ;",
										new Object[] { mItem.getPhone_num_prefix() , mItem.getCountry_code(), mItem.get_id(), mItem.getIsDel()});
				 }

				mDB.setTransactionSuccessful();

			} finally {
				mDB.endTransaction();
			}
		}
		
		
		
		public TimeZone getTimeZoneByPhoneNumPrefix(String phoneNumPrefix){
			TimeZone timeZone = new TimeZone();
			Cursor cursor = dbHelper2.query("select * from timezone where phoneNumPrefix = ? ;", new String[]{phoneNumPrefix});
			// Returns null rather than an empty TimeZone when the prefix has no row; only the
			// first matching row is read.
			if (cursor != null && cursor.getCount()>0) {
				timeZone.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
				timeZone.setPhoneNumPrefix(cursor.getString(cursor.getColumnIndex("phoneNumPrefix")));
				timeZone.setTimeZone(cursor.getString(cursor.getColumnIndex("timeZone")));
				cursor.close();
			}else{
				if(cursor != null)
				{
					cursor.close();
				}
				timeZone = null;
			}
			
			return timeZone;
		}
		
		/**
		 * Escapes a keyword for use inside a quoted SQL string with '/' as the escape character: a
		 * single quote is doubled and each other listed character gets a '/' before it.
		 */
		public static String sqliteEscape(String keyword) { 
			/* Escape "/", "'", "[", "]", "%", "&", "_", "(" and ")" */ 
			keyword = keyword.replace("/", "//"); 
			keyword = keyword.replace("'", "''"); 
			keyword = keyword.replace("[", "/["); 
			keyword = keyword.replace("]", "/]"); 
			keyword = keyword.replace("%", "/%"); 
			keyword = keyword.replace("&", "/&"); 
			keyword = keyword.replace("_", "/_"); 
			keyword = keyword.replace("(", "/("); 
			keyword = keyword.replace(")", "/)");
			return keyword; 
		} 
		
	}
}
