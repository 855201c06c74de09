/*
 * Shows the app's call log in a list, loaded from DBAdapter on a worker thread and handed to a
 * Handler that builds the adapter. A broadcast receiver for the CALL_LOG_CHANGE action reloads the
 * list and, when it is non-empty, clears the keyboard fragment's number field. Tapping a row dials
 * its number. A long press opens a dialog that deletes the record from the database, in one case
 * from the system call log too, and removes its text log file. The view is built once and reused;
 * onDestroy unregisters the receiver and drops the list.
 */
package com.galrivio.softphone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.service.ListenerCallsService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.util.CallLogAdapter;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;

import java.io.File;
import java.util.ArrayList;

public class FragmentCallLog extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View viewFragment = null;
	private TextView callLogTitleTv;
	private ListView callLogsLv;
	private CallLogAdapter callLogAdapter = null;
	private ArrayList<CallLogBean> callLogsList = new ArrayList<CallLogBean>();
	/**
	 * Static, filled in init from R.array.number_type and set to null in onDestroy.
	 */
	public static String[] numberLabels = null;
	private BroadcastReceiver receiver = null;
	private DBAdapter database = null;
	private CallOperation_v2 callOperation = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Setup runs only on the first call; later calls return the cached view with its data and
		// receiver intact.
		if (viewFragment == null) {
			viewFragment = inflater.inflate(R.layout.activity_callogs, null);
			setSkin();
			// init must run before initData, because db2List passes numberLabels to the database
			// query.
			init();
			initData();
			setOnClickListener();
		}
		return viewFragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	private void init() {
		numberLabels = getActivity().getResources().getStringArray(R.array.number_type);
	}

	private void initData() {

		if (database == null) {
			database = DBAdapter.getInstance(getActivity());
		}

		new Thread() {
			public void run() {
				// Queries the database; the handler keeps the result only when the list is still empty.
				handler.obtainMessage(0, db2List()).sendToTarget();
			};

		}.start();

		callOperation = new CallOperation_v2(getActivity());

		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (database == null) {
					database = DBAdapter.getInstance(getActivity());
				}

				if (callLogAdapter != null) {
					callLogAdapter = null;
				}

				Log.d("FragmentCallog-----", "收到广播开始刷新通话记录");

				// The list and adapter are replaced outright, not merged, so row positions refer
				// to the new list.
				callLogsList = db2List();

				// The number field is cleared only when the reload returns at least one record.
				if (FragmentKeyboard.numEt != null && callLogsList != null && callLogsList.size() > 0) {
					Log.d("FragmentCallog-----", "收到广播后的通话记录刷新成功");
					FragmentKeyboard.numEt.setText("");
				}

				callLogAdapter = new CallLogAdapter(getActivity(), callLogsList);
				callLogsLv.setAdapter(callLogAdapter);

				callLogAdapter.notifyDataSetChanged();
			}

		};

		IntentFilter filter = new IntentFilter("com.galrivio.softphone.CALL_LOG_CHANGE");
		getActivity().registerReceiver(receiver, filter);

	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the worker thread's
	 * result is handled there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {
			if (callLogsList != null && callLogsList.size() <= 0) {
				callLogsList = (ArrayList<CallLogBean>) msg.obj;
			}
			// The adapter is rebuilt even when the fetched list is discarded; returning false lets
			// the Handler's own handleMessage run too.
			callLogAdapter = new CallLogAdapter(getActivity(), callLogsList);
			callLogsLv.setAdapter(callLogAdapter);
			return false;
		}
	});

	private void setOnClickListener() {
		callLogsLv.setOnItemClickListener(this);
		callLogsLv.setOnItemLongClickListener(this);
	}

	/**
	 * Never returns null: a null or empty result becomes a new empty list, so callers can check
	 * size directly.
	 */
	private ArrayList<CallLogBean> db2List() {
		ArrayList<CallLogBean> logs = database.getCallLogs(numberLabels);
		if (logs != null && logs.size() > 0) {
			return logs;
		}
		return new ArrayList<CallLogBean>();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String num = callLogsList.get(position).getCallLogCallsNumber();
		// A call is placed only when Util.callClick() allows it and the number is not blank;
		// CallPage is set before dialing.
		if (Util.callClick() && num != null && !num.trim().equals("")) {
			MyApplication.CallPage = "CallPage_CallLog";
			callOperation.makeCall(num, null);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showDeleteDialog(callLogsList.get(position).getCallLogCallsID(), position);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

	private void showDeleteDialog(final long id, final int position) {
		final BBDialog.Builder builder = new BBDialog.Builder(getActivity());

		builder.setMessage(R.string.delete_calllog_content);

		builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// The negative button carries the delete; the positive one only cancels.
		builder.setNegativeButton(R.string.del, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (database == null) {
					database = DBAdapter.getInstance(getActivity());
				}

				// 删除系统通话记录及SoftPhone通话记录
				Cursor logCursor = database.getCallLog((int) id);

				try {
					if (logCursor != null && logCursor.moveToFirst()) {
						// The system call-log row whose _id is in column 10 is deleted only when
						// column 9 equals 3, with isChangeCallLog set false just before.
						if (logCursor.getInt(9) == 3) {
							Long phoneCallID = logCursor.getLong(10);
							ListenerCallsService.isChangeCallLog = false;
							getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id=" + phoneCallID, null);
						}

						// The log file under SoftPhone/logs, named by column 15 plus ".txt", is
						// removed only while external storage is mounted.
						if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
							File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SoftPhone" + File.separator + "logs/" + logCursor.getString(15)
									+ ".txt");
							if (f.exists()) {
								f.delete();
							}

						}
						database.deleteOneCallLog((int) id);
					}

					// The row leaves the list only after the deletes above succeed.
					callLogsList.remove(position);
					callLogAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					// An exception is only printed; the cursor is still closed and the dialog
					// still dismissed.
					e.printStackTrace();
				} finally {
					if (logCursor != null) {
						logCursor.close();
					}
				}

				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the cached view lets the next onCreateView return it without it already having
		// a parent.
		ViewGroup parent = (ViewGroup) viewFragment.getParent();
		if (parent != null) {
			parent.removeView(viewFragment);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also unregisters the receiver registered in initData.
		UIControl.clearCache(callLogTitleTv, callLogsLv);
		Util.unregisterReceiver(getActivity(), receiver);
		numberLabels = null;
		callLogsList = null;
	}

	private void setSkin() {
		RelativeLayout fragmentTitleBg = (RelativeLayout) viewFragment.findViewById(R.id.title);
		callLogTitleTv = (TextView) viewFragment.findViewById(R.id.calllogs_title);
		callLogsLv = (ListView) viewFragment.findViewById(R.id.calllogs_listView);

		// Skin resources are looked up by name through UIControl for the navbar background and the
		// title text colour.
		UIControl.setViewBackGroundRes(fragmentTitleBg, "bg_navbar.webp", null, null);
		callLogTitleTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_navbar_title", ""));
	}

}
