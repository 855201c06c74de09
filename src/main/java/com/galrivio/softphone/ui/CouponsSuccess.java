/*
 * Shows the result after a coupon code is accepted and picks its layout from the stored
 * "couponsPage" value rather than an extra. Pages 2 and up get a feed layout with the claimed
 * amount. Pages below 2 get a trial-account form with name, email and gender. The identity extras
 * are read only on page 1 for the account layout and page 3 for the feed layout. Sign-in through
 * Login_AllOauth uses that phone, pin, country and nation code.
 */
package com.galrivio.softphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.util.Login_AllOauth;
import com.galrivio.softphone.util.UserInfoVerify;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;

public class CouponsSuccess extends BaseActivity implements View.OnClickListener {

    private TextView couponsAccountTitle;
    private TextView couponsAccountContent;
    private Button accountTrailBtn;

    private TextView couponsSuccessFeedContent;
    private Button couponsFeedBtn;

    private EditText editTrailName;
    private EditText editTrailEmail;
    private RadioGroup choiceTrialGender;
    private RadioButton choiceTrailGenderFemale;
    private RadioButton choiceTrailGenderMale;

    /**
     * These start as "" and keep that value when the stored page does not match the branch that
     * reads the extras.
     */
    private String phoneNumber = "";
    private String nationCode = "";
    private String pin = "";
    private String countryCode = "";

    /**
     * Passed to Login_AllOauth.authentication. Its handleMessage only calls the default, so this
     * class takes no action on messages sent to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same preference CouponsActivity committed before starting this screen. 0 is used if
        // it is missing, which selects the account layout.
        if (Util.getSharedPreferences().getInt("couponsPage", 0) >= 2) {
            setContentView(R.layout.activity_coupons_feed);
            initFeedView();
            initFeedData();
        } else {
            setContentView(R.layout.activity_coupons_account);
            initAccountView();
            initAccountData();
        }

    }

    /**
     * 优惠券领取成功Dialog
     */
    private void initFeedView() {
        couponsSuccessFeedContent = (TextView) findViewById(R.id.coupons_feed_content);
        couponsFeedBtn = (Button) findViewById(R.id.coupons_feed_btn);
        couponsFeedBtn.setOnClickListener(this);
    }

    private void initFeedData() {
        // Only page 3 needs the identity, because on page 2 the feed button just closes the
        // screen.
        if (Util.getSharedPreferences().getInt("couponsPage", 0) == 3) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            countryCode = getIntent().getStringExtra("countryCode");
            nationCode = getIntent().getStringExtra("nationCode");
            pin = getIntent().getStringExtra("pin");
        }
        String amount = getIntent().getStringExtra("amount");
        // The stored currency symbol is put in front of the amount before formatting, so symbol
        // "$" and amount "5" fill coupons_get_success with "$5". A missing symbol gives just "5".
        couponsSuccessFeedContent.setText(String.format(
                getString(R.string.coupons_get_success),
                Util.getSharedPreferences().getString(
                        "account_currencySymbol", "") + amount));
    }

    /**
     * 免费试用Dialog
     */
    public void initAccountView() {
        couponsAccountTitle = (TextView) findViewById(R.id.coupons_account_title);
        couponsAccountContent = (TextView) findViewById(R.id.coupons_account_content);
        accountTrailBtn = (Button) findViewById(R.id.account_trail_btn);
        accountTrailBtn.setOnClickListener(this);
        editTrailName = (EditText) findViewById(R.id.edit_trail_name);
        editTrailEmail = (EditText) findViewById(R.id.edit_trail_email);
        choiceTrialGender = (RadioGroup) findViewById(R.id.choice_trial_gender);
        choiceTrailGenderMale = (RadioButton) findViewById(R.id.choice_trial_gender_male);
        choiceTrailGenderFemale = (RadioButton) findViewById(R.id.choice_trial_gender_female);
    }

    private void initAccountData() {
        // Page 1 is the account-creation path, and its extras carry the identity used by the trial
        // button's sign-in.
        if (Util.getSharedPreferences().getInt("couponsPage", 0) == 1) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            countryCode = getIntent().getStringExtra("countryCode");
            nationCode = getIntent().getStringExtra("nationCode");
            pin = getIntent().getStringExtra("pin");
        }
        couponsAccountTitle.setText(R.string.coupons_success_account_title_1);
        couponsAccountContent.setText(getString(R.string.coupons_success_account_content_1));

        // Keeps the two radio buttons exclusive by hand. Any id other than the male button's,
        // including -1 when the group is cleared, checks the female button.
        choiceTrialGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == choiceTrailGenderMale.getId()) {
                    choiceTrailGenderMale.setChecked(true);
                    choiceTrailGenderFemale.setChecked(false);
                } else {
                    choiceTrailGenderMale.setChecked(false);
                    choiceTrailGenderFemale.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_trail_btn:
                // The name is checked before the email, so only the first failing field's toast
                // appears. Sign-in starts only when both pass.
                if (UserInfoVerify.verifyName(editTrailName.getText().toString())) {
                    if (UserInfoVerify.verifyEmail(editTrailEmail.getText().toString())) {
                        Login_AllOauth oauth_uPwd = new Login_AllOauth(CouponsSuccess.this, countryCode, nationCode);
                        oauth_uPwd.authentication(handler, phoneNumber, pin, "", true);
                    } else {
                        CustomToast.makeText(CouponsSuccess.this, getString(R.string.trail_email_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomToast.makeText(CouponsSuccess.this, getString(R.string.trail_name_error), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.coupons_feed_btn:
                // Page 2 just closes the screen. Page 3 signs in with the phone and pin read in
                // initFeedData.
                if (Util.getSharedPreferences().getInt("couponsPage", 0) == 2) {
                    finish();
                } else {
                    Login_AllOauth oauth_uPwd = new Login_AllOauth(CouponsSuccess.this, countryCode, nationCode);
                    oauth_uPwd.authentication(handler, phoneNumber, pin, "", true);
                }
                break;

        }
    }

}
