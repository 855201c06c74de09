package com.galrivio.softphone.check_phone_number;

/**
 * Base for request results. Both failure flags start false and change only through the setters.
 */
public class interfaceResultBaseClass {
	protected boolean ifTimeOut = false;
	protected boolean ifConnectionfails = false;
	
	
	/**
	 * check timeout.
	 */
	public boolean isIfTimeOut() {
		return ifTimeOut;
	}
	
	/**
	 * Set the value of timeout.
	 */
	public void setIfTimeOut(boolean ifTimeOut) {
		this.ifTimeOut = ifTimeOut;
	}
	
	/**
	 * check ConnectionFails ;
	 */
	public boolean isIfConnectionfails() {
		return ifConnectionfails;
	}
	
	/**
	 * Set the value of Connection fails.
	 */
	public void setIfConnectionfails(boolean ifConnectionfails) {
		this.ifConnectionfails = ifConnectionfails;
	}
	
	
}
