/*
 * Watches CallLog.Calls.CONTENT_URI, without descendant URIs, and on each change copies the call
 * log through an AddCallTask tied to handler. When handler gets LOAD_CALL_FINISH it broadcasts
 * CALL_LOG_CHANGE and clears isReading. readTask and isReading track the task in flight, so a
 * change during a read cancels it and starts over. The static isChangeCallLog lets other code skip
 * exactly one change notification.
 */
package com.galrivio.softphone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.util.Log;

import com.galrivio.softphone.util.AddCallTask;

/**
 * 
 * ListenerCallsService 监听通话记录service
 *
 */
public class ListenerCallsService extends Service {
	/**
	 * Message code matched by this handler and also by ListenerCallLogService's handler.
	 */
	public static final int LOAD_CALL_FINISH = 0x02;
	private AddCallTask readTask;
	private boolean isReading = false;
	public static final String TAG = "ListenerCallsService";
	public CallLogObserver callLogObserver; 
	/**
	 * When false, the next onChange only resets it to true and reads nothing; for example, setting
	 * it false before one call-log write skips that write's refresh.
	 */
	public static boolean isChangeCallLog = true;
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_CALL_FINISH:
				Log.d("hanlx", "加载完成");
				Intent intent = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
				sendBroadcast(intent);
				isReading = false;
				break;
			}
			return false;
		}
	});
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Creating and registering only when null keeps repeated starts from adding duplicate
		// observers.
		if  (callLogObserver== null) {  
			Log.d("hanlx", "ListenerCallsService注册通话记录监听");
			callLogObserver =  new  CallLogObserver( new  Handler ()); 
			getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, callLogObserver);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	class CallLogObserver extends ContentObserver {

		public CallLogObserver(Handler handler) {
			super(handler);
		}

		@SuppressLint("NewApi")
		@Override
		public void onChange(boolean selfChange) {
			if(isChangeCallLog){
				if(isReading){
					Log.d("hanlx", "ListenerCallsService通话记录发生变化!有正在读取的任务，取消原任务");
					// The running task is cancelled with interruption and replaced; isReading
					// stays true because a task is still in flight.
					readTask.cancel(true);
			        readTask  = new AddCallTask(ListenerCallsService.this, handler);
					readTask.execute(new String[]{""});
				}else{
					Log.d("hanlx", "ListenerCallsService通话记录发生变化!保存数据库");
					readTask  = new AddCallTask(ListenerCallsService.this, handler);
					readTask.execute(new String[]{""});
					isReading = true;
				}
			}else{
				isChangeCallLog = true;
				Log.v("hanlx", "通话记录取消执行");
			}
		} 		
	} 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (callLogObserver != null) {
			//注销监听
			getContentResolver().unregisterContentObserver(callLogObserver);
			// Nulling after unregistering turns a second call to either cleanup path into a no-op.
			callLogObserver = null;
		}
	}
	
	public void unregisterContentObserver() {  
		if (callLogObserver!= null) {
			//注销监听
			getContentResolver().unregisterContentObserver(callLogObserver);
			callLogObserver= null;
		}  
	} 
}
