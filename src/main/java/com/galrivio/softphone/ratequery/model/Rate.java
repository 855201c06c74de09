/*
 * Result of a stored-rate lookup: area code, two country-name forms, a language marker and the
 * rate. getRates returns it, and loadRate builds its display text from the English name and the
 * rate.
 */
package com.galrivio.softphone.ratequery.model;

public class Rate {
	private String areaCode;
	private String isWhatLanguage;
	private String countryNameCH;
	private String countryNameEN;
	/**
	 * Kept as text and appended to the display string unchanged, with no numeric formatting.
	 */
	private String rate;
	
	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCountryNameCH() {
		return countryNameCH;
	}

	public void setCountryNameCH(String countryNameCH) {
		this.countryNameCH = countryNameCH;
	}

	public String getCountryNameEN() {
		return countryNameEN;
	}

	public void setCountryNameEN(String countryNameEN) {
		this.countryNameEN = countryNameEN;
	}

	/**
	 * 
	 * @return
	 * The isWhatLanguage
	 */
	public String getIsWhatLanguage() {
		return isWhatLanguage;
	}

	/**
	 * 
	 * @param isWhatLanguage
	 * The isWhatLanguage
	 */
	public void setIsWhatLanguage(String isWhatLanguage) {
		this.isWhatLanguage = isWhatLanguage;
	}

}
