/*
 * Column name constants for a country code table, plus the _ID and _COUNT names inherited from
 * BaseColumns.
 */
package com.galrivio.softphone.calllogs.fields;

import android.provider.BaseColumns;

public class CountryCodeDBFields implements BaseColumns {
	public static final String NATION_CODE = "nation_code";
	public static final String COUNTRY_CODE = "country_code";
	public static final String COUNTRY_NAME_CH = "country_name_ch";
	public static final String COUNTRY_NAME_EN = "country_name_en";
}
