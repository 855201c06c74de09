/*
 * Shows a swipeable introduction whose last page holds a start button and a tappable terms link.
 * The last page is always present; the three lead-in pages and their dot row are added only when
 * the package name differs from one fixed value. onCreate builds the pages, styles the link text
 * and wires the pager so the dots follow the selected page. Pressing the start button hands the
 * handler to MVNOLogin and stores the app's version code in preferences. When that handler
 * receives any message, the activity opens the login screen and calls MyApplication.Exit().
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.GuideAdapter;
import com.galrivio.softphone.util.MVNOLogin;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.MyProgressDialog;

import java.util.ArrayList;

/**
 * 引导页面
 * 
 */
public class GuideActivity extends BaseActivity {

	private ViewPager vp;
	private ArrayList<View> list;
	private ImageView img01,img02,img03,img04;
	private Button btn;
	private LinearLayout guide_lay;	
	MyProgressDialog dialog;
	private TextView tv02;
	private boolean cb1Choose;
	private boolean cb2Choose;
	Resources res;
	Configuration config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		res = getResources();
		config = res.getConfiguration();
		
		vp = (ViewPager) findViewById(R.id.guide_viewpager);
		list = new ArrayList<View>();
		LayoutInflater lf = getLayoutInflater();
		lf = LayoutInflater.from(this);
		View view01 = lf.inflate(R.layout.activity_guide_vp01, null);
		View view02 = lf.inflate(R.layout.activity_guide_vp02, null);
		View view03 = lf.inflate(R.layout.activity_guide_vp03, null);
		View view04 = lf.inflate(R.layout.activity_guide_vp_click, null);
		img01 = (ImageView) findViewById(R.id.guide_01);
		img02 = (ImageView) findViewById(R.id.guide_02);
		img03 = (ImageView) findViewById(R.id.guide_03);
		img04 = (ImageView) findViewById(R.id.guide_04);
		guide_lay = (LinearLayout) findViewById(R.id.guide_lay);
		// The button and the agreement text live in the inflated last page, so they are looked up
		// on view04; the dots img01 to img04 belong to the activity layout and come from the
		// activity's findViewById.
		btn = (Button) view04.findViewById(R.id.vp_btn);
		btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_all_green));
		
		
		tv02 = (TextView)view04.findViewById(R.id.iagree_text);
		// 设置可点击
		tv02.setMovementMethod(LinkMovementMethod.getInstance());
		
		// tv02上的点击事件
		tv02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		
		// 设置序列
		String clickText = getResources().getString(R.string.iagree);
		// These bound the half-open range [selectionstart, selectionend) of the link, chosen per
		// language variant of the string. In the Korean branch the range runs from the first "서"
		// to just past the first "관". In the "Terms" branch the end is the index of "before",
		// exclusive: for "Read Terms before use" the range is 5 to 11, covering "Terms ". In the
		// fallback branch it runs from the first "服" to one short of the end, so the last
		// character stays outside the link.
		int selectionstart = 0;
		int selectionend = 0;
		if(clickText.contains("서비스")){
			selectionstart = clickText.indexOf("서");
			selectionend = clickText.indexOf("관")+1;
		}else{
			selectionstart = clickText.indexOf("Terms");
			if (selectionstart == -1) {
				selectionstart = clickText.indexOf("服");
				selectionend = clickText.length() -1;
			} else {
				selectionend = clickText.indexOf("before");
			}			
		}
		SpannableString sp = new SpannableString(clickText);
		// The whole text is tinted first; inside the link range, the clickable span's
		// updateDrawState sets its own color and overrides this one.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_onecolor)), 0, clickText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// 设置点击事件
		ClickableSpan csp = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// 服务条款跳转
				Intent intent = new Intent(GuideActivity.this, ConditionActivity.class);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Called after super, so this green replaces the default link color while the
				// underline that super applies is kept.
				ds.setColor(Color.parseColor("#8dc059"));
			}
			
		}; 
		sp.setSpan(csp,selectionstart,selectionend, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv02.setText(sp);
	
		
		// For that one package the pager holds only the final page, and the dot row keeps whatever
		// visibility the layout gives it.
		if(!getPackageName().equals("com.galrivio.sg")){
		list.add(view01);
		list.add(view02);
		list.add(view03);
		guide_lay.setVisibility(View.VISIBLE);
		}
		// Added last in both cases, so the start button always sits on the final page whatever the
		// page count.
		list.add(view04);

		GuideAdapter ga = new GuideAdapter(list);
		vp.setAdapter(ga);
		
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The handler given here is the one whose handleMessage moves on to the login
				// screen. The current version code is then saved under "vcode", and commit writes
				// it synchronously before the click returns.
				new MVNOLogin(GuideActivity.this, handler);
				SharedPreferences spf = getSharedPreferences("versioncode",Context.MODE_PRIVATE);
				int verCode = Util.getVersionCode(GuideActivity.this);
				spf.edit().putInt("vcode", verCode).commit();
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
			@Override
			public void onPageSelected(int arg0) {
				// Position n turns dot n+1 black and the other three white; position 3 can only be
				// reached when all four pages are in the list.
				if(arg0==0){
					img01.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					img02.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				}else if(arg0==1){
					img01.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img02.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				}else if(arg0==2){
					img01.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img02.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				}else if(arg0==3){
					img01.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img02.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				}
			}		
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}		
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	private Handler handler = new Handler() {
		// Any message triggers this, whatever its what field. LoginActivity is started with "from"
		// set to "welcomeActivity", and only then is MyApplication.Exit() called.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent it = new Intent(GuideActivity.this,
					LoginActivity.class);
			it.putExtra("from", "welcomeActivity");
			startActivity(it);
			MyApplication.Exit();
			
		}
	};
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog that is still showing is dismissed so it does not stay attached to the window
		// of a destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			
		}
	}
	
}
