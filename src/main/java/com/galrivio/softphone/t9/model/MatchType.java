/*
 * Integer codes for how a contact matched a search, from 0 for no match up to 5, plus string flags
 * held as statics.
 */
package com.galrivio.softphone.t9.model;

/**
 * 匹配类型
 */
public class MatchType {

	/**
	 * 无匹配
	 */
	public static final int none = 0;

	/**
	 * 数字
	 */
	public static final int number = 1;

	/**
	 * 拼音全匹配
	 */
	public static final int pinyinAll = 2;

	/**
	 * 拼音简拼
	 */
	public static final int pinyinSimple = 3;

	/**
	 * 联系人姓名
	 */
	public static final int nameAll = 4;

	/**
	 * 联系人姓名和联系人电话
	 */
	public static final int pinyinAllAndNumber = 5;
	
	/**
	 * These four are not final, so any code can change them at run time; three start as "1" and
	 * orderSearch as "2".
	 */
	public static String simplePinYinSearch = "1";
	
	public static String allPinYinSearch = "1";
	
	public static String numberSearch = "1";
	
	public static String orderSearch = "2";
	

}
