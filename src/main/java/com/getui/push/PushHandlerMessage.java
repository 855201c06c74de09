/*
 * Pulls pending short messages from the server page by page and stores them locally.
 * getAllMessages posts the page size with the stored UTC time and count, and the HTTP layer calls
 * requestSuccess, which hands the body to parseAllMessage. That method inserts new received
 * messages and batch-updates failed ones, broadcasting each change. It then saves the new UTC time
 * and count, and calls getAllMessages again while the server reports more remaining; otherwise it
 * broadcasts a tab refresh. AssertSMSCount decides from a push payload whether a pull is needed.
 */
package com.getui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.SMSCount;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.PushMessage;
import com.galrivio.softphone.entity.ReturnAllMessage;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理推送
 */
public class PushHandlerMessage implements IMyHttp {
	/**
	 * Page size sent as the count parameter on every pull request.
	 */
	private static String count="50";
	public PushHandlerMessage(Context context){
		mContext=context;
	}
	/**
	 * Returns 0 when the local count already matches, 1 when local is ahead, 2 when a pull is
	 * needed; the push count is reduced by one before comparing. Example with equal UTC times:
	 * push count 5 and local 4 gives 4 == 4, so 0; local 6 gives 1; local 3 gives 2. Non-numeric
	 * counts throw NumberFormatException.
	 */
	public int AssertSMSCount(PushMessage pushMessage,com.galrivio.softphone.db.SMSCount sMSCount)
	{
		//本地记录为空或者两个utc时间不相等，则需要拉取短消息
		if(sMSCount==null||!pushMessage.getUtc_time().equals(sMSCount.getTime())){
			return 2;
		}else{
			int push_sum=Integer.valueOf(pushMessage.getCurrent_day_smscount())-1;
			int local_sum=Integer.valueOf(sMSCount.getCount());
			if(push_sum==local_sum){return 0;}
			else if(push_sum<local_sum){return 1;}
			else{return 2;}
		}
	}
	
	private void parseAllMessage(String result) {
		ArrayList<DBBeanSMSInfo> errorlists=new ArrayList<DBBeanSMSInfo>();
		ReturnAllMessage message_list = new ReturnAllMessage();
		final DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		dbAdapter.open();
		try {
			// A missing Data key ends in the JSONException catch below, while Gson or number
			// parsing errors are not caught here.
			JSONObject js = new JSONObject(result);
			String data = js.getString("Data");
			Type mBeanType = new TypeToken<ReturnAllMessage>() {}.getType();
			message_list = new Gson().fromJson(data, mBeanType);


			for (int i = 0; i < message_list.getReceiveList().size(); i++) {
				DBBeanSMSInfo ReceiveSMS = new DBBeanSMSInfo();
				ReceiveSMS.setSmsId(message_list.getReceiveList().get(i).getSmsId());
				ReceiveSMS.setCountryCode(message_list.getReceiveList().get(i).getCountryCode());
				ReceiveSMS.setPhoneNumber(message_list.getReceiveList().get(i).getPhone());
				ReceiveSMS.setContent(message_list.getReceiveList().get(i).getContent());
				ReceiveSMS.setInputType(0);
				ReceiveSMS.setStatus(String.valueOf(DBAdapter.smsStuts.未读));
				ReceiveSMS.setTime(Util.parseCurrentTime(mContext,
						message_list.getReceiveList().get(i).getDate(), "0"));
				ReceiveSMS.setMessageType(message_list.getReceiveList().get(i).getCategory());
				// A received message is stored and broadcast only when its id is not yet in the
				// database, so repeated pages add no duplicate rows.
				if(dbAdapter.selectBySMSId(ReceiveSMS.getSmsId())==null){
					dbAdapter.insertSingleSMSInfo(ReceiveSMS);
					if(ReceiveSMS.getMessageType().equalsIgnoreCase("voicemail")){
						// Storing a voicemail calls deleteVoiceMailOverNum with 50, and any record
						// it returns is broadcast before the new message itself.
						DBBeanSMSInfo info=dbAdapter.deleteVoiceMailOverNum(50);
						if(info!=null){
							Intent intent = new Intent();
							intent.setAction("com.message.receive.update");
							Bundle bundle = new Bundle();
							bundle.putSerializable("messageInfo", info); // 序列化
							intent.putExtras(bundle);
							// 发送数据
							mContext.sendBroadcast(intent);
						}
					}
					Intent intent = new Intent();
					intent.setAction("com.message.receive.update");
					Bundle bundle = new Bundle();
					// The broadcast carries the row read back from the database after insertion,
					// not the object built above.
					bundle.putSerializable("messageInfo", dbAdapter.selectBySMSId(ReceiveSMS
							.getSmsId())); // 序列化
					intent.putExtras(bundle);
					// 发送数据
					mContext.sendBroadcast(intent);
				}
			}

			for (int i = 0; i < message_list.getErrorList().size(); i++) {
				DBBeanSMSInfo errorSMS = new DBBeanSMSInfo();
				errorSMS.setSmsId(message_list.getErrorList().get(i).getSmsId());
				errorSMS.setCountryCode(message_list.getErrorList().get(i).getCountryCode());
				errorSMS.setPhoneNumber(message_list.getErrorList().get(i).getPhone());
				errorSMS.setContent(message_list.getErrorList().get(i).getContent());
				errorSMS.setInputType(1);
				errorSMS.setStatus(String.valueOf(DBAdapter.smsStuts.发送失败));
				errorSMS.setTime(Util.parseCurrentTime(mContext,
						message_list.getErrorList().get(i).getDate(), "0"));
				errorSMS.setMessageType(message_list.getErrorList().get(i).getCategory());
				// Every failed message joins the batch update, but only ids not yet stored are
				// broadcast; the check runs before batchUpdateSmsInfos writes them.
				errorlists.add(errorSMS);
				if(dbAdapter.selectBySMSId(errorSMS.getSmsId())==null){
					Intent intent = new Intent();
					intent.setAction("com.message.receive.update");
					Bundle bundle = new Bundle();
					bundle.putSerializable("messageInfo", errorSMS); // 序列化
					intent.putExtras(bundle);
					// 发送数据
					mContext.sendBroadcast(intent);
				}
			}
			dbAdapter.batchUpdateSmsInfos(errorlists);
			// Saving the new UTC count and time here makes the next getAllMessages call ask for
			// the page after this one.
			SMSCount.updateSMSCount(mContext, message_list.getUtcCount(), message_list.getUtcTime());
			//如果total_number大于0，则需要继续拉取
			if(Integer.parseInt(message_list.getTotal())>0){
				// Each further page goes through a new HTTP request whose success callback returns
				// to this method, so paging continues until total reaches 0.
				getAllMessages();
			}else{
				Intent intent = new Intent();  
				intent.setAction("com.galrivio.softphone.refreshtab");  
				mContext.sendBroadcast(intent); 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void requestSuccess(RequestResult result) {
		parseAllMessage(result.data);
	}
	/**
	 * Failures and exceptions do nothing, so a failed request ends the paging chain without a
	 * refresh broadcast.
	 */
	@Override
	public void requestFailed(RequestResult result) {
	}
	@Override
	public void requestException(Exception exception) {		
	}
	
	public Context mContext;
	
	
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one. Without a stored record the request sends an empty utcTime and utcCount 0.
	 */
	public void getAllMessages(){
		MyHttp myhttp = new MyHttp(mContext, this,
				new Handler());
		HashMap<String, Object> parames = new HashMap<String, Object>();
		parames.put("count", count);
		parames.put("utcTime", com.galrivio.softphone.db.SMSCount.getSMSCount(mContext)!=null?com.galrivio.softphone.db.SMSCount.getSMSCount(mContext).getTime():"");
		parames.put("utcCount", com.galrivio.softphone.db.SMSCount.getSMSCount(mContext)!=null?com.galrivio.softphone.db.SMSCount.getSMSCount(mContext).getCount():"0");
		myhttp.startRequest(new MyHttpRequestParams(
				"https://appservice.example/AppMobileV2/Mercury/ReceiveSMSV3", "POST", parames, null,
				1, false, false, false));
	}
	
}
