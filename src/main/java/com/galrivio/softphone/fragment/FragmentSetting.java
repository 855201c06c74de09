/*
 * Builds and runs a settings screen: a list of skinned rows that each open another screen when
 * tapped. onCreateView inflates the layout once and keeps it in viewFragment, so setSkin and then
 * init run only on the first call. setSkin looks up the views and applies skin backgrounds and
 * text colors. init attaches click listeners and sets row visibility from shared preferences, and
 * it relies on the fields setSkin fills. onResume re-reads the calling-method preference and the
 * referral flag on each return, onClick routes taps by view id, and onDestroyView and onDestroy
 * detach the kept view and release skin resources.
 */
package com.galrivio.softphone.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.AttentionToUsActivity;
import com.galrivio.softphone.ui.MyAccountActivity;
import com.galrivio.softphone.ui.RateQueryActivity;
import com.galrivio.softphone.ui.ReferralActivity;
import com.galrivio.softphone.ui.UnitConversionActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.FileUtil;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;

import java.util.Locale;

@SuppressLint("NewApi")
public class FragmentSetting extends Fragment implements View.OnClickListener {
	private TextView title;
	private RelativeLayout myaccount;
	private RelativeLayout rate,share_galrivio_layout,tool_conversion;
	private RelativeLayout evaluate,more, call_method, recharge, attention_to_us;
	private ImageView login_out;
	/**
	 * Inflated root kept across view re-creations; while it is non-null, onCreateView returns it
	 * instead of inflating and binding again.
	 */
	private View viewFragment;
	private RelativeLayout  fragmentSettingTitle;
	private ImageView imgAccount,img_tool_conversion,img_share_galrivio;
	private ImageView imgCall, imgCallMethod;
	private ImageView imgRate;
	private ImageView imgAttentionToUs;
	private ImageView imgEvaluate;
	/**
	 * share_galrivio_update_img is a badge on the share row, shown only while
	 * Util.isUpdateRefferal() is true.
	 */
	private ImageView imgMore,share_galrivio_update_img;

	private ImageView account_arrow;
	private ImageView call_method_arrow;
	private ImageView rate_arrow;
	private ImageView evaluate_arrow;
	private ImageView more_arrow,attention_to_us_arrow;
	private ImageView tool_conversion_arrow;
	private ImageView img_share_galrivio_arrow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept view is returned as is; onDestroyView has already removed it from its old parent,
		// so it can be attached to the new container.
		if(viewFragment == null){
			viewFragment = inflater.inflate(R.layout.activity_setting, null);
			// setSkin must run before init, because init calls methods on the fields setSkin
			// assigns; in the other order those fields are still null and init throws
			// NullPointerException.
			setSkin();
			init();
		}
		return viewFragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Adds one fixed entry before the superclass saves its own state, so the saved bundle
	    // always holds at least one key.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");   
	    super.onSaveInstanceState(outState);
	}
	private void init() {
		login_out.setOnClickListener(this);
		call_method.setOnClickListener(this);
		myaccount.setOnClickListener(this);
		share_galrivio_layout.setOnClickListener(this);
		tool_conversion.setOnClickListener(this);
		more.setOnClickListener(this);
		recharge.setOnClickListener(this);
		// The recharge row is hidden here, and nothing in this class makes it visible again.
		recharge.setVisibility(View.GONE);
        Resources res = this.getResources();
        // Store the language matching the current locale.
        Configuration config = res.getConfiguration();
        // Matches by substring against "en", so locales such as en_US, en_GB or plain en store
        // en_language, and any other locale stores the default language string; commit() writes
        // synchronously.
        if(config.locale.toString().contains(Locale.ENGLISH.toString())){
        	Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.en_language)).commit();
        }else{
        	Util.getSharedPreferences().edit().putString(Config.LANGUAGE, res.getString(R.string.language)).commit();
        }
		title.setOnClickListener(this);
		
		rate.setOnClickListener(this);
		evaluate.setOnClickListener(this);
		attention_to_us.setOnClickListener(this);
		Util.getSharedPreferences().getString("bindable_country", "");
		// Picks the calling-method icon from the "call" value in the SIM preferences: "Voip" gives
		// variant 2, "VoipAndSpeedDial" variant 3, and anything else, including a missing value
		// read as "", variant 1. onResume repeats this mapping, so both places must change
		// together.
		if (Util.getSharedPreferences_sim().getString("call", "").equals("Voip")) {
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_2.webp", null, null);
		} else if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")){
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_3.webp", null, null);
		} else {
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_1.webp", null, null);
		}
		// The calling-method row is shown only when account_function equals "voip" exactly,
		// case-sensitive; a missing key hides it.
		if (Util.getSharedPreferences().getString("account_function", "").equals("voip")) {
			call_method.setVisibility(View.VISIBLE);
		} else {
			call_method.setVisibility(View.GONE);
		}
		// The rate row is hidden only for accountType "9"; any other value, or no value, shows it.
		if(Util.getSharedPreferences().getString("accountType", "").equals("9")){
			rate.setVisibility(View.GONE);
		}else{
			rate.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Looks the icon up again in the kept root; with the same id it resolves to the view
		// setSkin found, since the layout is inflated only once.
		imgCallMethod = (ImageView) viewFragment.findViewById(R.id.call_method_status);
		// Refreshing here lets a change made in the calling-method screen show as soon as the user
		// comes back.
		if (Util.getSharedPreferences_sim().getString("call", "").equals("Voip")) {
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_2.webp", null, null);
		} else if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")){
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_3.webp", null, null);
		} else {
			UIControl.setViewBackGroundRes(imgCallMethod, "icon_callingmethod_setting_1.webp", null, null);
		}
		// The badge gets its image each time it becomes visible, and it is hidden whenever the
		// flag is false.
		if(Util.isUpdateRefferal()){
			share_galrivio_update_img.setVisibility(View.VISIBLE);
			UIControl.setViewBackGroundRes(share_galrivio_update_img , "icon_newinfo.webp",
					null, null);
		}else{
			share_galrivio_update_img.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per tap and given a target class only by the case that matches; ids
		// with no case fall to default and do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Tapping the title text copies the database and the shared preference files through
		// FileUtil; no screen opens.
		case R.id.textView3:
			FileUtil.copyDatabase();
			FileUtil.copySharePrefs();
			break;
		case R.id.myaccount:
			// The account screen opens, and its event is logged, only when Util reports an
			// internet connection; otherwise only a network_fail toast is shown.
			if (Util.isConnectInternet()) {
				intent.setClass(this.getActivity(), MyAccountActivity.class);
				startActivity(intent);
				Flurry.logEvent("MyAccount");
			} else {
				CustomToast.makeText(this.getActivity(),
					R.string.network_fail, 1000, 0).show();
			}
			break;
		case R.id.share_galrivio_layout:
			intent.setClass(this.getActivity(), ReferralActivity.class);
			startActivity(intent);
			break;
		case R.id.call_method:
			intent.setClass(this.getActivity(), FragmentCallmethodActivity.class);
			startActivity(intent);
			break;
		case R.id.rate:
			intent.setClass(this.getActivity(), RateQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.attention_to_us:
			intent.setClass(this.getActivity(), AttentionToUsActivity.class);
			startActivity(intent);
			break;
		case R.id.tool_conversion:
			intent.setClass(this.getActivity(), UnitConversionActivity.class);
			startActivity(intent);
			// The units event is logged after the conversion screen has been started.
			Flurry.logEvent("Setting_Units");
			break;
		case R.id.evaluate:
			intent.setClass(this.getActivity(), FragmentEvaluateActivity.class);
			startActivity(intent);
			break;
		case R.id.more:
			intent.setClass(this.getActivity(), FragmentMoreActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept view so the next onCreateView can hand it to a new container; adding a
        // view that still has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) viewFragment.getParent();
        if (parent != null) {
        	parent.removeView(viewFragment);
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs when the fragment itself is destroyed, not just its view, because the view is
		// reused across view re-creations; the skinned rows, icons and arrows go to
		// UIControl.clearCache.
		UIControl.clearCache(new View[]{fragmentSettingTitle,myaccount,call_method,rate,attention_to_us,evaluate,more,login_out,recharge,
				imgCallMethod,imgAccount,imgCall,imgRate,imgAttentionToUs,imgEvaluate,imgMore,account_arrow,call_method_arrow,rate_arrow,
				attention_to_us_arrow,evaluate_arrow,more_arrow,share_galrivio_layout,img_share_galrivio,img_share_galrivio_arrow,img_tool_conversion
				,tool_conversion,tool_conversion_arrow});
	}
	/**
	 * Every lookup goes through viewFragment, so the layout must be inflated first. Rows get
	 * info_box_1.xml with two state images, while icons and arrows get a single image.
	 */
	private void setSkin(){
		fragmentSettingTitle = (RelativeLayout)viewFragment.findViewById(R.id.title);
		myaccount = (RelativeLayout)viewFragment.findViewById(R.id.myaccount);
		share_galrivio_layout = (RelativeLayout)viewFragment.findViewById(R.id.share_galrivio_layout);
		call_method = (RelativeLayout)viewFragment.findViewById(R.id.call_method);
		rate = (RelativeLayout)viewFragment.findViewById(R.id.rate);
		evaluate = (RelativeLayout)viewFragment.findViewById(R.id.evaluate);
		more = (RelativeLayout)viewFragment.findViewById(R.id.more);
		attention_to_us = (RelativeLayout) viewFragment.findViewById(R.id.attention_to_us);
		// Hides the attention-to-us row when the stored market name contains "kr". This is decided
		// once here and is not rechecked in init or onResume.
		if(Util.getSharedPreferences().getString("account_marketName","").contains("kr")){
			attention_to_us.setVisibility(View.GONE);
		}
		tool_conversion = (RelativeLayout) viewFragment.findViewById(R.id.tool_conversion);
		// The unit conversion row shows only when support_unit_tool is true; a missing flag
		// defaults to false and hides the row.
		if(!Util.getSharedPreferences().getBoolean("support_unit_tool", false)){
			tool_conversion.setVisibility(View.GONE);
		}
		
		login_out = (ImageView)viewFragment.findViewById(R.id.login_out);
		recharge = (RelativeLayout)viewFragment.findViewById(R.id.recharge);
		imgCallMethod = (ImageView) viewFragment.findViewById(R.id.call_method_status);
		imgAccount = (ImageView) viewFragment.findViewById(R.id.img_acc);
		img_share_galrivio = (ImageView) viewFragment.findViewById(R.id.img_share_galrivio);
		imgCall = (ImageView) viewFragment.findViewById(R.id.img_call);
		imgRate = (ImageView) viewFragment.findViewById(R.id.img_rate);
		imgEvaluate = (ImageView) viewFragment.findViewById(R.id.img_evaluate);
		imgAttentionToUs = (ImageView) viewFragment.findViewById(R.id.img_attention_to_us);
		img_tool_conversion = (ImageView)viewFragment.findViewById(R.id.img_tool_conversion);
		imgMore = (ImageView) viewFragment.findViewById(R.id.img_more);
		share_galrivio_update_img = (ImageView) viewFragment.findViewById(R.id.share_galrivio_update_img);
		account_arrow = (ImageView) viewFragment.findViewById(R.id.myaccount_arrow);
		img_share_galrivio_arrow = (ImageView)viewFragment.findViewById(R.id.img_share_galrivio_arrow);
		call_method_arrow = (ImageView)viewFragment.findViewById(R.id.call_method_arrow);
		rate_arrow = (ImageView)viewFragment.findViewById(R.id.rate_arrow);
		evaluate_arrow = (ImageView)viewFragment.findViewById(R.id.evaluate_arrow);
		more_arrow = (ImageView)viewFragment.findViewById(R.id.more_arrow);
		attention_to_us_arrow = (ImageView) viewFragment.findViewById(R.id.attention_to_us_arrow);
		tool_conversion_arrow = (ImageView) viewFragment.findViewById(R.id.tool_conversion_arrow);
		
		TextView myaccountTv = (TextView) viewFragment.findViewById(R.id.myaccount_name);
		TextView shareItalkbBBTv = (TextView) viewFragment.findViewById(R.id.share_galrivio_name);
		TextView callMethodTv = (TextView) viewFragment.findViewById(R.id.call_method_name);
		TextView attentionTv = (TextView) viewFragment.findViewById(R.id.attention_to_us_name);
		TextView rateTv = (TextView) viewFragment.findViewById(R.id.rate_name);
		TextView evaluateTv = (TextView) viewFragment.findViewById(R.id.evaluate_name);
		TextView moreTv = (TextView) viewFragment.findViewById(R.id.more_name);
		TextView rechargeTv = (TextView) viewFragment.findViewById(R.id.recharge_name);
		TextView tool_conversion_name = (TextView) viewFragment.findViewById(R.id.tool_conversion_name);
		// title is the textView3 view, which onClick treats as the trigger for copying data.
		title = (TextView) viewFragment.findViewById(R.id.textView3);
		
		UIControl.setViewBackGroundRes(fragmentSettingTitle , "bg_navbar.webp",
				null, null);
		UIControl.setViewBackGroundRes(myaccount , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(share_galrivio_layout , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(call_method , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(rate , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(evaluate , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(more , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(recharge , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(tool_conversion , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(login_out , "icon_logout.webp",
				null, null);
		UIControl.setViewBackGroundRes(imgAccount , "icon_setting_1.webp",
				null, null);
		UIControl.setViewBackGroundRes(imgCall , "icon_setting_2.webp",
				null, null);
		UIControl.setViewBackGroundRes(imgRate , "icon_setting_4.webp",
				null, null);
		UIControl.setViewBackGroundRes(imgEvaluate , "icon_setting_5.webp",
				null, null);
		UIControl.setViewBackGroundRes(imgMore , "icon_setting_6.webp",
				null, null);
		UIControl.setViewBackGroundRes(img_tool_conversion , "icon_setting_10.webp",
				null, null);
		UIControl.setViewBackGroundRes(img_share_galrivio , "icon_setting_7.webp",
				null, null);
		UIControl.setViewBackGroundRes(account_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(call_method_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(rate_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(evaluate_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(more_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(tool_conversion_arrow , "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(img_share_galrivio_arrow, "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(share_galrivio_update_img, "icon_newinfo.webp",
				null, null);
		UIControl.setViewBackGroundRes(attention_to_us , "info_box_1.xml",
				"bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(imgAttentionToUs , "icon_setting_8.webp",
				null, null);
		UIControl.setViewBackGroundRes(attention_to_us_arrow , "icon_arrow.webp",
				null, null);
		
		// Row labels all use the common_twocolor selector; only the navbar title uses
		// common_navbar_title.
		attentionTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		myaccountTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		callMethodTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		rateTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		evaluateTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		moreTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		rechargeTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		shareItalkbBBTv.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		tool_conversion_name.setTextColor(UIControl.createColorSelector(getActivity(), "common_twocolor", ""));
		title.setTextColor(UIControl.createColorSelector(getActivity(), "common_navbar_title", ""));
	}
}
