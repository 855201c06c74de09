/*
 * Normalises a dialled number in steps: characters other than digits and a leading "+" are
 * removed, a local or country prefix is stripped, leading zeros can be dropped, and the rest is
 * tested against the current country's local_area_rule rows. sortPrefix orders prefixes longest
 * first, so a loop that takes the first startsWith match prefers the longest candidate over its
 * shorter heads. The two checks returning processesResult set the flag when a rule matched and
 * carry the stripped or rewritten number then, and the number as received otherwise.
 */
package com.galrivio.softphone.check_phone_number;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.galrivio.softphone.calllogs.fields.PhoneNumPrefixDBFields;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SubProcesses {

	/**
	 * numFilter: keeps digits and a leading "+", removes everything else.
	 * */
	public static String numFilter(String phoneNUM) {

		// Characters are deleted from the buffer in place; each deletion is followed by i-- so the
		// character shifted into position i is examined next.
		StringBuilder phoneNUM_buffer = new StringBuilder(phoneNUM);
		char tempChar;

		for (int i = 0; i < phoneNUM_buffer.length(); i++) {

			tempChar = phoneNUM_buffer.charAt(i);

			switch (tempChar) {
			case '0':
				break;
			case '1':

				break;
			case '2':

				break;
			case '3':

				break;
			case '4':

				break;
			case '5':

				break;
			case '6':

				break;
			case '7':

				break;
			case '8':
			
				break;
			case '9':
				
				break;
			case '+':
				
				// A '+' survives only if it sits at index 0 when reached; since earlier deletions
				// shift it, " +86" keeps it as "+86", while "1+2" becomes "12". Example: "+86
				// 10-1234" gives "+86101234".
				if (i==0){
					// a leading "+" is kept.
				}else{
					phoneNUM_buffer.deleteCharAt(i);
					i--;
				}
				
				break;				

			default:
				// didn't match any case;
				phoneNUM_buffer.deleteCharAt(i);
				i--;
			}
		}
		return new String(phoneNUM_buffer);
	}
	
	
	

	/**
	 * This method is used to get COLUMN_PHONE_NUMPREF data from DB and sort
	 * from max to min length.
	 */
	public static String[] sortPrefix(Cursor cursor) {
		String[] sortArray = null;
		// A null or empty cursor gives null rather than an empty array.
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		} else {
			sortArray = new String[cursor.getCount()];
			for (int i = 0; i < sortArray.length; i++) {

				// All prefixes are copied out first so the cursor can be closed before sorting.
				cursor.moveToPosition(i);
				String prefix = cursor.getString(cursor
						.getColumnIndex(PhoneNumPrefixDBFields.PHONE_NUM_PREFIX));

				sortArray[i] = prefix;

			}
			cursor.close();

			// Bubble sort that moves longer strings toward the front; swapping only on strictly
			// greater length keeps equal-length prefixes in cursor order. Example: "0", "011",
			// "00" become "011", "00", "0".
			for (int i = 0; i < sortArray.length - 1; i++) {

				for (int j = sortArray.length - 1; j > i; j--) {

					if (sortArray[j].length() > sortArray[j - 1].length()) {

						String temp = sortArray[j];

						sortArray[j] = sortArray[j - 1];

						sortArray[j - 1] = temp;
					}
				}
			}
		}
		return sortArray;

	}

	static processesResult checkLocalCountryPrefix(Context ctx, String pPhoneNum, String pCurrentCountryCode) {
				
		
		// Prefixes are tried in the order this call returns them, and the first one the number
		// starts with decides the result.
		String[] sortAllPhoneNumPrefix = PhoneNumberCommon.getLocalCountryPrefixs(ctx, pCurrentCountryCode);

		if (sortAllPhoneNumPrefix != null) {

			for (int i = 0; i < sortAllPhoneNumPrefix.length; i++) {

				if (pPhoneNum.startsWith(sortAllPhoneNumPrefix[i])) {
					StringBuilder phoneNUM_temp = new StringBuilder(pPhoneNum);
					phoneNUM_temp.delete(0, sortAllPhoneNumPrefix[i].length());

					/**
					 * when country is singapore(code:65),
					 * the prefix is longer than 3
					 * and the remaining number is less than 8 digits
					 **/
					
					if (pCurrentCountryCode.equals("65")
							&& sortAllPhoneNumPrefix[i].length() > 3
							&& phoneNUM_temp.toString().length()<8) {
							// Example: country "65", matched prefix "0123" and number
							// "01231234567" leave "1234567", seven digits, so the check fails with
							// the unstripped number.
							return new processesResult(false, pPhoneNum);
					}

					// Success carries the number with the prefix removed: prefix "0" turns "0123"
					// into "123".
					return new processesResult(true, phoneNUM_temp.toString());

				}
			}
			// No prefix matched, or there were no prefixes: the flag is false and the number is
			// returned as given.
			return new processesResult(false, pPhoneNum);
		} else
			return new processesResult(false, pPhoneNum);

	}


	/**
	 * used to get sort-order CountryPrefixs, and check if the phone number
	 * match with these.
	 */


	static String checkCountryPrefix(
			String[] sortAllPhoneNumPrefix, String PNumBefore_country) {
		
		// Returns the remainder after the first listed prefix the number starts with, or null when
		// none matches or the array is null; an empty prefix matches any number.
		if (sortAllPhoneNumPrefix != null){
			
		for (int i = 0; i < sortAllPhoneNumPrefix.length; i++) {

			if (PNumBefore_country
					.startsWith(sortAllPhoneNumPrefix[i])) { 
				StringBuilder phoneNUM_temp = new StringBuilder(
						PNumBefore_country);
				phoneNUM_temp.delete(0, sortAllPhoneNumPrefix[i].length());

				return phoneNUM_temp.toString();
			}
		}
		}
		return null;

	}

	/**
	 *   Returns the number unchanged.
	 */


	static String deletePhoneNumZer(String phoneNUM) {

			return phoneNUM;

	}

	/**
	 *   Delete all leading zeros.
	 */
	public static String deletePhoneNumZero(String phoneNUM) {
	// The anchored pattern removes only the run at the start: "00860" becomes "860", and "000"
	// becomes an empty string.
	phoneNUM = phoneNUM.replaceAll("^(0+)", "");		

	
	return phoneNUM;

	}

	
	/**
	 * check the local area rule.
	 */
	static processesResult checkLocalAreaRule(
			Context ctx, String PNumBeforeLocalArea, String pCurrentCountryCode) {

		List<local_area_rule_item> local_area_rule_list = new ArrayList<local_area_rule_item>();
		local_area_rule_item item_Temp = null;
		BBData.DBOperator dbOperator = BBData.DBOperator.getInstance(ctx);

		// checkLocal_Area_rule already filters by country and IsDel and gives null when nothing
		// matches, so null here means no rules and a false result.
		Cursor cur = dbOperator.checkLocal_Area_rule(pCurrentCountryCode);
		
		if (null != cur && cur.getCount() != 0){
		
        // Rows are copied into the list first so the cursor can be closed before any matching.
        for (int i = 0; i < cur.getCount(); i++) {
			
			cur.moveToPosition(i);
			
			int _id = cur.getInt(cur
					.getColumnIndex("_id"));
			
			int format_kind = cur.getInt(cur
					.getColumnIndex("format_kind"));
			
			String prefix = cur.getString(cur
					.getColumnIndex("prefix"));
			
			int min_length = cur.getInt(cur
					.getColumnIndex("min_length"));
			
			int max_length = cur.getInt(cur
					.getColumnIndex("max_length"));
			
			
			String special_num = cur.getString(cur
					.getColumnIndex("special_number"));
			
			String country_code = cur.getString(cur
					.getColumnIndex(PhoneNumPrefixDBFields.COUNTRY_CODE));
			
			local_area_rule_list.add(new local_area_rule_item(_id, format_kind, prefix,
					min_length, max_length, special_num, country_code));
			
		}
        
        cur.close(); 
		
        
        //match the number against each rule.
        
        for (int i = 0; i < local_area_rule_list.size(); i++) {

			// Rules are tried in cursor order and the first match returns; min_length and
			// max_length are both inclusive.
			item_Temp = local_area_rule_list.get(i);
			
			// Kinds 0 and 1 apply the same test: the number starts with the rule's prefix and its
			// length lies within the bounds.
			if (item_Temp.getFormat_kind() == 0) {

				if (PNumBeforeLocalArea.startsWith(item_Temp.getPrefix())
						&& PNumBeforeLocalArea.length() <= item_Temp.getMax_length() 
						&& PNumBeforeLocalArea.length() >= item_Temp.getMin_length()) {

					return new processesResult(true, PNumBeforeLocalArea);
				}
			} else if (item_Temp.getFormat_kind() == 1) {

				if (PNumBeforeLocalArea.startsWith(item_Temp.getPrefix())
						&& PNumBeforeLocalArea.length() <= item_Temp.getMax_length() 
						&& PNumBeforeLocalArea.length() >= item_Temp.getMin_length()) {
																						
					return new processesResult(true, PNumBeforeLocalArea);
				}
			} else if (item_Temp.getFormat_kind() == 2) {
				
				// Kind 2 checks only the length, before any area code is prepended, so the
				// returned number can be three characters longer than max_length: a rule with max
				// 7 accepts "5551234" and can return ten digits.
				if (PNumBeforeLocalArea.length() <= item_Temp.getMax_length() 
						&& PNumBeforeLocalArea.length() >= item_Temp.getMin_length()) {
					
					// USA/Canada: prepend the area code of the local number;
					if(pCurrentCountryCode.equals("1USA") || pCurrentCountryCode.equals("1CAN")){
						SharedPreferences preferences = Util.getSharedPreferences();
						String local_number = preferences.getString("local_number", "");
						// Takes the first three characters of the stored local number as the area
						// code; with no local number stored, the number stays as dialled. Example:
						// local "4165551234" turns "5551234" into "4165551234".
						if (local_number.length() >= 3) {
							local_number = local_number.substring(0, 3);
							PNumBeforeLocalArea = local_number + PNumBeforeLocalArea;
						}
					}
					return new processesResult(true, PNumBeforeLocalArea);
				}
				
			} else if (item_Temp.getFormat_kind() == 3) {                         
				
				// Kind 3 uses the prefix and length test when special_number is empty, and
				// otherwise needs the number to equal it exactly, ignoring the bounds.
				if (item_Temp.getSpecial_num().equals("")) { // when special_num is blank

					if (PNumBeforeLocalArea.startsWith(item_Temp.getPrefix())
							&& PNumBeforeLocalArea.length() <= item_Temp.getMax_length() 
							&& PNumBeforeLocalArea.length() >= item_Temp.getMin_length()) {

						return new processesResult(true, PNumBeforeLocalArea);
					}

				} else {

					if (PNumBeforeLocalArea.equals(item_Temp.getSpecial_num())) {
						return new processesResult(true, PNumBeforeLocalArea);
					}
				}
			}
		}
		}
		
		// Also reached for a format_kind other than 0 to 3, which no branch tests; the number is
		// returned unchanged.
		return new processesResult(false, PNumBeforeLocalArea);
	}

}
