package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * One row of sms_info_table: a text message or a voicemail, received (inputType 0) or sent
 * (inputType 1). id is the local _id and stays -1 until the row is read back from the database;
 * DBAdapter.updateSmsInfo leaves _id alone for -1. smsId is the server's (or the app's) message
 * id, time is milliseconds as text and status one of the DBAdapter.smsStuts names.
 * topRead and bottomRead are screen state only: MessageDetailsActivity clears them on a message
 * that arrives above or below the visible rows and sets them again once it is seen.
 */
public class DBBeanSMSInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = -1;
	private String smsId;
	private String countryCode;
	private String phoneNumber;
	private int inputType;
	private String time;
	private String content;
	private String status;
	private String messageType;
	/** Empty unless set: DBAdapter.batchInsertSMSInfo binds every column as text, which takes no null. */
	private String path = "";
	private String memo = "";
	private boolean topRead = true;
	private boolean bottomRead = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSmsId() {
		return smsId;
	}

	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public boolean isTopRead() {
		return topRead;
	}

	public void setTopRead(boolean topRead) {
		this.topRead = topRead;
	}

	public boolean isBottomRead() {
		return bottomRead;
	}

	public void setBottomRead(boolean bottomRead) {
		this.bottomRead = bottomRead;
	}
}
