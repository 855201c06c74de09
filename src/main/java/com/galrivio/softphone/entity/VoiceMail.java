/*
 * Plain voicemail record whose public fields are read and written directly, without accessors.
 */
package com.galrivio.softphone.entity;

public class VoiceMail {

	public int _id;
	public String phoneNumber;
	public String countryCode;
	public long createDate;
	public long time;
	public int length;
	public boolean read;
	public String file_name;
}
