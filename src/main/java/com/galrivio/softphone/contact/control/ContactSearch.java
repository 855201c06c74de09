/*
 * Static helpers over the local contact tables. One builds the sorted in-memory contact list from
 * a single joined query, grouping each contact's numbers and adding pinyin data for search. The
 * others keep a per-number call count in contact_reciever, and a broadcast hook bumps that count
 * after a call log change whenever FragmentContacts holds a pending contact and phone id.
 */
package com.galrivio.softphone.contact.control;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.contact.view.FragmentContacts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.util.ToPinYin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactSearch {

	public static List<PhoneContactReceiver> getContacts(Context context) {
		DBAdapter adapter = DBAdapter.getInstance(context);
		SQLiteDatabase db = adapter.open();
		// The LEFT JOINs keep contacts with no numbers (one row with null number columns), and a
		// contact with n numbers yields n rows.
		String sql = " SELECT a.name , a.contact_id , a.full_spell , d.original_number , d.country_code , d.nation_code , d.phone_number , d.phone_type , d.phone_label , c.count , c.contactId  from contact_information a LEFT JOIN contact_reciever c ON a.contact_id = c.contactId  LEFT JOIN contact_phone_num d ON a.contact_id = d.contact_id order by a.name";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<PhoneContactReceiver> phoneContactReceivers = new ArrayList<PhoneContactReceiver>();
		PhoneContactReceiver contact = new PhoneContactReceiver();
		// Holds the contact_id of the contact being filled; grouping relies on all rows of one
		// contact arriving consecutively.
		String flag = "";
		while (cursor.moveToNext()) {
			// rows of the same contact only add further numbers
			if (flag.equals(cursor.getString(cursor
					.getColumnIndex("contact_id")))) {
				contact.getOriginalNumber().add(
						cursor.getString(cursor
								.getColumnIndex("original_number")));
				contact.getPhoneType().add(
						cursor.getString(cursor
								.getColumnIndex("phone_type")));
				contact.getPhoneLabel().add(
						cursor.getString(cursor
								.getColumnIndex("phone_label")));
				contact.getPhoneNumber().add(
						cursor.getString(cursor
								.getColumnIndex("phone_number")));
			} else {
				// Fields other than the number lists are taken only from the contact's first row.
				contact = new PhoneContactReceiver();
				contact.getOriginalNumber().add(
						cursor.getString(cursor
								.getColumnIndex("original_number")));
				contact.getPhoneType().add(
						cursor.getString(cursor
								.getColumnIndex("phone_type")));
				contact.getPhoneLabel().add(
						cursor.getString(cursor
								.getColumnIndex("phone_label")));
				contact.getPhoneNumber().add(
						cursor.getString(cursor
								.getColumnIndex("phone_number")));
				flag = cursor.getString(cursor
						.getColumnIndex("contact_id"));
				contact.setReceiverContactId(cursor.getString(cursor
						.getColumnIndex("contactId")));
				contact.setCountString(cursor.getString(cursor
						.getColumnIndex("count")));

				contact.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				contact.setFullSpell(cursor.getString(cursor
						.getColumnIndex("full_spell")));
				contact.setContactId(cursor.getString(cursor
						.getColumnIndex("contact_id")));
				// Index 4 is positional and reads the fifth selected column, d.country_code, so
				// reordering the SELECT changes this value.
				int[] num = new int[1];
				num[0] = cursor.getInt(4);
				contact.setNumberType(num);

				contact.setCountryCode(cursor.getInt(cursor
						.getColumnIndex("country_code")));
				contact.setNationCode(cursor.getInt(cursor
						.getColumnIndex("nation_code")));
				try {
					contact.setFirstLetter(Contact.getAlpha2(contact.getName()));
					// With no name, the search name falls back to the first original number, which
					// is null when the contact has no number row.
					if (contact.getName() == null) {
						int[] firstPosition = new int[1];
						firstPosition[0] = 0;
						contact.setFirstPosition(firstPosition);
						contact.setPyname(contact.getOriginalNumber().get(0));
					} else {
						List<String> namePinyinList = ToPinYin
								.getNameGroup(contact.getName());
						List<String> nameNumberList = new ArrayList<String>();
						StringBuffer pyNameBuffer = new StringBuffer();
						
						// The last element of the name group is not visited, and pieces without a
						// digit form are dropped; kept pieces are capitalized and joined, so
						// "zhang","san" gives "ZhangSan".
						for (int i = 0; i < namePinyinList.size() - 1; i++) {
							String nameSplitPinyin = namePinyinList.get(i);
							String nameSplitNum = ToPinYin
									.getNameNum(nameSplitPinyin);
							if (nameSplitNum != null) {
								nameNumberList.add(nameSplitNum);
								pyNameBuffer
										.append(Character.toUpperCase(nameSplitPinyin
												.charAt(0))).append(
												nameSplitPinyin.substring(1));
							}
						}
						contact.setPyname(pyNameBuffer.toString());
						int nameGroupLenght = nameNumberList.size();
						String[] nameGroup = new String[nameGroupLenght];
						int[] firstPosition = new int[nameGroupLenght];
						if (nameGroupLenght != 0) {
							nameGroup[nameGroupLenght - 1] = nameNumberList
									.get(nameGroupLenght - 1);
							for (int j = nameGroupLenght - 2; j >= 0; j--) {
								nameGroup[j] = nameNumberList.get(j)
										+ nameGroup[j + 1];
							}
							// Offsets are running sums of the piece lengths in namePinyinList; for
							// "zhang","san" they are 0 and 5.
							firstPosition[0] = 0;
							for (int i = 1; i < nameGroupLenght; i++) {
								firstPosition[i] = namePinyinList.get(i - 1)
										.length() + firstPosition[i - 1];
							}
						}
						contact.setFirstPosition(firstPosition);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// The contact is still added below, with whatever fields were set before the
					// exception.
					e.printStackTrace();
				}
				phoneContactReceivers.add(contact);
			}
		}
		cursor.close();
		 Log.d("ContactSearch-con:",phoneContactReceivers.size()+"");
		// The final order is by full spell, replacing the SQL order by name.
		Collections.sort(phoneContactReceivers, new ContactSortCompare());
		return phoneContactReceivers;
	}

	/**
	 * Returns the original number of the first row matching both ids, or null when either id is
	 * null or nothing matches.
	 */
	@SuppressWarnings("resource")
	public static String getMoreCountReceiverContact(Context context,
			RecieverContact contact) {
		DBAdapter adapter = DBAdapter.getInstance(context);
		SQLiteDatabase db = adapter.open();
		// The unmatched-join columns are null and fail the WHERE test, so a row is returned only
		// when the stored count is 3 or more.
		String sql = "select a.original_number from contact_phone_num a left join contact_reciever c  on c.contactId=a.contact_id and c.phoneId=a.original_number and count>=3 where contactId=? and phoneId= ? ";
		if (contact.getContactId() != null && contact.getPhoneId() != null) {
			Cursor c = db.rawQuery(sql, new String[] { contact.getContactId(),
					contact.getPhoneId() });
			try {
				while (c.moveToNext()) {
					return c.getString(c.getColumnIndex("original_number"));
				}
			} finally {
				c.close();
			}
		}
		return null;
	}

	/**
	 * Records one call to a favorite's number and returns whether the record holds. Only the first
	 * row for the contact is examined, since every branch in the loop returns.
	 */
	@SuppressWarnings("resource")
	public static boolean addReceiverContact(Context context, String id,
			String pid) {
		boolean flag = false;
		DBAdapter adapter = DBAdapter.getInstance(context);
		SQLiteDatabase db = adapter.open();
		Cursor c = db.query("contact_reciever", new String[] { "count",
				"contactId", "phoneId" }, "contactId=?", new String[] { id },
				null, null, null);
		try {
		while (c.moveToNext()) {
			String phoneId = c.getString(c.getColumnIndex("phoneId"));
			String contactId = c.getString(c.getColumnIndex("contactId"));
			if (phoneId != null && contactId != null) {
				if (phoneId.equals(pid) && contactId.equals(id)) {
					String count = c.getString(c.getColumnIndex("count"));
					// Counts stop at 3: a stored "2" is updated to "3", and the next call returns
					// true without writing. A non-numeric count throws NumberFormatException.
					if (count != null && Integer.parseInt(count) >= 3) {
						return true;
					} else {
						ContentValues cv = new ContentValues();
						cv.put("phoneId", pid);
						if (count == null) {
							cv.put("count", "1");
						} else {
							cv.put("count",
									String.valueOf(Integer.parseInt(count) + 1));
						}
						// The update matches contactId alone, so it writes every row of this
						// contact.
						int i = db.update("contact_reciever", cv,
								"contactId=?", new String[] { id });
						if (i > 0) {
							return true;
						} else {
							return false;
						}
					}
				} else {
					ContentValues cv = new ContentValues();
					cv.put("phoneId", pid);
					cv.put("count", "1");
					int i = db.update("contact_reciever", cv,
							"contactId=?", new String[] { id });
					if (i > 0) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				ContentValues cv = new ContentValues();
				cv.put("phoneId", pid);
				cv.put("count", "1");
				int i = db.update("contact_reciever", cv, "contactId=?",
						new String[] { id });
				if (i > 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		} finally {
			c.close();
		}
		// With no row for the contact, nothing is inserted and the result is false.
		return flag;
	}

	/**
	 * Each call registers a separate receiver; nothing here unregisters it.
	 */
	public static void insertReceiverRecord(Context context) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("---ContactSearch---", "收藏广播判断是不是收藏发起的呼叫，如果是记录下来");
				if (FragmentContacts.contactId != null
						&& !FragmentContacts.contactId.equals("")
						&& FragmentContacts.phoneId != null
						&& !FragmentContacts.phoneId.equals("")) {
					boolean flag = addReceiverContact(context,
							FragmentContacts.contactId, FragmentContacts.phoneId);
					// Both ids are cleared whatever the outcome, so a single call is counted at
					// most once; only success broadcasts CONTACT_CHANGE.
					if (flag == true) {
						FragmentContacts.contactId = null;
						FragmentContacts.phoneId = null;
						Intent intents = new Intent();
						intents.setAction("com.galrivio.softphone.CONTACT_CHANGE");
						context.sendBroadcast(intents);
						Log.d("----ContactSearch----", "记录一次拨打次数成功");
					} else {
						FragmentContacts.contactId = null;
						FragmentContacts.phoneId = null;
						Log.d("----ContactSearch----", "记录一次拨打次数失败");
					}
				} else {
					Log.d("----ContactSearch----", "不是收藏发起的呼叫，不需要记录");
				}

			}
		};
		IntentFilter filter = new IntentFilter("com.galrivio.softphone.CALL_LOG_CHANGE");
		context.registerReceiver(receiver, filter);
	}
}
