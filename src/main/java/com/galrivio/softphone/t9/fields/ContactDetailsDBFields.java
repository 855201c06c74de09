package com.galrivio.softphone.t9.fields;

import android.provider.BaseColumns;

/**
 * 联系人详细信息表字段
 */
public class ContactDetailsDBFields implements BaseColumns {
	/**
	 * 联系人ID
	 */
	public static final String CONTACT_ID = "contact_id";

	/**
	 * 姓名
	 */
	public static final String NAME = "name";

	/**
	 * 首字母
	 */
	public static final String FIRST_LETTER = "first_letter";

	/**
	 * 汉子首字母在单词中的位置
	 */
	public static final String FIRST_LETTERS_POSITIONS = "first_letters_positions";

	/**
	 * 汉子全拼
	 */
	public static final String FULL_SPELL = "full_spell";

	/**
	 * 汉子简拼
	 */
	public static final String SIMPLE_SPELL = "simple_spell";

	/**
	 * 汉子全拼对应的首字母的数字形式
	 */
	public static final String FULL_LETTER_NUMBERS = "full_letter_numbers";


}
