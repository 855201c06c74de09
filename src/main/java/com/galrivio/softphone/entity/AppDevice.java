/*
 * Bean describing one app installation on a device: its device token and push system, the App it
 * belongs to, app version, install key, language, account id and status. It holds only fields and
 * accessors, and no value is checked or derived from another, so callers must fill each field they
 * later read.
 */
package com.galrivio.softphone.entity;

public class AppDevice {

	private String deviceToken;
	private App application;
	private String pushSystem;
	private String appVersion;
	private String installKey;
	private String language;
	/**
	 * Primitive int, so an account id that was never set reads as 0, not null.
	 */
	private int accountId;
	private String status;

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public App getApplication() {
		return application;
	}

	public void setApplication(App application) {
		this.application = application;
	}

	public String getPushSystem() {
		return pushSystem;
	}

	public void setPushSystem(String pushSystem) {
		this.pushSystem = pushSystem;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getInstallKey() {
		return installKey;
	}

	public void setInstallKey(String installKey) {
		this.installKey = installKey;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
