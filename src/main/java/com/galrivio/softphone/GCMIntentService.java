/*
 * Turns push messages into user-visible results: each incoming message's extras text is parsed
 * into a PushMessage and then handled according to its type. An "advertisement" posts a
 * notification that opens PushActivity with the message URL. A "missed_call" writes a call-log row
 * and posts a numbered notification that opens MainTabActivity. The registration, unregistration
 * and error callbacks report their status through CommonUtilities and hand registration IDs to
 * ServerUtilities. The pushMessage and callNotification fields keep state between calls on the
 * same service instance.
 */
package com.galrivio.softphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.PushMessage;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.ui.PushActivity;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Holds the most recently parsed message. resolvePushMessage replaces it, and onMessage and
	 * onDeletedMessages then read it, so it stays null until a message has arrived on this
	 * instance.
	 */
	PushMessage pushMessage;
	NotificationManager notificationManager;
	/**
	 * Created with the service object and passed to ServerUtilities.register, so registration work
	 * can post back to the thread that built this service.
	 */
	Handler handler = new Handler();
    private Notification  callNotification;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
		ServerUtilities.register(context, registrationId, handler);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
		
		// The server is only asked to drop the ID if it was previously recorded as registered
		// there; otherwise the callback is just logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String message;
		message = getString(R.string.gcm_message);
		
		// The parser must run before the type checks below, because they read the pushMessage
		// field it sets. A message with no notif_type matches neither branch and is only logged.
		resolvePushMessage(intent.getExtras().toString());

		Log.d("GCMIntentService", intent.getExtras().toString());
		
		if("advertisement".equals(pushMessage.getNotif_type())){
			CommonUtilities.displayMessage(context, message);
			generateNotification(context, pushMessage.getAlert(),pushMessage);
		}
		if("missed_call".equals(pushMessage.getNotif_type())){
			DBAdapter database = DBAdapter.getInstance(context);
			// A push can start the process with no screen open yet, so the database is opened here.
			database.open();

			// missed call
			int type = 3;
			Long time = System.currentTimeMillis();
			ContentValues cv = new ContentValues();
			cv.put("type", (type));
			cv.put("duration", (0));
			cv.put("call_type", 1);
			cv.put("date", time);
			cv.put("original_number", pushMessage.getNotif_url());
			cv.put("number", pushMessage.getNotif_url());

			//split number and country info
			if (!Util.isSipNumber(pushMessage.getNotif_url())) {
				// When the number cannot be split, the whole number and an empty country code are
				// stored, the same as for SIP numbers.
				Phone phone = PhoneNumberCommon.phoneNumberSplit(
						context, pushMessage.getNotif_url());
				if (phone != null) {
					cv.put("split_number", phone.getPhoneNumber());
					cv.put("country_codes", phone.getCountryCode());
				} else {
					cv.put("split_number", pushMessage.getNotif_url());
					cv.put("country_codes", "");
				}
			} else {
				cv.put("split_number",pushMessage.getNotif_url());
				cv.put("country_codes", "");
			}

			database.insertCallLog(cv);

			CommonUtilities.displayMessage(context, message);
			// The notification is posted after the row is inserted, so the refresh broadcast sent
			// from it finds the new entry.
			missCallNotification(context,pushMessage);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message,pushMessage);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// Whether to retry is left to the base class.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message,PushMessage pushMessage) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);

		// set intent so it does not start a new activity
		Intent notificationIntent = new Intent(context, PushActivity.class);
		notificationIntent.putExtra("from", "notification");
		notificationIntent.putExtra("URL", pushMessage != null ? pushMessage.getNotif_url() : null);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT discards any earlier pending intent for the same target, so a tap
		// delivers the latest URL extra and not a stale one.
		PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The fixed ID 0 means a new advertisement or deleted-messages notice replaces the
		// previous one.
		notificationManager.notify(0, notification);
	}


	public void missCallNotification(Context context,PushMessage push) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		String content = push.getNotif_url();
		if(Util.isSipNumber(content)) {
			Sipinfo sipinfo = DBUtil.querySingle(context,content);
			if(sipinfo!=null) {
				content = DBUtil.queryNameByPhoneNumber(context,sipinfo.getPhonenum());
			}
		}
		else {
			// On a match the caller's number is replaced by the contact's name. With no match the
			// raw number stays.
			Contact contact = Util.checkContactsName(content, 5);
			if(contact!=null) {
				content = contact.getName();
			}
		}
		//refresh missedcall
		Intent i = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
		context.sendBroadcast(i);
		content = push.getAlert() + content;
		// The notification object is reused for as long as this service instance lives. Its
		// counter rises with each missed call and also serves as the notification ID, so calls
		// one, two and three post IDs 1, 2 and 3 as separate entries. The ticker text is set only
		// when the object is first created.
		if(callNotification==null) {
			callNotification = new Notification(icon,content,when);
		}
		callNotification.flags |=  Notification.FLAG_AUTO_CANCEL;
		callNotification.number++;
		String title = context.getString(R.string.app_name);
		Intent intent = new Intent(context, MainTabActivity.class);
		intent.putExtra("from", "push");
		intent.putExtra("number", "" + callNotification.number);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		callNotification.setLatestEventInfo(context, title, content, pendingIntent);

		notificationManager.notify(callNotification.number, callNotification);
	}
	
	
	public void resolvePushMessage(String msg){
		// the extras bundle string is split on commas and its fields read by key: the bundle
		// text has no fixed order
		String bracket=msg.substring(msg.indexOf("[")+2,msg.length()-2);
		// The slice drops one character after the first '[' and the last two characters. For
		// example, "Bundle[{alert=Hi, notif_type=missed_call}]" becomes "alert=Hi,
		// notif_type=missed_call", which the split then turns into two fields.
		String[] array=bracket.split(", ");
		
		pushMessage=new PushMessage();
		for (String field : array) {
			// Each field keeps the text after its first '=', e.g. "alert=Hello" gives "Hello".
			// Fields absent from the bundle are left unset.
			String key = field.substring(0, Math.max(field.indexOf("="), 0));
			String value = field.substring(field.indexOf("=")+1,field.length());
			if(key.equals("alert")){
				pushMessage.setAlert(value);
			}
			if(key.equals("notif_type")){
				pushMessage.setNotif_type(value);
			}
			if(key.equals("notif_url")){
				pushMessage.setNotif_url(value);
			}
		}
	}
}
