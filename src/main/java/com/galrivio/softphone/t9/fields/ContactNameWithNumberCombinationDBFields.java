/*
 * Column names for a table that ties each contact to the digit strings built from the initials of
 * its name, stored joined with @.
 */
package com.galrivio.softphone.t9.fields;

import android.provider.BaseColumns;

/**
 * 姓名按数字组合表
 */
public class ContactNameWithNumberCombinationDBFields implements BaseColumns {

	/**
	 * 联系人ID
	 */
	public static final String CONTACT_ID = "contact_id";

	/**
	 * 每个汉字的首字母集的长度
	 */
	public static final String FIRST_LETTER_LENGTH = "first_letter_length";

	/**
	 * 包含所有转换首字母（数字字符）的字符串集合， 格式： 0@1@2
	 */
	public static final String FULL_LETTERS_TRANS = "full_letters_trans";

	public static final String ID = "id";

}
