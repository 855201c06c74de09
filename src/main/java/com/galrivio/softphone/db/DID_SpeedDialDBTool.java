/*
 * Keeps the local did and speed_dail tables in step with a server JSON reply and copies access
 * numbers into the Android contacts provider. Several query and update methods use the db field as
 * last opened, so open(), or a method that reopens it such as getDid or resolveVDIDInfo, must run
 * first. resolveVDIDInfo replaces the user's did rows, stores the voicemail flag and rebuilds
 * speed_dail in one transaction. It carries country_codes across through a temporary
 * speed_dail_copy table. Speed dial lookups are scoped by call mode and dial numbers read from
 * shared preferences, and contact methods save the raw contact id they create in preferences under
 * "accessContactID" or "accessID".
 */
package com.galrivio.softphone.db;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DID_SpeedDialDBTool {

	/**
	 * Instance obtained from DBAdapter.getInstance; its open() supplies db, and resolveVDIDInfo
	 * synchronizes on this object while it rebuilds the tables.
	 */
	private DBAdapter mDBAdapter;

	/**
	 * Used for the content resolver and for string resources such as contact names and phone
	 * labels.
	 */
	public Context mContext;

	/**
	 * Database handle shared by every method; it is reassigned by open() and by the methods that
	 * reopen it, and read as-is by those that do not (addDid, updateDidNumber, addSpeedDial, the
	 * speed dial lookups).
	 */
	SQLiteDatabase db;

	public DID_SpeedDialDBTool(Context mContext) {
		mDBAdapter = DBAdapter.getInstance(mContext);
		this.mContext = mContext;

	}
	public void open(){

		// Assign db before calling methods that read the field without opening it themselves.
		db = mDBAdapter.open();
	}
	public void close(){
	}

	/*
	 * did表数据库相关操作
	 */
	// 取did用
	public ArrayList<DID> getDid(String local_number) {
		// Returns each did row whose LOCAL_NUMBER matches, in cursor order, or an empty list when
		// none match; _ID, LOCAL_NUMBER and MODDATE are selected but not copied onto the DID
		// objects. String.valueOf turns a null argument into the text "null", so a null number
		// matches no real row.
		open();
		String sql = "select _ID,COUNTRYCODE,NATIONCODE,DID_NUMBER,LOCAL_NUMBER,MODDATE,NUMBER_TYPE,JUMPTO,TRANSFERVOICEMAIL "
				+ "from did where LOCAL_NUMBER= ?";
		Cursor sQL = db.rawQuery(sql, new String[] { String.valueOf(local_number) });
		// The null branch makes the method return null instead of a list, so callers may see
		// either.
		if (sQL != null) {
			// 游标在查询结果的前面
			ArrayList<DID> dids = new ArrayList<DID>();

			// The cursor starts before the first row, so moveToNext visits each row exactly once.
			while (sQL.moveToNext()) {
				DID did = new DID();
				did.setCountrycode(sQL.getString(sQL
						.getColumnIndex("COUNTRYCODE")));
				did.setNationcode(sQL.getString((sQL
						.getColumnIndex("NATIONCODE"))));
				did.setDID(sQL.getString((sQL.getColumnIndex("DID_NUMBER"))));
				did.setNumberType(sQL.getString(sQL
						.getColumnIndex("NUMBER_TYPE")));
				did.setJumpto(sQL.getString(sQL.getColumnIndex("JUMPTO")));
				did.setTransfervoicemail(sQL.getString(sQL
						.getColumnIndex("TRANSFERVOICEMAIL")));
				dids.add(did);
			}
			sQL.close();
			return dids;

		}
		return null;

	}
	/**
	 * Counts this number's rows whose JUMPTO is exactly 'SIP'; for example, three dids with two
	 * routed to SIP give 2. count(*) always yields one row, so moveToFirst succeeds even when
	 * nothing matches and the result is 0.
	 */
	public int getSIPCount(String local_number){
		open();
	String sql = "select count(*) "
			+ "from did where LOCAL_NUMBER= ? and JUMPTO='SIP'";
	Cursor sQL = db.rawQuery(sql, new String[] { String.valueOf(local_number) });
	int count = 0;
	if (sQL.moveToFirst()) {
		count = sQL.getInt(0);
	}
	sQL.close();

	return count;

	}

	/**
	 * Same row mapping as getDid, narrowed by NUMBER_TYPE (for example "MOBO" or "BB" as set by
	 * updateDid); JUMPTO is not copied here.
	 */
	public ArrayList<DID> getMoboDid(String loginPhone, String type) {
		db = mDBAdapter.open();
		String sql = "select _ID,COUNTRYCODE,NATIONCODE,DID_NUMBER,LOCAL_NUMBER,MODDATE,NUMBER_TYPE,JUMPTO,TRANSFERVOICEMAIL "
				+ "from did where LOCAL_NUMBER= ?"
				+ " and NUMBER_TYPE= ?";
		Cursor sQL = db.rawQuery(sql, new String[] { String.valueOf(loginPhone), String.valueOf(type) });
		if (sQL != null) {
			// 游标在查询结果的前面
			ArrayList<DID> dids = new ArrayList<DID>();

			while (sQL.moveToNext()) {
				DID did = new DID();
				did.setCountrycode(sQL.getString(sQL
						.getColumnIndex("COUNTRYCODE")));
				did.setNationcode(sQL.getString((sQL
						.getColumnIndex("NATIONCODE"))));
				did.setDID(sQL.getString((sQL.getColumnIndex("DID_NUMBER"))));
				did.setTransfervoicemail(sQL.getString(sQL
						.getColumnIndex("TRANSFERVOICEMAIL")));
				did.setNumberType(sQL.getString(sQL
						.getColumnIndex("NUMBER_TYPE")));
				dids.add(did);
			}
			sQL.close();
			return dids;

		}
		return null;
	}



	// did的添加
	public void addDid(DID did, String local_number) {
		// The INSERT ... SELECT ... WHERE NOT EXISTS form inserts nothing when any row already
		// holds the same DID_NUMBER, whatever its LOCAL_NUMBER, so adding the same DID twice
		// leaves one row. The ninth argument repeats did.getDID() for the subquery.
		String sql = "insert into did(COUNTRYCODE,NATIONCODE,DID_NUMBER,LOCAL_NUMBER,MODDATE,NUMBER_TYPE,JUMPTO,TRANSFERVOICEMAIL)"
				+ "  select ?,?,?,?,?,?,?,? where not exists (select * from did where DID_NUMBER = ?) ";

		db.execSQL(
				sql,
				new String[] { did.getCountrycode(), did.getNationcode(),
						did.getDID(), local_number, did.getModuledate(),
						did.getNumberType(), did.getJumpto(),
						did.getTransfervoicemail(), did.getDID() });

	}

	// did的删除
	public void DeleteDid(String did) {
		// Deletes every row with this DID_NUMBER, across all local numbers.
		db = mDBAdapter.open();
		String sql = "delete  from did where DID_NUMBER=?";
		db.execSQL(sql, new String[] { did });

	}

	// 删除该本地号码下所有的did
	public void deleteAllDid(String local_number) {
		// Removes every did row of the given local number; the resolve methods call this before
		// they insert the fresh PHONELIST.
		db = mDBAdapter.open();
		String sql = "delete  from did where LOCAL_NUMBER=?";
		db.execSQL(sql, new String[] { local_number });
	}

	// 更新vdid相关信息
	public void updateDid(String did, String jumpto, String transfervoicemail) {
		String number_type;
		// NUMBER_TYPE follows JUMPTO: "BB" stays "BB", and any other value, for example "SIP",
		// becomes "MOBO". A null jumpto throws NullPointerException here.
		if (jumpto.equals("BB")) {
			number_type = "BB";
		} else {
			number_type = "MOBO";
		}
		// Nothing changes when no row has this DID_NUMBER.
		String sql = "update did set JUMPTO=? ,TRANSFERVOICEMAIL=?,NUMBER_TYPE=? where  DID_NUMBER=?";
		db = mDBAdapter.open();
		db.execSQL(sql, new String[] { jumpto, transfervoicemail, number_type,
				did });

	}
	/**
	 * Applies the same JUMPTO to NUMBER_TYPE mapping through SQLiteDatabase.update and returns the
	 * number of rows changed, 0 when the DID is absent; it uses db without reopening it.
	 */
	public int updateDidNumber(String did, String jumpto, String transfervoicemail){
		String number_type;
		if (jumpto.equals("BB")) {
			number_type = "BB";
		} else {
			number_type = "MOBO";
		}
		
		ContentValues cv = new ContentValues();
		cv.put("JUMPTO", jumpto);
		cv.put("TRANSFERVOICEMAIL", transfervoicemail);
		cv.put("NUMBER_TYPE", number_type);
		int effects = db.update("did", cv, "DID_NUMBER=?", new String[]{did});
		return effects ;
	}

	
	/**
	 * Parses a server reply and rebuilds the user's did rows and, when SDLIST is present, the
	 * speed_dail rows. Every database step runs in one transaction that commits only when parsing
	 * reaches setTransactionSuccessful.
	 */
	public void resolveVDIDInfo(String result) {
		// 判断当前用户是否登录
		String user_phoneNumber = Util.getSharedPreferences().getString("local_number","");
		// With no stored local_number the method returns before touching the database or
		// preferences.
		if (user_phoneNumber.equals("")) {
			// 用户未登录，直接返回
			return;
		}
		synchronized (mDBAdapter) {
			db = mDBAdapter.open();
			// Any JSONException from a missing key or a bad element lands in the catch below, and
			// endTransaction then rolls back every database write made since this point.
			db.beginTransaction();
			// 先删除原有的did
			deleteAllDid(Util.getSharedPreferences().getString("local_number",
					""));
			try {
				// Each PHONELIST element must carry COUNTRYCODE, NATIONCODE, DID, MODDATE, JUMPTO,
				// TRANSFERVOICEMAIL and BINDTYPE; getString throws on any missing key.
				JSONObject jsonObject = new JSONObject(result);
				// 解析PHONELIST,并存入数据库
				JSONArray msgArray = jsonObject.getJSONArray("PHONELIST");
				for (int i = 0; i < msgArray.length(); i++) {
					// opt returns null or a non-object for a bad element, and the cast or the
					// following getString then throws, which lands in the same catch.
					JSONObject msgobj = (JSONObject) msgArray.opt(i);
					// 封装存数据库的语句
					DID did = new DID();
					did.setCountrycode(msgobj.getString("COUNTRYCODE"));
					did.setNationcode(msgobj.getString("NATIONCODE"));
					did.setDID(msgobj.getString("DID"));
					did.setModuledate(msgobj.getString("MODDATE"));
					did.setJumpto(msgobj.getString("JUMPTO"));
					did.setTransfervoicemail(msgobj
							.getString("TRANSFERVOICEMAIL"));
					// The server's BINDTYPE is stored as NUMBER_TYPE.
					did.setNumberType(msgobj.getString("BINDTYPE"));
					// DIDs repeated in the list are inserted once, because addDid skips an
					// existing DID_NUMBER.
					addDid(did,
							Util.getSharedPreferences().getString("local_number",
									""));
				}
				// getBoolean throws when ISOPENVOICEMAIL is absent. In that case the whole refresh
				// is rolled back and the previously stored rows are kept.
				boolean isOpenVoicemail =  jsonObject.getBoolean("ISOPENVOICEMAIL");
				// The preference write commits on its own and is not undone if a later step of the
				// transaction fails.
				Util.getSharedPreferences_sim().edit().putBoolean("isOpenVoicemail", isOpenVoicemail).commit();

				// 获取speed dial信息
				JSONArray sdArray = jsonObject.getJSONArray("SDLIST");
				// An empty SDLIST clears speed_dail and the saved access contact id, but only when
				// the table had rows.
				if(sdArray.length() == 0){
					if(!isSpeedDialZore()){
						
						deleteAllSpeedDial();
						
						Util.getSharedPreferences_sim().edit().putString("accessContactID", null).commit();
						
						
					}
				   
				}else{
					
					// Existing rows are snapshotted into speed_dail_copy before deletion so that
					// their country_codes can be restored on the new rows below.
					if(!isSpeedDialZore()){
						copySpeedDial();
						deleteAllSpeedDial();
					}
					
					for (int i = 0; i < sdArray.length(); i++) {
						// 解析speed dial ArrayList中的每个元素
						JSONObject sdobj = (JSONObject) sdArray.opt(i);

						ContentValues speed_dial = new ContentValues();
						// CALLACTIVECOUNT must be numeric and the other keys present;
						// dial_countrycode and dial_number come from preferences, which ties each
						// row to the signed-in user.
						speed_dial.put("call_active_count",Integer.valueOf(sdobj.getInt("CALLACTIVECOUNT")));
						speed_dial.put("call_mode", sdobj.getString("CALLMODE"));
						speed_dial.put("city", sdobj.getString("CITY"));
						speed_dial.put("load_time", sdobj.getString("LOADTIME"));
						speed_dial.put("name", sdobj.getString("NAME"));
						speed_dial.put("out_phone_countrycode", sdobj.getString("OUTPHONECOUNTRYCODE"));
						speed_dial.put("out_phonenumber",sdobj.getString("OUTPHONENUMBER"));
						speed_dial.put("speed_dial",sdobj.getString("SPEEDDIAL"));
						speed_dial.put("dial_countrycode",Util.getSharedPreferences().getString("country_code", ""));
						speed_dial.put("dial_number",Util.getSharedPreferences().getString("local_number", ""));

						addSpeedDial(speed_dial);
					}
					// Each new row takes country_codes from the copied row with the same
					// out_phone_countrycode and out_phonenumber; a row with no match gets NULL
					// because the subquery returns nothing. The copy is then dropped so the next
					// refresh starts fresh.
					if(isSpeedDialCopyExist()){
						//更新speed_dail中的country_codes
						String sql = "update speed_dail set country_codes="
								+ "(select speed_dail_copy.country_codes"
								+ " from speed_dail_copy "
								+ " where speed_dail.out_phone_countrycode = speed_dail_copy.out_phone_countrycode"
								+ " and speed_dail.out_phonenumber = speed_dail_copy.out_phonenumber)";
						db.execSQL(sql);
						String sql2 = "DROP TABLE IF EXISTS speed_dail_copy";
						db.execSQL(sql2);
					}

				}
				// Sole commit point; reaching it requires PHONELIST, ISOPENVOICEMAIL and SDLIST
				// all to parse.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// The exception is printed and swallowed, so the caller cannot tell a rolled-back
				// refresh from a successful one.
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

    /**
     * Does the did and voicemail part of resolveVDIDInfo without touching speed_dail and without
     * the adapter lock; a parse failure rolls the transaction back with nothing printed.
     */
    public void resolveMyVDIDInfo(String result) {
        // 判断当前用户是否登录
        String user_phoneNumber = Util.getSharedPreferences().getString("local_number", "");
        if (user_phoneNumber.equals("")) {
            // 用户未登录，直接返回
            return;
        }
        db = mDBAdapter.open();
        db.beginTransaction();
        // 先删除原有的did
        deleteAllDid(Util.getSharedPreferences().getString("local_number",
                ""));
        try {
            JSONObject jsonObject = new JSONObject(result);
            // 解析PHONELIST,并存入数据库
            JSONArray msgArray = jsonObject.getJSONArray("PHONELIST");
            for (int i = 0; i < msgArray.length(); i++) {
                JSONObject msgobj = (JSONObject) msgArray.opt(i);
                // 封装存数据库的语句
                DID did = new DID();
                did.setCountrycode(msgobj.getString("COUNTRYCODE"));
                did.setNationcode(msgobj.getString("NATIONCODE"));
                did.setDID(msgobj.getString("DID"));
                did.setModuledate(msgobj.getString("MODDATE"));
                did.setJumpto(msgobj.getString("JUMPTO"));
                did.setTransfervoicemail(msgobj
                        .getString("TRANSFERVOICEMAIL"));
                did.setNumberType(msgobj.getString("BINDTYPE"));
                addDid(did,
                        Util.getSharedPreferences().getString("local_number",
                                ""));
            }
            boolean isOpenVoicemail = jsonObject.getBoolean("ISOPENVOICEMAIL");
            Util.getSharedPreferences_sim().edit().putBoolean("isOpenVoicemail", isOpenVoicemail).commit();
            // Commits the deletion and inserts together; any earlier exception skips this and the
            // rows are restored.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
	 * 
	 * @Title: addSpeedDial
	 * @Description: 向speed_dail表中插入数据
	 * @return: void
	 */
	public void addSpeedDial(ContentValues cv) {
		// SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
		// discarded here.
		db.insert("speed_dail", null, cv);
	}
	/**
	 * 判断speed dial是否为空
	 * @return
	 */
	public boolean isSpeedDialZore(){
		//查询speed dial表中的数据
		String sql = "select count(*) from speed_dail";
		// Returns false as soon as count(*) is above zero; a null cursor or a zero count both
		// return true, meaning empty.
		Cursor c = db.rawQuery(sql, null);
		if(c != null && c.moveToFirst() && c.getInt(0) > 0){
			c.close();
			return false;
		}else{
			if(c != null){
				c.close();
			}
			return true;
		}
		
	}

	/**
	 * 当有但是在通话记录有的新号码到来，在联系人表中添加该条联系人的新的号码
	 * 
	 * @param originalContentVlue
	 */
	public boolean addContactNumber(ContentValues originalContentVlue) {
		// Finds a contact through DBAdapter.checkContactsName using the row's country_codes and
		// out_phonenumber and, when one exists, adds the row's speed_dial as an extra phone under
		// that contact. Returns true only when that insert was issued.
		boolean flag = false;
		// 根据speeddial，查询出该条在联系人中的名字
		ContentResolver cr = mContext.getContentResolver();
		String originalNumber = originalContentVlue.getAsString("out_phonenumber");
		String sdNumber = originalContentVlue.getAsString("speed_dial");
		String countryCode = originalContentVlue.getAsString("country_codes");
		// 得到联系人rawid
		Contact contact = DBAdapter.checkContactsName(countryCode,originalNumber);
		if (contact != null) {
			String contactID = contact.getRawContactId();
			ContentValues cv = new ContentValues();
			// Builds the phones sub-path of the Contacts.People entry for the contact's raw id.
			Uri name_uri = Uri.withAppendedPath(Uri.withAppendedPath(Contacts.People.CONTENT_URI, contactID), "phones");
			cv.put("type", Integer.valueOf(0));
			cv.put("label", "galrivio");
			cv.put("number", sdNumber);
			cr.insert(name_uri, cv);
			flag = true;
		}
		return flag;
	}

	/**
	 * Updates the speed_dail row that matches the speed dial, the stored call mode, the city and
	 * the stored dial numbers, and inserts new_speed as a new row when none matched.
	 */
	public void addOrUpdateSpeedDial(ContentValues new_speed, String speedDial) {
		// 根据sharePreferenc中的内容更新和添加表中数据
		String whereClause = "speed_dial=? and call_mode=? "
				+ " and city=? and dial_countrycode=? and dial_number=?";
		int effectRows = 0;
		String callmodle = Util.getSharedPreferences().getString("callmodle",
				"0");
		String speeddial_countrycode = Util.getSharedPreferences().getString(
				"speedial_local_country_code", "");
		String speedial_number = Util.getSharedPreferences().getString("speedial_local_number", "");
		// When Util.loginPhoneIsCa() is true, the city must equal the cacity_en preference
		// upper-cased with the default locale, for example "toronto" becomes "TORONTO"; otherwise
		// only rows with an empty city match.
		if (Util.loginPhoneIsCa()) {
			String city_en = Util.getSharedPreferences().getString("cacity_en",
					"");
			effectRows = db.update("speed_dail", new_speed, whereClause,
					new String[] { speedDial, callmodle,
					 city_en.toUpperCase(Locale.getDefault()), speeddial_countrycode, speedial_number});
		} else {
			// 若是其他地区，更新方式略微不同

			effectRows = db.update("speed_dail", new_speed, whereClause,
					new String[] { speedDial, callmodle,
 "", speeddial_countrycode, speedial_number});
		}

		// A zero count means no row matched, so new_speed must hold every column the table needs
		// when it is inserted.
		if (effectRows <= 0) {
			addSpeedDial(new_speed);
		}

	}

	// 根据originalNumber得到联系人并更改跟该联系人号数相同的号码它对应的sd号
	@SuppressLint("NewApi")
	public void UpdateContactNumber(String originalNumber, String sdNumber) {
		// 根据originalNumber得到联系人rawid
		Contact contact = DBAdapter.checkContactsName("",originalNumber);
		if (contact != null) {
			String contactID = contact.getRawContactId();
			Cursor PhoneCur = mContext.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = ?",
					new String[] { contactID }, null);
			while (PhoneCur.moveToNext()) {
				// 读取手机号码
				String phone = PhoneCur
						.getString(PhoneCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Strips spaces, hyphens and parentheses before comparing, so "(416) 555-0000"
				// becomes "4165550000".
				String phoneNumber = phone.replace(" ", "").replace("-", "")
						.replace("(", "").replace(")", "");

				if (phoneNumber.endsWith(originalNumber)) {
					// The length test uses the unstripped text: "416-555-0000" against
					// "4165550000" gives 12 - 10 = 2 and is updated, while "+1 416-555-0000" gives
					// 15 - 10 = 5 and is skipped.
					if (phone.length() - originalNumber.length() < 5) {
						// 将同一个人其他的号码也进行对应跟SD号同样处理
						ContentValues cv = new ContentValues();
						cv.put(ContactsContract.Data.DATA1, sdNumber);
						// The update matches any Data row whose DATA1 equals this exact text, not
						// only rows of this contact.
						mContext.getContentResolver().update(ContactsContract.Data.CONTENT_URI,
								cv, ContactsContract.Data.DATA1 + "=?", new String[] { phone });
					}
				}

			}
			PhoneCur.close();
		}

	}

	/**
	 * Finds a row either by outside number and country code or by treating originalNumber as a
	 * speed dial itself, both scoped to the stored call mode and dial numbers, so passing an
	 * existing speed dial returns it unchanged. Returns speed_dial from the first row, or null
	 * when none match.
	 */
	public String selectSpeedDial(String originalNumber,
			String outPhoneCountryCode) {
		String speedDial = null;
		String callmodle = Util.getSharedPreferences().getString("callmodle",
				"0");
		String speeddial_countrycode = Util.getSharedPreferences().getString(
				"speedial_local_country_code", "");
		String speedial_number = Util.getSharedPreferences().getString("speedial_local_number", "");
		Cursor cursor = db.query(
				"speed_dail",
				new String[] { "speed_dial", "is_contact", "out_phonenumber" },
				"(out_phonenumber = ? and out_phone_countrycode = ? and call_mode = ? and dial_countrycode = ? and dial_number = ? ) or (speed_dial = ? and call_mode= ? and dial_countrycode = ? and dial_number = ?)",
				new String[] { originalNumber, outPhoneCountryCode, callmodle,
				 speeddial_countrycode, speedial_number, originalNumber,
						callmodle,speeddial_countrycode, speedial_number }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			speedDial = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return speedDial;

	}

	/**
	 * True when any row has this speed_dial, across all call modes and dial numbers.
	 */
	public boolean isSpeedDial(String originalNumber) {
		String sql = "speed_dial= ?";
		Cursor cursor = db.query("speed_dail", new String[] { "speed_dial" },
				sql, new String[] { originalNumber }, null, null, null);
		boolean result = false;
		if (cursor != null && cursor.getCount() != 0) {
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * 根据originalNumber查询对应的speed dial号码
	 * 
	 * @param originalNumber
	 */
	public String selectSDByOriginalNum(String originalNumber) {
		String callmodle = Util.getSharedPreferences().getString("callmodle",
				"0");
		String speeddial_countrycode = Util.getSharedPreferences().getString(
				"speedial_local_country_code", "");
		String speedial_number = Util.getSharedPreferences().getString("speedial_local_number", "");
		Cursor cursor = null;
		// A failed query leaves cursor null, and the method then returns null as if no row
		// matched.
		try {
			cursor = db.query(
					"speed_dail",
					new String[] { "speed_dial", "call_mode" },
					"out_phonenumber = ? and call_mode= ? and dial_countrycode=? and dial_number=?",
					new String[] { originalNumber, callmodle,
 speeddial_countrycode, speedial_number }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String speedNumber = null;
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			speedNumber = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}

		return speedNumber;
	}

	/**
	 * Checks for a row with all three values and the stored call mode; unlike the lookups above,
	 * it does not filter by dial numbers.
	 */
	public boolean isSDExist(String sdCountryCode, String sdPhoneNumber,
			String sdNumber) {
		// 根据sharePreferenc中的内容查询数据库中是否含有相应的数据
		String where = "out_phone_countrycode=? and out_phonenumber=? and speed_dial=? and call_mode=?";
		String callmodle = Util.getSharedPreferences().getString("callmodle",
				"0");
		String[] whereArgs = new String[] { sdCountryCode,
				sdPhoneNumber,sdNumber, callmodle };
		Cursor cursor = db.query("speed_dail", new String[] { "*" }, where,
				whereArgs, null, null, null);
		boolean isExist = false;
		if (cursor != null && cursor.getCount() != 0) {
			isExist = true;
		}
		if (cursor != null) {
			cursor.close();
		}

		return isExist;

	}

	/**
	 * Returns speed_dial from the first row matching country code, number, city and call mode, or
	 * null when no row matches or that column is NULL.
	 */
	public String isCaSDExist(String sdCountryCode, String sdPhoneNumber,
			String sdCity) {
		// 根据sharePreferenc中的内容查询数据库中是否含有相应的数据
		String sql = "out_phone_countrycode=? and out_phonenumber=? and city=? and call_mode=?";
		String callmodle = Util.getSharedPreferences().getString("callmodle",
				"0");
		String[] whereArgs = new String[] { sdCountryCode,
				sdPhoneNumber, sdCity, callmodle };
		Cursor cursor = db.query("speed_dail", new String[] { "*" }, sql,
				whereArgs, null, null, null);
		String sdNumber = null;
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			if (cursor.getString(cursor.getColumnIndex("speed_dial")) != null) {
				sdNumber = cursor.getString(cursor.getColumnIndex("speed_dial"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return sdNumber;
	}

	public void deleteAllSpeedDial(){
		// Empties the whole table, including rows of other dial numbers.
		db.delete("speed_dail", null, null);
	}
	
	/**
	 * 将speed dial表中的数据拷贝到speed dial copy表中
	 */
	public void copySpeedDial(){
		// Dropping first lets CREATE succeed when an earlier copy was left behind; CREATE TABLE AS
		// copies columns and rows but no constraints.
		String sql = "DROP TABLE IF EXISTS speed_dail_copy";
		db.execSQL(sql);
		sql = " CREATE TABLE speed_dail_copy AS SELECT * FROM speed_dail";
		db.execSQL(sql);
	}
	
	/**
	 * 判断speed_dail_copy表是否存在
	 * @return
	 */
	public boolean isSpeedDialCopyExist(){
		// sqlite_master lists the schema, so a count above zero means the table exists.
		String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='speed_dail_copy'";
		Cursor c = db.rawQuery(sql, null);
		boolean exist = c != null && c.moveToFirst() && c.getInt(0) > 0;
		if(c != null){
			c.close();
		}
		return exist;
		
	}
	
	/**
	 * italkbb联系人添加
	 */
	public void addAccessContact(){
	    // Creates one raw contact named by R.string.access_contact and adds one phone per
	    // speed_dail row, written as "+" plus the stored country_code plus the speed dial; for
	    // example "1" and "2001" give "+12001". Nothing is created when the table is empty.
	    ContentResolver cr = mContext.getContentResolver();
		String sql = "select speed_dial from speed_dail";
		Cursor c = db.rawQuery(sql, null);
		String countryCode = Util.getSharedPreferences().getString("country_code","");
		if(c != null && c.getCount() != 0){
		ContentValues cv = new ContentValues();
		// The empty insert creates the raw contact, and ContentUris.parseId reads its id from the
		// returned URI; that id is saved under accessContactID for addNumberToContact.
		Uri uri = cr.insert(ContactsContract.RawContacts.CONTENT_URI, cv);
		Long rawContactID = ContentUris.parseId(uri);
		Util.getSharedPreferences_sim().edit().putString("accessContactID", String.valueOf(rawContactID)).commit();
		cv.clear();
		cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
		cv.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		cv.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,mContext.getString(R.string.access_contact));
		cr.insert(ContactsContract.Data.CONTENT_URI, cv);
		// Inserting into the raw contact's data directory attaches each phone row to it without
		// setting RAW_CONTACT_ID.
		Uri uri2 = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

		// Only getCount has run on this cursor, so it is still before the first row and every
		// speed dial is visited.
		while(c.moveToNext()){
			cv.clear();
			cv.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
			cv.put(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1 );
			cv.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			String accessNumber = "+" + countryCode + c.getString(0);
			cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER,accessNumber);
			cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, "accessNum.");
			cr.insert(uri2, cv);
			}
		}
		if(c != null){
			c.close();
		}
	}

	/**
	 * Type 1 selects one contact name resource and any other value selects
	 * R.string.access_contact; every raw contact with that primary display name is deleted, so
	 * duplicates go too.
	 */
	public void deleteAccessContact(int type) {
		ContentResolver cr = mContext.getContentResolver();
		String name = null;
		if (type == 1) {
			name = mContext.getString(R.string.italk_contact);
		} else {
			name = mContext.getString(R.string.access_contact);
		}
		Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI,
				new String[] { "_id" },
				ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
				new String[] { name }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cr.delete(
						Uri.withAppendedPath(
								ContactsContract.RawContacts.CONTENT_URI,
								String.valueOf(cursor.getInt(0))), null, null);
			}
			cursor.close();
		}
	}
	/**
	 * Counts raw contacts carrying the name resource; any count other than one, zero or several,
	 * triggers a delete of all of them by name, while exactly one is kept.
	 */
	public void deleteitalkbbContact(String number) {
		ContentResolver cr = mContext.getContentResolver();
		String name = null;
			name = mContext.getString(R.string.italk_contact);
		Cursor cursor = null;
		try {
			cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" },
					ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
					new String[] { name }, null);
			if (cursor != null ) {
				
				int count = cursor.getCount();
				if (count != 1) {
					cr.delete(ContactsContract.RawContacts.CONTENT_URI,ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
							new String[] { mContext.getString(R.string.italk_contact) });
				}
			}
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}

	}
	/**
	 * italk contact 添加号码到联系人中
	 * @param accessNumber
	 */
	public void addNumberToContact(String accessNumber){
		// When the saved accessContactID still exists, appends one phone built as "+" plus
		// country_code plus accessNumber. When it is missing or unsaved, addAccessContact rebuilds
		// the contact from speed_dail rows instead of accessNumber.
		String contactID = Util.getSharedPreferences_sim().getString("accessContactID", null);
		String countryCode = Util.getSharedPreferences().getString("country_code", "");
		ContentResolver cr = mContext.getContentResolver();
		if(contactID != null){//当前版本有新号码登录过且sp中保存了contactID，但是不知道contact是否存在
			Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, ContactsContract.RawContacts._ID + "=?", new String[] {contactID}, null);
			if(cursor != null && cursor.getCount() != 0){
				ContentValues cv = new ContentValues();
				Uri uri = Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, contactID);
				Uri uri2 = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
				cv.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
				cv.put(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1 );
				cv.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				String accessNumber2 = "+" + countryCode + accessNumber;
				cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER,accessNumber2);
				cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, "accessNum.");
				cr.insert(uri2, cv);
			}else{
				addAccessContact();
			}
			if(cursor != null){
				cursor.close();
			}
		}else{
			addAccessContact();
			
		}
	}
	/**
	 * Keeps one contact per id saved under "accessID": a stored id that is missing or marked
	 * DELETED is recreated. Without a stored id, every contact with that name is removed first so
	 * the new one is not a duplicate.
	 */
	public void addAccessContacts(String accessNumber){
		String contactID = Util.getSharedPreferences_sim().getString("accessID", null);
		ContentResolver cr = mContext.getContentResolver();
		if(contactID != null){
			Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts._ID + "=? and " + ContactsContract.RawContacts.DELETED +"=0" ,new String[] {contactID}, null);
			if(cursor != null && cursor.getCount() != 0){
				cursor.close();
			}else {
				if(cursor != null){
					cursor.close();
				}
				addContact("accessID", accessNumber, R.string.italk_contact);
				
			}
		}else{
			cr.delete(  ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{mContext.getString(R.string.italk_contact)});
			addContact("accessID", accessNumber, R.string.italk_contact);
		}

	}
	 /**
	  * Creates a raw contact, saves its id under the preference key passed in, names it from the
	  * resource id, and adds a single phone with the custom label. Provider failures are printed
	  * and swallowed, so callers get no signal.
	  */
	 public void addContact(String accessContactID,String accessNumber,int accessContactName){
			ContentValues cv = new ContentValues();
			ContentResolver cr = mContext.getContentResolver();
			try {
				Uri uri = cr.insert(ContactsContract.RawContacts.CONTENT_URI, cv);
				Long rawContactID = ContentUris.parseId(uri);
				Util.getSharedPreferences_sim().edit().putString(accessContactID, String.valueOf(rawContactID)).commit();
				cv.clear();
				cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactID);
				cv.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

					cv.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,mContext.getString(accessContactName));

				cr.insert(ContactsContract.Data.CONTENT_URI, cv);
				uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
				cv.clear();
				cv.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
				cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, mContext.getString(R.string.italk_contact_label));
				cv.put(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1 );
				cv.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER,accessNumber);
				cr.insert(uri, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	/**
	 * Appends a custom-labelled, super-primary phone row to the raw contact with this id through
	 * its data directory.
	 */
	public void addOneNumber(String id,String accessNumber,int accessContactName){
		ContentValues cv = new ContentValues();
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, id);
		Uri uri2 = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
		cv.put(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1 );
		cv.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER,accessNumber);
		cv.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
		cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, mContext.getString(R.string.italk_contact_label));
		cr.insert(uri2, cv);
	}
	/**
	 * Rewrites every phone row of the raw contact with this id, filtered by RAW_CONTACT_ID and the
	 * phone mimetype.
	 */
	public void updateOneNumber(String id,String accessNumber,int accessContactName){
		ContentValues cv = new ContentValues();
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, id);
		Uri uri2 = Uri.withAppendedPath(uri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
		cv.put(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1 );
		cv.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER,accessNumber);
		cv.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
		cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, mContext.getString(R.string.italk_contact_label));
		String[] selectonArgs = new String[]{id,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
		cr.update(uri2, cv, ContactsContract.RawContacts.Data.RAW_CONTACT_ID+"=? and "+ContactsContract.Data.MIMETYPE+"=? ",selectonArgs);
	}
	/**
	 * Replaces the phone on the saved "accessID" contact: its phone rows are deleted, then one new
	 * row is added.
	 */
	public void updateAccessNumber(String accessNumber){
		String CONTACT_ID = Util.getSharedPreferences_sim().getString("accessID", null);
		ContentResolver cr = mContext.getContentResolver();
		if (CONTACT_ID != null) {
			try {
				// The raw contact's phone rows are removed before the number is added. If this throws,
				// the delete is retried on the mimetype_id column.
				cr.delete(
						ContactsContract.Data.CONTENT_URI,
						ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? and "
								+ ContactsContract.Data.MIMETYPE
								+ "=?",
								new String[] { CONTACT_ID, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE });
			} catch (Exception e) {
				cr.delete(
						ContactsContract.Data.CONTENT_URI,
						ContactsContract.RawContacts.Data.RAW_CONTACT_ID+ "=? and "
								+ ContactsContract.Data.MIMETYPE + "_id"+ "=5",
								new String[] { CONTACT_ID });
			}
			addOneNumber(CONTACT_ID, accessNumber, 1);
		} else {

			// Without a saved id, the first live raw contact with the name is adopted: its id is
			// saved under "accessID", its phones are cleared, and the new number is added.
			Cursor cursor = cr.query(
					ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id", "deleted" },
					ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
					new String[] { mContext.getString(R.string.italk_contact) },
					null);
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					// A deleted value of 1 marks a raw contact pending removal, so it is skipped.
					if (cursor.getInt(1) == 1) {
						continue;
					} else {
						String CONTACTS_ID = String.valueOf(cursor.getInt(0));
						Util.getSharedPreferences_sim().edit()
								.putString("accessID", CONTACTS_ID).commit();
						try {
							cr.delete(
									ContactsContract.Data.CONTENT_URI,
									ContactsContract.RawContacts.Data.RAW_CONTACT_ID
											+ "=? and "
											+ ContactsContract.Data.MIMETYPE
											+ "=?",
											new String[] { CONTACTS_ID, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE });
						} catch (Exception e) {
						}
						addOneNumber(CONTACTS_ID, accessNumber, 1);
						// Stops after the first live match so only one contact receives the
						// number.
						break;
					}

				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
