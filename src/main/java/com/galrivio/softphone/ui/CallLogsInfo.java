package com.galrivio.softphone.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Util;

/**
 * Debug screen: the app's VoIP calls, newest first. Tapping one opens SipLogActivity with the SIP
 * log that was kept for that call (SoftPhone/logs/<sip_file>.txt) as its "byte" extra.
 */
public class CallLogsInfo extends BaseActivity implements View.OnClickListener {
	private RelativeLayout title;
	private ImageView back;
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calllog_list_test);
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.calllogs_info);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));

		DBAdapter database = DBAdapter.getInstance(this);
		database.open();
		cursor = database.getAllVoipCallLogs();
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.calllog_list_test_item, cursor,
				new String[] { "number", "date", "type" },
				new int[] { R.id.number_textView, R.id.time_textview, R.id.type_imageView }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor c, int columnIndex) {
				if (columnIndex == DBAdapter.DATE_COLUMN_INDEX) {
					((TextView) view).setText(Util.dateMultiLanguage(c.getLong(columnIndex),
							getString(R.string.calllog_time)));
					return true;
				} else if (columnIndex == DBAdapter.TYPE_COLUMN_INDEX) {
					int type = c.getInt(columnIndex);
					((ImageView) view).setImageResource(type == CallLog.Calls.INCOMING_TYPE
							? android.R.drawable.sym_call_incoming
							: type == CallLog.Calls.MISSED_TYPE ? android.R.drawable.sym_call_missed
									: android.R.drawable.sym_call_outgoing);
					return true;
				}
				return false;
			}
		});
		ListView list = (ListView) findViewById(R.id.calllog_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cursor.moveToPosition(position);
				String sipFile = cursor.getString(DBAdapter.SIPFILE_INDEX);
				Intent intent = new Intent(CallLogsInfo.this, SipLogActivity.class);
				intent.putExtra("activity", "CallLogsInfo");
				intent.putExtra("byte", sipFile == null ? null : Util.getSipLogTxt(sipFile, CallLogsInfo.this));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor.close();
		UIControl.clearCache(title, back);
	}
}
