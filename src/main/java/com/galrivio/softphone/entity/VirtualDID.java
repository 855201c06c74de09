/*
 * Record of a DID with its country code, nation code and last modification date, set and read
 * through plain accessors.
 */
package com.galrivio.softphone.entity;

import java.util.Date;

public class VirtualDID {

	private String countryCode;//country code
	private String DID;
	private String NationCode;//nationCode

	/**
	 * The Date is stored and returned as the same instance, so changing it outside also changes
	 * this record.
	 */
	private Date modDate;//last mod_date

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDID() {
		return DID;
	}

	public void setDID(String dID) {
		DID = dID;
	}

	public String getNationCode() {
		return NationCode;
	}

	public void setNationCode(String nationCode) {
		NationCode = nationCode;
	}

	public Date getModDate() {
		return modDate;
	}

	public void setModDate(Date modDate) {
		this.modDate = modDate;
	}


	

	
	

}
