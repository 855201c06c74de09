/*
 * Shows the terms page in a WebView, picking the page from substrings of the account_marketName
 * preference. A wait dialog stays up until the page finishes loading or the activity is destroyed.
 * The title bar, back button and body get skinned backgrounds through UIControl, and their caches
 * are cleared in onDestroy.
 */
package com.galrivio.softphone.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.MyProgressDialog;

public class ConditionActivity extends BaseActivity implements View.OnClickListener {
    // 返回
    private ImageView back;
    private TextView title;
    private LinearLayout conditionlayout;
    private WebView webview_condition;
    private RelativeLayout titlebg;
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);
        init();
    }

    public void init() {
        titlebg = (RelativeLayout) findViewById(R.id.owner_title);
        // The skinned background for the title bar; its cache is cleared in onDestroy.
        UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name);
        title.setText(R.string.setting_condition);
        UIControl.setViewBackGroundRes(back, "back_view.xml",
                "btn_top_left_mouseout_1.webp",
                "btn_top_left_mouseover_1.webp");
        title.setTextColor(UIControl.createColorSelector(ConditionActivity.this, "common_navbar_title", ""));
        conditionlayout = (LinearLayout) findViewById(R.id.conditionlayout);
        UIControl.setViewBackGroundRes(conditionlayout, "bg_public_white.webp", null, null);
        webview_condition = (WebView) findViewById(R.id.webview_condition);

        // Shown before loading starts; onPageFinished or onDestroy dismisses it.
        dialog = Util.showWaitDialog(ConditionActivity.this, true);
        // With no cache, the terms page is fetched from the network on every visit.
        webview_condition.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //国家不同，地址不同
        if (Util.getSharedPreferences().getString("account_marketName", "").contains("us")) {
            // Checks run in order, so a market name containing "us" wins over "ca", "au" or "sg".
            // Inside the us branch, "kr" picks the kr variant; for example "uskr" loads the uskr
            // page.
            if (!Util.getSharedPreferences().getString("account_marketName", "").contains("kr")) {
                webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_us.htm");
            } else {
                webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_uskr.htm");
            }
        } else if (Util.getSharedPreferences().getString("account_marketName", "").contains("ca")) {
            // The same "kr" split applies to ca market names, such as "cakr".
            if (!Util.getSharedPreferences().getString("account_marketName", "").contains("kr")) {
                webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_ca.htm");
            } else {
                webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_cakr.htm");
            }
        } else if (Util.getSharedPreferences().getString("account_marketName", "").contains("au")) {
            webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_au.htm");

        } else if (Util.getSharedPreferences().getString("account_marketName", "").contains("sg")) {
            webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_sg.htm");
        } else {
            // Any market name matching none of the substrings, including an empty one, gets the us
            // page.
            webview_condition.loadUrl("http://www.softphone.example/app_terms/MOBO_App_Terms_us.htm");
        }
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the wait started before loading.
                dialog.dismiss();
            }
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                // A certificate error cancels that load.
                handler.cancel();
            }
        };

        webview_condition.setWebViewClient(wvc);

    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the page never finished loading, so it is dismissed
        // here.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Clears the cached skin resources only for the three views that were given backgrounds in
        // init.
        com.galrivio.softphone.skin.UIControl.clearCache(titlebg, back, conditionlayout);

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

}
