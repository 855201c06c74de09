/*
 * Converts between the stored country key and the country code plus nation code sent for outgoing
 * calls. The shared code "1" is split into the keys "1USA" and "1CAN".
 */
package com.galrivio.softphone.util;

import com.galrivio.softphone.entity.OutPutCountry;

public class HandleCountryCode {

	// 用于 output call 界面 初始化国家区号
	public static String getDataBaseCountryCode(String CountryCode,
			String NationCode) {
		if (CountryCode.equals("1")) {
			if (NationCode.equals("US")) {
				CountryCode = "1USA";
			} else if (NationCode.equals("CA")) {
				CountryCode = "1CAN";
			} else {
				// Any other nation with code "1" falls back to "1USA", so a round trip through
				// getOutCountryInfo returns nation "US".
				CountryCode = "1USA";
			}

		}
		return CountryCode;
	}

	// 将 DataBase 的 countoryCode nationCode 取出来为了 outputcall 发送信息
	public static OutPutCountry getOutCountryInfo(String DataBaseCountryCode) {
		OutPutCountry outPutCountry = new OutPutCountry();
		if (DataBaseCountryCode.equals("1USA")) { 		// 美国
			outPutCountry.setCountryCode("1");
			outPutCountry.setNationCode("US");
		} else if (DataBaseCountryCode.equals("1CAN")) { 	// 加拿大
			outPutCountry.setNationCode("CA");
			outPutCountry.setCountryCode("1");
		} else { 										// 非加美的其它地区
			outPutCountry.setCountryCode(DataBaseCountryCode);
			outPutCountry.setNationCode("");
		}
		return outPutCountry;
	}
}
