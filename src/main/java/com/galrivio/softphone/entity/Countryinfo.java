package com.galrivio.softphone.entity;

/**
 * One entry of the login country list: flag drawable id, dialling code and country name.
 */
public class Countryinfo {

	private int countryflag;
	private String countrycode;
	private String countryname;

	public int getCountryflag() {
		return countryflag;
	}

	public void setCountryflag(int countryflag) {
		this.countryflag = countryflag;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}
}
