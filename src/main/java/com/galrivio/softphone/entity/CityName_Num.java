/*
 * Bean for one phone-location entry: an area or city code with the city name in English and in
 * Chinese, each a plain string with no check on format.
 */
package com.galrivio.softphone.entity;

/**
 * 这个实体类是手机归属地/固话区号
 * 
 */
public class CityName_Num {
/** 城市编号 所在区域 */
	private String code;
	/** 城市名称-英文版 */
	private String cityname_en;
	/** 城市名称-中文版 */
	private String cityname_ch;

	public String getCityname_en() {
		return cityname_en;
	}

	public void setCityname_en(String cityname_en) {
		this.cityname_en = cityname_en;
	}

	public String getCityname_ch() {
		return cityname_ch;
	}

	public void setCityname_ch(String cityname_ch) {
		this.cityname_ch = cityname_ch;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
