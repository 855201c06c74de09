/*
 * Keeps the T9 contact data current. A ContentObserver on the contacts URI posts a delayed message
 * to mHandler. When that message fires, updateContact runs LoadingPhoneContactsForT9Task, and the
 * task's completion message 1 on handler broadcasts CONTACT_CHANGE_ACTION. A burst of changes
 * produces one reload, and a change during a reload cancels that reload and starts a new one. The
 * observer and mHandler are created on the first start and torn down in onDestroy.
 */
package com.galrivio.softphone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;

import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;

public class ListenerContactService extends Service{

	public static final String CONTACT_CHANGE_ACTION = "com.galrivio.softphone.CONTACT_CHANGE";
	private LoadingPhoneContactsForT9Task loadTask;
	private boolean isReading = false;

	/**
	 * Debounce delay in milliseconds between the last contacts change and the reload.
	 */
	private int LAZY_TIME = 1000;
	/**
	 * Cleared by every change, and set true once the debounce message has started a reload.
	 */
	private boolean contactsChanged = false;

	private Handler mHandler;


	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(CONTACT_CHANGE_ACTION);
				sendBroadcast(intent);
				// isReading is cleared only here, so it stays true from the start of a load until
				// its completion message 1 arrives.
				isReading = false;
				break;
			}
			return false;
		}
	});
	private ContentObserver mContacts = null;
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}


	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if  (mContacts == null) { 
			Log.d("ListenerContactService", "联系人监听服务启动，注册监听器");
			mContacts = new ContentObserver( new  Handler ()) {
				public  void  onChange(final  boolean  selfChange) {
					// Example: changes at 0, 300 and 800 ms each remove the pending message and
					// post it again, so one message fires at 1800 ms and starts a single reload.
					contactsChanged = false;
					// 延迟处理，短时间内的多次变化只触发一次更新
					mHandler.removeMessages(0);
					mHandler.sendEmptyMessageDelayed(0, LAZY_TIME);
				} };
			// This registration runs once, when the observer is created. Passing true also reports changes to descendant
			// URIs.
			getContentResolver().registerContentObserver(ContactsContract.Contacts. CONTENT_URI, true, mContacts);
		} 

		// mHandler is created on the first start only. onChange arrives through a Handler made on this same
		// thread, so it cannot run before this assignment completes.
		if (mHandler == null) mHandler = new Handler(new Handler.Callback() { 
			@SuppressLint("NewApi")
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// onChange clears this flag before posting, so a message that follows a change
					// takes the else branch and reloads.
					if (contactsChanged) {
						contactsChanged = false;
						break;
					} else {
						Log.d("ListenerContactService", "contact");
						updateContact();
						contactsChanged = true;
					}
					break;

				default:
					break;
				}

				return false;
			} });

		return super.onStartCommand(intent, flags, startId);
	}

	private void updateContact() {

		// A reload that is still running is cancelled with interruption and replaced, so the
		// newest contacts state is the one loaded.
		if(isReading){
			Log.d("ListenerContactService", "联系人发生变化!有正在读取的任务，取消原任务，重新刷新本地通讯录文件");
			// Locks on the service so that replacing loadTask and setting isReading happen as one
			// step.
			synchronized (this) {
				loadTask.cancel(true);
				loadTask  = new LoadingPhoneContactsForT9Task(this, handler);
				loadTask.execute(new String[]{"loadContact"});
				isReading = true;
			}
		}else{
			Log.d("ListenerContactService", "联系人发生变化!刷新本地通讯录文件");
			synchronized (this) {
				loadTask  = new LoadingPhoneContactsForT9Task(this, handler);
				loadTask.execute(new String[]{"loadContact"});	
				isReading = true;
			}
		}
	}

	public void unregisterContentObserver() {
		if (mContacts != null) {
			//注销监听
			getContentResolver().unregisterContentObserver(mContacts);
			mContacts = null;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing a pending debounce message keeps a reload from starting after the service is
		// destroyed.
		if (mHandler != null) {
			mHandler.removeMessages(0);
		}
		if (mContacts != null) {
			//注销监听
			getContentResolver().unregisterContentObserver(mContacts);
			mContacts = null;
		}
		Log.d("ListenerContactService", "ListenerContactService is Destroy");
	}
}
