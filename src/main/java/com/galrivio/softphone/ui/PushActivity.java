/*
 * Shows pushed news in two WebViews held by a ViewFlipper, where child 0 is the news list and
 * child 1 is a single article. init builds the list address from the stored market name and
 * language, and when the launcher is not SettingActivity it also loads the passed URL into the
 * article view and flips to it. Links tapped in the list open in the article view with a
 * right-to-left slide, and the back button or key slides back or closes the screen at child 0. A
 * load error, or a later HEAD check returning 404, posts to the handler, which swaps the flipper
 * content for the blank placeholder.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class PushActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private LinearLayout pushlayout;
	private RelativeLayout titlebg;
	private LinearLayout push_blank_page;
	private WebView webView_news,webView_newsitem;
	private ViewFlipper flipper;
	private View news_main, news_item;
	private Animation enter_lefttoright, exit_lefttoright, enter_righttoleft, exit_righttoleft;
	private View push_blank_layout;
	private ImageView push_blank_img;
	private TextView push_blank_txt;

	/**
	 * Created on the main thread, so its messages run there even when sent from the pool thread in
	 * onPageFinished. Any message clears the flipper, whatever its what value; with only the
	 * placeholder left, child 0 is shown and back closes the screen.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			flipper.removeAllViews();
			flipper.addView(push_blank_layout);
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the skin resources set on the views that init skinned.
		UIControl.clearCache(titlebg, back, pushlayout);
	}


	public void init(){
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		String URL;
		push_blank_img = (ImageView) findViewById(R.id.push_blank_img);
		push_blank_txt = (TextView) findViewById(R.id.push_blank_txt);
		UIControl.setViewBackGroundRes(push_blank_img, "icon_placeholder_4.webp", null, null);
		push_blank_txt.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
		titlebg = (RelativeLayout)findViewById(R.id.owner_title);
		UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
		title = (TextView)findViewById(R.id.name);
		title.setText(R.string.push);
		title.setTextColor(UIControl.createColorSelector(this,"common_navbar_title",""));

		pushlayout = (LinearLayout)findViewById(R.id.pushlayout);
		UIControl.setViewBackGroundRes(pushlayout, "bg_public_white.webp", null, null);

		// This inflated copy is the one later put into the flipper; push_blank_page below is the
		// in-layout placeholder that is only shown or hidden.
		push_blank_layout = LayoutInflater.from(this).inflate(R.layout.push_blank_page, null);
		push_blank_page = (LinearLayout) findViewById(R.id.push_blank_page);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		news_main = LayoutInflater.from(this).inflate(R.layout.news_main, null);
		news_item = LayoutInflater.from(this).inflate(R.layout.news_item, null);
		enter_lefttoright = AnimationUtils.loadAnimation(this, R.anim.enter_lefttoright);
		exit_lefttoright = AnimationUtils.loadAnimation(this, R.anim.exit_lefttoright);
		enter_righttoleft = AnimationUtils.loadAnimation(this, R.anim.enter_righttoleft);
		exit_righttoleft = AnimationUtils.loadAnimation(this, R.anim.exit_righttoleft);
		flipper.addView(news_main);
		flipper.addView(news_item);
		webView_newsitem = (WebView) news_item.findViewById(R.id.wb1);
		webView_news = (WebView) news_main.findViewById(R.id.wb);
		// The placeholder stays up and the flipper hidden until the list page first finishes
		// loading.
		push_blank_page.setVisibility(View.VISIBLE);
		flipper.setVisibility(View.GONE);
		// Markets uskr and cakr always use the en path segment, whatever the saved language; any
		// other market, say xx with language fr, uses the segments xx/fr.
		if(Util.getSharedPreferences().getString("account_marketName", "").equals("uskr") || Util.getSharedPreferences().getString("account_marketName", "").equals("cakr")) {
			webView_news.loadUrl("http://cms.example/dcms/a/app/voip/" + Util.getSharedPreferences().getString("account_marketName", "") + "/en/" + "index.html");
		}else {
			webView_news.loadUrl("http://cms.example/dcms/a/app/voip/" + Util.getSharedPreferences().getString("account_marketName", "") + "/" + Util.getSharedPreferences().getString(Config.LANGUAGE, "") + "/" + "index.html");
		}
		if(!from.equals("SettingActivity")) {
			URL = intent.getStringExtra("URL");
			// Every "}]" in the passed address is removed first. The flip has no slide because no
			// animations are set yet.
			webView_newsitem.loadUrl(URL.replace("}]", ""));
			flipper.showNext();
		}
		// Only the list view bypasses the cache; the article view keeps default caching.
		webView_news.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView_news.setWebViewClient(new WebViewClient() {
			// Returning true keeps the list view where it is, so each tapped link loads in the
			// article view instead.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				flipper.setInAnimation(enter_righttoleft);
				flipper.setOutAnimation(exit_righttoleft);
				flipper.showNext();
				webView_newsitem.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				flipper.setVisibility(View.VISIBLE);
				push_blank_page.setVisibility(View.GONE);
				// The HEAD request blocks on the network, so it runs on the shared pool; the
				// Thread object is only used as a Runnable there.
				Config.pool.execute(new Thread() {
					@Override
					public void run() {
						super.run();
						if (getRespStatus(url) == 404) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				});
				super.onPageFinished(view, url);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Child 0 is the list, so back leaves the screen there and otherwise slides back
				// to it.
				if(flipper.getDisplayedChild() == 0 ) {
					finish();
				}else {
					flipper.setInAnimation(enter_lefttoright);
					flipper.setOutAnimation(exit_lefttoright);
					flipper.showPrevious();
				}
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(flipper.getDisplayedChild() == 0 ) {
				finish();
			}else {
				flipper.setInAnimation(enter_lefttoright);
				flipper.setOutAnimation(exit_lefttoright);
				flipper.showPrevious();
			}
			// BACK is always consumed here, even when the view only slides back.
			ret = true;
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * Returns -1 when the request throws an IOException, which the caller treats like any status
	 * other than 404. The connection manager is shut down in every case, so each call uses a new
	 * client.
	 */
	private int getRespStatus(String url) {
		int retCode = -1;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpHead httpHeadRequest = new HttpHead(url);
			HttpResponse httpResponse = client.execute(httpHeadRequest);
			retCode = httpResponse.getStatusLine().getStatusCode();
		} catch (IOException e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return retCode;
	}
}
