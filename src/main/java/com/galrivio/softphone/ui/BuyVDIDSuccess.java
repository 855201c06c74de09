/*
 * Shows the confirmation screen after a number purchase, filling three text views from the
 * selected number and country name passed in the launching intent. The third text embeds an inline
 * share icon through an HTML img tag whose source is a drawable resource id, which
 * getImageGetterInstance turns back into a scaled drawable. Tapping share slides a panel in from
 * the bottom that offers SMS or email sharing, each of which logs an analytics event, and cancel
 * slides the panel back out. Both the Done button and the back key go through done, which launches
 * the settings and account screens.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.ShareByDeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class BuyVDIDSuccess extends BaseActivity implements View.OnClickListener{
	private TextView content1;
	private TextView content2;
	private TextView content3;
	private TextView title;
	private String countryName;
	private String selectNumber;
	private RelativeLayout share;
	private ImageButton smsShare;
	private Button cancle;
	private ImageButton emailShare;
	private LinearLayout shareLayout;
	private Animation mPushIn;
	private Animation mPushOut;
	private String type;
	private String nationCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_acquired);
		// initView looks views up by id, so it must run after setContentView.
		initView();
	}
	
	public void initView(){
		Intent intent = getIntent();
		selectNumber = intent.getStringExtra("selectNumber");
		countryName = intent.getStringExtra("countryName");
		type = intent.getStringExtra("type");
		nationCode =  intent.getStringExtra("nationCode");
		title = (TextView) findViewById(R.id.name);
		title.setText(R.string.number_aquired_title);
		// The header's back control is hidden and Done shown, so the normal way out is through
		// done.
		findViewById(R.id.back).setVisibility(View.GONE);
		findViewById(R.id.done).setVisibility(View.VISIBLE);
		content1 = (TextView) findViewById(R.id.content1);
		content2 = (TextView) findViewById(R.id.content2);
		content3 = (TextView) findViewById(R.id.content3);
		share = (RelativeLayout) findViewById(R.id.share);
		share.setOnClickListener(this);
		smsShare = (ImageButton) findViewById(R.id.sms_share);
		smsShare.setOnClickListener(this);
		emailShare = (ImageButton) findViewById(R.id.email_share);
		emailShare.setOnClickListener(this);
		cancle = (Button) findViewById(R.id.cancle_share);
		cancle.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		mPushIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
		mPushOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
		
		// Only content1 and content3 are parsed as HTML; content2 is set as a plain formatted
		// string, so markup in its resource would show literally.
		content1.setText(Html.fromHtml(String.format(getString(R.string.number_aquired_content2),countryName,selectNumber)));
		content2.setText(String.format(getString(R.string.number_aquired_content3),countryName,countryName));
		StringBuffer content3Str = new StringBuffer(getString(R.string.number_aquired_content5));
		// The img source is R.drawable.icon_share written as its decimal resource id, which the
		// image getter parses back with Integer.parseInt.
		content3Str.append("<img src='");
		content3Str.append(R.drawable.icon_share);
		content3Str.append("'/>");
		content3Str.append(String.format(getString(R.string.number_aquired_content4),countryName));
		content3.setText(Html.fromHtml(content3Str.toString(),getImageGetterInstance(),null));
		
		
	}
	
	public Html.ImageGetter getImageGetterInstance() {
		Html.ImageGetter imgGetter = new Html.ImageGetter(){
			@Override
			public Drawable getDrawable(String source) {
				// source is the id text appended in initView; a non-numeric source would make
				// parseInt throw NumberFormatException.
				int id = Integer.parseInt(source);
		        Drawable d = getResources().getDrawable(id);
		        //缩放到固定高度，宽度按比例
		        int o = d.getIntrinsicWidth();
		        int width = 0;
		        int height = 50;
		        // Scales to a fixed height of 50 pixels and keeps the aspect ratio: a 120x80 icon
		        // gives 120/80*50 = 75 wide. The float division keeps the fraction until the int
		        // cast truncates it.
		        width = (int)((float)o/d.getIntrinsicHeight()*height);
		        d.setBounds(0, 0, width, height);
		        return d;
			}
		};
		return imgGetter;
    }
	
	public void back(View v){
		finish();
	}
	
	/**
	 * 完成操作
	 * @param v
	 */
	public void done(View v){
		
		Intent intent = new Intent();
		// If the target activity is already in the task, the activities above it are closed and it
		// is brought forward instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //clear the activities above the target
		
		intent.setClass(this,SettingActivity.class);
		startActivity(intent);
		
		// The same intent object is reused, so SettingActivity is started first and
		// MyAccountActivity second, leaving the account screen on top.
		intent.setClass(this,MyAccountActivity.class);
		startActivity(intent);
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.share:
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.startAnimation(mPushIn);
				// The panel buttons are made clickable while it shows and unclickable again when
				// the hide animation ends, so the hidden panel takes no taps.
				cancle.setClickable(true);
				smsShare.setClickable(true);
				emailShare.setClickable(true);
				break;
			case R.id.sms_share:
				ShareByDeviceUtil.shareBySMS(this, "");//sms
				setShareTypeFlurry("SMS");
				break;
			case R.id.email_share:
				ShareByDeviceUtil.shareByEmail(this,"","");//Email
				setShareTypeFlurry("email");
				break;
			case R.id.cancle_share:
				shareLayout.startAnimation(mPushOut);
				// The listener is attached after startAnimation and replaced on each cancel; the
				// panel is set GONE only in onAnimationEnd so the slide-out stays visible while it
				// plays.
				mPushOut.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						shareLayout.setVisibility(View.GONE);
						// Here v is the cancel button that was tapped.
						v.setClickable(false);
						smsShare.setClickable(false);
						emailShare.setClickable(false);
					}
				});
				break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Back acts like Done; null is passed because done does not use its view.
		done(null);
	}
	
	public void setShareTypeFlurry(String shareType){
		Map<String,String> params = new HashMap<String, String>();
		// userNum is read from the static MyApplication field at the moment of sharing.
		params.put("userNum", MyApplication.userNum);
		params.put("shareType", shareType);
		Flurry.logEvent("vDID_share", params);
	}

}
