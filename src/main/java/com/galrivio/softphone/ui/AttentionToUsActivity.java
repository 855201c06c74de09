/*
 * Screen showing the app's official WeChat, Weibo and Facebook IDs for the user's market. onCreate
 * inflates the layout. initTitle and initView then look up views and apply skin backgrounds
 * through UIControl. Finally, getMarketID picks the ID strings by the prefix of the
 * account_marketName preference. initView must run before getMarketID, because setIDView writes
 * into the text views that initView finds. onDestroy passes the views to UIControl.clearCache.
 */
package com.galrivio.softphone.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Util;

/**
 * 关注bbcall
 *
 */
public class AttentionToUsActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView back = null;// 返回按钮
	private TextView name = null;// 标题
	private LinearLayout versionlayout = null;
	private ImageView about_bar = null;
	private ImageView line = null;// 横线
	private TextView wechat_edit = null;// 关注微信
	private TextView weibo_edit = null;// 关注新浪微博
	private TextView facebook_edit = null;// 关注facebook
	private LinearLayout wechat_layout = null;// 微信关注
	private LinearLayout weibo_layout = null;// 微博关注
	private LinearLayout facebook_layout = null;// face关注
	private RelativeLayout createNewButt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		initTitle();
		// Order matters: the text views must be found before getMarketID fills them.
		initView();
		getMarketID();
	}

	/**
	 * 界面元素的效果、响应
	 */
	private void initView(){
		
		versionlayout = (LinearLayout) findViewById(R.id.attentionus);
		// Backgrounds are set by skin asset name; the two nulls leave out extra state images,
		// unlike the back button in initTitle.
		UIControl.setViewBackGroundRes(versionlayout, "bg_public_white.webp", null, null);
		about_bar = (ImageView) findViewById(R.id.about_bar);
		UIControl.setViewBackGroundRes(about_bar, "img_update.webp", null, null);
		line = (ImageView) findViewById(R.id.line);
		UIControl.setViewBackGroundRes(line, "attention_line.webp", null, null);
		wechat_edit = (TextView) findViewById(R.id.wechat_edit);
		weibo_edit = (TextView) findViewById(R.id.weibo_edit);
		facebook_edit = (TextView) findViewById(R.id.facebook_edit);
		weibo_layout = (LinearLayout) findViewById(R.id.weibo_layout);
		wechat_layout = (LinearLayout) findViewById(R.id.wechat_layout);
		facebook_layout = (LinearLayout) findViewById(R.id.facebook_layout);
		
	}
	/**
	 * 标题栏的设置
	 */
	private void initTitle(){
		RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		name.setText(getResources().getString(R.string.attention));
		
		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		// The title colour comes from a skin colour selector named common_navbar_title.
		name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
		
	}
	

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener; it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 根据海外市场设置官方ID
	 */
	private void getMarketID(){
		SharedPreferences sharedPreferences = Util.getSharedPreferences();
		// Prefixes are checked in the order ca, us, sg, au, so a name like "sg_main" selects the
		// Singapore IDs. A missing preference or any other prefix falls through to the America
		// IDs.
		String marketName = sharedPreferences.getString("account_marketName", "");
		
		if(marketName.startsWith("ca")) {
			setIDView(getString(R.string.Canada_wechat), getString(R.string.Canada_weibo), getString(R.string.Canada_facebook));
		}else if(marketName.startsWith("us")) {
			setIDView(getString(R.string.America_wechat), getString(R.string.America_weibo), getString(R.string.America_facebook));
		}else if(marketName.startsWith("sg")) {
			setIDView(getString(R.string.Singapore_wechat), getString(R.string.Singapore_weibo), getString(R.string.Singapore_facebook));
		}else if(marketName.startsWith("au")) {
			setIDView(getString(R.string.Australian_wechat), getString(R.string.Australian_weibo), getString(R.string.Australian_facebook));
		}else {
			setIDView(getString(R.string.America_wechat), getString(R.string.America_weibo), getString(R.string.America_facebook));
		}
	}
	
	/**
	 * Needs initView to have run, since it writes straight into the three text fields.
	 */
	private void setIDView(String wechat, String weibo, String facebook) {
		wechat_edit.setText(wechat);
		weibo_edit.setText(weibo);
		facebook_edit.setText(facebook);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	     // Runs after BaseActivity.onDestroy has already swapped in the viewnull layout.
	     UIControl.clearCache(back, name, versionlayout, about_bar, wechat_edit, weibo_edit, facebook_edit, wechat_layout, weibo_layout, facebook_layout, createNewButt); 
	}
}
