/*
 * One element of the CALLRATES array, with fields named like its upper-case JSON keys; a list of
 * these goes to insertRate.
 */
package com.galrivio.softphone.ratequery.model;

public class RateQuery {
	/**
	 * Area id and rate are both kept as strings.
	 */
	private String AREAID;
	private String RATE;
	private ExtensionDatas EXTENSIONDATA;

	public ExtensionDatas getEXTENSIONDATA() {
		return EXTENSIONDATA;
	}

	public void setEXTENSIONDATA(ExtensionDatas eXTENSIONDATA) {
		EXTENSIONDATA = eXTENSIONDATA;
	}

	public String getAREAID() {
		return AREAID;
	}

	public void setAREAID(String aREAID) {
		AREAID = aREAID;
	}

	public String getRATE() {
		return RATE;
	}

	public void setRATE(String rATE) {
		RATE = rATE;
	}
	
}
