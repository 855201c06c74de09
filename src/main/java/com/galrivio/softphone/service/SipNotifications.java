package com.galrivio.softphone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.api.SipUri;
import com.galrivio.softphone.util.RegistrationNotification;
import com.galrivio.softphone.utils.CallsUtils;

import java.util.ArrayList;

/**
 * The SIP service's notifications: the call in progress (a tap opens the in-call screen) and the
 * registered accounts.
 */
public class SipNotifications {
	public static final int REGISTER_NOTIF_ID = 1;
	public static final int CALL_NOTIF_ID = 2;
	private static final String CHANNEL_ID = "sip";

	/** True while the notification of a call is shown. */
	public static boolean CALLABLE = false;

	private final Context context;
	private final NotificationManager notificationManager;

	public SipNotifications(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
	}

	public void showNotificationForCall(SipCallSession call) {
		Intent intent = new Intent("com.galrivio.softphone.phone.action.INCALL");
		intent.setPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("call_info", call);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.mercury_72x72)
				.setContentTitle(CallsUtils.getStringCallState(call, context))
				.setContentText(SipUri.getDisplayNumber(call.getRemoteContact()))
				.setWhen(call.callEarly)
				.setOngoing(true)
				.setContentIntent(contentIntent)
				.build();
		notificationManager.notify(CALL_NOTIF_ID, notification);
		CALLABLE = true;
	}

	public void cancelCalls() {
		notificationManager.cancel(CALL_NOTIF_ID);
		CALLABLE = false;
	}

	/** Shows up to three registered accounts in the registration notification. */
	public void notifyRegisteredAccounts(ArrayList<SipProfileState> activeAccountsInfos) {
		RegistrationNotification contentView = new RegistrationNotification(context.getPackageName());
		contentView.clearRegistrations();
		contentView.addAccountInfos(context, activeAccountsInfos);
		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.mercury_72x72)
				.setContentTitle(context.getString(R.string.acct_registered))
				.setContent(contentView)
				.setOngoing(true)
				.build();
		notificationManager.notify(REGISTER_NOTIF_ID, notification);
	}

	public void cancelRegisters() {
		notificationManager.cancel(REGISTER_NOTIF_ID);
	}
}
