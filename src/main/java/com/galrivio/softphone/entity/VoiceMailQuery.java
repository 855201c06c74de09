package com.galrivio.softphone.entity;

/**
 * The query of GetVoiceMailList, serialised with Gson: whose voicemails (the user's number and
 * voicemail account) and which page of them. PageIndex and PageSize 0 ask for all of them.
 */
public class VoiceMailQuery {

	private String CountryCode;
	private String PhoneNumber;
	private String MBAccountId;
	private int PageIndex;
	private int PageSize;

	public VoiceMailQuery(String countryCode, String phoneNumber, String mbAccountId, int pageIndex, int pageSize) {
		this.CountryCode = countryCode;
		this.PhoneNumber = phoneNumber;
		this.MBAccountId = mbAccountId;
		this.PageIndex = pageIndex;
		this.PageSize = pageSize;
	}
}
