package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry serves.
 * There is no push cloud here: initialize() gives the app a client id (made once and kept across
 * starts) and hands it to the app's push receiver as the SDK does (extras action 10002 and
 * clientid); deliverPayload() hands the receiver a pushed message (action 10001 with payload,
 * taskid and messageid). Both are broadcast to this app's receivers with the action
 * "com.igexin.sdk.action." followed by the manifest's PUSH_APPID meta-data.
 */
public class PushManager
{
	private static PushManager instance;

	private Context context;
	/** "taskid/messageid" of the messages delivered and not yet acknowledged. */
	private final Set<String> unacknowledged = new HashSet<String>();

	public static synchronized PushManager getInstance()
	{
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context)
	{
		this.context = context.getApplicationContext();
		SharedPreferences prefs = this.context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null)
		{
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Bundle extras = new Bundle();
		extras.putInt("action", 10002);
		extras.putString("clientid", clientId);
		broadcast(extras);
	}

	/**
	 * Delivers a pushed payload to the app's receiver, as the SDK does when a message arrives.
	 * Returns the message id, which the receiver acknowledges with sendFeedbackMessage.
	 */
	public synchronized String deliverPayload(byte[] payload)
	{
		if (context == null)
			throw new IllegalStateException("PushManager.initialize has not been called");
		String taskid = UUID.randomUUID().toString().replace("-", "");
		String messageid = UUID.randomUUID().toString().replace("-", "");
		unacknowledged.add(taskid + "/" + messageid);
		Bundle extras = new Bundle();
		extras.putInt("action", 10001);
		extras.putByteArray("payload", payload);
		extras.putString("taskid", taskid);
		extras.putString("messageid", messageid);
		broadcast(extras);
		return messageid;
	}

	/**
	 * Acknowledges a delivered message once; the action id must lie in the range the SDK leaves to
	 * apps (90001-90999).
	 */
	public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid)
	{
		return actionid >= 90001 && actionid <= 90999 && unacknowledged.remove(taskid + "/" + messageid);
	}

	private void broadcast(Bundle extras)
	{
		String appId = null;
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null)
				appId = info.metaData.getString("PUSH_APPID");
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		if (appId == null)
			throw new IllegalStateException("the manifest names no PUSH_APPID meta-data");
		Intent intent = new Intent("com.igexin.sdk.action." + appId);
		intent.setPackage(context.getPackageName());
		intent.putExtras(extras);
		context.sendBroadcast(intent);
	}
}
