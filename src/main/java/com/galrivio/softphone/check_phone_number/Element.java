/*
 * Mutable holder for one country entry: a country code, a country ID and two name strings, each
 * null until set.
 */
package com.galrivio.softphone.check_phone_number;

public class Element {

	private String countryCode = null;
	private String countryID = null;
	private String NAME_EN = null;
	private String NAME_CH = null;
	
	public Element() {
		super();
	}
	/**
	 * AREA_CODE is stored as countryCode and AREA_ID as countryID.
	 */
	public Element(String AREA_CODE, String AREA_ID, String NAME_EN,
			String NAME_CH) {
		super();
		this.countryCode = AREA_CODE;
		this.countryID = AREA_ID;
		this.NAME_EN = NAME_EN;
		this.NAME_CH = NAME_CH;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getCountryID() {
		return countryID;
	}
	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}
	public String getNAME_EN() {
		return NAME_EN;
	}
	public void setNAME_EN(String nAME_EN) {
		NAME_EN = nAME_EN;
	}
	public String getNAME_CH() {
		return NAME_CH;
	}
	public void setNAME_CH(String nAME_CH) {
		NAME_CH = nAME_CH;
	}

	
}
