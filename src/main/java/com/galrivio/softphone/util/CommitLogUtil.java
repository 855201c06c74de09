/*
 * Holds a serializable log buffer: a LogType severity enum, app and device identifiers, a static
 * flag, and two LogInfo lists, one public and one private.
 */
package com.galrivio.softphone.util;

import com.galrivio.softphone.entity.LogInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CommitLogUtil implements Serializable{
	private static final long serialVersionUID = -3686925132747591992L;
	public enum LogType{
		INFO , DEBUG , ERROR
	}
	String appName;
	String appVersion;
	int deviceVersion;
	private static boolean isCommint = false;
	
	public ArrayList<LogInfo> myLogs = new ArrayList<LogInfo>();
	private ArrayList<LogInfo> tempLogs = new ArrayList<LogInfo>();
}
