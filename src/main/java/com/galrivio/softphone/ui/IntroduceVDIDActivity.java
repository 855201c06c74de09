/*
 * Presents a paged introduction with one page per country code (CN, HK, TW or KR) from the
 * "bindable_country" extra, plus a dot row and one button that opens ChooseVDIDNumber for the
 * country on screen. updatelayout adds a page and a dot for each recognised code. A touch-up on
 * the pager posts message 257, and its handler calls showImage with the current 1-based page.
 * showImage works out the country from which dots are visible. Each icon method recolours the dots
 * and rebinds the button with that country's nationCode plus the "type" extra. onStart and onStop
 * bracket a Flurry event, and the back and buy actions log further events carrying
 * MyApplication.userNum.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.view.ScrollLayout;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntroduceVDIDActivity extends BaseActivity implements View.OnClickListener, IMyHttp{
	
	
	/**
	 * Dots for CN, HK, TW and KR, in that order. They are built in code and start GONE, so VISIBLE
	 * later means that country has a page.
	 */
	ImageView img1, img2, img3, img4;
	Button btn_selected;
	ScrollLayout show_country;
	TextView title;
	LinearLayout scroll_tag;
	ImageView back;
	String type;
	Resources res;
	Configuration config;
	MyHttp myHttp;
	Handler handler;
	/**
	 * Holds the codes to show. onCreate replaces it with the list from the intent extra, and
	 * requestSuccess appends to it.
	 */
	List<String> select_country = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce_did);
		init();
		handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				
				case 257:
					// getCurScreen is 0-based, and showImage expects a 1-based page, hence the +1.
					showImage(show_country.getCurScreen() + 1);
					break;

				default:
					break;
				}
			}
		};
		myHttp = new MyHttp(this, this, handler);
		Intent intent = getIntent();
		
		type = intent.getStringExtra("type");		
		select_country = intent.getStringArrayListExtra("bindable_country");
		show_country.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Message msg = new Message();
					msg.what = 257;
					handler.sendMessage(msg);
					break;
				}
				// Returning false leaves the event unconsumed, so ScrollLayout still gets it and
				// can scroll.
				return false;
			}
		});
		// Replaces the handler field, and the listener below replaces the earlier one, since
		// setOnTouchListener keeps only the latest. The listener reads the field when touched, so
		// its messages reach this handler.
		handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {					
				case 257:
					showImage(show_country.getCurScreen() + 1);
					break;
				default:
					break;
				}
			}
		};
		show_country.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Message msg = new Message();
					msg.what = 257;
					handler.sendMessage(msg);
					break;
				}
				return false;
			}
		});
		// Pages and dots must exist before the first highlight is chosen. The highlight goes to
		// the first visible dot in CN, HK, TW, KR order. With no recognised code no branch runs,
		// and this class gives the button no click action.
		updatelayout(select_country);
		if(img1.getVisibility() == View.VISIBLE){
			iconCN();
		}else if(img2.getVisibility() == View.VISIBLE){
			iconHk();
		}else if(img3.getVisibility() == View.VISIBLE){
			iconTW();
		}else if(img4.getVisibility() == View.VISIBLE){
			iconKR();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Opened here and ended in onStop under the same event name, so it spans the time the
		// screen is started.
		Flurry.logEvent("introduceVDID", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Flurry.endTimedEvent("introduceVDID");

	}

	public void init(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.name);
		show_country = (ScrollLayout) findViewById(R.id.show_country);
		scroll_tag = (LinearLayout) findViewById(R.id.scroll_tag);
		btn_selected = (Button) findViewById(R.id.btn_selected);
		back.setOnClickListener(this);
		res = getResources();
		config = res.getConfiguration();
		// Each dot is a single view instance. updatelayout makes a dot visible and attaches it
		// only if its country is in the list.
		img1 = new ImageView(getApplicationContext());
		img1.setVisibility(View.GONE);
		img2 = new ImageView(getApplicationContext());
		img2.setVisibility(View.GONE);
		img3 = new ImageView(getApplicationContext());
		img3.setVisibility(View.GONE);
		img4 = new ImageView(getApplicationContext());
		img4.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
	
	@SuppressLint("NewApi")
	public void back(View view){
		onBackPressed();
	}
	
	public void getSelectCountry(){
		
	}
	
	@Override
	public void requestSuccess(RequestResult result) {
		// For tag 1, each MODULETYPE containing "DID" becomes the text before it (for example
		// "HKDID" gives "HK") and is appended to the list, and then the layout is rebuilt. Any
		// exception while parsing or rebuilding is caught and dropped, so codes appended before
		// the failure stay in the list.
		switch (result.TAG) {
		case 1:
			try {
				JSONObject jo = new JSONObject(result.data);
				JSONArray ja = jo.getJSONArray("VDIDMODULELIST");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jsonObject = (JSONObject) ja.opt(i);
					String module_type = jsonObject.getString("MODULETYPE");
					if(module_type.contains("DID")){
						select_country.add(module_type.substring(0, module_type.indexOf("DID")));
					}
				}
				updatelayout(select_country);
			}catch(Exception e){
				
			}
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
	
	/**
	 * Walks the list in its own order and adds one page and one dot per recognised code; other
	 * codes are skipped. A code must not be added twice, including across calls, because
	 * ViewGroup.addView throws IllegalStateException for a view that already has a parent. Pages
	 * follow list order, while showImage assumes CN, HK, TW, KR order, so callers pass codes in
	 * that order. A dot's background starts black only if no earlier country in that fixed order
	 * is already visible.
	 */
	public void updatelayout(List<String> select_country){
		
		if(select_country.size()>0){
			for (int i = 0; i < select_country.size(); i++) {
				if(select_country.get(i).equals("CN")){
					View introduce_CN = LayoutInflater.from(
							getApplicationContext()).inflate(R.layout.introduce_cn, null);
					img1.setVisibility(View.VISIBLE);
					img1.setBackgroundResource(R.drawable.bottomtab_bot_black);
					scroll_tag.addView(img1);
					show_country.addView(introduce_CN);
				}else if(select_country.get(i).equals("HK")){
					View introduce_CN = LayoutInflater.from(
							getApplicationContext()).inflate(R.layout.introduce_hk, null);
					img2.setVisibility(View.VISIBLE);
					if(img1.getVisibility() == View.VISIBLE){
						img2.setBackgroundResource(R.drawable.bottomtab_bot_white);
					}else{
						img2.setBackgroundResource(R.drawable.bottomtab_bot_black);
					}					
					scroll_tag.addView(img2);
					show_country.addView(introduce_CN);
				}else if(select_country.get(i).equals("TW")){
					View introduce_CN = LayoutInflater.from(
							getApplicationContext()).inflate(R.layout.introduce_tw, null);
					img3.setVisibility(View.VISIBLE);
					if(img1.getVisibility() == View.VISIBLE || img2.getVisibility() == View.VISIBLE){
						img3.setBackgroundResource(R.drawable.bottomtab_bot_white);
					}else{
						img3.setBackgroundResource(R.drawable.bottomtab_bot_black);
					}					
					scroll_tag.addView(img3);
					show_country.addView(introduce_CN);
				}else if(select_country.get(i).equals("KR")){
					View introduce_CN = LayoutInflater.from(
							getApplicationContext()).inflate(R.layout.introduce_kr, null);
					img4.setVisibility(View.VISIBLE);
					if(img1.getVisibility() == View.VISIBLE || img2.getVisibility() == View.VISIBLE || img3.getVisibility() == View.VISIBLE){
						img4.setBackgroundResource(R.drawable.bottomtab_bot_white);
					}else{
						img4.setBackgroundResource(R.drawable.bottomtab_bot_black);
					}
					scroll_tag.addView(img4);
					show_country.addView(introduce_CN);
				}
			}
		}
	}
	
	/**
	 * Treats id as a 1-based page number and highlights the id-th visible dot in CN, HK, TW, KR
	 * order. For example, with HK, TW and KR visible and id 2: img1 is hidden, img2 is visible,
	 * and img3 is visible, so iconTW runs. Case 4 arises only when all four pages exist, so
	 * checking one dot is enough there.
	 */
	public void showImage(int id){
		switch(id){
		case 1:
			if(img1.getVisibility() == View.VISIBLE){
				iconCN();
			}else if(img2.getVisibility() == View.VISIBLE){
				iconHk();
			}else if(img3.getVisibility() == View.VISIBLE){
				iconTW();
			}else if(img4.getVisibility() == View.VISIBLE){
				iconKR();
			}
			break;
		case 2:
			if(img1.getVisibility() == View.VISIBLE){
				if(img2.getVisibility() == View.VISIBLE){
					iconHk();
				}else if(img3.getVisibility() == View.VISIBLE){
					iconTW();
				}else if(img4.getVisibility() == View.VISIBLE){
					iconKR();
				}
			}else if(img2.getVisibility() == View.VISIBLE){
				if(img3.getVisibility() == View.VISIBLE){
					iconTW();
				}else if(img4.getVisibility() == View.VISIBLE){
					iconKR();
				}
			}else if(img3.getVisibility() == View.VISIBLE && img4.getVisibility() == View.VISIBLE){
				iconKR();
			}
			break;
		case 3:
			if(img1.getVisibility() == View.VISIBLE && img2.getVisibility() == View.VISIBLE){
				if(img3.getVisibility() == View.VISIBLE){
					iconTW();
				}else if(img4.getVisibility() == View.VISIBLE){
					iconKR();
				}
			}else if(img3.getVisibility() == View.VISIBLE){
				iconKR();
			}
			break;
		case 4:
			if(img3.getVisibility() == View.VISIBLE){
				iconKR();
			}
			break;
		
		}

	}
	
	
	/**
	 * Each icon method paints its own dot black and the other three white, sets the country label
	 * on the button and replaces the button's listener. The button therefore follows the most
	 * recently highlighted country.
	 */
	public void iconCN(){
		img1.setImageResource(R.drawable.bottomtab_bot_black);
		img2.setImageResource(R.drawable.bottomtab_bot_white);
		img3.setImageResource(R.drawable.bottomtab_bot_white);
		img4.setImageResource(R.drawable.bottomtab_bot_white);
		btn_selected.setText(R.string.introduce_did_china);
		btn_selected.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Passes a fixed nationCode and the "type" extra as it was received; the buy event
				// is logged after the new screen has been started.
				Intent intent = new  Intent(IntroduceVDIDActivity.this,ChooseVDIDNumber.class);
				intent.putExtra("nationCode", "CN");
				intent.putExtra("type", type);
				startActivity(intent);
				setSelectFlurry();
			}
			
		});
	}
	
	public void iconHk(){
		img1.setImageResource(R.drawable.bottomtab_bot_white);
		img2.setImageResource(R.drawable.bottomtab_bot_black);
		img3.setImageResource(R.drawable.bottomtab_bot_white);
		img4.setImageResource(R.drawable.bottomtab_bot_white);
		btn_selected.setText(R.string.introduce_did_hk);
		btn_selected.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new  Intent(IntroduceVDIDActivity.this,ChooseVDIDNumber.class);
				intent.putExtra("nationCode", "HK");
				intent.putExtra("type", type);
				startActivity(intent);
				setSelectFlurry();
			}
			
		});
	}
	
	public void iconTW(){
		img1.setImageResource(R.drawable.bottomtab_bot_white);
		img2.setImageResource(R.drawable.bottomtab_bot_white);
		img3.setImageResource(R.drawable.bottomtab_bot_black);
		img4.setImageResource(R.drawable.bottomtab_bot_white);
		btn_selected.setText(R.string.introduce_did_tw);
		btn_selected.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new  Intent(IntroduceVDIDActivity.this,ChooseVDIDNumber.class);
				intent.putExtra("nationCode", "TW");
				intent.putExtra("type", type);
				startActivity(intent);
				setSelectFlurry();
			}
			
		});
	}
	
	public void iconKR(){
		img1.setImageResource(R.drawable.bottomtab_bot_white);
		img2.setImageResource(R.drawable.bottomtab_bot_white);
		img3.setImageResource(R.drawable.bottomtab_bot_white);
		img4.setImageResource(R.drawable.bottomtab_bot_black);
		btn_selected.setText(R.string.introduce_did_kr);
		btn_selected.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new  Intent(IntroduceVDIDActivity.this,ChooseVDIDNumber.class);
				intent.putExtra("nationCode", "KR");
				intent.putExtra("type", type);
				startActivity(intent);
				setSelectFlurry();
			}
			
		});
	}
	
	/**
	 * 返回事件埋点
	 */
	@Override
	public void onBackPressed() {
		// The event is logged before super, because the default super.onBackPressed finishes the
		// activity.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("userNum", MyApplication.userNum);
		Flurry.logEvent("introduceVDIDToBack", parameters);
		super.onBackPressed();
	}
	
	/**
	 * 选号码埋点
	 */
	@SuppressLint("SimpleDateFormat")
	public void setSelectFlurry() {
		Map<String, String> parameters = new HashMap<String, String>();
		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it. The clock is
		// read separately for the parameter and for the log line, so near a second boundary the
		// two values can differ by one second.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		parameters.put("userNum", MyApplication.userNum);
		parameters.put("date", formatter.format(new Date(System
				.currentTimeMillis())));
		Log.d("vdidtag", "时间：" + formatter.format(new Date(System
				.currentTimeMillis())));
		Flurry.logEvent("introduceVDIDToBuy", parameters);
	}
}
