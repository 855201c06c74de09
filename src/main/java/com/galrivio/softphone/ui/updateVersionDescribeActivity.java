/*
 * Shows a one-page pager screen after an update. When its button is pressed, the screen reapplies
 * the language that matches the current locale, records the running version code in shared
 * preferences and closes. onCreate sets the guide layout, then init builds the page, hides the
 * indicator dots and the checkbox rows, and wires the button and page listeners. The wait dialog
 * opened by the button is held in a field that onDestroy also reads.
 */
package com.galrivio.softphone.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.GuideAdapter;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.Locale;

public class updateVersionDescribeActivity  extends BaseActivity{
	private ViewPager vp;
	private ArrayList<View> list;

	private CheckBox cb01, cb02;
	private TextView tv01, tv02;
	private ImageView img01, img02, img03, img04;
	private Button btn;
	private boolean cb1Choose, cb2Choose;
	/**
	 * Wait dialog opened on button press, kept as a field so onDestroy can close it.
	 */
	MyProgressDialog dialog;
	/**
	 * Resources and configuration captured in init and handed to the language change; the
	 * configuration's locale picks the language code.
	 */
	Resources res;
	Configuration config;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		res = this.getResources(); 
		config = res.getConfiguration(); 
		vp = (ViewPager) findViewById(R.id.guide_viewpager);
		list = new ArrayList<View>();
		
		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view03 = inflater.inflate(R.layout.activity_guide_vp03, null);
		View view04 = inflater.inflate(R.layout.activity_guide_vp_click, null);
		ImageView welcome3 = (ImageView) view03.findViewById(R.id.welcome3);
		welcome3.setBackgroundResource(R.drawable.bg_calling );
		view04.setBackgroundResource(R.drawable.img_update_1);
		
		
		// The indicator dots come from the activity layout, not from the page views, and all four
		// are hidden below.
		img01 = (ImageView) findViewById(R.id.guide_01);
		img02 = (ImageView) findViewById(R.id.guide_02);
		img03= (ImageView) findViewById(R.id.guide_03);
		img04= (ImageView) findViewById(R.id.guide_04);
		btn = (Button) view04.findViewById(R.id.vp_btn);
		btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_all_green));
		btn.setTextColor(getResources().getColor(R.color.white));
	
		img01.setVisibility(View.GONE);
		img02.setVisibility(View.GONE);
		img03.setVisibility(View.GONE);
		img04.setVisibility(View.GONE);
		// The checkbox and label widgets on the page are made INVISIBLE rather than GONE, so they
		// still take up their layout space.
		cb01 = (CheckBox) view04.findViewById(R.id.noothercall);
		cb01.setVisibility(View.INVISIBLE);
		cb02 = (CheckBox) view04.findViewById(R.id.iagree);
		cb02.setVisibility(View.INVISIBLE);
		tv01 = (TextView) view04.findViewById(R.id.noothercall_text);
		tv01.setVisibility(View.INVISIBLE);
		tv02 = (TextView) view04.findViewById(R.id.iagree_text);
		tv02.setVisibility(View.INVISIBLE);

		// The list holds only this page, so the adapter gives the pager a single item at position
		// 0.
		list.add(view04);
		GuideAdapter adapter = new GuideAdapter(list);

		vp.setAdapter(adapter);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opened before the language change and stored in the field so onDestroy can
				// dismiss it.
				dialog = Util.showWaitDialog(updateVersionDescribeActivity.this, true);
				// Locale.equals compares language, country and variant, so zh_CN maps to "ch",
				// zh_TW to "cht" and ko_KR to "ko", while a bare "ko" locale or any other locale
				// falls through to "en".
				if(config.locale.equals(Locale.SIMPLIFIED_CHINESE))
					LanguageActivity.changeLanguage(updateVersionDescribeActivity.this, res, config, "ch",new Handler());
				else if(config.locale.equals(Locale.TRADITIONAL_CHINESE))
					LanguageActivity.changeLanguage(updateVersionDescribeActivity.this, res, config, "cht",new Handler());
				else if(config.locale.equals(Locale.KOREA))
					LanguageActivity.changeLanguage(updateVersionDescribeActivity.this, res, config, "ko",new Handler());
				else
					LanguageActivity.changeLanguage(updateVersionDescribeActivity.this, res, config, "en",new Handler());
				// Stores the running version code under key vcode in the private versioncode file;
				// commit writes synchronously before finish is called.
				SharedPreferences preferences=getSharedPreferences("versioncode", MODE_PRIVATE);
				preferences.edit().putInt("vcode", Util.getVersionCode(updateVersionDescribeActivity.this)).commit();
				updateVersionDescribeActivity.this.finish();
			}
		});

	
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page 0 darkens img03 and lightens img04, page 1 does the reverse, and any other
				// position leaves both dots unchanged.
				if (arg0 == 0) {
					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
				} else if (arg0 == 1) {

					img03.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_white));
					img04.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottomtab_bot_black));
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
	@Override

	protected void onDestroy() {
		super.onDestroy();
		// Closes the wait dialog if it is still showing when the activity is destroyed, for
		// example after finish in the click handler.
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
	}

}
