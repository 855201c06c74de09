package com.igexin.base.lib.log;

import android.util.Log;

/**
 * Stand-in for the Getui push SDK's Logger (com.igexin.base.lib.log), which no registry serves:
 * writes the SDK's log lines to the Android log.
 */
public class Logger
{
	public static void log(String message)
	{
		Log.d("igexin", message);
	}
}
