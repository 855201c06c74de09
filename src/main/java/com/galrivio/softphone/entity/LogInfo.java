package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * One crash or debug log sent to AddMobileLog (serialised with Gson inside {"ListInfo":[...]}):
 * the level, the log text, the app's version name and name, and the Android SDK level.
 */
public class LogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String LogType;
	private String Content;
	private String AppVersion;
	private String AppName;
	private int DeviceVersion;

	public LogInfo(String logType, String content, String appVersion, String appName, int deviceVersion) {
		this.LogType = logType;
		this.Content = content;
		this.AppVersion = appVersion;
		this.AppName = appName;
		this.DeviceVersion = deviceVersion;
	}
}
