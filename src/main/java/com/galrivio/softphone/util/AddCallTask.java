/*
 * Copies up to 80 of the newest system call-log entries into the local database on a background
 * thread, replacing the stored phone call logs. doInBackground deletes the old rows and inserts
 * the new ones inside one transaction, and marks it successful only if the task was not cancelled,
 * so a cancel rolls back both the delete and the inserts. After a commit it refreshes search
 * weights and, when contacts are loaded, writes them to file; onPostExecute then sends message 2
 * to the handler only on success.
 */
package com.galrivio.softphone.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.utils.SearchUtil;

/**
 * 同步ContentProvider通话记录到本地数据库
 */
public class AddCallTask extends AsyncTask<String, String, String> {

	Context context;
	Handler handler;
	DBAdapter dbAdapter;

	public AddCallTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@SuppressLint("NewApi")
	@Override
	protected String doInBackground(String... params) {
		int temp = 0;
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, BaseUtil.CALL_LOG_PROJECTION, null, null, "date DESC");
		dbAdapter = DBAdapter.getInstance(context);
		dbAdapter.getDB().beginTransaction();
		if (cursor != null) {
			dbAdapter.deletePhoneCallLogs();
			cursor.moveToFirst();
			// Entries whose number is null or under 3 characters still count toward the 80 but are
			// not inserted.
			while (!cursor.isAfterLast() && (temp < 80)) {
				if (isCancelled()) {
					dbAdapter.getDB().endTransaction();
					cursor.close();
					return "cancel";
				}
				temp++;
				ContentValues cv = new ContentValues();
				// Column indexes follow the order of BaseUtil.CALL_LOG_PROJECTION.
				String number = cursor.getString(6);
				// 号码少于3位则不写入数据库
				if (null == number || number.length() < 3) {
					cv.put("name", number);
					cv.put("number", number);
				} else {
					cv.put("name", cursor.getString(0));
					cv.put("number", number);
					cv.put("numberlabel", cursor.getString(1));
					cv.put("numbertype", cursor.getInt(2));
					// 通话日期
					cv.put("date", cursor.getLong(4));
					cv.put("duration", cursor.getInt(3));
					cv.put("type", cursor.getInt(7));
					cv.put("call_type", "3");
					cv.put("phone_id", cursor.getInt(8));
					cv.put("is_delete", Integer.valueOf(0));
					dbAdapter.insertCallLog(cv);
				}
				cursor.moveToNext();
			}
		}
		
		if(isCancelled()){
			dbAdapter.getDB().endTransaction();
			if (cursor != null) {
				cursor.close();
			}
			return "cancel";
		}
		dbAdapter.getDB().setTransactionSuccessful();
		dbAdapter.getDB().endTransaction();
		if (cursor != null) {
			cursor.close();
		}
		SearchUtil.getSearchWeight(context, "AddCallTask");
		if (ContactStore.getInstance().contacts.size() != 0) {
			ContactStore.writeContact2File();
		}
		return "success";
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("success") && handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

}
