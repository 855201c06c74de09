package com.galrivio.softphone.models;

/**
 * The result of splitting a dialled number into its area code and local part. areaName is a city
 * name, or one of the markers 0x00 (mobile), 0x01 (no match) and 0x02 (not a Chinese number).
 * areaCode stays "" when no area code was split off.
 */
public class SpliteAreaCodeResult {

	private String phoneNumber;
	private boolean succedd;
	private String areaName = "";
	private String areaCode = "";

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isSuccedd() {
		return succedd;
	}

	public void setSuccedd(boolean succedd) {
		this.succedd = succedd;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
