/*
 * Plain mutable holder for one phone number prefix row: its id, the prefix text and the country
 * code it belongs to, with no validation on any setter.
 */
package com.galrivio.softphone.calllogs.model;

public class PhoneNumPrefixs {
	private int id;
	private String phoneNumPrefix;
	private String countryCode;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPhoneNumPrefix() {
		return phoneNumPrefix;
	}
	public void setPhoneNumPrefix(String phoneNumPrefix) {
		this.phoneNumPrefix = phoneNumPrefix;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
