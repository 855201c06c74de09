/*
 * Element that also carries a result phone number; CheckNUM.checkNumber declares it as its return
 * type and gives null when no local prefix matched.
 */
package com.galrivio.softphone.check_phone_number;

public class ResultElement extends Element {

	private String resultPhoneNUM = null;

	public ResultElement(String AREA_CODE, String AREA_ID, String NAME_EN,
			String NAME_CH, String resultPhoneNUM) {
		super(AREA_CODE, AREA_ID, NAME_EN, NAME_CH);
		this.resultPhoneNUM = resultPhoneNUM;
	}

	/**
	 * Get resultNUM .
	 */
	public String getResultPhoneNUM() {
		return resultPhoneNUM;
	}

	/**
	 * Set resultNUM .
	 */
	public void setResultPhoneNUM(String resultPhoneNUM) {
		this.resultPhoneNUM = resultPhoneNUM;
	}
}
