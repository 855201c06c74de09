package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), which no
 * registry serves: the IntentService that the library's broadcast receiver starts with each
 * intent from the GCM service, turned into the callbacks an app overrides. REGISTRATION gives
 * onRegistered (registration_id), onUnregistered (unregistered) or an error (error); RECEIVE
 * gives onMessage, or onDeletedMessages for message_type "deleted_messages" (total_deleted).
 */
public abstract class GCMBaseIntentService extends IntentService
{
	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected void onDeletedMessages(Context context, int total)
	{
	}

	protected abstract void onError(Context context, String errorId);

	/** Returns whether the library should retry; the default is to retry. */
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action))
		{
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			String unregistered = intent.getStringExtra("unregistered");
			if (registrationId != null)
			{
				GCMRegistrar.setRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			}
			else if (unregistered != null)
			{
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			}
			else if ("SERVICE_NOT_AVAILABLE".equals(error))
			{
				onRecoverableError(context, error);
			}
			else if (error != null)
			{
				onError(context, error);
			}
		}
		else if (INTENT_FROM_GCM_MESSAGE.equals(action))
		{
			if ("deleted_messages".equals(intent.getStringExtra("message_type")))
			{
				String total = intent.getStringExtra("total_deleted");
				onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
			}
			else
			{
				onMessage(context, intent);
			}
		}
	}
}
