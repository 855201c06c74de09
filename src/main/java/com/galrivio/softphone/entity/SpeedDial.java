/*
 * Bean for one speed-dial entry: the slot, a name and city, the outgoing number with its country
 * code, a load time and two integer values. Setters assign and getters return the fields as
 * stored, with no validation or formatting.
 */
package com.galrivio.softphone.entity;

public class SpeedDial {

	/**
	 * The two int fields default to 0 until set, while the String fields default to null.
	 */
	private int callActiveCount;
	private int callMode;
	private String city;
	/**
	 * loadTime is kept as text, and nothing here parses it into a date.
	 */
	private String loadTime;
	private String name;
	private String outPhoneCountryCode;
	private String outPhoneNumber;
	private String speedDial;
	
	public int getCallActiveCount() {
		return callActiveCount;
	}
	public void setCallActiveCount(int callActiveCount) {
		this.callActiveCount = callActiveCount;
	}
	public int getCallMode() {
		return callMode;
	}
	public void setCallMode(int callMode) {
		this.callMode = callMode;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getLoadTime() {
		return loadTime;
	}
	public void setLoadTime(String loadTime) {
		this.loadTime = loadTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOutPhoneCountryCode() {
		return outPhoneCountryCode;
	}
	public void setOutPhoneCountryCode(String outPhoneCountryCode) {
		this.outPhoneCountryCode = outPhoneCountryCode;
	}
	public String getOutPhoneNumber() {
		return outPhoneNumber;
	}
	public void setOutPhoneNumber(String outPhoneNumber) {
		this.outPhoneNumber = outPhoneNumber;
	}
	public String getSpeedDial() {
		return speedDial;
	}
	public void setSpeedDial(String speedDial) {
		this.speedDial = speedDial;
	}
	
	
	
	
}
