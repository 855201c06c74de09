package com.galrivio.softphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.ReferralEntry;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.GuideAdapter;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.ShareByDeviceUtil;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.imagedowloader.AsyncImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Invite friends: asks the server for the user's referral link (CreateReferralUrl), shows the
 * referral posters it names with what the friend and the user earn, and shares the link by SMS,
 * email, WeChat, WeChat Moments or Facebook. Opening it marks the current posters as seen, which
 * clears the "new" badge of the settings row.
 */
public class ReferralActivity extends BaseActivity implements View.OnClickListener, IMyHttp {
	private static final int CREATE_REFERRAL_URL_TAG = 1;

	private RelativeLayout title;
	private ImageView back;
	private ViewPager referral_viewpager;
	private LinearLayout referral_point_layout;
	private TextView referral_invite_tv;
	private ReferralEntry referral;
	private AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referral_layout);
		title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(R.string.share_to_friends);
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		UIControl.setViewBackGroundRes(back, "back_view.xml",
				"btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
		referral_viewpager = (ViewPager) findViewById(R.id.referral_viewpager);
		referral_point_layout = (LinearLayout) findViewById(R.id.referral_point_layout);
		referral_invite_tv = (TextView) findViewById(R.id.referral_invite_tv);
		findViewById(R.id.referral_shared_sms).setOnClickListener(this);
		findViewById(R.id.referral_shared_email).setOnClickListener(this);
		findViewById(R.id.referral_shared_wechat).setOnClickListener(this);
		findViewById(R.id.referral_shared_wechatmoments).setOnClickListener(this);
		findViewById(R.id.referral_shared_facebook).setOnClickListener(this);
		loader = new AsyncImageLoader(getApplicationContext());

		Util.getSharedPreferences_sim().edit().putString("old_referral_version",
				Util.getSharedPreferences_sim().getString("new_referral_version", "20150101")).commit();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", "{ phoneNumber:\"" + Util.getSharedPreferences().getString("local_number", "")
				+ "\",CountryCode:\"" + Util.getSharedPreferences().getString("country_code", "") + "\"}");
		new MyHttp(this, this, new Handler()).startRequest(new MyHttpRequestParams(Config.CREATEREFERRALURL,
				"POST", params, null, CREATE_REFERRAL_URL_TAG, true, true, false));
	}

	@Override
	public void requestSuccess(RequestResult result) {
		try {
			referral = new Gson().fromJson(new JSONObject(result.data).getJSONObject("Data").toString(),
					ReferralEntry.class);
		} catch (Exception e) {
			return;
		}
		referral_invite_tv.setText(getString(R.string.referral_invite, referral.getInvitationMoney(),
				referral.getReferralMoney()));
		ArrayList<View> posters = new ArrayList<View>();
		if (referral.getAppReferralImgUrl() != null) {
			for (String url : referral.getAppReferralImgUrl()) {
				final View poster = LayoutInflater.from(this).inflate(R.layout.activity_referralposter, null);
				loader.downloadImage(url, new AsyncImageLoader.ImageCallback() {
					@Override
					public void onImageLoaded(Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							((ImageView) poster.findViewById(R.id.referral_poster)).setImageBitmap(bitmap);
						} else {
							poster.findViewById(R.id.referral_poster_fail).setVisibility(View.VISIBLE);
						}
					}
				});
				posters.add(poster);
				ImageView point = new ImageView(this);
				point.setPadding(6, 0, 6, 0);
				referral_point_layout.addView(point);
			}
		}
		referral_viewpager.setAdapter(new GuideAdapter(posters));
		referral_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		showPoint(0);
	}

	/** Marks the dot of the poster shown. */
	private void showPoint(int position) {
		for (int i = 0; i < referral_point_layout.getChildCount(); i++) {
			((ImageView) referral_point_layout.getChildAt(i))
					.setImageResource(i == position ? R.drawable.point_show : R.drawable.gray_point);
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
	}

	@Override
	public void requestException(Exception ex) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		if (referral == null) {
			return;
		}
		String subject = getString(R.string.share_new_subject);
		String content = getString(R.string.referral_share, referral.getUrl());
		switch (v.getId()) {
		case R.id.referral_shared_sms:
			ShareByDeviceUtil.shareViaSms(this, content);
			break;
		case R.id.referral_shared_email:
			ShareByDeviceUtil.shareViaEmail(this, subject, content);
			break;
		case R.id.referral_shared_wechat:
			ShareByDeviceUtil.shareViaWechat(this, subject, content, referral.getUrl());
			break;
		case R.id.referral_shared_wechatmoments:
			ShareByDeviceUtil.shareViaWechatMoments(this, subject, content, referral.getUrl());
			break;
		case R.id.referral_shared_facebook:
			ShareByDeviceUtil.shareViaFacebook(this, subject, content, referral.getUrl());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A Facebook share reports back here.
		if (ShareByDeviceUtil.callbackManager != null) {
			ShareByDeviceUtil.callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(title, back);
	}
}
