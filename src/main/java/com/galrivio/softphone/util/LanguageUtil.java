/*
 * Maps the stored "changelanguage" preference to the language tag sent to the server: "cht"
 * becomes "zh-cht" and "ch" becomes "zh-chs". An unset preference reads as empty.
 */
package com.galrivio.softphone.util;

public class LanguageUtil {
	
	/**
	 * 统一转换返回到后台的语言种类
	 */
	public static String getLanguage(){
		String locallang = Util.getSharedPreferences_sim().getString("changelanguage", "");
		if(locallang.equals("cht"))
		{
			locallang = "zh-cht";
		}
		else if(locallang.equals("ch"))
		{
			locallang = "zh-chs";
		}
		else //returns en (English) when language not found
		{
			locallang = "en";
		}
		return locallang;
	}
}
