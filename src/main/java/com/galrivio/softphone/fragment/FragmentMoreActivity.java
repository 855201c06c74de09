/*
 * A settings screen that lists rows for language, push, coupons, terms, help, cache clearing,
 * rating, version, debug and logout, and opens the matching screen or confirmation dialog for each
 * tapped row. onCreate runs setSkin, then init, then initData. setSkin finds the views and applies
 * skin backgrounds and colours through UIControl. init wires click handlers and fills static text.
 * initData shows the user's number and binds the confirm switch to a boolean in the SIM
 * preferences. onDestroy hands the skinned views back to UIControl so their cached resources can
 * be cleared.
 */
package com.galrivio.softphone.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.Account;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.ui.ConditionActivity;
import com.galrivio.softphone.ui.CouponsActivity;
import com.galrivio.softphone.ui.HelpDocActivity;
import com.galrivio.softphone.ui.LanguageActivity;
import com.galrivio.softphone.ui.LoginActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.PushActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.OauthUtil;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MySlipSwitch;

public class FragmentMoreActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Row containers looked up in setSkin; only some of them get this activity as their click
	 * listener in init, while myPhonenumber and numberconfirm_isgo stay without one.
	 */
	private RelativeLayout push,debugLayout,condition,help,clean,myPhonenumber,aboutLayout,more_logout,more_coupons,evaluate,numberconfirm_isgo,changlanguage;
	private TextView title,aboutversion,languageTv,numberTv;
	protected TextView pushTv,helpTv,more_coupons_txt;
	private ImageView back,push_arrow,condition_arrow,language_arrow,about_arrow,evaluate_arrow,debug_arrow,help_arrow,help_cache_arrow,more_coupons_arrow;
	/**
	 * Copied from MyApplication.account in initData; it is not read anywhere in this class.
	 */
	public Account acc;
	private MyApplication myApplication;
	private MySlipSwitch numberconfirm_isgoswitch;
	/**
	 * Created lazily by the logout handler and kept, so a second logout reuses the same SipService
	 * intent.
	 */
	private Intent serviceIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setSkin must run before init and initData, because it is the only place the view fields
		// are assigned; calling them earlier would dereference null views.
		setContentView(R.layout.more_layout);
		setSkin();
		init();
		initData();
	}
	private void init() {
		myApplication=(MyApplication) getApplication();
		// Every row given this listener is routed by view id in onClick; a row whose id has no
		// case there falls to default and does nothing.
		back.setOnClickListener(this);
		title.setText(R.string.title_more);
		push.setOnClickListener(this);
		debugLayout.setOnClickListener(this);
		condition.setOnClickListener(this);
		help.setOnClickListener(this);
		clean.setOnClickListener(this);
		more_logout.setOnClickListener(this);
		evaluate.setOnClickListener(this);
		more_coupons.setOnClickListener(this);
		// The level is read with a default of 0, so a user with no stored level never sees the
		// debug row; for example, level 2 hides it and level 3 or higher shows it.
		int level=Util.getSharedPreferences().getInt("sip_userLevel", 0);
		if(level>=3){
			debugLayout.setVisibility(View.VISIBLE);
		}else{
			debugLayout.setVisibility(View.GONE);
		}
			aboutLayout.setOnClickListener(this);
			changlanguage.setOnClickListener(this);
			aboutversion.setText(getResources().getString(R.string.version_name));
			Resources resource=getResources();
			Configuration config =resource.getConfiguration();
			// The label is derived from the current configuration locale string rather than a
			// stored preference, so it reflects whatever locale the resources are currently using.
			languageTv.setText(Util.getLanguage(FragmentMoreActivity.this,config.locale.toString()));
	}
	private void initData(){
		// myApplication is assigned in init, so initData depends on init having run first.
		acc=myApplication.account;
		// show the invited number only when it differs from the local number
		String shnum=Util.getSharedPreferences().getString("inv_phone", "");
		// Example: with local_number "5550100" and inv_phone "" or "5550100", the text becomes "+"
		// plus country_code, a space and 5550100; with inv_phone "5550199", it becomes "+" plus
		// inv_contrycode, a space and 5550199.
		if(shnum==null){
			numberTv.setText("+"+Util.getSharedPreferences().getString("country_code", "")+" "+Util.getSharedPreferences().getString("local_number", ""));
		}else if(shnum.equals("")||shnum.equals(Util.getSharedPreferences().getString("local_number", ""))){
			numberTv.setText("+"+Util.getSharedPreferences().getString("country_code", "")+" "+Util.getSharedPreferences().getString("local_number", ""));
		}else{
			numberTv.setText("+"+Util.getSharedPreferences().getString("inv_contrycode", "")+" "+shnum);
		}
		try{
			// The switch is looked up here rather than in setSkin, and any exception while loading
			// it or its images is swallowed.
			numberconfirm_isgoswitch=(MySlipSwitch)findViewById(R.id.numberconfirm_isgoswitch);
			numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
			if (Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct", false)) {
				// When the stored flag is true, the on and off backgrounds are passed in swapped
				// order before the state is applied below.
				numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_off, R.drawable.bg_switch_on, R.drawable.btn_switch);
			}
		}catch(Exception e){
		}
		
		
		// Each toggle resets the images to the normal on/off order and writes the new state with
		// commit, so the preference is stored synchronously before the callback returns.
		numberconfirm_isgoswitch.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				numberconfirm_isgoswitch.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
				if (isSwitchOn) {
					Util.getSharedPreferences_sim().edit().putBoolean("isGoConfirmAct", true).commit();
				} else {
					Util.getSharedPreferences_sim().edit().putBoolean("isGoConfirmAct", false).commit();
				}
			}
		});

		// The initial state comes from the same isGoConfirmAct key the listener writes, with false
		// when the key is absent.
		if (Util.getSharedPreferences_sim().getBoolean("isGoConfirmAct", false)) {
			numberconfirm_isgoswitch.setSwitchState(true);
		} else {
			numberconfirm_isgoswitch.setSwitchState(false);
		}
	}
	@Override
	public void onClick(View v) {
		// A fresh intent is built per click; most cases only set its target class, and the
		// evaluate case replaces it with an ACTION_VIEW intent.
		Intent intent=new Intent();
		Uri uri = null;
		switch (v.getId()) 
		{
		// This id belongs to aboutLayout, so tapping the version row opens
		// FragmentVersionActivity.
		case R.id.version:
			intent.setClass(FragmentMoreActivity.this, FragmentVersionActivity.class);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.language:
			intent.setClass(FragmentMoreActivity.this, LanguageActivity.class);
			startActivity(intent);
			break;
		case R.id.evaluate:
			// The fixed store URI is opened by whatever app handles ACTION_VIEW for it, and the
			// rating tap is then logged to Flurry.
			uri = Uri.parse("https://play.google.com/store/apps/details?id=com.galrivio.softphone");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			Flurry.logEvent("APP_Evaluate");
			break;
		case R.id.debug:
			intent.setClass(FragmentMoreActivity.this, FragmentDebugActivity.class);
			startActivity(intent);
			break;
		case R.id.push:
			// The push screen opens only when Util reports an internet connection; otherwise a
			// toast with a 1000 duration argument is shown and nothing starts.
			if(Util.isConnectInternet()){
				intent.setClass(FragmentMoreActivity.this, PushActivity.class);
				// The "from" extra tells PushActivity which screen launched it.
				intent.putExtra("from", "SettingActivity");
				startActivity(intent);
			}else{
				CustomToast.makeText(FragmentMoreActivity.this, R.string.network_fail, 1000, 0).show();
			}
			
			break;
		case R.id.more_coupons:
			intent.setClass(FragmentMoreActivity.this, CouponsActivity.class);
			// CouponsActivity receives a page value of 2 with this extra.
			intent.putExtra("page", 2);
			startActivity(intent);
			break;
		case R.id.condition:
			intent.setClass(FragmentMoreActivity.this, ConditionActivity.class);
			startActivity(intent);
			break;
		case R.id.help_doc:
			intent.setClass(FragmentMoreActivity.this, HelpDocActivity.class);
			startActivity(intent);
			Flurry.logEvent("Help");
			break;
		case R.id.help_clean_cache:
			//清空自学习数据
			BBDialog.Builder build=new BBDialog.Builder(FragmentMoreActivity.this);
			build.setTitle(R.string.notice);
			build.setMessage(R.string.clean_cache_notice);
			// The button labelled ok is registered as the negative button and cancel as the
			// positive one, so the clearing work runs in the negative handler.
			build.setNegativeButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DBAdapter	db= DBAdapter.getInstance(FragmentMoreActivity.this);
					// Only the auto-match table is cleared through the shared DBAdapter instance;
					// the toast and Flurry event follow once that call returns.
					db.clearAutoMatchTable();
					CustomToast.makeText(FragmentMoreActivity.this, getResources().getString(
							R.string.clean_cache_success), 1, 0).show();
					Flurry.logEvent("cleanCache");
				}
			});
			build.setPositiveButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			BBDialog alert =build.create();
			alert.show();
			break;
		case R.id.more_logout:
			//退出登录
			BBDialog.Builder builder=new BBDialog.Builder(FragmentMoreActivity.this);
			builder.setTitle(R.string.notice);
			builder.setMessage(R.string.logout_content);
			builder.setNegativeButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Stopping SipService is posted to the shared Config.pool executor, so the
					// rest of this handler continues without waiting for the service to stop.
					Config.pool.execute(new Thread(){
						@Override
						public void run() {
							if(serviceIntent==null)
								serviceIntent = new Intent(FragmentMoreActivity.this,SipService.class);
							stopService(serviceIntent);
						}
					});
					CustomToast.makeText(FragmentMoreActivity.this, R.string.log_out, 0, 0).show();
					// prodowntime is reset to 0 with a synchronous commit before the login screen
					// is launched.
					Util.getSharedPreferences_sim().edit().putLong("prodowntime", 0).commit();// 注销之后清空
					Intent intent=new Intent();
					intent.setClass(FragmentMoreActivity.this, LoginActivity.class);
					// LoginActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and it receives the
					// stored local number so it can be shown there.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("from", "SettingActivity1");
					intent.putExtra("local_number", Util.getSharedPreferences().getString("local_number", ""));
					startActivity(intent);
					// OauthUtil.loginout, MyApplication.Exit and the reset of Config.ISPOPUSHOW
					// run after startActivity has been called, all on the UI thread.
					OauthUtil.loginout();
					MyApplication.Exit();
					Config.ISPOPUSHOW=false;
				}
			});
			builder.setPositiveButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();					
				}
			});
			BBDialog alert3 =builder.create();
			alert3.show();
			break;
		default:
			break;
		}
	}
	private void setSkin(){
		// Each lookup casts to a fixed widget type, so the layout ids must match RelativeLayout,
		// LinearLayout, ImageView or TextView as written, or a ClassCastException is thrown.
		changlanguage=(RelativeLayout) findViewById(R.id.language);
		push=(RelativeLayout)findViewById(R.id.push);
		debugLayout=(RelativeLayout)findViewById(R.id.debug);
		condition=(RelativeLayout)findViewById(R.id.condition);
		help=(RelativeLayout)findViewById(R.id.help_doc);
		clean=(RelativeLayout)findViewById(R.id.help_clean_cache);
		myPhonenumber=(RelativeLayout)findViewById(R.id.more_phonenumber);
		aboutLayout=(RelativeLayout)findViewById(R.id.version);
		evaluate=(RelativeLayout)findViewById(R.id.evaluate);
		numberconfirm_isgo=(RelativeLayout)findViewById(R.id.numberconfirm_isgo);
		// more and titlebg are locals that are only skinned here and are not passed to
		// UIControl.clearCache in onDestroy.
		LinearLayout more=(LinearLayout)findViewById(R.id.fragment_more);
		RelativeLayout titlebg=(RelativeLayout) findViewById(R.id.owner_title);
		more_logout=(RelativeLayout)findViewById(R.id.more_logout);
		more_coupons=(RelativeLayout)findViewById(R.id.more_coupons);
		back=(ImageView)findViewById(R.id.back);
		push_arrow=(ImageView)findViewById(R.id.push_arrow);
		condition_arrow=(ImageView)findViewById(R.id.condition_arrow);
		language_arrow=(ImageView)findViewById(R.id.language_arrow);
		about_arrow=(ImageView)findViewById(R.id.about_arrow);
		evaluate_arrow=(ImageView)findViewById(R.id.evaluate_arrow);
		debug_arrow=(ImageView)findViewById(R.id.debug_arrow);
		help_arrow=(ImageView)findViewById(R.id.help_arrow);
		help_cache_arrow=(ImageView)findViewById(R.id.help_cache_arrow);
		more_coupons_arrow=(ImageView)findViewById(R.id.more_coupons_arrow);
		aboutversion=(TextView)findViewById(R.id.about_version);
		languageTv=(TextView)findViewById(R.id.language_what);
		title=(TextView)findViewById(R.id.name);
		TextView myNumber=(TextView)findViewById(R.id.myNumber);
		numberTv=(TextView)findViewById(R.id.more_num);
		pushTv=(TextView)findViewById(R.id.pushTv);
		more_coupons_txt=(TextView) findViewById(R.id.more_coupons_txt);
		TextView conditionTv=(TextView)findViewById(R.id.condition_txt);
		TextView tv_numberconfirm_isgo =(TextView) findViewById(R.id.tv_numberconfirm_isgo);
		TextView txt_debug=(TextView)findViewById(R.id.txt_debug);
		helpTv=(TextView)findViewById(R.id.helpTv);
		TextView cleanCacheTv=(TextView)findViewById(R.id.cleanCacheTv);
		TextView languageWhatTv=(TextView)findViewById(R.id.language_show);
		TextView evaluateTv=(TextView)findViewById(R.id.evaluate_name);
		TextView versionTv=(TextView)findViewById(R.id.about_txt);
		TextView logout_txt=(TextView)findViewById(R.id.logout_txt);

	
		// Each call passes three skin resource names; rows share one of two background sets, and
		// single-image views such as the arrows pass null for the second and third names.
		UIControl.setViewBackGroundRes(changlanguage,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(push,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(more_coupons,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(debugLayout,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(condition,  "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(help,  "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(clean,  "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(myPhonenumber,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(aboutLayout,  "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(evaluate,  "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(numberconfirm_isgo,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(more_logout,  "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(more,  "bg_public_white.webp", null, null);
		UIControl.setViewBackGroundRes(back,  "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		UIControl.setViewBackGroundRes(titlebg,  "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(push_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(condition_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(language_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(about_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(debug_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(help_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(help_cache_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(evaluate_arrow,  "icon_arrow.webp", null, null);
		UIControl.setViewBackGroundRes(more_coupons_arrow,  "icon_arrow.webp", null, null);

		// Value texts such as the version, language and number use the common_threecolor selector,
		// while row labels use common_twocolor.
		aboutversion.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		versionTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));

		languageTv.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
		languageWhatTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));

		title.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));

		myNumber.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		numberTv.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));

		pushTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));

		more_coupons_txt.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		
		conditionTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));

		tv_numberconfirm_isgo.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		
		txt_debug.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		helpTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));

		cleanCacheTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		
		logout_txt.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		
		evaluateTv.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list matches every view field given a background in setSkin, so a view added there
		// with a skinned background should also be added here.
		UIControl.clearCache(changlanguage,push,debugLayout,condition,help,clean,
		myPhonenumber,aboutLayout,numberconfirm_isgo,back,push_arrow,
		condition_arrow,language_arrow,about_arrow,debug_arrow,
		help_arrow,help_cache_arrow,more_logout,more_coupons,more_coupons_arrow,
		evaluate,evaluate_arrow);
	}
	
}
