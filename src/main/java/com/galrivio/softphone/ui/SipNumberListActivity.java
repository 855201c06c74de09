/*
 * Lists the SIP numbers stored in the local database and refreshes them from a server on request.
 * onCreate fills items from DBUtil.queryAll and binds them to a SimpleAdapter. The refresh button
 * sends a POST through MyHttp with the local number and country code. On success with tag
 * GETSIPNUMBERBYPHONES_TAG the response data is written to the database and a CONTACT_CHANGE
 * broadcast is sent. Message 0 then makes the handler reload items and redraw the list.
 */
package com.galrivio.softphone.ui;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SipNumberListActivity extends ListActivity implements IMyHttp {

	private ImageView refresh, back;
	private List<Sipinfo> sipList = new ArrayList<Sipinfo>();
	private SimpleAdapter adapter;
	/**
	 * Row maps held by the adapter. fillItems clears and refills this same list, so the adapter
	 * keeps seeing it without being rebuilt.
	 */
	private List<HashMap<String, String>> items;
	private static final int GETSIPNUMBERBYPHONES_TAG = 1;
	private ProgressDialog mLoadingDialog = null;
	private TextView title;
	private LinearLayout siplistLayout;
	private RelativeLayout titlebg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siplist);
		siplistLayout = (LinearLayout) findViewById(R.id.siplist);
		// The handler field and the null initializer of myHttp both run at construction, before
		// onCreate. So handler is already set here, and this assignment is not overwritten.
		this.myHttp = new MyHttp(SipNumberListActivity.this, this, handler);
		UIControl.setViewBackGroundRes(siplistLayout, "bg_public_white.webp", null, null);
		titlebg = (RelativeLayout) findViewById(R.id.owner_title);
		UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
		back = (ImageView) this.findViewById(R.id.back);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp",
				"btn_top_left_mouseover_1.webp");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = (TextView) this.findViewById(R.id.name);
		title.setText("SipNumber");
		title.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		items = new ArrayList<HashMap<String, String>>();
		fillItems();
		// Each key maps to the view at the same position: name to sip_name, sipnumber to
		// sip_number, memo to memo, and phonenumber to country_code.
		adapter = new SimpleAdapter(SipNumberListActivity.this, items, R.layout.sipitem, new String[] { "name",
				"sipnumber", "memo", "phonenumber" }, new int[] { R.id.sip_name, R.id.sip_number, R.id.memo,
				R.id.country_code });
		setListAdapter(adapter);
		refresh = (ImageView) this.findViewById(R.id.done);
		refresh.setVisibility(View.VISIBLE);
		UIControl.setViewBackGroundRes(refresh, "btn_edituser.xml", "btn_top_right_mouseout_2.webp",
				"btn_top_right_mouseover_2.webp");
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				refreshSipNumber();
			}
		});
	}

	private void refreshSipNumber ()
	{
		getContactSipnum();
	}
	
	private MyHttp myHttp = null;
	
	private void getContactSipnum() {
		// Any exception while building or starting the request is swallowed, which leaves the list
		// unchanged with no message.
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// For example, local_number 5551234 and country_code 1 give {
			// PhoneNumber:"5551234",CountryCode:"1"}. Preferences that are not stored give empty
			// strings.
			params.put("Phone", "{ PhoneNumber:\""
					+ Util.getSharedPreferences().getString("local_number", "")
					+ "\",CountryCode:\""
					+ Util.getSharedPreferences().getString("country_code",
							"") + "\"}");
			Log.d("MainTab-time3:", "" + System.currentTimeMillis());
			myHttp.startRequest(new MyHttpRequestParams(
					"https://api.example/AppMobileV2/Mercury/GetUserContactsAndSipNumberV2",
					"POST", params, null,
					GETSIPNUMBERBYPHONES_TAG, true, false));
		} catch (Exception e) {
		}
	}

	/** The rows, read anew from the stored SIP numbers. */
	private void fillItems() {
		sipList = DBUtil.queryAll(SipNumberListActivity.this);
		items.clear();
		for (int i = 0; i < sipList.size(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			// A contact name found for the phone number is shown. A null or empty name falls back
			// to the phone number itself.
			String name = DBAdapter.checkContactsName("", sipList.get(i).getPhonenum()).getName();
			if (name == null || name.equals("")) {
				item.put("name", sipList.get(i).getPhonenum());
			} else
				item.put("name", name);
			item.put("sipnumber", sipList.get(i).getSipnumber());
			item.put("memo", sipList.get(i).getMemo());
			item.put("phonenumber", sipList.get(i).getPhonenum());
			items.add(item);
		}
	}

	/**
	 * Message 0 reloads from the database and tells the adapter its list changed. Returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == 0)
			{
				fillItems();
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	});

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
		case GETSIPNUMBERBYPHONES_TAG:
			// The data is stored before message 0 is posted, so the reload in the handler reads
			// the new numbers.
			DBUtil.insertSipnum(SipNumberListActivity.this, result.data);
			Intent bintent = new Intent();
			bintent.setAction("com.galrivio.softphone.CONTACT_CHANGE");
			SipNumberListActivity.this.sendBroadcast(bintent);
			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}
	
	}

	@Override
	public void requestFailed(RequestResult result) {
		
	}

	@Override
	public void requestException(Exception e) {
		
	}

}
