package com.galrivio.softphone.entity;

/**
 * One contact number uploaded by UploadUserContactsV2 (serialised with Gson): the number split
 * into country code and national number, the number as stored on the phone (Memo) and the
 * contact's name.
 */
public class UpContactEntity {

	private String CountryCode;
	private String PhoneNumber;
	private String Memo;
	private String Name;

	public void setCountryCode(String countryCode) {
		this.CountryCode = countryCode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.PhoneNumber = phoneNumber;
	}

	public void setMemo(String memo) {
		this.Memo = memo;
	}

	public void setName(String name) {
		this.Name = name;
	}
}
