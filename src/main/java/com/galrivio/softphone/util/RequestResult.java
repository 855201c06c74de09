/*
 * A mutable holder for the fields of one request outcome; toString prints every field in a single
 * tab-separated line.
 */
package com.galrivio.softphone.util;

public class RequestResult {
	public String message;
	public int code;
	public int attempts;
	public boolean isAuthentication;
	public int errorCode;
	public String userID;
	public String data;
	public int TAG;
	public boolean isSuccess;
	/**
	 * Fields that are null print as "null", and each label is followed directly by its value.
	 */
	public String toString(){
		return "Message:"+this.message+"\tcode:"+code+"\tattempts:"+attempts+"\tisAuthentication:"+isAuthentication+"\terrorCode:"+errorCode+"\tuserId:"+userID+"\tData:"+data+"\tTAG:"+TAG+"\tisSuccess:"+isSuccess;
		
	}
}
