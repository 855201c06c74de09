/*
 * Holds phone-number patterns as public static Strings that can be reassigned. Only the Chinese
 * and Australian patterns are anchored with ^. For example, us_ca accepts ten digits whose first
 * digit is 2 through 9.
 */
package com.galrivio.softphone.util;

public class RegularExpression {

	/**
	 * 美国加拿大电话号码的正则表达式
	 */
	public static String us_ca_regular_expression = "[2-9]\\d{9}";

	/**
	 * 中国手机号码的正则表达式
	 * */
	public static String cn_regular_expression = "^(13|14|15|18|17)\\d{9}";

	/**
	 * 新加坡电话号码的正则表达式
	 */
	public static String sg_regular_expression = "\\d{8}";

	/**
	 * 澳大利亚手机号码的正则表达式
	 * */
	public static String au_regular_expression = "^04\\d{8}";

}
