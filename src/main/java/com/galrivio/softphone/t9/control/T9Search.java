package com.galrivio.softphone.t9.control;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.t9.model.MatchType;
import com.galrivio.softphone.t9.model.PhoneContact;
import com.galrivio.softphone.util.ToPinYin;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds and queries the local T9 index held in contact_information, contact_phone_num and
 * contact_fullLetters_combination, all keyed by contact_id.
 */
public class T9Search {

	//1.读取系统所有联系人
	public static List<PhoneContact> getContacts(Context context, String[] phoneTypes) {
		
		List<PhoneContact> phoneContacts = new ArrayList<PhoneContact>();
		
		ContentResolver resolver = context.getContentResolver();
		Cursor phoneCursor = null;
		Util.getSharedPreferences_sim().getInt("isSort", 0);
		try
		{
			// 获取手机联系人
			phoneCursor = resolver.query(
					ContactsContract.Contacts.CONTENT_URI, new String[] {
							Phone._ID, Phone.DISPLAY_NAME }, null, null, null);
			String label = null;
			
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					PhoneContact phoneContact = new PhoneContact();
					List<String> originalNumber = new ArrayList<String>();
					ArrayList<String> phoneType = new ArrayList<String>();
					ArrayList<String> phoneLabel = new ArrayList<String>();
					// 得到联系人名称
					String contactName = phoneCursor.getString(phoneCursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					// Contacts with a null name or with the excluded display name are skipped.
					if (contactName != null&&!contactName.equalsIgnoreCase("galriVio Local Call")) {
						phoneContact
								.setContactId(String.valueOf(phoneCursor.getLong(phoneCursor.getColumnIndex(Phone._ID))));
					
						//通过ContactsContract.CommomDataKinds.Phone提供的游标来取得该联系人的电话号码
						Cursor phones = 	resolver.query(Phone.CONTENT_URI,
									new String[] { Phone.DATA3,
											Phone.DATA2, Phone.DATA1 },
									Phone.CONTACT_ID
											+ " = ? ",
									new String[] { phoneContact.getContactId() }, null);
							while (phones.moveToNext()) {
								String number = phones.getString(phones.getColumnIndex(Phone.DATA1));
								if (number != null) {
									  // The name is set only once a number is found, so a contact
									  // with no numbers keeps a null name and is dropped by the
									  // check below.
									  phoneContact.setName(phoneCursor.getString(phoneCursor
												.getColumnIndex(Phone.DISPLAY_NAME)));
									originalNumber.add(Util.deleteAllSpecialCha(number));
									String phoneTypess = phones.getString(phones.getColumnIndex(Phone.DATA2));
									if (phoneTypess == null) {
										// A missing type is treated as type 1.
										phoneTypess = "1";
									}
									// originalNumber, phoneType and phoneLabel gain one entry
									// together for each number, so they stay index-aligned;
									// insertContactPhoneNumber relies on that.
									phoneType.add(phoneTypess);
									// Type 0 is Phone.TYPE_CUSTOM, whose text is in DATA3, the
									// label column; without that text, phoneTypes[0] is used.
									// Other types index phoneTypes directly. label is not reset
									// per number, so a type at or beyond phoneTypes.length repeats
									// the previous label. A non-numeric type makes parseInt throw,
									// which ends the whole read through the catch below.
									if (Integer.parseInt(phoneTypess) == 0) {
										label = phones.getString(phones.getColumnIndex(Phone.DATA3));
										if (label == null) {
											label = phoneTypes[0];
										}
									} else if (Integer.parseInt(phoneTypess) < phoneTypes.length) {
										label = phoneTypes[Integer.parseInt(phoneTypess)];
									}
									phoneLabel.add(label);
								} else {
									// 遇到空号码时不再读取该联系人的其余号码
									break;
								}
							}
							phones.close();
						
						// A contact is kept only if it has a name and at least one number.
						if (phoneContact.getName() != null && originalNumber.size() > 0) {
							phoneContact.setOriginalNumber(originalNumber);
							phoneContact.setPhoneType(phoneType);
							phoneContact.setPinYinAll(ToPinYin.converterToSpellWithHeader(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
	
							if ((ToPinYin.isChineseByREG(ToPinYin.handleSuperSpecialSybol(phoneContact.getName()))||ToPinYin.isNumeric(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())))) {
								phoneContact.setPinYinSimple(ToPinYin.converterToFirstSpell(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
							}else {
								if (ToPinYin.splitEnglishStringName(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())) != null) {
									phoneContact.setPinYinSimple(ToPinYin.splitEnglishStringName(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
								}else {
									phoneContact.setPinYinSimple(ToPinYin.converterToFirstSpell(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
								}
							}
							phoneContact.setPinYinSimple(ToPinYin.converterToFirstSpell(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
							if ((ToPinYin.isChineseByREG(ToPinYin.handleSuperSpecialSybol(phoneContact.getName()))||ToPinYin.isNumeric(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())))) {
								phoneContact.setFirstLetters(ToPinYin.getNameNum(ToPinYin.converterToFirstSpellLetter(ToPinYin.handleSuperSpecialSybol(phoneContact.getName()))));
							}else {
								if (ToPinYin.splitEnglishStringName(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())) != null) {
									phoneContact.setFirstLetters(ToPinYin.splitEnglishStringName((ToPinYin.handleSuperSpecialSybol(phoneContact.getName()))));
								}else {
									phoneContact.setFirstLetters(ToPinYin.getNameNum(ToPinYin.converterToFirstSpellLetter(ToPinYin.handleSuperSpecialSybol(phoneContact.getName()))));
								}
							}
           
							phoneContact.setFullSpell(phoneContact.getPinYinAll().replace(" ", ""));
							phoneContact.setSimpleSpell(phoneContact.getPinYinSimple());
							phoneContact.setFirstLettersPosition(ToPinYin.getPositions(phoneContact.getPinYinAll().replace(" ", "")));
							phoneContact.setFullLettersTrans(ToPinYin.getFullLettersTrans(ToPinYin.handleSuperSpecialSybol(ToPinYin.converterToSpellWithHeaders(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())))));
							phoneContact.setFirstLetterLength(ToPinYin.getFistLetterLength(ToPinYin.handleSuperSpecialSybol(phoneContact.getName())));
							phoneContact.setFullLettersNumber(ToPinYin.getNameNum(ToPinYin.handleSuperSpecialSybol(phoneContact.getFullSpell()).toLowerCase(Locale.getDefault())));
							phoneContact.setPhoneLabel(phoneLabel);
							phoneContacts.add(phoneContact);
						}
					}
				}
			}
		} catch (Exception e) {
			
			// Any exception stops reading all remaining contacts; contacts gathered before it are
			// still returned.
			e.printStackTrace();
		}
		finally {
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}

		if (phoneContacts == null ) {
			
			phoneContacts = new ArrayList<PhoneContact>();
		
		}
		
		return phoneContacts;
	}

	// 将数据写入数据库表contact_information
	public static long insertContactDetails(Context context, List<PhoneContact> listTemp) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		long rowId = 0;

		// All inserts share one transaction, and every contact_id must parse as an integer. The
		// result is the row id of the last insert: -1 if that insert failed, 0 for an empty list.
		sqLiteDatabase.beginTransaction();
		for (int i = 0; i < listTemp.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("contact_id", Integer.parseInt((listTemp.get(i).getContactId())));
			cv.put("name", listTemp.get(i).getName());
			cv.put("first_letter", listTemp.get(i).getFirstLetters());
			cv.put("full_spell", listTemp.get(i).getFullSpell().replace(" ", ""));
			cv.put("simple_spell", listTemp.get(i).getSimpleSpell());
			cv.put("first_letters_positions", listTemp.get(i).getFirstLettersPosition());
			cv.put("full_letter_numbers", listTemp.get(i).getFullLettersNumber());

			rowId = sqLiteDatabase.insert("contact_information", null, cv);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		return rowId;
	}

	// 将数据写入数据表contact_phone_num
	public static long insertContactPhoneNumber(Context context, List<PhoneContact> listTemp) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		long rowId = 0;
		ContentValues cv;

		sqLiteDatabase.beginTransaction();
		for (int i = 0; i < listTemp.size(); i++) {
			// contact_id is put once per contact and the per-number fields are overwritten on each
			// pass, giving one row per number. The result is the last row id, which is 0 when no
			// contact has a number.
			cv = new ContentValues();
			cv.put("contact_id", Integer.parseInt(listTemp.get(i).getContactId()));
			for (int j = 0; j < listTemp.get(i).getOriginalNumber().size(); j++) {
				cv.put("phone_type", listTemp.get(i).getPhoneType().get(j));
				cv.put("original_number", listTemp.get(i).getOriginalNumber().get(j).replace(" ", ""));
				if (Integer.parseInt(listTemp.get(i).getPhoneType().get(j)) == 0) {
					cv.put("phone_label", listTemp.get(i).getPhoneLabel().get(j));
					rowId = sqLiteDatabase.insert("contact_phone_num", null, cv);
				} else {
					cv.put("phone_label", listTemp.get(i).getPhoneLabel().get(j));
					rowId = sqLiteDatabase.insert("contact_phone_num", null, cv);
				}
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		return rowId;
	}
	// 将数据写入数据表contact_receiver_phone_num
	public static long insertContactReceiverPhoneNumber(Context context, List<PhoneContact> listTemp) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		long rowId = 0;
		ContentValues cv;

		sqLiteDatabase.beginTransaction();
		for (int i = 0; i < listTemp.size(); i++) {
			cv = new ContentValues();
			cv.put("contact_id", Integer.parseInt(listTemp.get(i).getContactId()));
			// The List.toString output is flattened into a comma list with every space removed,
			// for example ["Home", "My Work"] becomes "Home,MyWork".
			cv.put("original_number", listTemp.get(i).getOriginalNumber().toString().replace("[", "").replace("]", "").replace(" ", ""));
			cv.put("phone_label", listTemp.get(i).getPhoneLabel().toString().replace("[", "").replace("]", "").replace(" ", ""));
			cv.put("phone_type", listTemp.get(i).getPhoneType().toString().replace("[", "").replace("]", "").replace(" ", ""));
			rowId = sqLiteDatabase.insert("contact_receiver_phone_num", null,
					cv);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		return rowId;
	}

	// 将联系人号码全拼的拆分数据写入数据库
	public static long insertContactNumberWithNumberCombination(Context context, List<PhoneContact> listTemp) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		long rowId = 0;
		ContentValues cv;

		sqLiteDatabase.beginTransaction();
		for (int i = 0; i < listTemp.size(); i++) {
			cv = new ContentValues();
			cv.put("contact_id", Integer.parseInt(listTemp.get(i).getContactId()));
			for (int j = 0; j < listTemp.get(i).getFullLettersTrans().size(); j++) {
				cv.put("full_letters_trans", listTemp.get(i).getFullLettersTrans().get(j));
				// getFirstLetterLength needs at least as many entries as getFullLettersTrans; each
				// entry becomes one row under the same contact_id.
				cv.put("first_letter_length", listTemp.get(i).getFirstLetterLength()[j]);
			rowId = sqLiteDatabase.insert("contact_fullLetters_combination", null, cv);
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		return rowId;
	}

	// query contacts and recently called contacts matching the T9 input
	public static ArrayList<PhoneContact> getContactDetailsByT9(Context context, String t9String) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		Cursor cursor = null;

		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// The search window runs from 14 days before now up to now, and the call-log branch counts
		// only calls dated inside it.
		gregorianCalendar.add(GregorianCalendar.DAY_OF_YEAR, -14);// all calls in the last 14 days for search keywords
		long startDate = gregorianCalendar.getTimeInMillis();

		GregorianCalendar gregorianCalendarEnd = new GregorianCalendar();
		long endDate = gregorianCalendarEnd.getTimeInMillis();
		// UNION takes its column names from the first SELECT, so the call-log branch's positional
		// order decides what each named column holds. In rows with tabMatchingType '2', "name"
		// carries full_spell and "full_spell" carries the name. That branch keeps only 3 rows,
		// highest call_count first. A logged number joins a stored one when either ends with the
		// other and they differ by fewer than 5 characters; for example, a logged 5551234 matches
		// a stored 0015551234, which is 3 characters longer. The outer join keeps, for each
		// contact, the combination rows as long as its longest one, and these supply
		// full_letters_trans.
		String sql = "select x.*,y.full_letters_trans from  ( "
				+ " SELECT distinct  a.contact_id , name , full_letter_numbers , full_spell , simple_spell , first_letter , first_letters_positions , b.original_number , phone_type , phone_label , max ( length ( c.full_letters_trans ) ) as full_letters_trans_len ,  0 as call_count ,  0 as numberlabel ,  '1' as tabMatchingType ,  min (  case when  c.full_letters_trans like  ? || '%' and 1= ? then 2 "
				+ " when a.first_letter like  '%' || ? || '%' and 1= ? then 1 " + " when b.original_number like  '%' || ? || '%' AND length(?)>=3 and 1= ? then 3 else 4 end ) as match_type "
				+ " FROM contact_information a  join contact_phone_num b on a.contact_id = b.contact_id  join contact_fullLetters_combination c on a.contact_id = c.contact_id "
				+ " where c.full_letters_trans like  ? || '%' and '1'= ? " + " or a.first_letter like  '%' || ? || '%' and '1'= ? "
				+ " or b.original_number like  '%' || ? || '%' AND length(?)>=3 and '1'= ? " + " OR b.original_number like ( ? || '%' ) and length(?)>=3 and '2'= ?  "
				+ " GROUP BY a.contact_id , full_spell , first_letter , first_letters_positions , b.original_number , call_count , tabMatchingType  " + " UNION "
				+ " select * from  " + "(SELECT distinct d.contact_id, b.full_spell , simple_spell , name , full_letter_numbers , first_letter , first_letters_positions , d.original_number , phone_type , phone_label , max ( length ( c.full_letters_trans ) ) as full_letters_trans_len , a.call_count , numberlabel ,  '2' as tabMatchingType ,  min (  case when  c.full_letters_trans like  ? || '%' " + " and 1=? then 2 "
				+ " when b.first_letter like  '%' || ? || '%' and 1= ? then 1 " + " when d.original_number like  '%' || ? || '%' AND length(?)>=3 and 1=? then 3 else 4 end) as match_type "
				+ " FROM  (select split_number , numberlabel , count ( * ) as call_count  from calllogs where date >= ? and date <= ?  GROUP BY split_number) a"

				+ " join contact_phone_num d on d.original_number like '%' || a.split_number and (length(d.original_number) - length(a.split_number) < 5) "
				+ " or a.split_number like '%' || d.original_number and (length(a.split_number)-length(d.original_number) < 5) "
				+ " join contact_information b on d.contact_id = b.contact_id "
				+ " join contact_fullLetters_combination c on d.contact_id = c.contact_id " + " where c.full_letters_trans like  ? || '%' and '1'= ? "
				+ " or b.first_letter like  '%' || ? || '%' and '1'= ? "
				+ " or d.original_number like  '%' || ? || '%'  " + " AND length(?)>=3 and '1'= ? "
				+ " or ( d.original_number like  ( ? || '%' ) and length(?)>=3 and '2'= ? ) "
				+ " GROUP BY  b.full_spell , first_letter , first_letters_positions , a.split_number , a.call_count , tabMatchingType " + " ORDER BY a.call_count DESC limit 0 , 3 ) "

				+ " ) x join contact_fullLetters_combination y on x.full_letters_trans_len = length ( y.full_letters_trans ) and y.contact_id = x.contact_id "
				+ " ORDER BY call_count DESC , full_spell , tabMatchingType";

		// The values must follow the 36 placeholders in text order. Each SELECT branch takes 7 in
		// its CASE and 10 in its WHERE, and the call-log branch adds the start and end dates
		// between its CASE and its WHERE. In the WHERE clauses each MatchType flag turns its mode
		// on when it equals '1', and orderSearch turns on the number-prefix match when it equals
		// '2'. Adding or moving one placeholder shifts every later value.
		cursor = sqLiteDatabase.rawQuery(sql, new String[] { t9String, Util.getSharedPreferences().getString("MatchType.allPinYinSearch", MatchType.allPinYinSearch), t9String,
				Util.getSharedPreferences().getString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch), t9String, t9String,
				Util.getSharedPreferences().getString("MatchType.numberSearch", MatchType.numberSearch), t9String,
				Util.getSharedPreferences().getString("MatchType.allPinYinSearch", MatchType.allPinYinSearch), t9String,
				Util.getSharedPreferences().getString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch), t9String, t9String,
				Util.getSharedPreferences().getString("MatchType.numberSearch", MatchType.numberSearch), t9String, t9String,
				Util.getSharedPreferences().getString("MatchType.orderSearch", MatchType.orderSearch),
				t9String,
				Util.getSharedPreferences().getString("MatchType.allPinYinSearch", MatchType.allPinYinSearch),
				t9String,
				Util.getSharedPreferences().getString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch),
				t9String, t9String, Util.getSharedPreferences().getString("MatchType.numberSearch", MatchType.numberSearch),
				String.valueOf(startDate), String.valueOf(endDate),
				t9String,
				Util.getSharedPreferences().getString("MatchType.allPinYinSearch", MatchType.allPinYinSearch),
				t9String,
				Util.getSharedPreferences().getString("MatchType.simplePinYinSearch", MatchType.simplePinYinSearch),
				t9String, t9String, Util.getSharedPreferences().getString("MatchType.numberSearch", MatchType.numberSearch), t9String, t9String,
				Util.getSharedPreferences().getString("MatchType.orderSearch", MatchType.orderSearch) });

		ArrayList<PhoneContact> list = new ArrayList<PhoneContact>();
		// These two lists are created once and handed to every item, so all items share them, and
		// each list holds one entry per row read so far.
		ArrayList<String> fullLettersTrans = new ArrayList<String>();
		ArrayList<String> numberLabel = new ArrayList<String>();

		while (cursor.moveToNext()) {
			PhoneContact item = new PhoneContact();

			ArrayList<String> number = new ArrayList<String>();
			ArrayList<String> numberType = new ArrayList<String>();
			ArrayList<String> phoneLabel = new ArrayList<String>();

			String contact_id = cursor.getString(cursor.getColumnIndex("contact_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String original_number = cursor.getString(cursor.getColumnIndex("original_number"));
			number.add(original_number);
			String full_spell = cursor.getString(cursor.getColumnIndex("full_spell"));
			String simple_spell = cursor.getString(cursor.getColumnIndex("simple_spell"));
			String first_letter = cursor.getString(cursor.getColumnIndex("first_letter"));
			String full_letter_numbers = cursor.getString(cursor.getColumnIndex("full_letter_numbers"));
			String first_letters_positions = cursor.getString(cursor.getColumnIndex("first_letters_positions"));
			String full_letters_trans = cursor.getString(cursor.getColumnIndex("full_letters_trans"));
			fullLettersTrans.add(full_letters_trans);
			String contact_type = cursor.getString(cursor.getColumnIndex("tabMatchingType"));
			String phone_type = cursor.getString(cursor.getColumnIndex("phone_type"));
			numberType.add(phone_type);
			String phone_label = cursor.getString(cursor.getColumnIndex("phone_label"));
			phoneLabel.add(phone_label);
			String numberlabel = cursor.getString(cursor.getColumnIndex("numberlabel"));
			numberLabel.add(numberlabel);
			String counts = String.valueOf(cursor.getString(cursor.getColumnIndex("call_count")));

			item.setContactId(contact_id);
			item.setName(name);
			item.setOriginalNumber(number);
			item.setFullSpell(full_spell);
			item.setCallCount(counts);
			item.setSimpleSpell(simple_spell);
			item.setFirstLetters(first_letter);
			item.setFullLettersNumber(full_letter_numbers);
			item.setFirstLettersPosition(first_letters_positions);
			item.setFullLettersTrans(fullLettersTrans);
			item.setContactType(contact_type);
			item.setPhoneType(numberType);
			item.setPhoneLabel(phoneLabel);
			item.setNumberLabel(numberLabel);

			// the call log part of the query returns name and full_spell in swapped columns
			if (item.getContactType().equals("2")) {

				item.setName(full_spell);
				item.setFullSpell(name);
				// In call-log rows the full_letter_numbers column holds that branch's
				// simple_spell, so the keypad digits are rebuilt from the restored full spelling.
				item.setFullLettersNumber(ToPinYin.getNameNum(ToPinYin.handleSpecialSymbol(item.getFullSpell()).toLowerCase(Locale.getDefault())));

			}

			if (t9String != null) {

				int searchLength = t9String.length();

				// Precedence is initials (3), then full spelling (2), then number (1), else 0. If
				// the number also contains an input of at least 3 characters, it is flagged as
				// matchTypes 5 with its own start and end.
				if (item.getFirstLetters().contains(t9String)) {
					item.setMatchType(3);
					Integer[] select_index_positions = new Integer[searchLength];
					Integer[] index_positions;

					if (!ToPinYin.isChineseByREG(item.getName()) && !ToPinYin.isNumeric(item.getName())) {
						String simpleString = ToPinYin.splitEnglishStringName(item.getName());
						if (simpleString != null) {
							index_positions = ToPinYin.getArrayPositions(ToPinYin.handleSpecialSymbol(ToPinYin.converterToSpellWithHeader(item.getName())));
						} else {
							index_positions = ToPinYin.getArrayPositions(ToPinYin.handleSpecialSymbol(ToPinYin.converterToSpellWithHeaders(item.getName())));
						}
					} else {
						index_positions = ToPinYin.getArrayPositions(ToPinYin.handleSpecialSymbol(ToPinYin.converterToSpellWithHeaders(item.getName())));
					}

					// One name position is copied per typed character, starting where the input
					// sits in first_letter. For example, an input of length 2 found at index 1
					// takes positions 1 and 2, so index_positions needs at least firstIndex +
					// searchLength entries.
					int firstIndex = item.getFirstLetters().indexOf(t9String);

					for (int i = 0; i < searchLength; i++) {

						select_index_positions[i] = index_positions[firstIndex + i];

					}

					item.setIndexPosition(select_index_positions);
					if (original_number.contains(t9String) && searchLength > 2) {
						int start = original_number.indexOf(t9String);
						item.setMatchTypes(5);
						item.setMatchStarts(start);
						item.setMatchEnds(start + searchLength);
					}
				
				
				} else if (item.getFullLettersNumber().contains(t9String)) {
					int start = 0;

					List<String> trans = ToPinYin.getFullLettersTrans(ToPinYin.handleSpecialSymbol(ToPinYin.converterToSpellWithHeaders(item.getName())));

					for (int i = 0; i < trans.size(); i++) {

						if (trans.get(i).indexOf(t9String) == 0) {

							// Each trans entry is treated as a suffix of the full keypad string,
							// so its start is the length difference, for example 8 - 5 = 3. The
							// loop does not stop early, so the last entry that begins with the
							// input sets the range.
							start = item.getFullLettersNumber().length() - trans.get(i).length();

							item.setMatchType(2);

							item.setMatchStart(start);
							item.setMatchEnd(start + searchLength);

						}
					}
					
					if(original_number.contains(t9String) && searchLength > 2){
						int startNum = original_number.indexOf(t9String);
						item.setMatchTypes(5);
						item.setMatchStarts(startNum);
						item.setMatchEnds(startNum + searchLength);
					}

				} else if (original_number.contains(t9String)) {
					int start = original_number.indexOf(t9String);
					item.setMatchType(1);
					item.setMatchStart(start);
					item.setMatchEnd(start + searchLength);
				} else {
					item.setMatchType(0);
					item.setMatchStart(0);
					item.setMatchEnd(0);
				}
			}

			list.add(item);
		}
		
		cursor.close();
		return list;
	}

	// 联系人数据库表是否存在
	public static boolean isTabelExist(Context context) {

		boolean flagContact = isTableExist(context, "contact_information");
		boolean flagPhoneNum = isTableExist(context, "contact_phone_num");
		boolean flagNumCombo = isTableExist(context, "contact_fullLetters_combination");

		return flagContact && flagPhoneNum && flagNumCombo;
	}
	
	/**
	 * 将系统联系人同步到数据库
	 */
	public static String operateData(Context context, boolean dateChangeStatus, String[] strTypes) {
		
			// When dateChangeStatus is false, the tables are rebuilt only if all three are empty;
			// otherwise this falls through to "fail".
			if (dateChangeStatus==false) {
			if (hasTableData(context) == false) {
				// Contacts are read before clearing, so the old rows stay in place while the
				// provider is queried. The insert methods return the last row id, so an empty
				// contact list fails the > 0 check.
				List<PhoneContact> list = getContacts(context, strTypes);
				clearDb(context);
				if (list!=null) {
					long rowid_two = insertContactPhoneNumber(context, list);
					long rowid_three = insertContactNumberWithNumberCombination(context, list);
					long row_id = insertContactDetails(context, list);
					if (row_id > 0 && rowid_two > 0&&rowid_three > 0) {
					
						Log.d("---T9Search---", "联系人数据库添加成功");
						return "success";
					} else {
					
						Log.d("---T9Search---", "联系人数据库添加失败");
					}	
				}
			} 
		}
			//联系人发生添加或修改的时候发广播
			else {
			List<PhoneContact> list = getContacts(context, strTypes);
			clearDb(context);
			if (list!=null) {
				long rowid_two = insertContactPhoneNumber(context, list);
				long rowid_three = insertContactNumberWithNumberCombination(context, list);
				long row_id = insertContactDetails(context, list);
				if (row_id > 0 && rowid_two > 0&&rowid_three > 0) {
					Log.d("---T9Search---", "联系人发生改变后，联系人数据库添加成功");
					//获取当前的国家代码
					String country = Util.getSharedPreferences().getString("country_code", "");
					// An empty country code skips re-splitting the call log numbers.
					if (country != null && !country.equals("")) {
						
						//按国家代码切割通话记录中的号码
						OperateCallLogs.splitPhoneNumberPrefixAndCountryCode(context, country);
						
						OperateCallLogs.get(context);
					}
					// The flag is committed before the broadcast, so receivers that read it see it
					// set.
					Util.getSharedPreferences_sim().edit().putBoolean("contactchange", true).commit();
					Log.d("---T9Search---", "数据库添加成功开始发广播");
					Intent intent = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
					context.sendBroadcast(intent);
					return "loadsuccess";
				}
				else {
				
					Log.d("---T9Search---", "联系人发生改变后，联系人数据库添加失败");
					return "loadfail";
				}	
			}
			
			
		}
		return "fail";
	}
	
	/**
	 * 查询表中是否有数据
	 */
	public static boolean hasTableData(Context context) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		Cursor cursor = null;
		Cursor cursors = null;
		Cursor cursorss = null;
	    cursor = sqLiteDatabase.query("contact_information", null, null, null, null, null,
				null);
		cursors = sqLiteDatabase.query("contact_phone_num", null, null, null, null, null,
				null);
		cursorss = sqLiteDatabase.query("contact_fullLetters_combination", null, null, null, null, null,
				null);
	   
		
		boolean flag = false;
		// True if any of the three tables has at least one row.
		if (cursor.getCount() == 0 && cursors.getCount() == 0&&cursorss.getCount() == 0) {
			flag = false;
		} else {
			flag = true;
		}
		cursor.close();
		cursors.close();
		cursorss.close();
		
		return flag;

	}

	// 检查数据表是否存在,无需手工打开数据库
	public static boolean isTableExist(Context context, String tableName) {

		boolean isExist = false;
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();
		// A null table name returns false, but only after the database has been opened.
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		String sql = "select count(*) as c from sqlite_master where type='table' and name=?";
		cursor = sqLiteDatabase.rawQuery(sql, new String[] { tableName });
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if (count > 0) {
				isExist = true;
			}
		}
		cursor.close();
		return isExist;
	}

	// 清空联系人相关数据表
	public static void clearDb(Context context) {
		DBAdapter dbAdapter = DBAdapter.getInstance(context);
		SQLiteDatabase sqLiteDatabase = dbAdapter.open();

		// 清空contact_information表的数据
		String sql = "delete  from contact_information;";
		// 清空contact_phone_num表的数据
		String sqlPhoneNumber = "delete  from contact_phone_num ; ";
		// 清空contact_fullLetters_combination表的数据
		String sqlNumCombo = "delete  from contact_fullLetters_combination ; ";
		// 清空contact_receiver_phone_num表的数据
		String sqlPhoneReceiverNumber = "delete  from contact_receiver_phone_num ; ";
		
		
		// This also empties contact_receiver_phone_num, which operateData does not refill.
		sqLiteDatabase.execSQL(sql);
		sqLiteDatabase.execSQL(sqlPhoneNumber);
		sqLiteDatabase.execSQL(sqlNumCombo);
		sqLiteDatabase.execSQL(sqlPhoneReceiverNumber);
	}
	
}
