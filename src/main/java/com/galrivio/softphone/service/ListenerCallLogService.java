/*
 * Registers one ContentObserver on CallLog.Calls.CONTENT_URI, including descendant URIs, the first
 * time the service starts; later starts reuse it. The observer is removed in onDestroy or through
 * unregisterContentObserver.
 */
package com.galrivio.softphone.service;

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
 * A change to the phone's call log copies it into the app (AddCallTask); its end (message 2), or
 * message 1, on handler broadcasts CALL_LOG_CHANGE.
 */
public class ListenerCallLogService extends Service {
	private ContentObserver mCallLog = null;  
	/**
	 * Returning false from the callback also passes the message to Handler.handleMessage, which is
	 * not overridden here.
	 */
	Handler handler  = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ListenerCallsService.LOAD_CALL_FINISH:
			case 1:
				Intent intent = new Intent("com.galrivio.softphone.CALL_LOG_CHANGE");
				sendBroadcast(intent);
				break;
			}
			return false;
		}
	});
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The observer object is created and registered only once.
		if  (mCallLog == null) {  
		    mCallLog =  new  ContentObserver( new  Handler ()) {
				@Override
				public void onChange(boolean selfChange) {
					// Nothing is cancelled or skipped here, so several quick changes can start
					// several AddCallTask instances at once.
					new AddCallTask(ListenerCallLogService.this, handler).execute("");
				}
		    }; 
		    //注册监听
		    getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mCallLog);  
		} 
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void unregisterContentObserver() {  
		if (mCallLog != null) {
			//注销监听
			getContentResolver().unregisterContentObserver(mCallLog);
			// Clearing the field lets a later onStartCommand register a fresh observer.
			mCallLog = null;
		}  
	} 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mCallLog != null) {
			//注销监听
			getContentResolver().unregisterContentObserver(mCallLog);
			mCallLog = null;
		}
		Log.d("hanlx", "listenContact is Destroy");
	}
}
