/*
 * A redeem-code screen whose header image depends on the "isgetcode" and "usertype" extras.
 * Submitting posts the stored account id and typed code with a wait dialog. On success the result
 * image is downloaded and the result view replaces the form; on failure the dialog closes and, for
 * two error codes, a hint appears. The skip button goes to the main tabs or the guide, depending
 * on Util.checkFirstLoad, and closes this screen. operation() creates myHttp and loader, so it
 * must run in onCreate before any click or server callback uses them.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.imagedowloader.AsyncImageLoader;
import com.galrivio.softphone.view.MyProgressDialog;

import java.util.HashMap;

public class ExchangeCodeActivity extends BaseActivity implements View.OnClickListener, IMyHttp {

    ImageView back;
    TextView title;

    LinearLayout first_layout;
    /**
     * A new dialog is created on each submit. The success and failure callbacks both dismiss this
     * field.
     */
    MyProgressDialog dialog;

    ImageView second_layout, exchangecode_img_face;
    TextView exchangecode_success_txt, exchangecode_introduce_txt, exchangecode_hint;

    Button exchangecode_btn, exchangecode_jump;
    EditText exchangecode_edit;
    MyHttp myHttp;

    AsyncImageLoader loader;

    LinearLayout exchangecode_topbg;


    /**
     * Plain Handler with no overrides, given to MyHttp in operation.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchangecode);
        initTitle();
        init();

        // Runs after init because its image callbacks write to exchangecode_img_face, which init
        // looks up.
        operation();
    }

    public void initTitle() {
        back = (ImageView) findViewById(R.id.back);
        // The title back arrow is hidden, so leaving this screen on screen goes through the skip
        // button.
        back.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.name);
        title.setText(R.string.exchangecode_title_name);
    }

    public void init() {
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        second_layout = (ImageView) findViewById(R.id.second_layout);
        exchangecode_jump = (Button) findViewById(R.id.exchangecode_jump);
        exchangecode_jump.setOnClickListener(this);
        exchangecode_btn = (Button) findViewById(R.id.exchangecode_btn);
        exchangecode_btn.setOnClickListener(this);
        exchangecode_topbg = (LinearLayout) findViewById(R.id.exchangecode_topbg);
        exchangecode_img_face = (ImageView) findViewById(R.id.exchangecode_img_face);
        exchangecode_introduce_txt = (TextView) findViewById(R.id.exchangecode_introduce_txt);
        exchangecode_edit = (EditText) findViewById(R.id.exchangecode_edit);
        exchangecode_hint = (TextView) findViewById(R.id.exchangecode_hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchangecode_jump:
                // Both branches call finish afterwards, so going back from the next screen does
                // not return here.
                if (Util.checkFirstLoad(ExchangeCodeActivity.this)) {
                    Intent intent = new Intent(ExchangeCodeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                } else {//首次登陆
                    Intent intent = new Intent(ExchangeCodeActivity.this, GuideActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.exchangecode_btn:
                // Shown before the request and left open until a callback dismisses it.
                dialog = Util.showWaitDialog(ExchangeCodeActivity.this, true);
                HashMap<String, Object> params = new HashMap<String, Object>();
                // "accountid" is read from preferences, with "" when unset, and sent along with
                // the typed code under request tag 1.
                params.put("accountId", Util.getSharedPreferences().getString("accountid", ""));
                params.put("code", exchangecode_edit.getText().toString());
                MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/ApplyCode", "POST", params, null, 1, false, true);
                myHttp.startRequest(httpPatams);
                break;
        }
    }

    @Override
    public void requestSuccess(RequestResult result) {


        // The reply body is not read. Success only fetches the image from
        // Util.getExchangeCodeImgUrl, and the wait dialog stays open until that download reports
        // back.
        loader.downloadImage(Util.getExchangeCodeImgUrl(), new AsyncImageLoader.ImageCallback() {

            @Override
            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                dialog.dismiss();
                first_layout.setVisibility(View.GONE);
                second_layout.setVisibility(View.VISIBLE);
                // A failed download falls back to the bundled activity_results_bak drawable, so
                // the result view is never left blank.
                if (bitmap == null) {
                    second_layout.setBackgroundResource(R.drawable.activity_results_bak);
                } else {
                    second_layout.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void requestFailed(RequestResult result) {
        dialog.dismiss();
        // Code 101 shows the hint with its layout text. Code 102 also replaces the text with
        // exchangecode_hint_error_1. Other codes only close the dialog.
        if (result.errorCode == 101) {
            exchangecode_hint.setVisibility(View.VISIBLE);
        } else if (result.errorCode == 102) {
            exchangecode_hint.setVisibility(View.VISIBLE);
            exchangecode_hint.setText(R.string.exchangecode_hint_error_1);
        }
    }

    @Override
    public void requestException(Exception exception) {

    }


    public void operation() {
        myHttp = new MyHttp(ExchangeCodeActivity.this, this, handler);
        Intent intent = getIntent();
        loader = new AsyncImageLoader(getApplicationContext());
        String isgetcode = intent.getStringExtra("isgetcode");
        // Lowercased so "New" or "NEW" also count as a new user.
        String usertype = intent.getStringExtra("usertype").toLowerCase();
        // Three cases pick one of three images: isgetcode "1" with usertype "new", isgetcode "1"
        // otherwise, and any other isgetcode. Each falls back to activity_results_bak when its
        // download returns null.
        if (isgetcode.equals("1")) {
            if (usertype.equals("new")) {
                loader.downloadImage("http://images-test.example/Appmobile/App/softphone/image/activity_results_1.png", new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                        if (bitmap == null) {
                            exchangecode_img_face.setBackgroundResource(R.drawable.activity_results_bak);
                        } else {
                            exchangecode_img_face.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                loader.downloadImage("http://images-test.example/Appmobile/App/softphone/image/activity_results_2.png", new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                        if (bitmap == null) {
                            exchangecode_img_face.setBackgroundResource(R.drawable.activity_results_bak);
                        } else {
                            exchangecode_img_face.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        } else {
            loader.downloadImage("http://images-test.example/Appmobile/App/softphone/image/activity_results_3.png", new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                    if (bitmap == null) {
                        exchangecode_img_face.setBackgroundResource(R.drawable.activity_results_bak);
                    } else {
                        exchangecode_img_face.setImageBitmap(bitmap);
                    }
                }
            });
        }

    }


}
