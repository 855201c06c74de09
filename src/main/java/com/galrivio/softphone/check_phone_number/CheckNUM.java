/*
 * Checks a dialled number against the current country: checkNumber filters it down to digits and a
 * leading "+", strips the first local country prefix that matches, and passes the rest to
 * CheckCountryCode.checkCountryCode with an empty second argument. It returns null when no local
 * prefix matched. check_new and check_new_v2 both forward only the number, context and country to
 * checkNumber.
 */
package com.galrivio.softphone.check_phone_number;

import android.content.Context;

public class CheckNUM {

	public static ResultElement check_new(String phoneNUM,
			Context context, String mCurrentCountry, String secondCountryCode,
			String current_matach_mcc) {
		return checkNumber(context, phoneNUM, mCurrentCountry);
	}

	public static ResultElement check_new_v2(String phoneNUM,
			Context context, String mCurrentCountry, String secondCountryCode,
			String current_matach_mcc) {
		return checkNumber(context, phoneNUM, mCurrentCountry);
	}

	
	
	public static ResultElement checkNumber(Context ctx, String pNumber,
			String pCurrentCountryCode) {

		processesResult CurrentCountryPrefixCheckResult = null;
		String numberToCheck = null;

		// check if the phone number has the local country prefix;

		numberToCheck = SubProcesses.numFilter(pNumber);

		CurrentCountryPrefixCheckResult = SubProcesses.checkLocalCountryPrefix(
				ctx, numberToCheck, pCurrentCountryCode);

		if (CurrentCountryPrefixCheckResult.isTrueOrNot()) {

			return CheckCountryCode.checkCountryCode(
							CurrentCountryPrefixCheckResult.getResultNUM(), "");
 
		} else {
			return null;
		}

	}
 
}
