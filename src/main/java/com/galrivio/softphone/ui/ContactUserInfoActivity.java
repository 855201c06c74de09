/*
 * Shows one contact's detail page, built from the contact id passed in the "contact" extra. init
 * loads the contact through Util, lists its numbers except those labelled "free", and matches each
 * number against the rows from DBUtil.queryAll. When a number matches, a footer button is added
 * that places a call to the matched SIP number. A favourite star toggles the stored favourite
 * state and broadcasts a contact-change action. A receiver registered for "RATE_LOAD_FINISH"
 * rebuilds the number list's adapter from the same list field until onDestroy unregisters it.
 */
package com.galrivio.softphone.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.ContactTelList;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.ContactNumberSelectAdapter;
import com.galrivio.softphone.util.ContactNumber_Adapter;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.ContactOption;

import java.util.ArrayList;
import java.util.List;

public class ContactUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back, done;
	LinearLayout contactuserinfo_layout;
	private ListView contact_number_list;
	private ImageView receiver_img;
	private TextView name;
	private TextView contactuser_name;
	private String contactId;
	private ContactTelList contactTelList;
	/**
	 * Filled once by getPhoneInfo; the rate receiver later wraps this same list in a fresh
	 * adapter.
	 */
	private List<ContactTelList> list = new ArrayList<ContactTelList>();
	CallOperation_v2 cOperation;
	private View freecall_lay;
	private PhoneContactReceiver contact;
	/**
	 * Only the numbers that matched a row from freecallList; the footer appears and the call
	 * button works only when this is non-empty.
	 */
	private ArrayList<Sipinfo> freeList;
	private ArrayList<Sipinfo> freecallList;
	/**
	 * Current favourite state: seeded from db.checkFavorited, then replaced by whatever
	 * Util.favoriteOpt returns on each tap.
	 */
	private boolean receivered;//是否关注
	public DBAdapter db;
	String[] numberLabelsName;
	private ContactOption contactOption;
	private BroadcastReceiver rateBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A new adapter over the unchanged list makes every row bind again once the broadcast
			// arrives.
			ContactNumber_Adapter adapter = new ContactNumber_Adapter(ContactUserInfoActivity.this, list);
			contact_number_list.setAdapter(adapter);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactuserinfo);
		initTitle();
		// init reads views that initTitle and setContentView have already prepared, and setSkin
		// needs contactuser_name, which init looks up, so these three calls must stay in this
		// order.
		init();
		setSkin();
		CallLogInfoActivity.callNumber = "";
		final IntentFilter mIntentFilter = new IntentFilter("RATE_LOAD_FINISH");
		// Registered after init so contact_number_list exists before any broadcast can reach the
		// receiver.
		registerReceiver(rateBroadcastReceiver, mIntentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.unregisterReceiver(ContactUserInfoActivity.this, rateBroadcastReceiver);
		UIControl.clearCache(receiver_img,back,done,contactuserinfo_layout);
	}
	public void init() {
		contactOption = new ContactOption(this);
		cOperation = new CallOperation_v2(this);
		contactId = getIntent().getStringExtra("contact");
		contact = Util.getContactsInfo(contactId, this);
		freecall_lay = LayoutInflater.from(this).inflate(R.layout.contactuserinfo_btn_freecall, null);
		contactuser_name = (TextView) findViewById(R.id.contactuser_name);
		contact_number_list = (ListView) findViewById(R.id.contact_number_list);
		MyApplication.CallPage = "CallPage_DetailInfo";
		if (contact != null) {
			contactuser_name.setText(contact.getName());
		}
		numberLabelsName = getResources().getStringArray(R.array.number_type);
		receiver_img = (ImageView) findViewById(R.id.contactuser_fevorite);//已关注
		// Must run before the adapter is built below, because the adapter is given the list that
		// this call fills.
		getPhoneInfo();
		ContactNumber_Adapter adapter = new ContactNumber_Adapter(this, list);
		freecallList = (ArrayList) DBUtil.queryAll(ContactUserInfoActivity.this);
		freeList = new ArrayList<Sipinfo>();
		db = DBAdapter.getInstance(this);
		receivered = db.checkFavorited(contactId);
		if (receivered) {
			UIControl.setViewBackGroundRes(receiver_img, "icon_favorite_on.webp", null, null);
		} else {
			UIControl.setViewBackGroundRes(receiver_img, "icon_favorite_off.webp", null, null);
		}
		if (contact != null) {
			// Each original number is compared with every database row, so one number that matches
			// several rows adds several entries to freeList.
			for (int i = 0; i < contact.getOriginalNumber().size(); i++) {
				for (int j = 0; j < freecallList.size(); j++) {
					// A match is an exact match on the row's memo or a suffix match on its phone
					// number: for example, "0012345" matches a row whose phone number is "12345".
					if (contact.getOriginalNumber().get(i).equals(freecallList.get(j).getMemo()) || contact.getOriginalNumber().get(i).endsWith(freecallList.get(j).getPhonenum())) {
						Sipinfo info = new Sipinfo();
						info.setName(contact.getName());
						info.setPhonenum(freecallList.get(j).getPhonenum());
						info.setSipnumber(freecallList.get(j).getSipnumber());
						// Where there is no custom label, the status falls back to the number_type
						// resource entry at the same index i as the number.
						if (contact.getPhoneLabel().get(i) == null || contact.getPhoneLabel().get(i).equals("")) {
							info.setStatus(getResources().getStringArray(R.array.number_type)[i]);
						} else {
							info.setStatus(contact.getPhoneLabel().get(i));
						}
						freeList.add(info);
					}
				}
			}
			if(freeList.size()>0){
				// The footer is added before setAdapter, which older Android versions require for
				// header and footer views.
				contact_number_list.addFooterView(freecall_lay);
			}
			
			contact_number_list.setAdapter(adapter);
			freecall_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With one match the call goes straight out; otherwise a dialog lists every
					// match and the tapped row's SIP number is dialled. In both paths the call is
					// placed only when Util.callClick() returns true.
					if (freeList.size() == 1) {
						if (Util.callClick()) {
							cOperation.makeCall(freeList.get(0).getSipnumber(),null);
						}
					} else {
						final Dialog dialog = new Dialog(ContactUserInfoActivity.this, R.style.dialog);
						View v1 = LayoutInflater.from(ContactUserInfoActivity.this).inflate(R.layout.dialog_select_number, null);
						ListView lv_numbers = (ListView) v1.findViewById(R.id.lv_numbers);
						ContactNumberSelectAdapter adapter = new ContactNumberSelectAdapter(ContactUserInfoActivity.this, freeList);
						lv_numbers.setAdapter(adapter);
						lv_numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
								// The dialog is dismissed before the call is attempted, so it
								// closes even when Util.callClick() blocks the call.
								dialog.dismiss();
								if (Util.callClick()) {
									cOperation.makeCall(freeList.get(position).getSipnumber(),null);
								}
							}
						});
						dialog.setContentView(v1);
						dialog.show();
					}
				}
			});	
			receiver_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					receiver_img.startAnimation(initAnimation());
					// favoriteOpt receives the current state and returns the new one, and the icon
					// below is chosen from that returned value.
					receivered = Util.favoriteOpt(db, contact, receivered);
					if (!receivered) {
						UIControl.setViewBackGroundRes(receiver_img, "icon_favorite_off.webp", null, null);
					} else {
						UIControl.setViewBackGroundRes(receiver_img, "icon_favorite_on.webp", null, null);
					}
					// 发送广播，通知联系人已变更
					final Intent intent = new Intent();
					// The broadcast is sent after every tap, whether or not the state actually
					// changed.
					intent.setAction("com.galrivio.softphone.CONTACT_CHANGE");
					ContactUserInfoActivity.this.sendBroadcast(intent);
				}
			});
		}
	}
	public void initTitle() {
		contactuserinfo_layout = (LinearLayout) findViewById(R.id.contactuserinfo_layout);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		done = (ImageView) findViewById(R.id.done);
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(this);

		name.setText(getResources().getString(R.string.title_contactuser));
		UIControl.setViewBackGroundRes(contactuserinfo_layout, "bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(done, "btn_edituser.xml", "btn_top_right_mouseout_2.webp", "btn_top_right_mouseover_2.webp");
		name.setTextColor(UIControl.createColorSelector(this,"common_navbar_title",""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.done://编辑
			// The page finishes straight after the edit request, so any changes are not shown here
			// until it is opened again.
			contactOption.editContact(contactId);
			finish();
			break;
		}
	}

	/**
	 * Copies each number and label into list, skipping entries labelled "free". An exception on
	 * one entry, for instance a label list shorter than the number list, drops only that entry and
	 * the loop continues.
	 */
	private void getPhoneInfo() {
		if (contact != null) {
			if (contact.getOriginalNumber() == null) {
				return;
			}
			for (int i = 0; i < contact.getOriginalNumber().size(); i++) {
				try {
					contactTelList = new ContactTelList();
					contactTelList.setPhonenumber(contact.getOriginalNumber().get(i));
					if (contact.getPhoneType().get(i).equals("0")) {
					contactTelList.setLabel(contact.getPhoneLabel().get(i));
					} else {
						contactTelList.setLabel(contact.getPhoneLabel().get(i));
					}
					if(!contactTelList.getLabel().equals("free")) {
						list.add(contactTelList);
					}
				} catch (Exception e) {
				}
			}			
		}
	}

	/**
	 * 关注动画效果
	 */
	public static AnimationSet initAnimation() {
		// Scales the view from 1.0 to 1.5 around its centre over 1000 ms; with fill-after off, the
		// view returns to its normal size when the animation ends.
		AnimationSet mAnimationSet = new AnimationSet(true);
		ScaleAnimation makeAlphaAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		makeAlphaAnimation.setDuration(1000);
		mAnimationSet.addAnimation(makeAlphaAnimation);
		mAnimationSet.setFillAfter(false);
		return mAnimationSet;
	}
	public void setSkin(){
		contactuser_name.setTextColor(UIControl.createColorSelector(this,"common_twocolor",""));
	}
}
