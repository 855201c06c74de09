package com.galrivio.softphone.t9.control;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.galrivio.softphone.R;

/**
 * Reads the phone's contacts into the T9 tables (contact_information, contact_phone_num and
 * contact_fullLetters_combination) that T9Search and the contacts tab read. Run with "loadContact"
 * when the contacts changed: the tables are always rebuilt. Run with anything else at start-up:
 * they are filled only while all three are empty. The handler then gets LOAD_FINISH (1) when the
 * tables were written, or LOAD_FAIL (6) when nothing was written. A cancelled task sends nothing.
 */
public class LoadingPhoneContactsForT9Task extends AsyncTask<String, Void, String> {

	public static final int LOAD_FINISH = 1;
	public static final int LOAD_FAIL = 6;

	private Context context;
	private Handler handler;

	public LoadingPhoneContactsForT9Task(Context context, Handler handler) {
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		boolean contactsChanged = params.length > 0 && "loadContact".equals(params[0]);
		String[] phoneTypes = context.getResources().getStringArray(R.array.number_type);
		return T9Search.operateData(context, contactsChanged, phoneTypes);
	}

	@Override
	protected void onPostExecute(String result) {
		if (handler != null) {
			boolean loaded = "success".equals(result) || "loadsuccess".equals(result);
			handler.sendEmptyMessage(loaded ? LOAD_FINISH : LOAD_FAIL);
		}
	}
}
