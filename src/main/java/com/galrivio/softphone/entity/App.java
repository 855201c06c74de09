package com.galrivio.softphone.entity;

/**
 * The application an AppDevice registration belongs to: its package name and display name.
 */
public class App {

	private String appId;
	private String appName;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
