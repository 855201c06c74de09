package com.galrivio.softphone.entity;

/**
 * The version of one number-rule table that the app holds, sent with Gson to CheckPhoneDataVersion:
 * Name is the table's config key (e.g. AppiTalkbbPhonePrefix) and Version its date stamp.
 */
public class OutDateConfig {

	private String Name;
	private String Version;

	public OutDateConfig(String name, String version) {
		this.Name = name;
		this.Version = version;
	}
}
