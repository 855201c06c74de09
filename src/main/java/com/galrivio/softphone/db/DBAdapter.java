/*
 * Keeps one shared SQLite connection, taken from DatabaseHelper, and offers the reads and writes
 * for SIP accounts, outgoing filters, call logs, favourite contacts, voice mails, a learned
 * number-to-country-code table and SMS messages. Callers get the single instance through
 * getInstance and must call open first, because every method works through the db field that only
 * open assigns. Call-log and conversation reads join their rows against contact_phone_num and
 * contact_information to attach contact names. A stored number with a country code must match
 * exactly; one without must be a suffix of the other within a few characters. SMS rows store their
 * status as the name of a smsStuts constant. Batch writes reuse one compiled statement inside a
 * transaction.
 */
package com.galrivio.softphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.CallLog;
import android.text.TextUtils;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.entity.AutoMatchNumTableEntry;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.PhoneCallLog;
import com.galrivio.softphone.entity.PhoneCallLogArray;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.entity.VoiceMail;
import com.galrivio.softphone.models.Filter;
import com.galrivio.softphone.util.BaseUtil;
import com.galrivio.softphone.util.ContactStore;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBAdapter {
	/**
	 * Process-wide instance created lazily by getInstance; the static checkContactsName reads it
	 * directly, so it is null until getInstance has run.
	 */
	public static DBAdapter dbAdapter;
	/**
	 * Assigned only in open; close shuts it but leaves the reference in place, so the next open
	 * sees it is not open and fetches a new one.
	 */
	private SQLiteDatabase db;
	/**
	 * Used for the system call-log provider, string resources and the DBUtil lookups in
	 * getCallLogs.
	 */
	private Context mContext;
	public DatabaseHelper databaseHelper;
	public static final String THIS_FILE = "SIP ACC_DB";

	/**
	 * Status values are stored through toString(), which gives the constant's name, so renaming a
	 * constant changes the stored text and existing rows stop matching the queries that compare
	 * against it.
	 */
	public enum smsStuts {
		已读, 未读, 发送成功, 发送失败, 未发送, 发送中
	}

	;

	/**
	 * Private so the only way to build the adapter is getInstance; the helper is also taken from
	 * its own getInstance.
	 */
	private DBAdapter(Context aContext) {
		mContext = aContext;
		this.databaseHelper = DatabaseHelper.getInstance(aContext);
	}

	/**
	 * Not synchronized, and only the context from the first call is kept; contexts passed later
	 * are ignored.
	 */
	public static DBAdapter getInstance(Context context) {
		if (DBAdapter.dbAdapter == null) {
			DBAdapter.dbAdapter = new DBAdapter(context);
		}
		return DBAdapter.dbAdapter;
	}

	/**
	 * Guards only open, so two threads cannot both fetch a writable database at once; no other
	 * method takes this lock.
	 */
	Object getMDBLock = new Object();

	/**
	 * Returns the current connection while it is open, otherwise asks the helper for a writable
	 * one. If that fails the process is ended with System.exit(0), so callers never receive null
	 * from here once an open succeeds.
	 */
	public SQLiteDatabase open() {
		synchronized (this.getMDBLock) {
			if (this.db == null || !this.db.isOpen()) {
				try {
					this.db = this.databaseHelper.getWritableDatabase();
				} catch (Exception e) {
					Log.d("database", "databse open 失败");
					System.exit(0);
				}
			}

			return this.db;
		}
	}

	/**
	 * The reference is kept after closing; open detects the closed state and reopens.
	 */
	public void close() {
		if (this.db != null && this.db.isOpen()) {
			this.db.close();
		}
	}

	// ---deletes a particular account---
	public boolean deleteAccount(SipProfile account) {
		// The id is concatenated into the where clause; true when at least one row was removed.
		return this.db.delete(DBAdapter.ACCOUNTS_TABLE_NAME, "id=" + account.id,
				null) > 0;
	}

	/**
	 * Empties the two dictionary tables and nothing else.
	 */
	public void clearTables() {
		this.db.delete(DBAdapter.DICT_PHONE_NUM_PREFIX, null, null);
		this.db.delete(DBAdapter.DICT_DID_COUNTRY_CODE, null, null);
	}

	// ---updates an account---
	public boolean updateAccount(SipProfile account) {
		// Writes every column the profile supplies through getDbContentValues to the row with its
		// id.
		return this.db.update(DBAdapter.ACCOUNTS_TABLE_NAME,
				account.getDbContentValues(), "id=" + account.id, null) > 0;
	}

	// ---updates priority for the given account---
	public boolean updateAccountPriority(long accId, int currentPriority) {
		// Priority decides order in getListAccounts, which sorts by priority descending.
		ContentValues args = new ContentValues();
		args.put("priority", currentPriority);
		return this.db.update(DBAdapter.ACCOUNTS_TABLE_NAME, args, "id="
				+ accId, null) > 0;
	}

	// ---insert an account into the database---
	public long insertAccount(SipProfile account) {
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		long id = this.db.insert(DBAdapter.ACCOUNTS_TABLE_NAME, null,
				account.getDbContentValues());
		return id;
	}

	// get all account
	public List<SipProfile> getListAccounts() {
		// Same as getListAccounts(false): every account, active or not.
		return this.getListAccounts(false);
	}

	/**
	 * With activesOnly the query keeps rows whose active column is 1; rows come highest priority
	 * first. An SQLException is logged and whatever was collected so far is returned, so the
	 * result is never null.
	 */
	public List<SipProfile> getListAccounts(boolean activesOnly) {
		List<SipProfile> ret = new ArrayList<SipProfile>();
		try {
			String whereClause = null;
			String[] whereArgs = null;
			if (activesOnly) {
				whereClause = "active=?";
				whereArgs = new String[] { "1" };
			}
			Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
					SipProfile.full_projection, whereClause, whereArgs, null,
					null, "priority DESC");
			// The loop runs on the row count taken up front, moving the cursor once per profile
			// built.
			int numRows = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < numRows; ++i) {
				SipProfile acc = new SipProfile();
				acc.createFromDb(c);
				ret.add(acc);

				c.moveToNext();
			}
			c.close();
		} catch (SQLException e) {
			Log.e("Exception on query", e.toString());
		}

		return ret;
	}

	/**
	 * Multi-valued columns are stored as one string joined with "[" and split back here. For
	 * example "123[456" becomes {"123", "456"}, and an empty column becomes a one-element array
	 * holding "".
	 */
	public ArrayList<RecieverContact> getRecieverContact() {
		ArrayList<RecieverContact> list = new ArrayList<RecieverContact>();
		Cursor c = this.db.query(DBAdapter.CONTACT_RECEIVER, null, null, null,
				null, null, null);
		while (c.moveToNext()) {
			RecieverContact contact = new RecieverContact();
			contact.set_id(c.getInt(c.getColumnIndex("_id")));
			contact.setContactId(c.getString(c.getColumnIndex("contactId")));
			contact.setPhoneId(c.getString(c.getColumnIndex("phoneId")));
			contact.setCountString(c.getString(c.getColumnIndex("count")));
			contact.setRawContactId(c.getString(c.getColumnIndex("rawContactId")));
			contact.setName(c.getString(c.getColumnIndex("name")));
			// The split argument is a regex, so the bracket has to be escaped.
			contact.setTelnum(c.getString(c.getColumnIndex("telnum")).split("\\["));
			
			contact.setPyname(c.getString(c.getColumnIndex("pyname")));
			contact.setPynameSign(c.getString(c.getColumnIndex("pynameSign")));
			contact.setGroup(c.getString(c.getColumnIndex("groups")));
			contact.setSortKey(c.getString(c.getColumnIndex("sortKey")));
			contact.setFormattedNumber(c.getString(c
					.getColumnIndex("formattedNumber")));
			contact.setNameGroup(c.getString(c.getColumnIndex("nameGroup")).split("\\["));
			contact.setSelectType(c.getInt(c.getColumnIndex("selectType")));
			contact.setCallCount(c.getInt(c.getColumnIndex("callCount")));
			contact.setFirstPos(c.getString(c.getColumnIndex("firstPos")).split("\\["));
			contact.setSelectFirstPos(c.getString( c.getColumnIndex("selectFirstPos")).split("\\["));
			contact.setNumberLabels(c.getString(c.getColumnIndex("numberLabels")).split("\\["));
			contact.setNumberTypes(c.getString(c.getColumnIndex("numberTypes")).split("\\["));
			contact.setPhoneAccountName(c.getString(c.getColumnIndex("phoneAccountName")));
			list.add(contact);
		}
		c.close();
		return list;
	}

	/**
	 * True when any favourite row has this contactId.
	 */
	public boolean checkFavorited(String id) {
		Cursor cursor = this.db.query(DBAdapter.CONTACT_RECEIVER, null,
				"contactId = ?", new String[] { id }, null, null, null);
		boolean favorited;
		if (cursor == null || cursor.getCount() == 0) {
			favorited = false;
		} else {
			favorited = true;
		}
		cursor.close();
		return favorited;
	}

	/**
	 * Skips the insert when a row with the same contactId exists; the check walks every row in
	 * Java rather than filtering in SQL.
	 */
	public void insertRecieverContact(PhoneContactReceiver contact) {
		Cursor c = this.db.query(DBAdapter.CONTACT_RECEIVER, null, null, null,
				null, null, null);
		while (c.moveToNext()) {
			if (c.getString(c.getColumnIndex("contactId")).equals(
					contact.getContactId())) {
				c.close();
				return;
			}
		}
		c.close();
		// Each number is prefixed with "[" and the first bracket is then cut. For example {"123",
		// "456"} builds "[123[456", which is stored as "123[456", the form getRecieverContact
		// splits.
		String tels = "";
		for (int i = 0; i < contact.getOriginalNumber().size(); i++) {
			String tel = contact.getOriginalNumber().get(i);
			tels += "[";
			tels += tel;

		}
		if (tels.length() > 1) {
			tels = tels.substring("[".length());
		} else {
			tels = "";
		}
		// Nothing is added to names, so nameGroup is written as an empty string.
		String names = "";
		String labels = "";
		for (int i = 0; i < contact.getPhoneLabel().size(); i++) {
			labels += "[";
			labels += contact.getPhoneLabel().get(i);
		}
		if (labels.length() > 2) {
			labels = labels.substring("[".length());
		} else {
			labels = "";
		}
		String types = "";
		for (int i = 0; i < contact.getPhoneType().size(); i++) {
			String type = contact.getPhoneType().get(i);
			types += "[";
			types += type;

		}
		if (types.length() > 1) {
			types = types.substring("[".length());
		} else {
			types = "";
		}
		// Positional parameters must follow the column list order exactly; firstPos and
		// selectFirstPos are written as empty strings.
		String sql = "insert into "
				+ DBAdapter.CONTACT_RECEIVER
				+ "(contactId, phoneId,count,rawContactId, name, telnum, pyname, pynameSign, groups, sortKey, formattedNumber, nameGroup, selectType, callCount,  firstPos, selectFirstPos, numberLabels, numberTypes, phoneAccountName)"
				+ " values (" + " ?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		this.db.execSQL(
						sql,
						new Object[] { contact.getContactId(),
								contact.getPhoneId(), contact.getCountString(),contact.getRawContactId(),
								contact.getName(), tels, contact.getPyname(),
								contact.getPynameSign(), contact.getGroup(),
								contact.getSortKey(),
								contact.getFormattedNumber(), names,
								contact.getSelectType(), contact.getCallCount(),
								"",
								"", labels, types

						});
	}

	/**
	 * Removes the favourite rows for one contactId; nothing happens when none exist.
	 */
	public void deleteReciever(String contact_id) {
		String sql = "delete from " + DBAdapter.CONTACT_RECEIVER
				+ " where contactId = ?";
		this.db.execSQL(sql, new String[] { contact_id });
	}

	// ---get account by id ---
	public SipProfile getAccount(long accountId) {
		// A negative id gives a blank new profile. Otherwise the result is the stored row, or null
		// when no row matches or the query throws SQLException.
		SipProfile acc;
		if (accountId < 0) {
			acc = new SipProfile();
		} else {
			try {
				Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
						SipProfile.full_projection, "id="
								+ accountId, null, null, null, null);
				int numRows = c.getCount();
				if (numRows > 0) {
					c.moveToFirst();

					acc = new SipProfile();
					acc.createFromDb(c);

					c.close();
					return acc;
				} else {
					c.close();
				}
			} catch (SQLException e) {
				Log.e("Exception on query", e.toString());
			}

			acc = null;
		}

		return acc;
	}

	/**
	 * Only the id column is queried, so the profile is built from a cursor holding just that
	 * column. A null wizardId gives a blank profile, and no match gives a new profile whose wizard
	 * field is set to the argument.
	 */
	public SipProfile getAccountIdForWizard(String wizardId) {
		SipProfile acc;

		if (wizardId == null) {
			acc = new SipProfile();
		} else {
			try {
				String[] strings = new String[] { "id" };
				Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
						strings, "wizard=?",
						new String[] { wizardId }, null, null, null);
				int numRows = c.getCount();
				if (numRows > 0) {
					c.moveToFirst();
					acc = new SipProfile();
					acc.createFromDb(c);

					c.close();
					return acc;
				} else {
					c.close();
				}
			} catch (SQLException e) {
				Log.e("Exception on query", e.toString());
			}

			acc = new SipProfile();
			acc.wizard = wizardId;
		}

		return acc;
	}

	// ---get account by wizard ---
	public SipProfile getAccountForWizard(String wizardId) {
		// Reads the first account row with this wizard using the full projection. When none
		// exists, a new unsaved profile carrying the wizard id is returned rather than null.
		SipProfile acc;

		if (wizardId == null) {
			acc = new SipProfile();
		} else {
			try {
				Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
						SipProfile.full_projection, "wizard=?",
						new String[] { wizardId }, null, null,
						null);
				int numRows = c.getCount();
				if (numRows > 0) {
					c.moveToFirst();
					acc = new SipProfile();
					acc.createFromDb(c);

					c.close();
					return acc;
				} else {
					c.close();
				}
			} catch (SQLException e) {
				Log.e("Exception on query", e.toString());
			}

			acc = new SipProfile();
			acc.wizard = wizardId;
		}

		return acc;
	}

	// get the account as ContentValues ---
	public ContentValues getAccountValues(long accountId) {
		// Copies the whole row into ContentValues with DatabaseUtils.cursorRowToContentValues.
		// Null is returned for a negative id, for no matching row and after an SQLException.
		ContentValues acc;
		if (accountId < 0) {
			acc = null;
			return acc;
		} else {
			try {
				Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
						SipProfile.full_projection, "id="
								+ accountId, null, null, null, null);
				int numRows = c.getCount();
				if (numRows > 0) {
					c.moveToFirst();
					acc = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(c, acc);
					c.close();
					return acc;
				} else {
					c.close();
				}
			} catch (SQLException e) {
				Log.e("Exception on query", e.toString());
			}
		}
		acc = null;
		return acc;
	}

	/**
	 * True when at least one account row took the new wizard value.
	 */
	public boolean setAccountWizard(int accountId, String wizardId) {
		ContentValues cv = new ContentValues();
		cv.put("wizard", wizardId);
		return this.db.update(DBAdapter.ACCOUNTS_TABLE_NAME, cv, "id="
				+ accountId, null) > 0;
	}

	/**
	 * Delegates with activesOnly false.
	 */
	public int getNbrOfAccount() {
		return this.getNbrOfAccount(false);
	}

	/**
	 * Counts by fetching only the id column and reading the cursor's row count.
	 */
	public int getNbrOfAccount(boolean activesOnly) {
		int numRows = 0;
		String whereClause = null;
		String[] whereArgs = null;
		if (!activesOnly) {
			whereClause = "active=?";
			whereArgs = new String[] { "1" };
		}
		Cursor c = this.db.query(DBAdapter.ACCOUNTS_TABLE_NAME,
				new String[] { "id" }, whereClause, whereArgs,
				null, null, null);
		numRows = c.getCount();
		c.close();
		return numRows;
	}

	/**
	 * Filters are deleted before the accounts they belong to, so both tables end up empty.
	 */
	public void removeAllAccounts() {
		this.db.delete("outgoing_filters", null, null);
		this.db.delete(DBAdapter.ACCOUNTS_TABLE_NAME, null, null);

	}

	// /////////////////////////////// CALLLOGS column declare
	// 呼叫记录表
	public static final String CALLLOGS_TABLE_NAME = "calllogs";
	/**
	 * Table read by the auto-match methods, which map an original number to a learned country code
	 * and call count.
	 */
	public static final String AUTOMATCHPHONENUM = "automatchphonenum";

	/**
	 * Positions into logs_projection; reordering that array requires changing these together. For
	 * example, updateCallLogs reads the number at 7 and the row id at 0.
	 */
	public static final int ID_COLUMN_INDEX = 0;
	public static final int CALLER_NAME_COLUMN_INDEX = 1;
	public static final int CALLER_NUMBERLABEL_COLUMN_INDEX = 2;
	public static final int CALLER_NUMBERTYPE_COLUMN_INDEX = 3;
	public static final int DURATION_COLUMN_INDEX = 4;
	public static final int DATE_COLUMN_INDEX = 5;
	public static final int NEW_COLUMN_INDEX = 6;
	public static final int NUMBER_COLUMN_INDEX = 7;
	public static final int TYPE_COLUMN_INDEX = 8;
	public static final int CALL_TYPE_COLUMN_INDEX = 9;
	public static final int PHONE_CALL_ID_INDEX = 10;
	public static final int CALLLOG_INFO_INDEX = 11;
	public static final int CONTACT_ID_INDEX = 12;
	public static final int DATA1_INDEX = 13;
	public static final int DATA2_INDEX = 14;
	public static final int SIPFILE_INDEX = 15;
	

	// 呼叫记录表删除字段
	public static final int CALLLOG_DELETED = 1;
	/**
	 * Values of the is_delete column: getAllCallLogs returns only rows at 0, and deleteSignCallLog
	 * sets 1.
	 */
	public static final int CALLLOG_NO_DELETED = 0;

	public static final String SD_INFO_TABLE_NAME = "speed_dail";
	public static final String SD_SPEEDDIAL = "speed_dial";
	public static final String SD_ISCONTACT = "is_contact";
	public static final String SD_NAME = "name";
	public static final String SD_OUTPHONENUMBER = "out_phonenumber";
	public static final String SD_OUTPHONECOUNTRY_CODE = "out_phone_countrycode";
	public static final String SD_LOADTIME = "load_time";
	public static final String SD_CallACTIVECOUNT = "call_active_count";
	public static final String SD_CALLMODE = "call_mode";
	public static final String SD_CITY = "city";

	public static final String ACCOUNTS_TABLE_NAME = "accounts";
	public static final String TABLE_NAME = "sipnum";

	// voice mail
	public static final String VOICEMAIL_TABLE_NAME = "voice_mail";
	/**
	 * Column positions for voice_mail; getAllVoiceMail uses its own literal positions in its
	 * SELECT order.
	 */
	public static final int FILE_NAME_INDEX = 1;
	public static final int FROM_NUMBER_INDEX = 2;
	public static final int TIME_INDEX = 3;
	public static final int READ_INDEX = 4;
	public static final int LENGTH_INDEX = 5;

	public static final String COUNTRY_CODE = "country_codes";

	public static final String CONTACT_DETAILS_TABLE_NAME = "contact_information";
	public static final String CONTACT_RECEIVER = "contact_reciever";
	public static final String CONTACT_RECEIVER_PHONE_NUMBER_TABLE_NAME = "contact_receiver_phone_num";

	// phone number index table
	public static final String CONTACT_PHONE_NUMBER_TABLE_NAME = "contact_phone_num";
	public static final String CONTACT_NAME_WITH_NUMBER_COMBINATION_TABLE_NAME = "contact_fullLetters_combination";
	/**
	 * 区号号码字典表
	 */
	public static final String DICT_PHONE_NUM_PREFIX = "dict_phone_num_prefix";
	public static final String DICT_DID_COUNTRY_CODE = "dict_country_code";
	public static final String SPLIT_NUMBER = "split_number";
	public static final String BILLING_RATE = "billing_rate";

	/*************** DID 字典表字段 ***************/
	public static final String DID_TABLE_NAME = "did";
	public static final String DIAL_NUMBER = "dial_number";
	public static final String DIAL_COUNTRY_CODE = "dial_countrycode";

	/**
	 * Order must stay in step with the *_INDEX constants above. country_codes and split_number are
	 * also looked up by name through COUNTRY_CODE and SPLIT_NUMBER in getCallLogs.
	 */
	public static final String[] logs_projection = new String[] {
			"_id",
			"name",
			"numberlabel",
			"numbertype",
			"duration",
			"date",
			"new",
			"number",
			"type",
			"call_type",
			"phone_id",
			"info",
			"contact_id",
			"country_codes",
			"split_number",
			"sip_file"

	};

	// ------------------------ sms_info_table 表字段 ------------------------
	public  static final String SMS_TABLE_NAME = "sms_info_table";
	/**
	 * Position of _id in sms_info_table rows; getConversations reads t1.* by position starting
	 * here.
	 */
	public static final int _ID_INDEX = 0;
	public static final String SMS_ID = "_id";
	// sms id
	public static final String SMS_SMSID = "ID";
	// 短信唯一标识
	public static final String SMS_COUNTRYCODE = "countryCode";
	// 国家区号
	public static final String SMS_PHONENUMBER = "phoneNumber";
	// 手机号码
	public static final String SMS_INPUTTYPE = "inputType";
	// 进出标识
	public static final String SMS_TIME = "time";
	// 时间
	public static final String SMS_CONTENT = "content";
	// 短信内容
	public static final String SMS_STATUS = "status";
	// 短信状态 未读 已读 发送失败
	public static final String SMS_MESSAGETYPE = "messageType";
	// 短信类型 普通 语音
	public static final String SMS_PATH = "path";
	// 语音所在地址
	public static final String SMS_MEMO = "memo";

	/**
	 * Walks every non-deleted call log and writes the name, label, type and id of the first
	 * ContactStore contact with a matching number. Matching is not done against the list passed
	 * in.
	 */
	public void updateCallLogs(ArrayList<Contact> Contacts) {
		Cursor cursor = getAllCallLogs();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContentValues cv = new ContentValues();
				String phonenumber = cursor
						.getString(DBAdapter.NUMBER_COLUMN_INDEX);
				// Contacts are scanned in ContactStore order and the first contact with a match
				// wins, because of the break after the update.
				for (Contact contact : ContactStore.getInstance().contacts) {
					String[] numbers = contact.getTelnum();
					int numberOption = -1;
					for (int i = 0; i < numbers.length; i++) {
						// Spaces, dashes and parentheses are removed from the contact number, and
						// spaces from the logged number, before an exact compare.
						String tel = numbers[i].replace(" ", "").replace("-",
								"").replace("(", "").replace(")", "");
						phonenumber = phonenumber.replace(" ", "");
						if (tel.equals(phonenumber)) {
							numberOption = i;
							break;
						} else if (numbers[i].equals(phonenumber)) {
							numberOption = i;
							break;
						} else {
							// When only one side starts with "+", its first three characters are
							// dropped and the rest is searched for in the other number. For
							// example "+8613800000000" becomes "13800000000", which is contained
							// in a logged "13800000000". These matches do not break the loop, so a
							// later number of the same contact can replace the index.
							if (tel.startsWith("+")) {
								if (phonenumber.contains(tel.substring(3))) {
									numberOption = i;
								}
							} else {
								if (phonenumber.startsWith("+")) {
									if (tel.contains(phonenumber.substring(3))) {
										numberOption = i;
									}
								}
							}
						}
					}
					// The label and type arrays are indexed with the matched number position, so
					// they must line up with getTelnum.
					if (numberOption != -1) {
						cv.put("name", contact.getName());
						cv.put("numberlabel",
								contact.getNumberLabels()[numberOption]);
						cv.put("numbertype",
								Integer.valueOf(contact.getNumberTypes()[numberOption]));
						cv.put("contact_id", contact.getContactId());
						this.db.update(CALLLOGS_TABLE_NAME, cv, "_id=?",
								new String[] { String.valueOf(cursor
										.getInt(ID_COLUMN_INDEX)) });
						break;
					}
				}
			}
			cursor.close();
		}
	}

	// ---insert a call log into the database---
	public long insertCallLog(ContentValues args) {
		// Every insert is followed by trimming, so the table holds at most the 100 newest rows by
		// date after each call.
		long id = db.insert(CALLLOGS_TABLE_NAME, null, args);

		// Also safely remove entries which are too old
		removeCallLogExpiredEntries();

		return id;
	}

	/**
	 * Copies up to 80 of the newest device call-log entries, reading columns by their positions in
	 * BaseUtil.CALL_LOG_PROJECTION. Rows are tagged call_type "3", which deletePhoneCallLogs
	 * removes. Because insertCallLog trims after each insert, entries beyond the newest 100
	 * overall are dropped.
	 */
	public void insertSystemCallLogs() {
		Cursor cursor = mContext.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, BaseUtil.CALL_LOG_PROJECTION, null, null,
				"date DESC");
		if (cursor != null) {
			cursor.moveToFirst();
			int limit = 0;
			// The limit counter counts every row read, so exactly the first 80 rows, or fewer when
			// the cursor runs out, are copied.
			while (!cursor.isAfterLast() && limit < 80) {
				limit++;
				ContentValues cv = new ContentValues();
				String number = cursor.getString(6);
				// Numbers shorter than three characters, or null, are stored as their own name
				// instead of the provider's cached name.
				if (number != null && number.length() >= 3) {
					cv.put("name", cursor.getString(0));
					cv.put("number", number);
				} else {
					cv.put("name", number);
					cv.put("number", number);
				}
				cv.put("numberlabel", cursor.getString(1));
				cv.put("numbertype", cursor.getInt(2));
				cv.put("date", cursor.getLong(4));
				cv.put("duration", cursor.getInt(3));
				cv.put("type", cursor.getInt(7));
				cv.put("call_type", "3");
				cv.put("phone_id", cursor.getInt(8));
				cv.put("is_delete", CALLLOG_NO_DELETED);
				insertCallLog(cv);
				cursor.moveToNext();
			}
			cursor.close();
		}

	}

	
	
	
	/**
	 * Counts every row, including ones marked is_delete = 1.
	 */
	public int getNbrOfCallLogs() {
		int count = 0;
		Cursor c = db.rawQuery("SELECT COUNT(_id) FROM " + CALLLOGS_TABLE_NAME
				+ ";", null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			count = c.getInt(0);
		}
		c.close();
		return count;
	}

	// 查询所有
	public Cursor getAllCallLogs() {
		// Only rows not marked deleted, newest first; the caller owns and must close the cursor.
		return db.query(CALLLOGS_TABLE_NAME, logs_projection, // projection
				"is_delete=?", // selection
				new String[] { String.valueOf(CALLLOG_NO_DELETED) }, // selectionArgs
				null, null, "date DESC");

	}

	/**
	 * 查询所有的通话（包括非VoIP电话）
	 *
	 * @param numberLabels 手机联系人标签的String
	 * @return ArrayList<CallLogBean>
	 */
	public ArrayList<CallLogBean> getCallLogs(String[] numberLabels) {

		// Subquery j finds, for each call log, the smallest distance to any matching contact
		// number. It is -1 for a contact number with a country code, the length difference for a
		// suffix match within 6 characters, and 0 when nothing matches. The join to y then keeps
		// only contact numbers at exactly that distance, and z adds the name. For example, log
		// number "13800000000" (11 chars) against stored "+8613800000000" (14 chars, no country
		// code) gives distance 3, so that row is joined.
		String sql = " select z.name,z.contact_id,y.original_number,y.phone_label,y.phone_type, x._id ,x.country_codes,x.split_number,x.date,x.type,x.duration,x.call_type,x.number "
				+ " from calllogs x "
				+ " left join (  SELECT a._id , a.country_codes , a.split_number , a.original_number , min(  CASE WHEN (b.original_number is not null ) THEN case when b.country_code is not null then -1 else abs(length(b.original_number) - length(a.split_number)) end ELSE 0 END   ) AS minlength "
				+ " FROM calllogs as a  LEFT join contact_phone_num b "
				+ " on "
				+ "((b.country_code is null and b.original_number like '%' || a.split_number and abs(length(b.original_number) - length(a.split_number)) < 6)"
				+ "  or (b.country_code is null and a.split_number like '%' || b.original_number and abs(length(a.split_number) - length(b.original_number)) < 6) "
				+ " or (b.country_code is not null and b.country_code = a.country_codes and b.phone_number = a.split_number) "
				+ " or ((b.country_code is not null and b.original_number = a.split_number) || (b.country_code is not null and b.original_number = a.original_number))"
				+ ")" + " GROUP BY a._id) "
				+ " j on x._id=j._id " + " left join contact_phone_num  y "
				+ " on "
				+ " ((y.country_code is null and y.original_number like '%' || x.split_number and abs(length(y.original_number) - length(x.split_number) )= j.minlength)"
				+ " or (y.country_code is null and x.split_number like '%' || y.original_number and abs(length(x.split_number) - length(y.original_number) )= j.minlength)"
				+ " or (y.country_code is not null and y.country_code = j.country_codes and y.phone_number = j.split_number) "
				+ " or ((y.country_code is not null and y.original_number = j.split_number) || (y.country_code is not null and y.original_number = j.original_number))"
				+ ") "
				+ " left join  contact_information z "
				+ " on y.contact_id = z.contact_id " + "";
		// The rawQuery has no is_delete filter, so soft-deleted rows are read as well.
		Cursor c = db.rawQuery(sql, null);
		ArrayList<CallLogBean> callLogs = new ArrayList<CallLogBean>();
		while (c.moveToNext()) {
			CallLogBean callLogBean = new CallLogBean();
			String contactID = c.getString(c.getColumnIndex("contact_id"));
			String number = c.getString(c
					.getColumnIndex("number"));
			String name = c.getString(c
					.getColumnIndex("name"));
			String countryCode = c.getString(c.getColumnIndex(COUNTRY_CODE));
			String phoneNumber = c.getString(c
					.getColumnIndex(SPLIT_NUMBER));
			String callDate = c.getString(c
					.getColumnIndex("date"));
			String callsType = c.getString(c
					.getColumnIndex("type"));
			String callType = c.getString(c
					.getColumnIndex("call_type"));
			String callLogsCallID = c
					.getString(c.getColumnIndex("_id"));
			String originalNumber = c.getString(c.getColumnIndex("original_number"));
			String phoneType = c.getString(c.getColumnIndex("phone_type"));
			String duration = c.getString(c.getColumnIndex("duration"));
			// With no contact name the log is shown by its number and phone id "-1". SIP numbers
			// are then resolved through DBUtil.
			if (name == null || name.equals("")) {
				callLogBean.setCallLogCallsCachedName(number);
				callLogBean.setPhoneID("-1");
				callLogBean.setCallLogCallsNumber(number);
				// set internet phone name
				if (callLogBean.getPhoneID().equals("-1")) {
					// For a SIP number the name is the contact name of the SIP phone number, else
					// the memo, else the number itself, with the free-call label. An unknown SIP
					// number gets the unknown name and label strings.
					if (Util.isSipNumber(callLogBean.getCallLogCallsNumber())) {
						Sipinfo info = DBUtil.querySingle(mContext,
								callLogBean.getCallLogCallsNumber());
						if (info != null) {
							String sipNumber = info.getPhonenum();
							String sipName = DBUtil.queryNameByPhoneNumber(
									mContext, sipNumber);
							String num = (TextUtils.isEmpty(info.getMemo()) ? 
											sipNumber : info.getMemo());
							if (sipName != null) {
								callLogBean.setCallLogCallsCachedName(sipName);
							} else {
								callLogBean.setCallLogCallsCachedName(num);
							}
							callLogBean
									.setCallLogCallsCachedNumberLabel(mContext
											.getResources().getString(
													R.string.keyborad_free_type));
						} else {
							callLogBean
							.setCallLogCallsCachedName(mContext.getResources()
									.getString(R.string.keyboard_free_unkown_name));
							callLogBean
									.setCallLogCallsCachedNumberLabel(mContext
											.getResources().getString(
													R.string.keyboard_free_unkown_label));
						}
					} else {//不是SIP且是空名字的通话
						// A non-SIP number with no contact shows the raw number as both name and
						// label.
						callLogBean.setCallLogCallsCachedName(callLogBean.getCallLogCallsNumber());
						callLogBean.setCallLogCallsCachedNumberLabel(callLogBean.getCallLogCallsNumber());
					}
				}
			} else {
				String phone_label = "";

				// Numbers under three characters get an empty label. Otherwise a positive
				// phone_type picks from the caller's numberLabels, for example "2" selects
				// numberLabels[2]. The stored phone_label is used when the type is not positive,
				// no contact number matched, or that array entry is null.
				if (phoneNumber.length() >= 3) {
					if (originalNumber != null) {
						if (Integer.parseInt(phoneType) > 0) {
							phone_label = numberLabels[Integer
									.parseInt(phoneType)];
							if (phone_label == null) {
								phone_label = c.getString(c
										.getColumnIndex("phone_label"));
							}
						} else {
							phone_label = c.getString(c
									.getColumnIndex("phone_label"));
						}
					} else {
						phone_label = c.getString(c
								.getColumnIndex("phone_label"));
					}
				}
				callLogBean.setCallLogCallsCachedNumberLabel(phone_label);
				callLogBean.setPhoneID(contactID);
				callLogBean.setCallLogCallsCachedName(name);
				callLogBean.setCallLogCallsNumber(originalNumber);
				callLogBean.setOriginalNumber(originalNumber);
			}
			// date, call_type and _id are parsed from their text form; type is set only when
			// present, and a null duration becomes 0.
			callLogBean.setCallLogCallsDate(Long.parseLong(callDate));
			if (callsType != null) {
				callLogBean.setCallLogCallsType(Integer.parseInt(callsType));
			}

			callLogBean.setCallType(Integer.parseInt(callType));
			callLogBean.setCallLogCallsID(Integer.parseInt(callLogsCallID));
			callLogBean.setSplitNumber(phoneNumber);
			callLogBean.setCountryCode(countryCode);
			if(duration==null){
				callLogBean.setCallLogCallsDuration(0);
			}else{
				callLogBean.setCallLogCallsDuration(Integer.parseInt(duration));
			}
			callLogs.add(callLogBean);
		}
		c.close();
		
		// Rows are ordered by CallLogBean's natural ordering before Util.distinct; an empty or
		// null result is replaced by a new empty list.
		Collections.sort(callLogs);
		ArrayList<CallLogBean> finalCallLog = Util.distinct(callLogs);
		if (finalCallLog != null && finalCallLog.size() > 0) {
			return finalCallLog;
		} else {
			return new ArrayList<CallLogBean>();
		}
	}

	/**
	 * Finds at most one contact for a number and returns its name and id, or null when none
	 * matches. Rows are ordered by minlength, so an exact country-code match (-1) beats suffix
	 * matches, which rank by smallest length difference.
	 */
	public Contact getContactDetails(String cc, String number) {
		Contact entry = new Contact();
		String phoneNumber = number;
		Log.d("---DBAdapter---phoneNumber:", phoneNumber);

		String sql = "SELECT case when ( b.country_code is not null and b.country_code = ? and b.phone_number = ? ) then -1 else "
				+ "  abs(length(b.original_number) - length(?)) end "
				+ " as minlength , a.name , a.contact_id , b.phone_type , b.original_number FROM "
				+ CONTACT_PHONE_NUMBER_TABLE_NAME
				+ " b join "
				+ CONTACT_DETAILS_TABLE_NAME
				+ " a on a.contact_id = b.contact_id "
				+ " where "
				+ "(( b.country_code is null and b.original_number like '%' || ? and abs(length(b.original_number) - length(?)) < 6) "
				+ " or ( b.country_code is null and ? like '%' || b.original_number and abs(length(?) - length(b.original_number)) < 6)"
				+ " or (b.country_code is not null and b.country_code = ? and b.phone_number = ?) ) "
				+ " ORDER BY minlength LIMIT 0,1 ";
		String sql_noCC = "SELECT case when ( b.country_code is not null and b.country_code = ? and b.phone_number = ? ) then -1 else "
				+ "  abs(length(b.original_number) - length(?)) end "
				+ " as minlength , a.name , a.contact_id , b.phone_type , b.original_number FROM "
				+ CONTACT_PHONE_NUMBER_TABLE_NAME
				+ " b join "
				+ CONTACT_DETAILS_TABLE_NAME
				+ " a on a.contact_id = b.contact_id "
				+ " where "
				+ " ( b.original_number like '%' || ? and abs(length(b.original_number) - length(?)) < 6) "
				+ " or ( ? like '%' || b.original_number and abs(length(?) - length(b.original_number)) < 6) "
				+ " ORDER BY minlength LIMIT 0,1 ";
		String[] par = null;
		Cursor c = null;
		// The nine parameters follow the placeholders in order: cc and number for the CASE, number
		// for its length, two pairs of number for the two suffix clauses, then cc and phoneNumber
		// for the exact clause.
		if (cc != null && !cc.equals("")) {
			// +CC
			Log.d("---DBAdapter---", sql);
			par = new String[] { cc, number, number, number, number, number,
					number, cc, phoneNumber };
			c = db.rawQuery(sql, par);
		} else {
			// no CC
			sql = sql_noCC;
			Log.d("---DBAdapter---sql:", sql);
			par = new String[] { "", phoneNumber, phoneNumber, phoneNumber,
					phoneNumber, phoneNumber, phoneNumber };
			c = db.rawQuery(sql, par);
		}

		String name = null;
		String contactId = null;
		while (c.moveToNext()) {
			name = c.getString(c.getColumnIndex("name"));
			contactId = String.valueOf(c.getInt(c.
					getColumnIndex("contact_id")));
		}
		c.close();
		// Null is returned when no row matched; otherwise a new Contact holds only name and
		// contact id.
		if (name == null || contactId == null) {
			entry = null;
		} else {
			entry.setName(name);
			entry.setContactId(contactId);
		}
		return entry;
	}
	public Cursor getAllVoipCallLogs() {

		// Rows with call_type 1 or 4, newest first; unlike getAllCallLogs there is no is_delete
		// filter.
		return db.query(CALLLOGS_TABLE_NAME, logs_projection, // projection
				"call_type in(?,?)", // selection
				new String[] { String.valueOf(1),
						String.valueOf(4) }, // selectionArgs
				null, null, "date DESC");
	}

	/**
	 * Null for a negative id or when the query throws SQLException; otherwise the caller must
	 * close the cursor.
	 */
	public Cursor getCallLog(int id) {
		Cursor cursor = null;
		try {
			if (id < 0) {
			} else {
				cursor = this.db.query(CALLLOGS_TABLE_NAME, logs_projection,
						"_id= ?",
						new String[] { String.valueOf(id) }, null, null, null);
			}
		} catch (SQLException e) {
			Log.e(THIS_FILE, "Exception on query", e);
		}
		return cursor;
	}

	public boolean deleteOneCallLog(int calllogId) {
		// Hard delete of one row; true when it existed.
		return db.delete(CALLLOGS_TABLE_NAME, "_id= ?",
				new String[] { String.valueOf(calllogId) }) > 0;

	}

	public boolean deletePhoneCallLogs() {
		// Removes the rows tagged call_type 3, the type insertSystemCallLogs writes.
		return db.delete(CALLLOGS_TABLE_NAME, "call_type=?",
				new String[] { String.valueOf(3) }) > 0;

	}

	public boolean deleteAllCallLogs() {

		return db.delete(CALLLOGS_TABLE_NAME, null, null) > 0;

	}

	/**
	 * Soft delete: the row stays, and still counts toward the 100-row trim, but getAllCallLogs no
	 * longer returns it.
	 */
	public void deleteSignCallLog(int callLogId) {
		ContentValues cv = new ContentValues();
		cv.put("is_delete", CALLLOG_DELETED);
		db.update(CALLLOGS_TABLE_NAME, cv, "_id= ?",
				new String[] { String.valueOf(callLogId) });
	}

	/**
	 * In SQLite LIMIT -1 means no limit, so the subquery selects every row past the newest 100 by
	 * date. For example, with 105 rows the 5 oldest are removed.
	 */
	private void removeCallLogExpiredEntries() {
		// 保存最近100条通话记录
		db.delete(
				CALLLOGS_TABLE_NAME,
				"_id IN (SELECT _id FROM calllogs ORDER BY date DESC LIMIT -1 OFFSET 100)",
				null);
	}

	// 更新通话记录联系人名称
	public void upDateCallLog(String number, String name) {
		// Matches the number text exactly, so differently formatted copies of one number are not
		// renamed.
		ContentValues args = new ContentValues();
		args.put("name", name);
		db.update(CALLLOGS_TABLE_NAME, args, "number = ?",
				new String[] { number });

	}

	// 得到每个号码的通话次数
	public Map<String, Integer> getNumberCallLogCount() {
		// Groups by the exact number string, so "+8613800000000" and "13800000000" are counted
		// separately.
		Map<String, Integer> map = new HashMap<String, Integer>();
		Cursor cursor = db.query(CALLLOGS_TABLE_NAME, new String[] {
				"number", "count(*)" }, null, null,
				"number", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				map.put(cursor.getString(0), cursor.getInt(1));
			}
		}
		cursor.close();
		return map;
	}

	// ----------------------------CallLog end
	// ------------------------------------///////////
	// ///////////////////// Filters /////////////////////////////////

	// Outgoing filters
	public long insertFilter(Filter filter) {
		// Returns the new filter row id, or -1 on failure.
		long id = db.insert("outgoing_filters", null,
				filter.getDbContentValues());
		return id;

	}

	public int getCountFiltersForAccount(int account_id) {
		int count = 0;
		// Counts the filters that belong to one account id.
		Cursor c = db.rawQuery("SELECT COUNT(account) FROM "
				+ "outgoing_filters" + " WHERE account=?;",
				new String[] { Integer.toString(account_id) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			count = c.getInt(0);
		}
		c.close();
		return count;
	}

	public boolean deleteFilter(Filter filter) {
		return deleteFilter(filter.id);
	}

	/**
	 * True when a filter with this _id was removed.
	 */
	public boolean deleteFilter(int id) {
		return db.delete("outgoing_filters", "_id=?",
				new String[] { Integer.toString(id) }) > 0;
	}

	// ---updates a filter---
	public boolean updateFilter(Filter filter) {
		// Rewrites the filter row matching filter.id with all of its content values.
		return db.update("outgoing_filters",
				filter.getDbContentValues(), "_id=" + filter.id, null) > 0;
	}

	// set new priority
	public boolean updateFilterPriority(long filterId, int newPriority) {
		// Sets only the priority column of one filter.
		ContentValues args = new ContentValues();
		args.put("priority", newPriority);
		return db.update("outgoing_filters", args,
				"_id=" + filterId, null) > 0;
	}

	/**
	 * Columns are read by position in the SELECT order; SQLite matches the upper-case names
	 * regardless of case. read is true only when the stored value is 1.
	 */
	public ArrayList<VoiceMail> getAllVoiceMail() {
		ArrayList<VoiceMail> array = null;

		Cursor cursor = db.rawQuery("select _ID,FILE_NAME,FROM_NUMBER,TIME,READ,LENGTH from "
				+ VOICEMAIL_TABLE_NAME, null);

		if (cursor != null) {
			array = new ArrayList<VoiceMail>();

			while (cursor.moveToNext()) {
				VoiceMail vm = new VoiceMail();
				vm._id = cursor.getInt(0);
				vm.file_name = cursor.getString(1);
				vm.phoneNumber = cursor.getString(2);
				vm.time = cursor.getLong(3);
				vm.read = cursor.getInt(4) == 1;
				vm.length = cursor.getInt(5);
				array.add(vm);
			}
			cursor.close();
		}

		return array;
	}

	/**
	 * All five values are bound as strings built from the fields.
	 */
	public void addVoiceMail(VoiceMail voice) {
		db.execSQL("insert into "
				+ VOICEMAIL_TABLE_NAME
				+ "(file_name,from_number,time,read,length) values(?,?,?,?,?)",
				new String[] { voice.file_name, voice.phoneNumber,
						"" + voice.time, "" + voice.read, "" + voice.length });
	}

	public void delVoiceMailById(int id) {
		db.execSQL("delete from " + VOICEMAIL_TABLE_NAME + " where _id=?",
				new String[] { "" + id });
	}

	/**
	 * Stores "1", which getAllVoiceMail reads back as read.
	 */
	public void updateReadVoiceMailById(int id) {
		db.execSQL("update " + VOICEMAIL_TABLE_NAME + " set read=? where _id=?",
				new String[] { "1", "" + id });
	}

	/**
	 * Exposes the current connection; null before the first open.
	 */
	public SQLiteDatabase getDB() {
		return db;
	}

	/**
	 * Returns the disablefunction value of the first marketinfo row for that market name, or ""
	 * when no row exists.
	 */
	public String getDisableFunction(String name) {
		String sql = "select disablefunction from marketinfo where market_name = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(name) });
		String res = "";
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			res = cursor.getString(0);
			cursor.close();
		}
		return res;
	}

	/**
	 * 通过自动匹配表获取countrycode和nationcode
	 */
	public AutoMatchNumTableEntry getDirectCallEntryFromAutoMatchTable(
			String phoneNumber) {

		// Only entries called more than once qualify, and the most recently stamped one is
		// returned; null when none exists.
		String sql = 
				"SELECT call_count, country_code, phone_number, nation_cdoe, original_number, insert_time" +
						" FROM " + DBAdapter.AUTOMATCHPHONENUM +
						" WHERE original_number = ?" +
						" AND call_count > 1" +
						" order by insert_time desc";

		Cursor cursor = db.rawQuery(sql, new String[] { phoneNumber });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		AutoMatchNumTableEntry entry = new AutoMatchNumTableEntry();
		entry.setCallCount(cursor.getInt(cursor.getColumnIndex("call_count")));
		entry.setCountryCode(cursor.getString(cursor.getColumnIndex("country_code")));
		entry.setNationCode(cursor.getString(cursor.getColumnIndex("nation_cdoe")));
		entry.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
		entry.setOriginalNum(cursor.getString(cursor.getColumnIndex("original_number")));
		entry.setInsertTime(cursor.getString(cursor.getColumnIndex("insert_time")));
		cursor.close();
		return entry;
	}

	public AutoMatchNumTableEntry getFuzzyMatchCountryCodeFromAutoMatchTable(
			String phoneNumber) {
		// Same lookup as the direct version but without the call_count threshold, so a single call
		// is enough to return an entry.
		String sql = 
				"SELECT call_count, country_code, phone_number, nation_cdoe, original_number, insert_time" +
						" FROM " + DBAdapter.AUTOMATCHPHONENUM +
						" WHERE original_number = ?" +
						" order by insert_time desc";
		Cursor cursor = db.rawQuery(sql, new String[] { phoneNumber });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		AutoMatchNumTableEntry entry = new AutoMatchNumTableEntry();
		entry.setCallCount(cursor.getInt(cursor.getColumnIndex("call_count")));
		entry.setCountryCode(cursor.getString(cursor.getColumnIndex("country_code")));
		entry.setNationCode(cursor.getString(cursor.getColumnIndex("nation_cdoe")));
		entry.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
		entry.setOriginalNum(cursor.getString(cursor.getColumnIndex("original_number")));
		entry.setInsertTime(cursor.getString(cursor.getColumnIndex("insert_time")));
		cursor.close();
		return entry;
	}

	/**
	 * A new row is written with call_count 1 and the current time in milliseconds. For an existing
	 * row the count is added to the stored call_count: stored 2 plus count 3 gives 5.
	 */
	public void insertOrUpdateAutoMatchTable(
			String original_num, String phone_num, String cc, String nc,
			int count) {
		// 根据原始号码查询自动匹配表中是否已经存在，如果存在，更新该纪录的拨打次数，如果不存在，插入一条新的记录
		String selet = 
				"SELECT call_count, country_code, phone_number, nation_cdoe, original_number, insert_time" +
						" FROM " + DBAdapter.AUTOMATCHPHONENUM +
						" WHERE phone_number = ?" +
						" AND country_code = ?" +
						" AND original_number = ?";

		Cursor cursor = db.rawQuery(selet, new String[] { phone_num, cc, original_num });
		if (cursor == null || cursor.getCount() == 0) {
			// none in the table, insert one
			String insert = 
					"INSERT INTO " + DBAdapter.AUTOMATCHPHONENUM + " " +
							"(call_count, country_code, phone_number, nation_cdoe, original_number, insert_time" +
							") VALUES (1, ?, ?, ?, ?, ?)";
			db.execSQL(insert, new String[] { cc, phone_num, nc,
					original_num, String.valueOf(System.currentTimeMillis()) });
		} else {
			// already in the table, update
			cursor.moveToFirst();
			int num = cursor.getInt(cursor.getColumnIndex("call_count"));
			num += count;// update
			String update = 
					"UPDATE " + DBAdapter.AUTOMATCHPHONENUM +
					" SET call_count = ?, insert_time = ?" +
					" WHERE phone_number = ?";

			// The update matches on phone_number alone, so every row sharing that number receives
			// the new count and time.
			db.execSQL(update, new String[] { String.valueOf(num),
					String.valueOf(System.currentTimeMillis()), phone_num });
		}
		cursor.close();
	}

	public int clearAutoMatchTable() {
		return db.delete(DBAdapter.AUTOMATCHPHONENUM, null, null);
	}

	/**
	 * Loads normalized contact numbers into a scratch table phones, inserts the server call
	 * records with empty original_number and insert_time '1000', then fills original_number with
	 * two UPDATEs. The table is created without IF NOT EXISTS, so the create fails if phones
	 * remains from a run that never reached the final drop.
	 */
	public void batchInsertAutoMatchPhoneNumber_V2(PhoneCallLogArray array) {
		Log.e("beginTime", "" + System.currentTimeMillis());
		String sqlCreateTable = "create table phones (" + //
								"id INTEGER PRIMARY KEY AUTOINCREMENT, " + //
								"phoneNumber Text" + //
								")";
		String sqlDropTable = "drop table IF EXISTS phones";
		String sqlInsert = "insert into phones(phoneNumber) values (?)";
		String insert = "insert into automatchphonenum(call_count, country_code, phone_number, nation_cdoe, original_number, insert_time) values (?, ?, ?, ?, ?, '1000')";
		db.execSQL(sqlCreateTable);
		SQLiteStatement state = db.compileStatement(sqlInsert);
		db.beginTransaction();
		// Numbers lose spaces, dashes and parentheses before storage, so the matching below
		// compares digits and a leading "+" only.
		for (Contact contact : ContactStore.getInstance().contacts) {
			String[] numbers = contact.getTelnum();
			for (int i = 0; i < numbers.length; i++) {
				String tel = numbers[i].replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
				state.bindString(1, tel);
				state.executeInsert();
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// A second transaction inserts one auto-match row per server record, all with the same
		// fixed insert_time.
		db.beginTransaction();
		state = db.compileStatement(insert);
		for (PhoneCallLog log : array.getData()) {
			int callCount = log.getCallCount();
			String toCountryCode = log.getToCountryCode();
			String toNationCode = log.getToNationCode();
			String toPhoneNumber = log.getToPhoneNumber();
			state.bindLong(1, callCount);
			state.bindString(2, toCountryCode);
			state.bindString(3, toPhoneNumber);
			state.bindString(4, toNationCode);
			state.bindString(5, "");
			state.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		//精确匹配
		String sql1 = 
				"update automatchphonenum set original_number = " +
						"(select distinct b.phoneNumber from phones b " +
						"where phone_number = b.phoneNumber" +
						")" +
						"where exists " +
						"(select b.phoneNumber from phones b " +
						"where phone_number = b.phoneNumber" +
						")";
		//模糊匹配
		String sql2 = 
				"update automatchphonenum set call_count = 1,original_number = " +
						"(select distinct b.phoneNumber from phones b " +
						"where " +
						"b.phoneNumber like '%'||phone_number||'' " +
						"and length(b.phoneNumber) - length(phone_number) <= 3 " +
						"and length(b.phoneNumber) - length(phone_number) > 0)" +
						"where exists (" +
						"select distinct b.phoneNumber from phones b " +
						"where " +
						"b.phoneNumber like '%'||phone_number||'' " +
						"and 0 < length(b.phoneNumber) - length(phone_number) <= 3 " +
						"and length(b.phoneNumber) - length(phone_number) > 0)";

		// Exact pass: a record whose phone_number equals a contact number takes that number as
		// original_number and keeps its call count.
		db.execSQL(sql1);
		// Suffix pass: a contact number that ends with phone_number and is 1 to 3 characters
		// longer sets original_number and resets call_count to 1. For example "+8613800000000"
		// against "13800000000" differs by 3 and matches.
		db.execSQL(sql2);
		// The scratch table is dropped so the next run can create it again.
		db.execSQL(sqlDropTable);
		Log.e("endTime", "" + System.currentTimeMillis());
	}

	/**
	 * Stores a server call record only when the first number of some ContactStore contact matches
	 * it. Records with no matching contact, or when the contact list is null, are not inserted.
	 */
	public void batchInsertAutoMatchPhoneNumber(PhoneCallLogArray array) {
		String sql = 
				"insert into " + DBAdapter.AUTOMATCHPHONENUM +
				"(call_count, country_code, phone_number, nation_cdoe, original_number, insert_time" +
				") values (?, ?, ?, ?, ?, '1000')";

		SQLiteStatement state = db.compileStatement(sql);
		db.beginTransaction();

		for (PhoneCallLog log : array.getData()) {
			int callCount = log.getCallCount();
			String toCountryCode = log.getToCountryCode();
			String toNationCode = log.getToNationCode();
			String toPhoneNumber = log.getToPhoneNumber();
			// 查找此号码在联系人表中有没有
			state.bindLong(1, callCount);
			state.bindString(2, toCountryCode);
			state.bindString(3, toPhoneNumber);
			state.bindString(4, toNationCode);
			if (ContactStore.getInstance().contacts != null) {
				try {
					for (Contact contact : ContactStore.getInstance().contacts) {
						String[] numbers = contact.getTelnum();
						// only the first number of each contact is compared
						if (numbers.length > 0) {
							// The raw, unnormalized first number becomes original_number, while
							// the normalized form is used for comparing.
							String phoneNumber = numbers[0];
							String tel = numbers[0].replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
							// An exact match keeps the record's call count. A suffix match with
							// fewer than 4 extra characters stores count 1: "+8613800000000"
							// against "13800000000" gives 14 - 11 = 3 and matches.
							if (tel.equals(toPhoneNumber)) {
								state.bindLong(1, callCount);
								state.bindString(5, phoneNumber);
								state.executeInsert();
								break;
							} else if (tel.endsWith(toPhoneNumber) && tel.length() - toPhoneNumber.length() < 4) {
								state.bindLong(1, 1);
								state.bindString(5, phoneNumber);
								state.executeInsert();
								break;
							} else {
								state.bindString(5, "");
							}
						}
					}
				} catch (Exception e) {
					// An exception stops the contact scan for that record only; the loop goes on
					// to the next record.
					e.printStackTrace();
				}
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Goes through the static instance, so getInstance and open must already have run; a null
	 * number gives null.
	 */
	public static Contact checkContactsName(
			String ccodeString, String phonenumber) {
		Contact entry = null;
		if (phonenumber != null) {
			entry = dbAdapter.getContactDetails(ccodeString, phonenumber);
		}
		if (entry == null) {
			entry = null;
		}

		return entry;

	}

	/**
	 * _id is not put, so the database chooses it; returns the new row id or -1 on failure.
	 */
	public long insertSingleSMSInfo(DBBeanSMSInfo info) {
		ContentValues values = new ContentValues();
		values.put(SMS_SMSID, info.getSmsId());
		values.put(SMS_COUNTRYCODE, info.getCountryCode());
		values.put(SMS_PHONENUMBER, info.getPhoneNumber());
		values.put(SMS_INPUTTYPE, info.getInputType());
		values.put(SMS_TIME, info.getTime());
		values.put(SMS_CONTENT, info.getContent());
		values.put(SMS_STATUS, info.getStatus());
		values.put(SMS_MESSAGETYPE, info.getMessageType());
		values.put(SMS_PATH, info.getPath());
		values.put(SMS_MEMO, info.getMemo());

		long id = db.insert(SMS_TABLE_NAME, null, values);

		return id;
	}

	/**
	 * Inserts each message whose server ID is not yet in the table, all in one transaction.
	 * SQLiteStatement.bindString throws on null, so a message with any null field is caught,
	 * printed and skipped.
	 */
	public void batchInsertSMSInfo(ArrayList<DBBeanSMSInfo> infos) {
		String sql = 
				"INSERT INTO " + DBAdapter.SMS_TABLE_NAME + " (" + 
						SMS_SMSID + ", " + //
						SMS_COUNTRYCODE + ", " + //
						SMS_PHONENUMBER + ", " + //
						SMS_INPUTTYPE + ", " + //
						SMS_TIME + ", " + //
						SMS_CONTENT + ", " + //
						SMS_STATUS + ", " + //
						SMS_MESSAGETYPE + ", " + //
						SMS_PATH + ", " + //
						SMS_MEMO + //
						") values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

		SQLiteStatement statement = db.compileStatement(sql);
		db.beginTransaction();
		Cursor cursor = null;
		for (DBBeanSMSInfo info : infos) {
			String select_sql = "select * from " + SMS_TABLE_NAME + " where " + SMS_SMSID + "=?";
			try {
				cursor = db.rawQuery(select_sql, new String[] { info.getSmsId() });
				if (cursor != null && cursor.getCount() == 0) {
					statement.bindString(1, info.getSmsId());
					statement.bindString(2, info.getCountryCode());
					statement.bindString(3, info.getPhoneNumber());
					statement.bindLong(4, info.getInputType());
					statement.bindString(5, info.getTime());
					statement.bindString(6, info.getContent());
					statement.bindString(7, info.getStatus());
					statement.bindString(8, info.getMessageType());
					statement.bindString(9, info.getPath());
					statement.bindString(10, info.getMemo());

					statement.executeInsert();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}finally{
				cursor.close();
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Deletes by the local _id, not the server ID.
	 */
	public int deleteSingleSMSInfo(int infoID) {
		String whereClause = SMS_ID + "=?";
		String[] whereArgs = { String.valueOf(infoID) };
		int ret = db.delete(SMS_TABLE_NAME, whereClause, whereArgs);
		return ret;
	}

	public int deleteConversation(DBBeanSMSInfo info) {
		// Removes every row for this country code and number, voicemail rows included.
		String whereClause = SMS_COUNTRYCODE + "=? and " + SMS_PHONENUMBER + "=?";
		String[] whereArgs = { String.valueOf(info.getCountryCode()), String.valueOf(info.getPhoneNumber()) };
		int ret = db.delete(SMS_TABLE_NAME, whereClause, whereArgs);
		return ret;
	}

	/**
	 * Each conversation is deleted by its own statement, with no enclosing transaction.
	 */
	public void batchDeleteConversation(ArrayList<DBBeanSMSInfo> infos) {
		for (DBBeanSMSInfo info : infos) {
			deleteConversation(info);
		}
	}

	/**
	 * Counts rows whose status equals the name of the 未读 constant; the value is read back by the
	 * column label count(*).
	 */
	public int getUnreadSMSInfo() {
		String sql = 
				"SELECT count(*) FROM " + DBAdapter.SMS_TABLE_NAME + " " + //
				"WHERE " + SMS_STATUS + " = ?";
		Cursor cursor = null;
		int unreadCount = 0;
		try {
			cursor = db.rawQuery(sql, new String[] { smsStuts.未读.toString() });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					unreadCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			cursor.close();
		}
		return unreadCount;
	}

	/**
	 * Marks only unread, non-voicemail messages of one conversation as 已读; the status names are
	 * placed into the SQL as literals.
	 */
	public void updateReadStatusByPhone(String countyCode, String phoneNumber) {
		String sql = 
				"UPDATE " + DBAdapter.SMS_TABLE_NAME +  " SET " + //
				SMS_STATUS + " = '" + smsStuts.已读.toString() + "' " + //
				"WHERE " + //
				SMS_COUNTRYCODE + " = ? and " + //
				SMS_MESSAGETYPE + " != ? AND " + //
				SMS_PHONENUMBER + " = ? AND " + //
				SMS_STATUS + " = '" + smsStuts.未读.toString() + "'";
		db.execSQL(sql, new String[] { countyCode, "voicemail", phoneNumber });
	}

	/**
	 * Writes every field including _id through db.replace, which removes a row that conflicts on a
	 * unique constraint before inserting; returns the row id or -1.
	 */
	public long updateSmsInfo(DBBeanSMSInfo info) {
		ContentValues values = new ContentValues();
		values.put(SMS_ID, info.getId());
		values.put(SMS_SMSID, info.getSmsId());
		values.put(SMS_COUNTRYCODE, info.getCountryCode());
		values.put(SMS_PHONENUMBER, info.getPhoneNumber());
		values.put(SMS_INPUTTYPE, info.getInputType());
		values.put(SMS_TIME, info.getTime());
		values.put(SMS_CONTENT, info.getContent());
		values.put(SMS_STATUS, info.getStatus());
		values.put(SMS_MESSAGETYPE, info.getMessageType());
		values.put(SMS_PATH, info.getPath());
		values.put(SMS_MEMO, info.getMemo());

		long ret = db.replace(SMS_TABLE_NAME, null, values);
		return ret;
	}

	/**
	 * Sets the status of each message found by server ID, inside one transaction.
	 */
	public void batchUpdateSmsInfos(ArrayList<DBBeanSMSInfo> infos) {
		String sql = 
				"UPDATE "+ DBAdapter.SMS_TABLE_NAME + " SET " + //
				SMS_STATUS + "=? " + //
				"WHERE " + SMS_SMSID + " = ?";
		SQLiteStatement stateMent = db.compileStatement(sql);
		db.beginTransaction();
		for (DBBeanSMSInfo info : infos) {
			stateMent.bindString(1, info.getStatus());
			stateMent.bindString(2, info.getSmsId());
			stateMent.executeUpdateDelete();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Pages a conversation backwards by _id: the newest limit messages, or with smsInfo only those
	 * whose _id is below it. For example, with ids 1 to 50 and limit 20, the first page is 31 to
	 * 50 and the page before 31 is 11 to 30.
	 */
	public ArrayList<DBBeanSMSInfo> getSmsInfosByPhone(
			String countryCode, String phoneNumber, int limit, DBBeanSMSInfo smsInfo) {
		ArrayList<DBBeanSMSInfo> list = new ArrayList<DBBeanSMSInfo>();
		Cursor cursor = null;
		if (smsInfo == null) {
			String sql = 
					"SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " + //
					"WHERE " + //
					SMS_COUNTRYCODE + " = ? AND " + //
					SMS_MESSAGETYPE + " != ? AND " + //
					SMS_PHONENUMBER + " = ? " + //
					"ORDER BY " + SMS_ID + " DESC " + //
					"LIMIT ?";
			cursor = db.rawQuery(sql, new String[] { countryCode, "voicemail",
					phoneNumber, String.valueOf(limit) });
		} else {
			String sql = 
					"SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " + //
					"WHERE " + //
					SMS_COUNTRYCODE + " = ? AND " + //
					SMS_MESSAGETYPE + " != ? AND " + //
					SMS_PHONENUMBER + " = ? AND " + //
					SMS_ID + " < ? " + //
					"ORDER BY " + SMS_ID + " DESC " + //
					"LIMIT ?";
			cursor = db.rawQuery(sql, new String[] { countryCode, "voicemail",
					phoneNumber, String.valueOf(smsInfo.getId()),
					String.valueOf(limit) });
		}
		while (cursor.moveToNext()) {
			DBBeanSMSInfo info = new DBBeanSMSInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
			info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
			info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
			info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
			info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
			info.setTime(cursor.getString(cursor
					.getColumnIndex(SMS_TIME)));
			info.setContent(cursor.getString(cursor
					.getColumnIndex(SMS_CONTENT)));
			info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
			info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
			info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
			info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
			list.add(info);
		}
		cursor.close();
		// Rows arrive newest first, so reversing returns each page oldest first.
		Collections.reverse(list);
		return list;
	}

	public ArrayList<DBBeanConversation> getConversations(String id, int limit) {
		ArrayList<DBBeanConversation> conversations = new ArrayList<DBBeanConversation>();
		Cursor cursor = null;
		if (TextUtils.isEmpty(id)) {
			// sms_max takes the highest _id per countryCode and phoneNumber among non-voicemail
			// rows, and every voicemail row as its own entry. The contact join matches exact
			// country code and number, or a suffix within 6 characters for contact numbers stored
			// without country code and phone number.
			String sql = 
					"select t1.*, c2.name,c2.contact_id " + //
					" from " + //
					"(select sms.* from " + //
					" (select countryCode, phoneNumber, max(_id) as max_id from " + SMS_TABLE_NAME + //
					" where messageType!='voicemail' group by countryCode, phoneNumber " + //
					" union select countryCode,phoneNumber," + SMS_ID + " from " + SMS_TABLE_NAME + //
					" where messageType='voicemail') as sms_max" + //
					" join " + SMS_TABLE_NAME + " sms on  sms._id = sms_max.max_id " + //
					")  t1" + //
					" left join " + //
					" (select original_number,phone_number,country_code,contact_id from " //
					+ CONTACT_PHONE_NUMBER_TABLE_NAME + //
					" group by phone_number," +//
					"country_code,original_number) c1 " + //
					"on (t1.phoneNumber = c1.phone_number " + //
					"and t1.countryCode = c1.country_code) or " + //
					"(c1.original_number like '%' || t1.phoneNumber" +//
					" and abs(length(c1.original_number) - length(t1.phoneNumber)) < 6" + //
					"  and c1.country_code is NULL and c1.phone_number is NULL)" + //
					" left join " + CONTACT_DETAILS_TABLE_NAME + " c2 on c1.contact_id = c2.contact_id" + //
					" order by " +
					"t1.time desc " + //
					"limit ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(limit) });
		} else {
			// Same query restricted to rows whose _id is below the given id, for fetching the next
			// page.
			String sql = 
					"select t1.*, c2.name,c2.contact_id " + //
					" from " + //
					" (select sms.* from " + //
					" (select countryCode, phoneNumber, max(_id) as max_id from " + SMS_TABLE_NAME + //
					" where messageType!='voicemail' group by countryCode, phoneNumber " + //
					"union select countryCode,phoneNumber," + SMS_ID + " from " + SMS_TABLE_NAME + //
					" where messageType='voicemail') as sms_max " + //
					" join " + SMS_TABLE_NAME + " sms on sms._id = sms_max.max_id " + //
					")  t1 " + //
					"left join " + //
					" (select original_number,phone_number,country_code,contact_id from " //
					+ CONTACT_PHONE_NUMBER_TABLE_NAME +//
					" group by phone_number," +
					"country_code,original_number) c1 " + //
					"on (t1.phoneNumber = c1.phone_number " + //
					"and t1.countryCode = c1.country_code) " + //
					"or (c1.original_number like '%' || t1.phoneNumber" + // 
					" and abs(length(c1.original_number) - length(t1.phoneNumber)) < 6 " +//
					" and c1.country_code is NULL and c1.phone_number is NULL)" + //
					" left join " + CONTACT_DETAILS_TABLE_NAME + " c2 on c1.contact_id = c2.contact_id " + //
					" where " //
					+ "t1." + SMS_ID + " < ?" + //
					" order by " + //
					"t1.time desc " + //
					"limit ?";
			cursor = db.rawQuery(sql, new String[] { id,
					String.valueOf(limit) });
		}
		while (cursor.moveToNext()) {
			DBBeanConversation convers = new DBBeanConversation();
			// Positions 0 to 10 are the SMS columns in table order, then 11 is the contact name
			// and 12 the contact id, so the table's column order must not change.
			convers.setId(cursor.getInt(12));
			convers.setName(cursor.getString(11));
			DBBeanSMSInfo info = new DBBeanSMSInfo();
			info.setId(cursor.getInt(_ID_INDEX));
			info.setSmsId(cursor.getString(1));
			info.setCountryCode(cursor.getString(2));
			info.setPhoneNumber(cursor.getString(3));
			info.setInputType(cursor.getInt(4));
			info.setTime(cursor.getString(5));
			info.setContent(cursor.getString(6));
			info.setStatus(cursor.getString(7));
			info.setMessageType(cursor.getString(8));
			info.setPath(cursor.getString(9));
			info.setMemo(cursor.getString(10));
			convers.setInfo(info);
			conversations.add(convers);
		}
		cursor.close();
		return conversations;
	}

	/**
	 * Returns the time text of the row with the highest _id; null when the table is empty or the
	 * query throws.
	 */
	public String getLastDate() {
		String sql = 
				"SELECT " + SMS_TIME + " " + //
				"FROM " + DBAdapter.SMS_TABLE_NAME +  " " + //
				"ORDER BY "  + SMS_ID + " DESC " + //
				"LIMIT 1";
		Cursor cursor = null;
		String time = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					time = cursor.getString(0);
					return time;
				}
			}
		} catch (Exception e) {
			return time;
		}finally{
			cursor.close();
		}
		return time;
	}

	/**
	 * Partial update: only fields that are set are written, meaning id not -1, input type not 0
	 * and strings not empty. Matching rows are those where fieldName equals param; fieldName is
	 * concatenated into the SQL, so it must be a column name.
	 */
	public long updateSmsInfo(String fieldName, String param, DBBeanSMSInfo smsInfo) {
		String whereClause = fieldName + "=?";
		ContentValues values = new ContentValues();
		if (smsInfo.getId() != -1) {
			values.put(SMS_ID, smsInfo.getId());
		}

		if (!TextUtils.isEmpty(smsInfo.getCountryCode())) {
			values.put(SMS_COUNTRYCODE, smsInfo.getCountryCode());
		}

		if (!TextUtils.isEmpty(smsInfo.getPhoneNumber())) {
			values.put(SMS_PHONENUMBER, smsInfo.getPhoneNumber());
		}

		if (smsInfo.getInputType() != 0) {
			values.put(SMS_INPUTTYPE, smsInfo.getInputType());
		}

		if (!TextUtils.isEmpty(smsInfo.getTime())) {
			values.put(SMS_TIME, smsInfo.getTime());
		}

		if (!TextUtils.isEmpty(smsInfo.getContent())) {
			values.put(SMS_CONTENT, smsInfo.getContent());
		}

		if (!TextUtils.isEmpty(smsInfo.getStatus())) {
			values.put(SMS_STATUS, smsInfo.getStatus());
		}
		if (!TextUtils.isEmpty(smsInfo.getMessageType())) {
			values.put(SMS_MESSAGETYPE, smsInfo.getMessageType());
		}

		if (!TextUtils.isEmpty(smsInfo.getPath())) {
			values.put(SMS_PATH, smsInfo.getPath());
		}

		if (!TextUtils.isEmpty(smsInfo.getMemo())) {
			values.put(SMS_MEMO, smsInfo.getMemo());
		}
		if (!TextUtils.isEmpty(smsInfo.getSmsId())) {
			values.put(SMS_SMSID, smsInfo.getSmsId());
		}

		long ret = db.update(SMS_TABLE_NAME, values, whereClause,
				new String[] { param });
		return ret;
	}

	/**
	 * If several rows share the server ID, the last one read is returned; null when none matches
	 * or the query throws.
	 */
	public DBBeanSMSInfo selectBySMSId(String smsId) {
		String sql = "SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " +  
				"WHERE " + SMS_SMSID + " = ? ";
		Cursor cursor = null;
		DBBeanSMSInfo info = null;
		try {
			cursor = db.rawQuery(sql, new String[] { smsId });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					info = new DBBeanSMSInfo();
					info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
					info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
					info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
					info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
					info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
					info.setTime(cursor.getString(cursor.getColumnIndex(SMS_TIME)));
					info.setContent(cursor.getString(cursor.getColumnIndex(SMS_CONTENT)));
					info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
					info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
					info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
					info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
				}
			}
		} catch (Exception e) {
			return info;
		}finally{
			cursor.close();
		}
		return info;
	}

	/**
	 * Newest non-voicemail message of a conversation by _id, or null when there is none.
	 */
	public DBBeanSMSInfo selectLastSMSInfoByNumber(
			String countryCode, String phoneNumber) {
		String sql = "SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " +  "WHERE " + 
				SMS_COUNTRYCODE + " = ? AND " + //
				SMS_MESSAGETYPE + " != ? AND " + //
				SMS_PHONENUMBER + " = ? " + //
				"ORDER BY " + SMS_ID + " DESC " + //
				"LIMIT 1";
		Cursor cursor = null;
		DBBeanSMSInfo info = null;
		try {
			cursor = db.rawQuery(sql, new String[] { countryCode, "voicemail",
					phoneNumber });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					info = new DBBeanSMSInfo();
					info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
					info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
					info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
					info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
					info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
					info.setTime(cursor.getString(cursor.getColumnIndex(SMS_TIME)));
					info.setContent(cursor.getString(cursor.getColumnIndex(SMS_CONTENT)));
					info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
					info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
					info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
					info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return info;
	}

	/**
	 * All non-voicemail messages of a conversation in ascending _id order, or only those after
	 * smsInfo when it is given; status is not filtered.
	 */
	public List<DBBeanSMSInfo> selectUnReadSMSOrderTime(
			String countryCode, String phoneNumber, DBBeanSMSInfo smsInfo) {
		ArrayList<DBBeanSMSInfo> infos = new ArrayList<DBBeanSMSInfo>();
		Cursor cursor = null;
		if (smsInfo == null) {
			String sql = 
					"SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " + //
					"WHERE " + //
					SMS_COUNTRYCODE + " = ? AND " + //
					SMS_MESSAGETYPE + " != ? AND " + //
					SMS_PHONENUMBER + " = ? " + //
					"ORDER BY " + SMS_ID + " ASC";
			cursor = db.rawQuery(sql, new String[] { countryCode, "voicemail",
					phoneNumber });
		} else {
			String sql = 
					"SELECT * FROM " + DBAdapter.SMS_TABLE_NAME +  " " + //
					"WHERE " + //
					SMS_COUNTRYCODE + " = ? AND " + //
					SMS_MESSAGETYPE + " != ? AND " + //
					SMS_PHONENUMBER + " = ? AND " + //
					" " + SMS_ID + " > ? " + //
					"ORDER BY " + SMS_ID + " ASC";
			cursor = db.rawQuery(sql, new String[] { countryCode, "voicemail",
					phoneNumber, String.valueOf(smsInfo.getId()) });
		}
		while (cursor.moveToNext()) {
			DBBeanSMSInfo info = new DBBeanSMSInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
			info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
			info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
			info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
			info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
			info.setTime(cursor.getString(cursor.getColumnIndex(SMS_TIME)));
			info.setContent(cursor.getString(cursor.getColumnIndex(SMS_CONTENT)));
			info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
			info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
			info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
			info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	/**
	 * Every message still in the 发送中 state becomes 发送失败.
	 */
	public void updateSmsInfoToSendFailed() {
		String sql = 
				"UPDATE " + DBAdapter.SMS_TABLE_NAME + 
				" SET " + SMS_STATUS + " = '"+ smsStuts.发送失败.toString() + "' " + 
				"WHERE " + SMS_STATUS + " = '"+ smsStuts.发送中.toString() + "'";
		db.execSQL(sql);
	}
	
	/**
	 * Every message still in the 发送中 state becomes 发送成功.
	 */
	public void updateSmsInfoToSendSucceed(){
		String sql = 
				"UPDATE " + DBAdapter.SMS_TABLE_NAME + 
				" SET " + SMS_STATUS + " = '"+ smsStuts.发送成功.toString() + "' " + 
				"WHERE " + SMS_STATUS + " = '"+ smsStuts.发送中.toString() + "'";
		db.execSQL(sql);
	}

	/**
	 * Only the outer ORDER BY takes effect, so rows are visited by ascending time.
	 */
	public void updateDateBsaeHelper() {
		String sql = 
					"SELECT * FROM " + 
							"( " + 
								"SELECT * FROM " + 
								DBAdapter.SMS_TABLE_NAME + " " + 
								"ORDER BY " + 
								SMS_TIME + " " + 
								"DESC " + 
								") " + 
							"ORDER BY " + 
							SMS_TIME + " " + 
							"ASC ";

		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			DBBeanSMSInfo info = new DBBeanSMSInfo();
			info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
			info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
			info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
			info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
			info.setTime(cursor.getString(cursor.getColumnIndex(SMS_TIME)));
			info.setContent(cursor.getString(cursor.getColumnIndex(SMS_CONTENT)));
			info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
			info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
			info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
			info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
			// Each row is copied through insertSingleSMSInfo, which leaves _id to the database,
			// and the original is then deleted by its old _id, so the copies are written in time
			// order. Afterwards every in-progress message is marked sent.
			insertSingleSMSInfo(info);
			deleteSingleSMSInfo(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
		}
		cursor.close();
		updateSmsInfoToSendSucceed();
	}
	
	/**
	 * Skips the newest maxNumber voicemails by _id and returns the next one, or null when there
	 * are not more than maxNumber. For example, with 51 voicemails and maxNumber 50 the oldest is
	 * returned. Only id and server ID are filled.
	 */
	public DBBeanSMSInfo getFirstVoiceMailID(int maxNumber){
		String sql = "SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " WHERE " + SMS_MESSAGETYPE + " = 'voicemail' order by "+SMS_ID+" desc limit 1 offset ? ";
		Cursor cursor = null;
		DBBeanSMSInfo info = null;
		try {
			cursor = db.rawQuery(sql, new String[] { String.valueOf(maxNumber) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					info = new DBBeanSMSInfo();
					info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
					info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return info;
		}finally{
			cursor.close();
		}
		return info;
	}
	
	public DBBeanSMSInfo deleteVoiceMailOverNum(int maxNumber){
		// Removes at most one voicemail per call, the first beyond maxNumber, and passes its
		// server ID to Util.deleteFile; callers needing more removed must call again.
		DBBeanSMSInfo info = getFirstVoiceMailID(maxNumber);
		if(info!=null){
			deleteSingleSMSInfo(info.getId());
			Util.deleteFile(info.getSmsId(),false);
		}
		return info;
	}
	
	/**
	 * Deletes by server ID rather than local _id.
	 */
	public int deleteSingleSMSID(String infoSMSID) {
		String whereClause = DBAdapter.SMS_SMSID + "=?";
		String[] whereArgs = { infoSMSID };
		int ret = db.delete(SMS_TABLE_NAME, whereClause, whereArgs);
		return ret;
	}

	/**
	 * Finds voicemail rows whose content contains "msgId=" followed by the id, as a LIKE
	 * substring. messageId "12" therefore also matches "msgId=123", and % or _ inside it act as
	 * wildcards. The last matching row is returned.
	 */
	public DBBeanSMSInfo getSmsIdByMessageId(String messageId) {
		String sql = 
				"SELECT * FROM " + DBAdapter.SMS_TABLE_NAME + " " + //
				"WHERE " + //
				SMS_MESSAGETYPE + " = ? AND " + //
				SMS_CONTENT + " Like ?";
		Cursor cursor = null;
		DBBeanSMSInfo info = null;
		try {
			cursor = db.rawQuery(sql, new String[] { "voicemail", "%msgId="+messageId+"%" });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					info = new DBBeanSMSInfo();
					info.setId(cursor.getInt(cursor.getColumnIndex(SMS_ID)));
					info.setSmsId(cursor.getString(cursor.getColumnIndex(SMS_SMSID)));
					info.setCountryCode(cursor.getString(cursor.getColumnIndex(SMS_COUNTRYCODE)));
					info.setPhoneNumber(cursor.getString(cursor.getColumnIndex(SMS_PHONENUMBER)));
					info.setInputType(cursor.getInt(cursor.getColumnIndex(SMS_INPUTTYPE)));
					info.setTime(cursor.getString(cursor.getColumnIndex(SMS_TIME)));
					info.setContent(cursor.getString(cursor.getColumnIndex(SMS_CONTENT)));
					info.setStatus(cursor.getString(cursor.getColumnIndex(SMS_STATUS)));
					info.setMessageType(cursor.getString(cursor.getColumnIndex(SMS_MESSAGETYPE)));
					info.setPath(cursor.getString(cursor.getColumnIndex(SMS_PATH)));
					info.setMemo(cursor.getString(cursor.getColumnIndex(SMS_MEMO)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return info;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return info;
	}

}
