package com.galrivio.softphone.t9.fields;

import android.provider.BaseColumns;

/**
 * 联系人电话号码表
 */
public class ContactPhoneNumberDBFields implements BaseColumns {
	/*
	 * 联系人ID
	 */
	public static final String CONTACT_ID = "contact_id";

	/**
	 * 联系人电话ID
	 */
	public static final String PHONE_ID = "phone_id";

	/**
	 * 联系人电话
	 */
	public static final String PHONE_NUMBER = "phone_number";

	/**
	 * 联系人原始电话号码
	 */
	public static final String ORIGINAL_NUMBER = "original_number";
	
	/**
	 * 联系人电话类型
	 */
	public static final String PHONE_TYPE = "phone_type";

	/**
	 * 国家代码
	 */
	public static final String COUNTRY_CODE = "country_code";

	/**
	 * 区域码
	 */
	public static final String NATION_CODE = "nation_code";
	/**
	 * 联系人电话标签
	 */
	public static final String PHONE_LABEL = "phone_label";

	/**
	 * 操作系统联系人电话号码ID
	 */
	public static final String ID = "id";

	/**
	 * SIP代码
	 */
	public static final String SIP_NUM = "sip_num";
}
