/*
 * Shows a screen with three rows: invite by SMS, share through Facebook, and open the app's store
 * listing to rate it. onCreate initialises the Facebook SDK before inflating the layout. setSkin
 * then binds every view and applies skinned drawables and colours, init attaches click listeners,
 * and finally ShareSDK is started. Results of activities launched by the share flow are forwarded
 * to the shared callback manager in ShareByDeviceUtil. onDestroy stops ShareSDK and clears the
 * skin cache of the views that received skinned backgrounds.
 */
package com.galrivio.softphone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.FacebookSdk;
import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.util.ShareByDeviceUtil;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;

/**
 * Serves as the click listener for the rows and back button, and as the ShareSDK listener for
 * platform actions.
 */
public class FragmentEvaluateActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {

	private ImageView back;
	private TextView title;
	private RelativeLayout invite_sms;
	private RelativeLayout evaluate_mobo;
	private RelativeLayout invite_email;

	private TextView share_option;
	private TextView evaluate_option;

	private TextView invite_sms_name;
	private TextView invite_email_name;
	private TextView evaluate_mobo_name;

	private ImageView invite_sms_flag;
	private ImageView invite_email_flag;
	private ImageView evaluate_mobo_flag;

	private ImageView evaluate_mobo_arrow;
	private ImageView invite_email_arrow;
	private ImageView invite_sms_arrow;

	private RelativeLayout titlebg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化Facebook
		FacebookSdk.sdkInitialize(getApplicationContext());

		this.setContentView(R.layout.evaluate);
		setSkin();
		// init must run after setSkin, because the views it attaches listeners to are only
		// assigned in setSkin; swapping the calls would throw a NullPointerException.
		init();
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 将返回的结果返回到Manager处理
		ShareByDeviceUtil.callbackManager.onActivityResult(requestCode,
				resultCode, data);
	}

	private void init() {
		back.setOnClickListener(this);
		title.setText(R.string.evaluate);
		invite_sms.setOnClickListener(this);
		invite_email.setOnClickListener(this);
		evaluate_mobo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id not listed reaches default and is ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.invite_sms:
			ShareByDeviceUtil.shareViaSms(this, getString(R.string.share_sms_content));
			break;
		case R.id.invite_email:
			// The row with id invite_email shares through Facebook, using the email subject string
			// as the title and the SMS text as the body.
			ShareByDeviceUtil.shareViaFacebook(this, getString(R.string.share_email_subject),
					getString(R.string.share_sms_content),
					"http://www.baidu.com");
			break;
		case R.id.evaluate_mobo:
			// ACTION_VIEW lets the system choose which app opens the store URI; if no app can
			// handle it, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.galrivio.softphone"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		final Platform thisPlatform = arg0;
		if (thisPlatform.getName().equals("Wechat")) {
			// The callback comes on the share library's thread, so the toast is shown on the UI
			// thread and the callback returns.
			runOnUiThread(new Runnable() {
				public void run() {
					CustomToast.makeText(FragmentEvaluateActivity.this,
							getString(R.string.share_webchat_error), 1000, 0).show();
				}
			});
		}
	}

	/**
	 * Looks up every view and stores it in a field, then skins it by asset name. Rows and the back
	 * button get a drawable plus two further image names. Icons and arrows get one image with
	 * nulls. Text views get colour selectors built from named skin colours.
	 */
	private void setSkin() {
		this.titlebg = (RelativeLayout) findViewById(R.id.owner_title);
		UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
		back = (ImageView) this.findViewById(R.id.back);
		title = (TextView) this.findViewById(R.id.name);
		invite_sms = (RelativeLayout) this.findViewById(R.id.invite_sms);
		invite_email = (RelativeLayout) this.findViewById(R.id.invite_email);
		evaluate_mobo = (RelativeLayout) this.findViewById(R.id.evaluate_mobo);

		share_option = (TextView) this.findViewById(R.id.share_option);
		evaluate_option = (TextView) this.findViewById(R.id.evaluate_option);

		invite_sms_name = (TextView) this.findViewById(R.id.invite_sms_name);
		invite_email_name = (TextView) this
				.findViewById(R.id.invite_email_name);
		evaluate_mobo_name = (TextView) this
				.findViewById(R.id.evaluate_mobo_name);

		invite_sms_flag = (ImageView) this
				.findViewById(R.id.invite_sms_flag);
		invite_email_flag = (ImageView) this
				.findViewById(R.id.invite_email_flag);
		evaluate_mobo_flag = (ImageView) this
				.findViewById(R.id.evaluate_mobo_flag);
		evaluate_mobo_arrow = (ImageView) this
				.findViewById(R.id.evaluate_mobo_arrow);
		invite_email_arrow = (ImageView) this
				.findViewById(R.id.invite_email_arrow);
		invite_sms_arrow = (ImageView) this.findViewById(R.id.invite_sms_arrow);

		UIControl.setViewBackGroundRes(invite_sms, "info_box_1.xml",
				"bg_row_setting_mouseout.webp",
				"bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(invite_email, "info_box_5.xml",
				"bg_row_account_2.webp", "bg_row_account_mouseover.webp");
		UIControl.setViewBackGroundRes(evaluate_mobo, "info_box_1.xml",
				"bg_row_setting_mouseout.webp",
				"bg_row_setting_mouseover.webp");
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");

		UIControl.setViewBackGroundRes(invite_sms_flag, "icon_share_1.webp",
				null, null);
		UIControl.setViewBackGroundRes(invite_email_flag, "icon_share_2.webp", null,
				null);
		UIControl.setViewBackGroundRes(evaluate_mobo_flag, "icon_comment.webp",
				null, null);
		UIControl.setViewBackGroundRes(evaluate_mobo_arrow, "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(invite_email_arrow, "icon_arrow.webp",
				null, null);
		UIControl.setViewBackGroundRes(invite_sms_arrow, "icon_arrow.webp",
				null, null);
		// Section headers use common_onecolor, row labels common_twocolor, and the title the
		// navbar title colour.
		share_option
				.setTextColor(UIControl.createColorSelector(this,
						"common_onecolor", ""));
		evaluate_option.setTextColor(UIControl.createColorSelector(this,
				"common_onecolor", ""));
		invite_sms_name.setTextColor(UIControl.createColorSelector(this,
				"common_twocolor", ""));
		invite_email_name.setTextColor(UIControl.createColorSelector(this,
				"common_twocolor", ""));
		evaluate_mobo_name.setTextColor(UIControl.createColorSelector(this,
				"common_twocolor", ""));
		title.setTextColor(UIControl.createColorSelector(this,
				"common_navbar_title", ""));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁回调监听接口
		ShareSDK.stopSDK(this);
		UIControl.clearCache(this.invite_sms, this.invite_email,
				this.evaluate_mobo, this.back, this.invite_sms_flag,
				this.invite_email_flag, this.evaluate_mobo_flag,
				this.evaluate_mobo_arrow, this.invite_email_arrow,
				this.invite_sms_arrow);
	}
}
