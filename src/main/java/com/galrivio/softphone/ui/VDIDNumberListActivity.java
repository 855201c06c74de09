/*
 * Shows the DID numbers stored for the account's local_number, with a voicemail switch and an "Add
 * more" box while some country can still get a number. onCreate builds the views, sends a VDID
 * info request and fills the list from the database at once, according to the "from" extra. Server
 * replies come back through the IMyHttp callbacks. The VDID info reply is stored in the database,
 * then message 564 redraws through refreshData only when forced or when isLoad sees the stored
 * list differ from the shown one. bindable_country is static, so every instance shares it, and
 * isExist records whether the "Add more" box is attached.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.NumberAdapter;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VDIDManger;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MySlipSwitch;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class VDIDNumberListActivity extends BaseActivity implements
		View.OnClickListener, IMyHttp {

	ImageView back;
	LinearLayout voicemailIntro;
	LinearLayout layout;
	RelativeLayout relative_numbermore;
	MySlipSwitch voiceMail_slipswitch;
	NumberAdapter adapter;
	DID_SpeedDialDBTool didNumber;
	ListView lv_number;
	Configuration config;
	MyApplication myApplication;
	Resources res;
	/**
	 * DIDs currently shown in lv_number; isLoad compares the database against this list, and the
	 * item click listener indexes into it.
	 */
	List<DID> lists = new ArrayList<DID>();
	/**
	 * MOBO DIDs of the local number; their nation codes are removed from bindable_country.
	 */
	List<DID> list1 = new ArrayList<DID>();
	private static ArrayList<String> bindable_country = new ArrayList<String>();
	String NationCode;
	String type;
	String from;
	/**
	 * True while the "Add more" layout is attached to relative_numbermore; keeps it from being
	 * added twice.
	 */
	boolean isExist = false;
	MyHttp myHttp;
	public static final int CANCELVOICEMAIL_TAG = 1;

	public static final int ACTIVEVOICEMAIL_TAG = 2;
 
	public static final int GETAPPVDIDINFO_TAG = 3;
 
	/**
	 * Set when a NumberSetting entry carries the "opration" extra; forces a redraw after the info
	 * reply whatever isLoad returns.
	 */
	private boolean isChangeJumpto = false;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numbermore);
		// Must be set before init, which reads account.isopenvoicemail.
		myApplication = (MyApplication) getApplication();
		init();
		didNumber = new DID_SpeedDialDBTool(getApplicationContext());

		// Built on the main thread, so handleMessage runs on the UI thread; requestSuccess posts
		// 564 here after the database is updated.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 564:
					if (isChangeJumpto || isLoad()) {
						refreshData();
					}
					break;

				default:
					break;
				}
			}
		};
		// This MyHttp carries the activity handler, and the GETAPPVDIDINFO_TAG reply ends in
		// requestSuccess.
		myHttp = new MyHttp(this, this, handler);
		VDIDManger.getVDIDInfoAndSDInfo(myHttp, GETAPPVDIDINFO_TAG);

		// Draws from the current database content right away; refreshData redraws later if the
		// server reply changes it.
		showActivity();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		lv_number = (ListView) findViewById(R.id.lv_number);
		res = getResources();
		config = res.getConfiguration();
		voicemailIntro = (LinearLayout) findViewById(R.id.intro_voip_to_mail);
		relative_numbermore = (RelativeLayout) findViewById(R.id.relative_numbermore);
		voiceMail_slipswitch = (MySlipSwitch) findViewById(R.id.voicemail_myslipswitch);
		setVoicemailSwitch(myApplication.account.isopenvoicemail);

		voiceMail_slipswitch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				new BBDialog.Builder(VDIDNumberListActivity.this)
						.setTitle(R.string.voicemail_dialog_title)
						.setMessage(R.string.voicemail_dialog_content)
						.setNegativeButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										MyHttp myHttp = new MyHttp(
												VDIDNumberListActivity.this,
												VDIDNumberListActivity.this,
												new Handler());
										// Current switch state picks the request: on sends cancel,
										// off sends activate. The switch image changes only in
										// requestSuccess.
										if (voiceMail_slipswitch
												.getSwitchState()) {
											VDIDManger
													.cancelVoiceMail(
															myHttp,
															CANCELVOICEMAIL_TAG);
										} else {
											VDIDManger
													.activeVoiceMail(
															myHttp,
															ACTIVEVOICEMAIL_TAG);
										}
									}
								})
						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create().show();
				// Returning false leaves the touch event unconsumed.
				return false;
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

	@SuppressWarnings("deprecation")
	public void showActivity() {

		list1.clear();
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// The "from" extra must be present; equals on a missing extra throws NullPointerException.
		if (from.equals("SettingActivity")) {

			// Replaces the static list with the intent's list, then drops nation codes that
			// already have a MOBO DID, e.g. [X, Y, Z] with a MOBO DID for Y becomes [X, Z].
			bindable_country = intent.getStringArrayListExtra("bindable_country");
			list1 = didNumber.getMoboDid(Util.getSharedPreferences()
							.getString("local_number", ""), "MOBO");
			for (int i = 0; i < list1.size(); i++) {
				bindable_country.remove(list1.get(i).getNationcode());
			}
			
		} else if (from.equals("NumberSetting")) {

			type = intent.getStringExtra("type");

			// For a MOBO number, its non-empty nationCode is added back to the static list.
			if (type.equals("MOBO")) {
				NationCode = intent.getStringExtra("nationCode");
				if (!NationCode.equals("")) {
					bindable_country.add(NationCode);
				}
			}
			String operation = intent.getStringExtra("opration");
			if (operation != null) {
				isChangeJumpto = true;
			}
		} else if (from.equals("NumberAquired")) {
			// Removes this nation code from the static list.
			NationCode = intent.getStringExtra("nationCode");
			bindable_country.remove(NationCode);

		} 
		
		lists = didNumber
				.getDid(Util.getSharedPreferences()
						.getString("local_number", ""));

		adapter = new NumberAdapter(getApplicationContext(), lists ,false);
		lv_number.setAdapter(adapter);
		Util.setListViewHeightBasedOnChildren(lv_number);

		// Voicemail intro is hidden when the account has no numbers.
		if (lists.size() == 0) {
			voicemailIntro.setVisibility(View.GONE);
		} else {
			voicemailIntro.setVisibility(View.VISIBLE);
		}
		if (bindable_country.size() != 0 && !isExist) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, R.id.intro_voip_to_mail);
			// Margins are in pixels.
			params.setMargins(17, 40, 17, 0);
			relative_numbermore.addView(createLayout(), params);
		}

		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.setClass(VDIDNumberListActivity.this,
						VDIDSetting.class);
				// Reads the field lists at click time, so after refreshData it matches the new
				// adapter.
				intent.putExtra("DID", lists.get(position));
				startActivity(intent);
			}
		});

	}

	public LinearLayout createLayout() {
		// Set here, so every caller that attaches this layout also marks it as present.
		isExist = true;
		layout = new LinearLayout(getApplicationContext());
		layout.setBackgroundResource(R.drawable.info_box_3);
		ImageView imageView = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams linepara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linepara.setMargins(15, 0, 0, 0);
		imageView.setBackgroundResource(R.drawable.icon_addphonenumber);
		TextView textView = new TextView(getApplicationContext());
		textView.setText("Add more");
		textView.setTextColor(Color.rgb(128, 125, 120));
		layout.addView(imageView, linepara);
		layout.addView(textView, linepara);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(VDIDNumberListActivity.this,
						IntroduceVDIDActivity.class);
				// Sends the static list as it stands at click time, including changes from
				// refreshData.
				intent.putStringArrayListExtra("bindable_country",
						bindable_country);
				intent.putExtra("type", "MOBO");
				startActivity(intent);

			}
		});
		return layout;
	}

	@Override
	public void requestSuccess(RequestResult result) {
		// Replies are ignored while no local number is stored.
		if (Util.getSharedPreferences().getString("local_number", "")
				.equals("")) {
			return;
		}
		switch (result.TAG) {
		case CANCELVOICEMAIL_TAG:
			myApplication.account.isopenvoicemail = false;
			Util.getSharedPreferences_sim().edit().putBoolean("isOpenVoicemail", false).commit();
			setVoicemailSwitch(false);
			break;
		case ACTIVEVOICEMAIL_TAG:
			myApplication.account.isopenvoicemail = true;
			Util.getSharedPreferences_sim().edit().putBoolean("isOpenVoicemail", true).commit();
			setVoicemailSwitch(true);
			break;
		case GETAPPVDIDINFO_TAG:
			// Parses the reply into the database, then posts 564 so the comparison and redraw run
			// on the UI thread.
			didNumber.resolveMyVDIDInfo(result.data);
			handler.sendEmptyMessage(564);
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		switch (result.TAG) {
		case CANCELVOICEMAIL_TAG:
			// The toast needs a Looper on the calling thread; the main thread has one already, and
			// loop() does not return until the looper is quit.
			if (Looper.myLooper() == null) Looper.prepare();
			CustomToast.makeText(this, R.string.voicemail_set_fail,
					1, 0).show();
			if (Looper.myLooper() != Looper.getMainLooper()) Looper.loop();
			break;
		// Same handling and message as a cancel failure.
		case ACTIVEVOICEMAIL_TAG:
			if (Looper.myLooper() == null) Looper.prepare();
			CustomToast.makeText(this, R.string.voicemail_set_fail,
					1, 0).show();
			if (Looper.myLooper() != Looper.getMainLooper()) Looper.loop();
			break;

		}

	}

	@Override
	public void requestException(Exception e) {
	}

	/**
	 * Returns true when the database DIDs and the shown lists differ by (DID, numberType) pair.
	 * Stored [A] and shown [A] return false. Stored [A] and shown [B] return true from the first
	 * loop. Counts are not compared, so stored [A, A] against shown [A] returns false.
	 */
	public boolean isLoad() {
		boolean flag = false;
		List<DID> list2 = didNumber.getDid(Util.getSharedPreferences()
				.getString("local_number", ""));
		// An empty side starts the flag at true, and its loop does not run; even both empty
		// returns true.
		if (list2.size() == 0 || lists.size() == 0) {
			flag = true;
		}

		for (int i = 0; i < list2.size(); i++) {
			for (int j = 0; j < lists.size(); j++) {
				if (list2.get(i).getDID().equals(lists.get(j).getDID())
						&& list2.get(i).getNumberType()
								.equals(lists.get(j).getNumberType())) {
					flag = false;
					break;
				} else {
					flag = true;
				}
			}
			// A stored entry with no shown match returns true at once.
			if (flag) {
				return true;
			}
		}

		// 以下判断lists中的数据是否在表中已删除
		for (int i = 0; i < lists.size(); i++) {
			for (int j = 0; j < list2.size(); j++) {
				if (lists.get(i).getDID().equals(list2.get(j).getDID())
						&& lists.get(i).getNumberType()
								.equals(list2.get(j).getNumberType())) {
					flag = false;
					break;
				} else {
					flag = true;
				}
			}
			if (flag) {
				break;
			}
		}
		// Here flag reflects the last shown entry searched, false only if every shown entry had a
		// match.
		return flag;
	}

	@SuppressWarnings("deprecation")
	public void refreshData() {
		list1.clear();
		bindable_country.clear();

		String j[] = Util.getSharedPreferences()
				.getString("bindable_country", "").split(",");
		for (int i = 0; i < j.length; i++) {
			bindable_country.add(j[i]);
		}

		list1 = didNumber.getMoboDid(Util.getSharedPreferences()
				.getString("local_number", ""), "MOBO");
		for (int i = 0; i < list1.size(); i++) {
			bindable_country.remove(list1.get(i).getNationcode());
		}

		lists = didNumber
				.getDid(Util.getSharedPreferences()
						.getString("local_number", ""));
		// Replaces lists and the adapter together, so the click listener keeps indexing the shown
		// data.
		adapter = new NumberAdapter(getApplicationContext(), lists,false);
		lv_number.setAdapter(adapter);
		Util.setListViewHeightBasedOnChildren(lv_number);

		if (lists.size() == 0) {
			voicemailIntro.setVisibility(View.GONE);
		} else {
			voicemailIntro.setVisibility(View.VISIBLE);
		}
		// Attaches "Add more" if missing; otherwise, with no bindable country left, removes it.
		if (bindable_country.size() != 0) {
			if (!isExist) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, R.id.intro_voip_to_mail);
				params.setMargins(17, 40, 17, 0);
				relative_numbermore.addView(createLayout(), params);
			}
		} else {
			int count = relative_numbermore.getChildCount();
			// Treats child index 3 as the "Add more" layout attached by createLayout.
			if (count > 3) {
				relative_numbermore.removeViewAt(3);
				isExist = false;
			}
		}
	}

	/**
	 * Swaps the on/off drawable order, sets the switch state, and refreshes the adapter's rows.
	 * init calls this before any adapter exists, hence the null check.
	 */
	private void setVoicemailSwitch(boolean state) {

		if (state) {
			voiceMail_slipswitch.setImageResource(R.drawable.bg_switch_on,
					R.drawable.bg_switch_off, R.drawable.btn_switch);
			voiceMail_slipswitch.updateSwitchState(true);
		} else {
			voiceMail_slipswitch.setImageResource(R.drawable.bg_switch_off,
					R.drawable.bg_switch_on, R.drawable.btn_switch);
			voiceMail_slipswitch.updateSwitchState(false);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

}
