/*
 * Column names for a phone number prefix table; SubProcesses reads both names from query cursors.
 */
package com.galrivio.softphone.calllogs.fields;

import android.provider.BaseColumns;

public class PhoneNumPrefixDBFields implements BaseColumns {
	public static final String PHONE_NUM_PREFIX = "phone_num_prefix";
	public static final String COUNTRY_CODE = "country_code";
}
