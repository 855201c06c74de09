/*
 * Lets the user type a coupon code and submits it to one of three server calls chosen by the
 * "page" extra: page 1 creates an account with the phone, pin and code, page 2 applies the code
 * for the signed-in user, and page 3 applies it without login using phone and country code. The
 * page is also saved as "couponsPage" so CouponsSuccess can pick its layout. Server replies come
 * back through the IMyHttp callbacks. A success opens CouponsSuccess with the amount and identity
 * extras, then closes this screen. A failure shows a dialog or a toast.
 */
package com.galrivio.softphone.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.UserLoadFirstEntry;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsActivity extends BaseActivity implements
        View.OnClickListener, IMyHttp {

    private RelativeLayout title;
    private ImageView back;
    private TextView name;
    private EditText edit_coupons;
    private Button btn_coupons;
    Intent intent;
    private String phoneNumber;
    String country_code;
    private String nationCode;
    /**
     * Entry mode from the "page" extra, 0 when absent. onClick sends a request only for 1, 2 or 3;
     * any other value makes the button do nothing.
     */
    private int page;
    private MyHttp myHttp;
    /**
     * Filled in init from Util.getDialogByUser for country_code. requestFailed reads its
     * "QuestionContent" entry as an Integer and passes it to Util.handlerText.
     */
    Map map;
    /**
     * 领取优惠券申请
     */
    public static final int APPLYRANDOMCODE_TAG = 2;
    /**
     * Each tag is handed to a MyHttpRequestParams and comes back as result.TAG, which is how
     * requestSuccess tells the three responses apart.
     */
    private final int VERIFYUSERPASSWORDANDCREATEUSERV2 = 3;
    private final int APPLYRANDOMCODE_NOVERIFY_TAG = 4;
    String pin;
    /**
     * One builder is shared by every failure. Its OK button is set once in onCreate, and each
     * failure only replaces the message before create().show().
     */
    BBDialog.Builder builder;
    /**
     * Set only when page is 1, and only the page-1 paths in init and onClick read it.
     */
    UserLoadFirstEntry ule;

    /**
     * Given to MyHttp and used by requestFailed. handleMessage never reads msg.what, so every
     * message it receives shows the same failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomToast.makeText(CouponsActivity.this,
                    R.string.myaccount_failed, 0, R.drawable.icon_smile).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupos);
        intent = getIntent();
        page = intent.getIntExtra("page", 0);
        // commit() writes synchronously, so the value is stored before CouponsSuccess reads
        // "couponsPage" to choose its layout and which extras to read.
        Util.getSharedPreferences().edit().putInt("couponsPage", page)
                .commit();
        initTitle();
        init();
        // MyHttp reports back through this activity's requestSuccess, requestFailed and
        // requestException; handler is passed along too.
        myHttp = new MyHttp(CouponsActivity.this, this, handler);
        builder = new BBDialog.Builder(this);
        builder.setMessageGravity(Gravity.LEFT);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void initTitle() {
        title = (RelativeLayout) findViewById(R.id.owner_title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        // Pages 2 and 3 use coupons_title and pages 0 and 1 use coupons_title_2. The button label
        // in init differs only for page 2.
        if (page >= 2) {
            name.setText(R.string.coupons_title);
        } else {
            name.setText(R.string.coupons_title_2);
        }
        UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
        UIControl.setViewBackGroundRes(back, "back_view.xml",
                "btn_top_left_mouseout_1.webp",
                "btn_top_left_mouseover_1.webp");
        name.setTextColor(UIControl.createColorSelector(CouponsActivity.this,
                "common_navbar_title", ""));
    }

    public void init() {
        edit_coupons = (EditText) findViewById(R.id.edit_coupons);
        edit_coupons.setBackgroundResource(R.drawable.bg_row_info_mouseout_5);
        edit_coupons.setTextColor(UIControl.createColorSelector(CouponsActivity.this,
                "common_threecolor", ""));
        btn_coupons = (Button) findViewById(R.id.btn_coupons);
        btn_coupons.setOnClickListener(this);
        if (page == 2) {
            btn_coupons.setText(R.string.coupons_ok);
        } else {
            btn_coupons.setText(R.string.bindphone_success_btn);
        }
        // activeBtn runs before the page-1 setText below. Its TextWatcher is already attached when
        // the prefilled code arrives, so a prefilled code turns the button on.
        activeBtn(edit_coupons, btn_coupons, 0);

        // Each page takes its data from a different place. Page 1 uses the serialized entry and
        // country_code extra, page 2 uses the stored country_code preference, and every other page
        // reads all four identity extras.
        if (page == 1) {
            ule = (UserLoadFirstEntry) intent
                    .getSerializableExtra("entry");
            edit_coupons.setText(ule.getData().getCode().getCodeName());
            country_code = intent.getStringExtra("country_code");
        } else if (page == 2) {
            country_code = Util.getSharedPreferences().getString("country_code", "");
        } else {
            nationCode = intent.getStringExtra("nationCode");
            country_code = intent.getStringExtra("countryCode");
            pin = intent.getStringExtra("pin");
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        map = Util.getDialogByUser(this, country_code);

        TextView tv = (TextView) findViewById(R.id.login_pwd_explain);
        tv.setTextColor(UIControl.createColorSelector(CouponsActivity.this,
                "common_navbar_title", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupons:
                HashMap<String, Object> params = new HashMap<String, Object>();
                switch (page) {
                    case 1:
                        // Page 1 takes nationCode from the entry, and phone and pin from the
                        // "phone" and "pin" extras, at click time; the typed code goes in as
                        // codeName.
                        nationCode = ule.getData().getPhone().getNationCode();
                        phoneNumber = intent.getStringExtra("phone");
                        pin = intent.getStringExtra("pin");
                        createTestAcc(country_code, nationCode, phoneNumber, pin, edit_coupons.getText().toString());
                        break;

                    case 2:
                        // Page 2 sends only the code, with no phone or country fields.
                        params.put("randomCode", edit_coupons.getText().toString());
                        MyHttpRequestParams httpPatams = new MyHttpRequestParams(
                                "https://appservice.example/AppMobileV2/Mercury/ApplyRandomCode", "POST", params, null, APPLYRANDOMCODE_TAG, true, true, false);
                        myHttp.startRequest(httpPatams);
                        break;
                    case 3:
                        // Page 3 sends phone, country code and code to the no-login endpoint,
                        // tagged APPLYRANDOMCODE_NOVERIFY_TAG.
                        params.put("phone", phoneNumber);
                        params.put("countrycode", country_code);
                        params.put("randomCode", edit_coupons.getText().toString());
                        MyHttpRequestParams httpPatams_no = new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/ApplyRandomCode", "POST", params, null, APPLYRANDOMCODE_NOVERIFY_TAG, true, true, false);
                        myHttp.startRequest(httpPatams_no);
                        break;
                }
                break;
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void requestSuccess(RequestResult result) {
        // The field is cleared before branching, so it is emptied on every success, which also
        // switches the button back off.
        edit_coupons.setText("");
        Intent intent = new Intent(CouponsActivity.this, CouponsSuccess.class);
        String amount = "";
        switch (result.TAG) {
            case APPLYRANDOMCODE_TAG:
                try {
                    JSONObject jb = new JSONObject(result.data);
                    // Reads Data.Amount from the reply. If parsing fails, amount stays "" and
                    // CouponsSuccess is still started.
                    amount = jb.getJSONObject("Data").getString("Amount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("amount", amount);
                startActivity(intent);
                finish();
                break;
            // The account-creation reply is not parsed. CouponsSuccess only gets the four identity
            // values it needs to sign in.
            case VERIFYUSERPASSWORDANDCREATEUSERV2:
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("countryCode", country_code);
                intent.putExtra("pin", pin);
                intent.putExtra("nationCode", nationCode);
                startActivity(intent);
                finish();
                break;
            case APPLYRANDOMCODE_NOVERIFY_TAG:
                try {
                    JSONObject jb = new JSONObject(result.data);
                    amount = jb.getJSONObject("Data").getString("Amount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("countryCode", country_code);
                intent.putExtra("pin", pin);
                intent.putExtra("nationCode", nationCode);
                intent.putExtra("amount", amount);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public void requestFailed(RequestResult result) {
        // Error code 110 shows the already-claimed dialog. Codes of 300 or more go to the handler
        // toast. Every other code shows coupons_get_error followed by the country-specific text
        // from map.
        if (result.errorCode == 110) {
            builder.setMessage(R.string.coupons_get_already);
            builder.create().show();
        } else if (result.errorCode >= 300) {
            // The number sent does not affect the result, because handleMessage ignores it.
            handler.sendEmptyMessage(209 + 82);
        } else {
            String myStr = getString(R.string.coupons_get_error)
                    + " "
                    + Util.handlerText(this, (Integer) map.get("QuestionContent"));
            builder.setMessage(myStr);
            builder.create().show();
        }

    }

    @Override
    public void requestException(Exception exception) {

    }

    private void createTestAcc(String countryCode, String nationCode, String phoneNum, String pin, String codeName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The phone parameter is one string in object-literal form, for example NationCode "86",
        // CountryCode "CN", PhoneNumber "123" become {
        // NationCode:"86",CountryCode:"CN",PhoneNumber:"123"}.
        params.put("phone", "{ NationCode:\"" + nationCode + "\",CountryCode:\"" + countryCode + "\",PhoneNumber:\"" + phoneNum + "\"}");
        params.put("pin", pin);
        params.put("codeName", codeName);
        MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/VerifyUserPasswordAndCreateUserV2", "POST", params, null, VERIFYUSERPASSWORDANDCREATEUSERV2, true, true, false);
        myHttp.startRequest(httpPatams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the three views whose backgrounds were set through UIControl to its cache
        // clearing.
        UIControl.clearCache(title, back, btn_coupons);
    }

    /**
     * 根据输入框内容长度切换按钮的可点击状态和样式
     *
     * @param editText 输入框
     * @param btn      确定按钮
     * @param num      内容长度需超过该值按钮才可点击
     */
    public void activeBtn(EditText editText, final Button btn, final int num) {
        // Sets the state once for the current text, then keeps it in step on every edit. With num
        // 0, an empty field has length 0, not above 0, so the button is off; typing "A" gives
        // length 1 and turns it on.
        btn.setClickable(false);
        if (editText.getText().toString().length() > num) {
            btn.setClickable(true);
            btn.setTextColor(UIControl.createColorSelector(CouponsActivity.this,
                    "common_btn_one_titlecolor", ""));
            UIControl.setViewBackGroundRes(btn, "btn_blue.xml", "rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
        } else {
            btn.setClickable(false);
            btn.setTextColor(getResources().getColor(R.color.common_threecolor));
            btn.setBackgroundResource(R.drawable.open_service_check);
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Uses the same test and styling as the first check, so the button looks the same
                // whether its state came from the initial text or from an edit.
                if (s.length() > num) {
                    btn.setClickable(true);
                    btn.setTextColor(UIControl.createColorSelector(CouponsActivity.this,
                            "common_btn_one_titlecolor", ""));
                    UIControl.setViewBackGroundRes(btn, "btn_blue.xml", "rate_btn_mouseout.webp", "rate_btn_mouseover.webp");
                } else {
                    btn.setClickable(false);
                    btn.setTextColor(getResources().getColor(R.color.common_threecolor));
                    btn.setBackgroundResource(R.drawable.open_service_check);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
