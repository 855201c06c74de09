package com.galrivio.softphone.entity;

/**
 * The CheckPhoneDataVersion reply, parsed with Gson: Data holds the number-rule tables that are
 * newer than the versions the app sent.
 */
public class CheckPhoneData {

	private CheckPhoneDataDetail Data;

	public CheckPhoneDataDetail getData() {
		return Data;
	}
}
