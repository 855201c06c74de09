/*
 * Handles broadcasts from the push SDK whose PushManager it calls. An action 10001 broadcast
 * carries a JSON payload: onReceive acknowledges it, appends the text to payloadData and parses it
 * into the pushMessage field through resolvePushMessage. It then branches on notif_type to post
 * notifications, write call-log rows, or store, update and announce SMS and voicemail rows through
 * the dbAdapter field. An action 10002 broadcast carries a client id, which is registered with the
 * server and saved when it or the app version has changed. missCallNotification keeps instance
 * state in callNotification and notificationManager, while the other three notification helpers
 * are static.
 */
package com.getui.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.galrivio.sg.R;
import com.galrivio.softphone.ServerUtilities;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.SMSCount;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.PushMessage;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.ui.MessageDetailsActivity;
import com.galrivio.softphone.ui.PushActivity;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver
{

	/**
	 * Created on the first missed call and reused afterwards; its number field is both the running
	 * count of missed calls and the id they are posted under.
	 */
	private Notification callNotification;

	/**
	 * Reassigned to a new PushMessage for each payload before resolvePushMessage fills it, so
	 * fields such as notif_id or voicemail_url from an earlier push never carry over.
	 */
	PushMessage pushMessage;
	DBAdapter dbAdapter;
	/**
	 * Collects every raw payload, each followed by a newline, for as long as the process lives;
	 * nothing in this class reads or clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	/**
	 * alert, notif_url and notif_type go through getString, which throws when a key is absent; the
	 * catch only prints the trace, leaving every later field unset. For example, a payload lacking
	 * alert leaves notif_type null, and onReceive stops at its null check. The other keys are
	 * optional and copied only when present. The pushMessage field must already be assigned, or
	 * the first setter throws into the same catch.
	 */
	public void resolvePushMessage(String para){
		try {
			JSONObject jsonObject = new JSONObject(para);
			pushMessage.setAlert(jsonObject.getString("alert"));
			pushMessage.setNotif_url(jsonObject.getString("notif_url"));
			pushMessage.setNotif_type(jsonObject.getString("notif_type"));
			if(jsonObject.has("notif_id")) {
				pushMessage.setNotif_id(jsonObject.getString("notif_id"));
			}
			if(jsonObject.has("date")){
				pushMessage.setDate(jsonObject.getString("date"));
			}
			if(jsonObject.has("utc_count")){
				pushMessage.setCurrent_day_smscount(jsonObject.getString("utc_count"));
			}
			if(jsonObject.has("utc_time")){
				pushMessage.setUtc_time(jsonObject.getString("utc_time"));
			}
			if(jsonObject.has("voicemail_url")){
				pushMessage.setVoicemail_url(jsonObject.getString("voicemail_url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A SIP number in notif_url is mapped through its stored Sipinfo to a phone number and that
	 * number's contact name, and any other number is looked up among contacts; the raw number is
	 * used when no Sipinfo or contact is found. It then broadcasts CALL_LOG_CHANGE and posts the
	 * notification.
	 */
	public void missCallNotification(Context context, PushMessage push) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String newCallName;
		String tempNumber = push.getNotif_url();
		if (Util.isSipNumber(tempNumber)) {
			Sipinfo sinfo = DBUtil.querySingle(context, tempNumber);
			if (sinfo != null) {
				tempNumber = sinfo.getPhonenum();
				newCallName = DBUtil.queryNameByPhoneNumber(context,
						tempNumber);
			} else{
				newCallName = tempNumber;
			}
		} else {
			Contact contact = Util.checkContactsName(tempNumber, 5);
			if (contact != null) {
				newCallName = contact.getName();
			} else {
				newCallName = tempNumber;
			}
		}
		Intent callLogIntent = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
		context.sendBroadcast(callLogIntent);
		// The name is appended straight to the alert, e.g. alert "Missed call from " with no
		// contact for 5551234 gives "Missed call from 5551234".
		String message = push.getAlert()+newCallName;
		if(callNotification == null){
			callNotification = new Notification(icon, message, when);
		}
		callNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// A fresh Notification starts at number 0, so the first missed call posts under id 1, the
		// next under 2, and so on, and the id-0 notifications from the static helpers never
		// replace them. The same count is passed to MainTabActivity as the string extra "number".
		callNotification.number +=1;
		String app_name = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, MainTabActivity.class);
		notificationIntent.putExtra("from", "push");
		notificationIntent.putExtra("number", callNotification.number+"");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
		// before creating this one, so it carries the current extras.
		PendingIntent intent = PendingIntent.getActivity(context,0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		callNotification.setLatestEventInfo(context, app_name, message, intent);
		notificationManager.notify(callNotification.number, callNotification);
	}

	NotificationManager notificationManager;

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,PushMessage pushMessage) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		Notification.Builder builder = new Notification.Builder(context);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, PushActivity.class);
		notificationIntent.putExtra("from", "notification");
		notificationIntent.putExtra("URL", pushMessage.getNotif_url());
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentTitle(title)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(icon)
				.setContentIntent(intent)
				.setContentText(message);
		builder.setWhen(when);
		builder.setAutoCancel(true);
		builder.setShowWhen(true);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
	}

	@SuppressWarnings("deprecation")
	private static void generateTextAdsNotification(Context context, String message) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		Notification.Builder builder = new Notification.Builder(context);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, MainTabActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		builder.setContentTitle(title)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(icon)
				.setContentIntent(intent)
				.setContentText(message);
		builder.setWhen(when);
		builder.setAutoCancel(true);
		builder.setShowWhen(true);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static void generateMessageNotification(Context context, String message,PushMessage pushMessage) {
		int icon = R.drawable.mercury_72x72;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		Phone phone =PhoneNumberCommon.phoneNumberSplit(context, pushMessage.getNotif_url());
		Contact contact= null;
		if(phone != null){
			contact = DBAdapter.checkContactsName(phone.getCountryCode(), phone.getPhoneNumber());
		}
		String name=null;
		if(contact == null){
			name = pushMessage.getNotif_url();
		}else {
			name = contact.getName();
		}
		Intent notificationIntent = new Intent(context, MessageDetailsActivity.class);
		notificationIntent.putExtra("phone", pushMessage.getNotif_url());
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentTitle(name)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(icon)
				.setContentIntent(intent)
				.setContentText(message);
		builder.setWhen(when);
		builder.setAutoCancel(true);
		builder.setShowWhen(true);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		if(Util.getSharedPreferences().getBoolean("showNotify",true)){
			notificationManager.notify(0, notification);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		dbAdapter = DBAdapter.getInstance(context);
		dbAdapter.open();
		// A missing "action" extra reads as 0 and falls through to the default branch.
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action"))
		{
			// message payload delivered
			case 10001:
				byte[] payload = bundle.getByteArray("payload");

				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				// The feedback is sent with the task and message ids before the payload is
				// checked, so it goes out even for a null payload; its result is only printed.
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
				if (payload != null)
				{
					// Decoded with the platform default charset, which is UTF-8 on Android.
					String data = new String(payload);
					Log.d("GetuiSdkDemo", "receiver payload : " + data);
					payloadData.append(data);
					payloadData.append("\n");
					pushMessage = new PushMessage();
					resolvePushMessage(data);
					if(pushMessage.getNotif_type() == null) break;
					// A notif_type matching none of these branches is logged and kept in
					// payloadData but otherwise ignored.
					if(pushMessage.getNotif_type().equals("textads")){
						generateTextAdsNotification(context,pushMessage.getAlert());
					}else if(pushMessage.getNotif_type().equals("advertisement")){
						generateNotification(context, pushMessage.getAlert(),pushMessage);
					}else if(pushMessage.getNotif_type().equals("missed_call")){
						DBAdapter Db = DBAdapter.getInstance(context);
						// The row is dated with the time of receipt, not the payload's date field;
						// type, duration and call_type are fixed values.
						Long sms_time = System.currentTimeMillis();
						ContentValues sms_values = new ContentValues();
						sms_values.put("type",Integer.valueOf(3));
						sms_values.put("duration",Integer.valueOf(0));
						sms_values.put("call_type",Integer.valueOf(1));
						sms_values.put("date",sms_time);
						sms_values.put("original_number", pushMessage.getNotif_url());

						sms_values.put("number", pushMessage.getNotif_url());
						// SIP numbers, and numbers PhoneNumberCommon cannot split, are stored
						// whole as split_number with an empty country code.
						if(!Util.isSipNumber(pushMessage.getNotif_url())){
							Phone phone =PhoneNumberCommon.phoneNumberSplit(context, pushMessage.getNotif_url());
							if(phone != null){
								sms_values.put("split_number", phone.getPhoneNumber());
								sms_values.put("country_codes", phone.getCountryCode());
							}else {
								sms_values.put("split_number", pushMessage.getNotif_url());
								sms_values.put("country_codes", "");
							}
						}else {
							sms_values.put("split_number", pushMessage.getNotif_url());
							sms_values.put("country_codes","");
						}

						Db.insertCallLog(sms_values);
						// Inserting first means the row already exists when missCallNotification
						// sends its call-log-change broadcast.
						missCallNotification(context, pushMessage);
					}else if(pushMessage.getNotif_type().equals("sms_receive")){
						ArrayList<DBBeanSMSInfo> receivelists = new ArrayList<DBBeanSMSInfo>();
						Phone phone =PhoneNumberCommon.phoneNumberSplit(context, pushMessage.getNotif_url());
						DBBeanSMSInfo ReceiveSMS = new DBBeanSMSInfo();
						ReceiveSMS.setSmsId(pushMessage.getNotif_id());
						// When the sender number cannot be split, the SMS is neither stored nor
						// notified.
						if(phone != null){
							ReceiveSMS.setCountryCode(phone.getCountryCode());
							ReceiveSMS.setPhoneNumber(phone.getPhoneNumber());
							ReceiveSMS.setContent(pushMessage.getAlert());
							ReceiveSMS.setInputType(0);
							ReceiveSMS.setStatus(String.valueOf(DBAdapter.smsStuts.未读));
							ReceiveSMS.setTime(Util.parseCurrentTime(context, pushMessage.getDate(), "0"));
							ReceiveSMS.setMessageType("text");
							receivelists.add(ReceiveSMS);
							PushHandlerMessage messagePush = new PushHandlerMessage(context);
							// AssertSMSCount checks this push against the count held by SMSCount.
							// A result of 0 stores and announces the message, 2 calls
							// getAllMessages instead, and any other result drops it. The check is
							// repeated in the else-if, so it runs twice whenever the first result
							// is not 0.
							if(messagePush.AssertSMSCount(pushMessage,SMSCount.getSMSCount(context)) == 0)
							{
								dbAdapter.batchInsertSMSInfo(receivelists);
								generateMessageNotification(context, pushMessage.getAlert(), pushMessage);
								Intent broadintent = new Intent();
								broadintent.setAction("com.message.receive.update");
								Bundle databundle = new Bundle();
								// The broadcast carries the newest stored row for the number, read
								// back after the insert, rather than the bean built above.
								databundle.putSerializable("messageInfo",dbAdapter.selectLastSMSInfoByNumber(
										phone.getCountryCode(), phone.getPhoneNumber()));
								broadintent.putExtras(databundle);
								context.sendBroadcast(broadintent);
								// The stored daily count and UTC time move forward only after the
								// message is saved, so the next push is checked against this one.
								SMSCount.updateSMSCount(context, pushMessage.getCurrent_day_smscount(),
										pushMessage.getUtc_time());
							}else if(messagePush.AssertSMSCount(pushMessage,SMSCount.getSMSCount(context)) == 2){
								messagePush.getAllMessages();
							}
						}
					}else if(pushMessage.getNotif_type().equals("voice_mail")){
						ArrayList<DBBeanSMSInfo> receivelists = new ArrayList<DBBeanSMSInfo>();
						Phone phone =PhoneNumberCommon.phoneNumberSplit(context, pushMessage.getNotif_url());
						DBBeanSMSInfo ReceiveSMS = new DBBeanSMSInfo();
						ReceiveSMS.setSmsId(pushMessage.getNotif_id());
						DBBeanSMSInfo oldestSMS;
						if(phone != null){
							ReceiveSMS.setCountryCode(phone.getCountryCode());
							ReceiveSMS.setPhoneNumber(phone.getPhoneNumber());
							// A voicemail row stores voicemail_url as its content, while alert
							// still supplies the notification text.
							ReceiveSMS.setContent(pushMessage.getVoicemail_url());
							ReceiveSMS.setInputType(0);
							ReceiveSMS.setStatus(String.valueOf(DBAdapter.smsStuts.未读));
							ReceiveSMS.setTime(Util.parseCurrentTime(context, pushMessage.getDate(), "0"));
							ReceiveSMS.setMessageType("voicemail");
							receivelists.add(ReceiveSMS);
							PushHandlerMessage messagePush = new PushHandlerMessage(context);
							if(messagePush.AssertSMSCount(pushMessage,SMSCount.getSMSCount(context)) == 0)
							{
								dbAdapter.batchInsertSMSInfo(receivelists);
								// deleteVoiceMailOverNum is passed 50; when it returns a row, that
								// row is broadcast with the same update action before the new
								// voicemail is announced.
								oldestSMS = dbAdapter.deleteVoiceMailOverNum(50);
								if(oldestSMS!=null){
									Intent intent2 = new Intent();
									intent2.setAction("com.message.receive.update");
									Bundle databundle = new Bundle();
									databundle.putSerializable("messageInfo", oldestSMS);
									intent2.putExtras(databundle);
									context.sendBroadcast(intent2);
								}
								SMSCount.updateSMSCount(context, pushMessage.getCurrent_day_smscount(),
										pushMessage.getUtc_time());
								generateMessageNotification(context,
										pushMessage.getAlert(),pushMessage);
								Intent broadintent = new Intent();
								broadintent.setAction("com.message.receive.update");
								Bundle databundle = new Bundle();
								databundle.putSerializable("messageInfo",ReceiveSMS);
								broadintent.putExtras(databundle);
								context.sendBroadcast(broadintent);
							}else if(messagePush.AssertSMSCount(pushMessage,SMSCount.getSMSCount(context)) == 2){
								messagePush.getAllMessages();
							}
						}
					}else if(pushMessage.getNotif_type().equals("sms_send_failed")){
						// No notification here: the rebuilt row, with input type 1 and the
						// send-failed status, goes to batchUpdateSmsInfos and is then broadcast;
						// nothing happens if the number cannot be split.
						DBBeanSMSInfo failedSms = new DBBeanSMSInfo();
						ArrayList<DBBeanSMSInfo> smsList = new ArrayList<DBBeanSMSInfo>();
						Phone phone =PhoneNumberCommon.phoneNumberSplit(context, pushMessage.getNotif_url());
						failedSms.setSmsId(pushMessage.getNotif_id());
						if(phone != null){
							failedSms.setCountryCode(phone.getCountryCode());
							failedSms.setPhoneNumber(phone.getPhoneNumber());
							failedSms.setContent(pushMessage.getAlert());
							failedSms.setInputType(1);
							failedSms.setStatus(String.valueOf(DBAdapter.smsStuts.发送失败));
							failedSms.setTime(Util.parseCurrentTime(context, pushMessage.getDate(), "0"));
							failedSms.setMessageType("text");
							smsList.add(failedSms);
							dbAdapter.batchUpdateSmsInfos(smsList);
							Intent broadintent = new Intent();
							broadintent.setAction("com.message.receive.update");
							Bundle databund = new Bundle();
							databund.putSerializable("messageInfo", failedSms);
							broadintent.putExtras(databund);
							context.sendBroadcast(broadintent);
						}
					}
				}
				break;
			// client id assigned
			case 10002:
				String cid = bundle.getString("clientid");
				Log.d("clientid",cid+"");
				String oldCid = Util.getSharedPreferences_sim().getString("clientId", "");
				int oldVersion = Util.getSharedPreferences_sim().getInt("oldVcode", 0);
				int newVersion =Util.getAppVersion();
				// Registration repeats after an app update even when the id is unchanged, because
				// oldVcode then differs from getAppVersion.
				if(oldVersion != newVersion ||!cid.equals(oldCid)){
					Handler handle = new Handler();
					ServerUtilities.register(context, cid, handle);
					// Both values are saved as soon as register returns, so a later broadcast with
					// the same id and version skips registration.
					Util.getSharedPreferences_sim().edit().putString("clientId",cid).commit();
					Util.getSharedPreferences_sim().edit().putInt("oldVcode",newVersion).commit();
				}
				break;

			default:
				break;
		}
	}
}
