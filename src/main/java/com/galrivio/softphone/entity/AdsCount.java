/*
 * Plain bean holding one advert's play bookkeeping: its id, last play time and refresh rule as
 * strings, a play count as an int, and an animation type. Nothing checks the values, so an unset
 * count reads 0 and unset strings read null.
 */
package com.galrivio.softphone.entity;

public class AdsCount {
	private String Ads_Id;
	private String Ads_Last_Playtime;
	private int Ads_PlayNum;
	private String Ads_RefreshRule;
	private String Anim_Type;

	public String getAds_Id() {
		return Ads_Id;
	}

	public void setAds_Id(String ads_Id) {
		Ads_Id = ads_Id;
	}

	public String getAds_Last_Playtime() {
		return Ads_Last_Playtime;
	}

	public void setAds_Last_Playtime(String ads_Last_Playtime) {
		Ads_Last_Playtime = ads_Last_Playtime;
	}

	public int getAds_PlayNum() {
		return Ads_PlayNum;
	}

	public void setAds_PlayNum(int ads_PlayNum) {
		Ads_PlayNum = ads_PlayNum;
	}

	public String getAds_RefreshRule() {
		return Ads_RefreshRule;
	}

	public void setAds_RefreshRule(String ads_RefreshRule) {
		Ads_RefreshRule = ads_RefreshRule;
	}

	public String getAnim_Type() {
		return Anim_Type;
	}

	public void setAnim_Type(String anim_Type) {
		Anim_Type = anim_Type;
	}

}
