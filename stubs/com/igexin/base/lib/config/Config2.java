package com.igexin.base.lib.config;

/**
 * Stand-in for the Getui push SDK's Config2 (com.igexin.base.lib.config), which no registry
 * serves: the SDK's timing settings.
 */
public class Config2
{
	/** Slack in milliseconds added to a socket task's timeout before its alarm fires. */
	public static long alarmOffset = 1000L;
}
