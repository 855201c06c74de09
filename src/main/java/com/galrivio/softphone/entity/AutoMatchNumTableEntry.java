package com.galrivio.softphone.entity;

/**
 * A row of the automatchphonenum table: a dialled number with the country it was completed to
 * and how often it was called.
 */
public class AutoMatchNumTableEntry {

	private int callCount;
	private String countryCode;
	private String nationCode;
	private String phoneNumber;
	private String originalNum;
	private String insertTime;

	public int getCallCount() {
		return callCount;
	}

	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setOriginalNum(String originalNum) {
		this.originalNum = originalNum;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
