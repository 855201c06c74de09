/*
 * Shows a confirmation screen for a number to dial and places the call by one of three routes:
 * VoIP through the bound SIP service, a speed-dial path that records a call log entry, or the
 * device's own dialer. On creation it reads the number from the launching intent, binds SipService
 * and registers a receiver for the REGISTRATION_CHANGED broadcast. Once the service connects,
 * checkVoip picks a default route from the SIP account state and phoneNumberCheck resolves the
 * country code and display number through CheckNUM. onResume shows the called location's time and
 * date from a prefix-based time zone lookup. The resolved number and country code live in fields
 * that onClick, the time zone display and the analytics event all read, and the screen finishes on
 * Call, on stop or on the menu key.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.api.SipProfileState;
import com.galrivio.softphone.check_phone_number.BBData;
import com.galrivio.softphone.check_phone_number.CheckNUM;
import com.galrivio.softphone.check_phone_number.ResultElement;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.TimeZone;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.SearchUtil;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class NumberConfirmActivity1 extends BaseActivity implements View.OnClickListener, IMyHttp {
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String PHONE_NAME = "phoneName";
    /**
     * Passed as the flags of bindService; the value 1 equals Context.BIND_AUTO_CREATE, so binding
     * starts SipService when it is not running.
     */
    public static final int BIND_TAG = 1;
    private ImageView backView;
    private TextView tv_country_code;
    private TextView tv_number;
    private Button voipBtn;
    private Button bbBtn, localBtn, call_cancel;
    private RelativeLayout callBtn;
    /**
     * Static, so the resolved number is shared by every instance of this screen; set by
     * phoneNumberCheck, rewritten by bindSpeedNumber, and read by onClick and setCallFlurry.
     */
    public static String call_phoneNumber;
    /**
     * countryCode holds the local code from preferences, rewritten to 1USA or 1CAN for code 1;
     * call_countryCode and call_countryName describe the number being called, and call_countryCode
     * is null after an unresolved check.
     */
    private String countryCode, call_countryName, call_countryCode;
    /**
     * Id of the SIP account found by checkVoip; it stays 0 until the service connects and is
     * passed to makeCallWithOptions.
     */
    private int accountId;
    private DBAdapter database;
    private TextView calledLocationTextView, calledLocationTimeTextView,
            calledLocationDateTextView;

    private String inputNumber;
    private ISipService service;
    /**
     * Last CheckNUM result; phoneNumberCheck treats null as a number that could not be resolved.
     */
    private ResultElement resultElement;
    public static final String CALL_LOG_CHANGED = "com.galrivio.softphone.CALL_LOG_CHANGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_number_confirm);
        init();
    }

    private void init() {
        // Read here before the service binds; onServiceConnected reads it again before the first
        // check.
        inputNumber = getIntent().getExtras().getString(PHONE_NUMBER);
        setToConfirmType(getIntent().getStringExtra("toConfirmType"));
        Intent sipServiceIntent = new Intent(this, SipService.class);
        // The connection callback, not this call, runs the first number check and route choice, so
        // the route buttons keep their layout state until the service is connected.
        bindService(sipServiceIntent, connection, BIND_TAG);
        // Registered here and removed in onDestroy; its onReceive is empty.
        registerReceiver(regStateReceiver, new IntentFilter(
                "com.galrivio.softphone.service.REGISTRATION_CHANGED"));
        backView = (ImageView) findViewById(R.id.confirm_back);
        backView.setOnClickListener(this);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        tv_number = (TextView) findViewById(R.id.tv_number);
        voipBtn = (Button) findViewById(R.id.voip_button);
        voipBtn.setOnClickListener(this);
        bbBtn = (Button) findViewById(R.id.bb_button);
        bbBtn.setOnClickListener(this);
        localBtn = (Button) findViewById(R.id.local_button);
        localBtn.setOnClickListener(this);
        callBtn = (RelativeLayout) findViewById(R.id.btn_call);
        callBtn.setOnClickListener(this);
        call_cancel = (Button) findViewById(R.id.btn_call_cancel);
        call_cancel.setOnClickListener(this);
        calledLocationTextView = (TextView) findViewById(R.id.calledLocationTextView);
        calledLocationTimeTextView = (TextView) findViewById(R.id.calledLocationTimeTextView);
        calledLocationDateTextView = (TextView) findViewById(R.id.calledLocationDateTextView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the menu key opens settings, so holding the key does not
        // start it repeatedly; this screen then finishes, and the event still goes on to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intentl = new Intent(this, SettingActivity.class);
            startActivity(intentl);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Resolves the dialled number into call_phoneNumber and call_countryCode, fills the number and
     * country labels, stores the number as confirmNumber in preferences, and returns true only
     * when the number resolved to a country other than the local one. It runs from
     * onServiceConnected, from checkVoip and from showTimeZone on every resume, so labels and
     * fields are recomputed each time.
     */
    private boolean phoneNumberCheck() {
        countryCode = Util.getSharedPreferences().getString(
                "country_code", "");
        String nationCode = Util.getSharedPreferences()
                .getString("nation_code", "");
        String secondCountryCode = "";
        // Country code "1" is shared by the USA and Canada, so it is split by nation_code into a
        // primary and a secondary code for the checker. Any nation_code other than "US" is
        // treated as Canada.
        if (countryCode.equals("1")) {
            if (nationCode.equals("US")) {
                countryCode = "1USA";
                secondCountryCode = "1CAN";
            } else {
                countryCode = "1CAN";
                secondCountryCode = "1USA";
            }
        }

        // Checks in local mode only while the local button is pressed at this moment; the selected
        // state that onClick sets is not consulted here.
        if (localBtn.isPressed()) {
            resultElement = CheckNUM.check_new(inputNumber, this,
                    countryCode, secondCountryCode, "local");
        } else {
            resultElement = CheckNUM.check_new(inputNumber, this,
                    countryCode, secondCountryCode, "voip/bb");
        }
        boolean checkResult = false;
        // Inputs of ten characters starting with 899 or eleven starting with 698 ignore the
        // checker's result: they are dialled as entered with no country code, and the method
        // returns false. Example: 8991234567 fills only the number label.
        if (inputNumber.startsWith("899") && inputNumber.length() == 10) {
            call_countryCode = "";
            call_phoneNumber = inputNumber;
            tv_country_code.setText("");
            tv_number.setText(inputNumber);
            bbBtn.setEnabled(true);
            Util.getSharedPreferences().edit()
                    .putString("confirmNumber", inputNumber).commit();
        } else if (inputNumber.startsWith("698") && inputNumber.length() == 11) {
            call_countryCode = "";
            call_phoneNumber = inputNumber;
            tv_country_code.setText("");
            tv_number.setText(inputNumber);
            bbBtn.setEnabled(true);
            Util.getSharedPreferences().edit()
                    .putString("confirmNumber", inputNumber).commit();
        } else {
            if (resultElement != null) {
                call_phoneNumber = resultElement.getResultPhoneNUM();
                if (!resultElement.getCountryCode().equals("")) {
                    call_countryCode = resultElement.getCountryCode();
                    String countryID = resultElement.getCountryID();
                    call_countryName = resultElement.getNAME_EN();
                    // Both CAN and USA dial with code 1, so the code is reset to 1 and the name
                    // becomes the three-letter id instead of the English name.
                    if ("CAN".equals(countryID)) {
                        call_countryName = "CAN";
                        call_countryCode = "1";
                    } else if ("USA".equals(countryID)) {
                        call_countryName = "USA";
                        call_countryCode = "1";
                    }
                    tv_country_code.setText("+" + call_countryCode + " "
                            + call_countryName);
                }
                // A non-empty code that differs from the local countryCode marks a foreign number:
                // the method returns true and the Speed button's enabled state is left as it was.
                if (call_countryCode != null && !call_countryCode.equals("")
                        && !call_countryCode.equals(countryCode)) {
                    tv_number.setText(call_phoneNumber);
                    checkResult = true;
                    Util.getSharedPreferences().edit()
                            .putString("confirmNumber", call_phoneNumber)
                            .commit();
                } else {
                    // Same-country or unknown country: the label falls back to the stored local
                    // code and nation code, call_countryCode becomes the local code, and the Speed
                    // route is disabled.
                    tv_country_code.setText("+"
                            + Util.getSharedPreferences()
                            .getString("country_code", "") + " "
                            + Util.getSharedPreferences()
                            .getString("nation_code", ""));
                    call_countryCode = Util
                            .getSharedPreferences().getString(
                                    "country_code", "");
                    tv_number.setText(call_phoneNumber);
                    Util.getSharedPreferences().edit()
                            .putString("confirmNumber", call_phoneNumber)
                            .commit();
                    bbBtn.setEnabled(false);
                }
            } else {
                // Null here makes showTimeZone skip the called-location text and show only the
                // local zone's time.
                call_countryCode = null;
            }
        }
        return checkResult;
    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_back:
                onBackPressed();
                break;
            case R.id.bb_button:
                bbBtn.setSelected(true);
                voipBtn.setSelected(false);
                localBtn.setSelected(false);
                break;
            case R.id.voip_button:
                bbBtn.setSelected(false);
                voipBtn.setSelected(true);
                localBtn.setSelected(false);
                break;
            case R.id.local_button:
                bbBtn.setSelected(false);
                voipBtn.setSelected(false);
                localBtn.setSelected(true);
                break;
            case R.id.btn_call_cancel:
                onBackPressed();
                break;
            case R.id.btn_call:
                if (voipBtn.isSelected()) {
                    String toCall;
                    // Builds the dial string: 698/899 numbers and numbers with an empty country
                    // label go as they are; code 1 is prefixed directly, other codes get 011 plus
                    // the code. Example: code 44 and 2071234567 give 011442071234567; code 1 and
                    // 4155550100 give 14155550100.
                    if (call_phoneNumber.startsWith("698") || call_phoneNumber.startsWith("899")) {
                        toCall = call_phoneNumber;
                    } else {
                        if (tv_country_code.getText().toString() == null
                                || tv_country_code.getText().toString().equals("")) {
                            toCall = call_phoneNumber;
                        } else {
                            if ("1".equals(call_countryCode)) {
                                toCall = call_countryCode + call_phoneNumber;
                            } else {
                                toCall = "011" + call_countryCode + call_phoneNumber;
                            }
                        }
                    }

                    try {
                        // The calltype preference is written before dialing: "1" when Wi-Fi is
                        // connected, "4" otherwise.
                        if (checkNetworkInfo()) {
                            Util.getSharedPreferences_sim().edit()
                                    .putString("calltype", "1").commit();
                        } else {
                            Util.getSharedPreferences_sim().edit()
                                    .putString("calltype", "4").commit();
                        }
                        // Stores the raw input with the resolved code and number in the sim
                        // preferences and keeps the raw input in the application's mdata field
                        // before the call is placed.
                        Util.getSharedPreferences_sim().edit().putString("call_number", inputNumber)
                                .putString("call_countryCode", call_countryCode)
                                .putString("call_phoneNumber", call_phoneNumber).commit();
                        MyApplication application = (MyApplication) getApplication();
                        application.mdata = inputNumber;
                        // Uses accountId from checkVoip; a RemoteException is only logged, and the
                        // screen still finishes.
                        service.makeCallWithOptions(toCall, accountId, null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (bbBtn.isSelected()) {
                    // Speed dial writes calltype 2 to the default preferences, unlike VoIP which
                    // writes the sim preferences, then logs the call locally with the PHONE_NAME
                    // extra as name, raises the number's search weight and sends CALL_LOG_CHANGED.
                    bindSpeedNumber();
                    Util.getSharedPreferences().edit()
                            .putString("calltype", "2").commit();
                    ContentValues cv = new ContentValues();
                    String value = getIntent().getStringExtra(PHONE_NAME);
                    cv.put("name", value);
                    cv.put("number", inputNumber);
                    cv.put("date", System.currentTimeMillis());
                    cv.put("call_type", "2");
                    DBAdapter dbAdapter = DBAdapter
                            .getInstance(NumberConfirmActivity1.this);
                    dbAdapter.insertCallLog(cv);

                    SearchUtil.changSearchWeight(inputNumber, 1);

                    Intent intent = new Intent(CALL_LOG_CHANGED);
                    sendBroadcast(intent);
                    setCallFlurry("speedDial");
                } else if (localBtn.isSelected()) {
                    // The device dialer gets the raw input, not the resolved number, through
                    // ACTION_CALL.
                    Intent intent = new Intent(
                            "android.intent.action.CALL", Uri.parse("tel:"
                            + inputNumber));
                    Util.getSharedPreferences().edit()
                            .putString("calltype", "3").commit();
                    startActivity(intent);

                    setCallFlurry("air_time");
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Collects the local and destination numbers and codes into a parameter map. It also rewrites
     * the shared call_phoneNumber, turning each * into a comma, so setCallFlurry afterwards sees
     * the rewritten number; for example 12*34 becomes 12,34.
     */
    private void bindSpeedNumber() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("current_phone", Util.getSharedPreferences()
                .getString("local_number", ""));
        params.put("current_country_code", Util
                .getSharedPreferences().getString("country_code", ""));
        call_phoneNumber=call_phoneNumber.replaceAll("[*]", ",");
        Log.d("NumberConfirm",call_phoneNumber);
        params.put("out_phone", call_phoneNumber);
        params.put("out_country_code", call_countryCode);
        params.put("name", "");
        params.put("city", "");
        params.put("callmode", "0");
    }

    @Override
    public void requestSuccess(RequestResult result) {
        try {
            JSONTokener jsonTokener = new JSONTokener(result.data);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String accessNumber = jsonObject.getString("ACCESSNUMBER");
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                    + accessNumber));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            requestFailed(result);
        }

    }

    /**
     * Shows the speed-dial failure message as a short custom toast; the same message appears when
     * a success response cannot be used.
     */
    @Override
    public void requestFailed(RequestResult result) {
        // MyHttp reports every failure on the main thread, which already has a looper.
        CustomToast toast = CustomToast.makeText(this, getString(R.string.msg_bind_speed_failed),
                Toast.LENGTH_SHORT, 0);
        toast.show();
    }

    /**
     * Exceptions from the request are ignored and no message is shown.
     */
    @Override
    public void requestException(Exception exception) {
    }

    /* Callback when SipService is connected */
    private ServiceConnection connection = new ServiceConnection() {
        // Stores the service proxy, rereads the number from the intent, lets checkVoip pick the
        // default route, then runs phoneNumberCheck once more to refresh the labels.
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            service = ISipService.Stub.asInterface(arg1);
            inputNumber = getIntent().getExtras().getString(PHONE_NUMBER);
            checkVoip();
            phoneNumberCheck();
        }

        // Nothing is cleared on disconnect, so service keeps the last proxy.
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Chooses the default route: with no profile state or a RemoteException the local dialer is
     * selected; a state valid for calls selects VoIP; otherwise speed dial is selected for a
     * foreign number and the local dialer for any other. Without a service, VoIP is disabled and
     * the local button is only marked pressed, which phoneNumberCheck reads as local mode.
     */
    private void checkVoip() {
        if (service != null) {
            SipProfileState vinfo = null;
            try {
                database = DBAdapter
                        .getInstance(NumberConfirmActivity1.this);
                // Looks up the account stored for the BASIC wizard; its id becomes accountId.
                SipProfile sc = database.getAccountIdForWizard("BASIC");
                accountId = (int) sc.id;
                vinfo = service.getSipProfileState(accountId);
            } catch (RemoteException e) {
                vinfo = null;
                e.printStackTrace();
            }
            if (vinfo == null) {
                voipBtn.setEnabled(true);
                localBtn.setSelected(true);
            } else {
                if (vinfo != null && vinfo.isValidForCall()) {
                    voipBtn.setEnabled(true);
                    voipBtn.setSelected(true);
                } else {
                    if (phoneNumberCheck() == true) {
                        bbBtn.setSelected(true);
                    } else {
                        voipBtn.setEnabled(true);
                        localBtn.setSelected(true);
                    }
                }
            }
        } else {
            voipBtn.setEnabled(false);
            localBtn.setPressed(true);
        }
    }

    private BroadcastReceiver regStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        }
    };
    Handler handler = new Handler();
    String secondCountryCode = "";

    /**
     * Time and date labels are refreshed on every resume, which also reruns phoneNumberCheck.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showTimeZone();
    }

    /**
     * Picks a lookup prefix: for a foreign code 1 number, 1 plus its first three digits
     * (4155550100 gives 1415); for any other foreign number the country code alone; otherwise the
     * local code from preferences. With a zone found and a known code, the called location, time
     * and date are shown; otherwise only the local zone's time and date.
     */
    private void showTimeZone() {
        String phoneNumberPrefix = "";
        if (phoneNumberCheck() == true) {
            if (call_countryCode.equals("1")) {
                if (call_phoneNumber.length() > 2) {
                    phoneNumberPrefix = "1" + call_phoneNumber.substring(0, 3);
                }
            } else {
                phoneNumberPrefix = call_countryCode;
            }
        } else {
            phoneNumberPrefix = Util.getSharedPreferences()
                    .getString("country_code", "");
        }
        TimeZone timeZone = BBData.DBOperator.getInstance(this)
                .getTimeZoneByPhoneNumPrefix(phoneNumberPrefix);
        // For code 1 the location text is preceded by the country name, USA or CAN, since both
        // share the code.
        if (timeZone != null && call_countryCode != null) {
            if (call_countryCode.equals("1")) {
                calledLocationTextView.setText(call_countryName + " "
                        + timeZone.getCalledLocationText());
            } else {
                calledLocationTextView.setText(timeZone
                        .getCalledLocationText());
            }
            // Time is shown as hour:min exactly as the date getters return the values, and the
            // date as week,month day.
            calledLocationTimeTextView.setText(timeZone.getMyDate().getHour()
                    + ":" + timeZone.getMyDate().getMin());
            calledLocationDateTextView.setText(timeZone.getMyDate().getWeek()
                    + "," + timeZone.getMyDate().getMonth() + " "
                    + timeZone.getMyDate().getDay());
        } else {
            // Fall back to the local country's time zone
            TimeZone timeZone1 = BBData.DBOperator.getInstance(this)
                    .getTimeZoneByPhoneNumPrefix(
                            Util.getSharedPreferences()
                                    .getString("country_code", ""));
            if (timeZone1 != null) {
                calledLocationTimeTextView.setText(timeZone1.getMyDate()
                        .getHour()
                        + ":"
                        + timeZone1.getMyDate().getMin());
                calledLocationDateTextView.setText(timeZone1.getMyDate()
                        .getWeek()
                        + ","
                        + timeZone1.getMyDate().getMonth()
                        + " "
                        + timeZone1.getMyDate().getDay());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and binding made in init, in the same pairing.
        super.onDestroy();
        Util.unregisterReceiver(this, regStateReceiver);
        unbindService(connection);
    }

    /**
     * onClick writes calltype 1 to the sim preferences when this returns true and 4 otherwise.
     */
    private boolean checkNetworkInfo() {
        // As CallOperation_v2 does: true when Wi-Fi is connected.
        return Util.checkWifiOr3G(this);
    }

    @Override
    protected void onStop() {
        // Finishing on stop means the screen never comes back from the background; a new
        // confirmation needs a new launch.
        super.onStop();
        finish();
    }

    /**
     * Logs the toNumberConfirm analytics event with the user number and the toConfirmType intent
     * extra; called from init.
     */
    public void setToConfirmType(String operationType) {
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("userNum", MyApplication.userNum);
        eventParams.put("operationType", operationType);
        Flurry.logEvent("toNumberConfirm", eventParams);
    }

    @Override
    public void onBackPressed() {
        // Every back path, including the back and cancel buttons, logs backFromNumberConfirm after
        // the superclass has handled back.
        super.onBackPressed();
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("userNum", MyApplication.userNum);
        Flurry.logEvent("backFromNumberConfirm", eventParams);
    }

    /**
     * Logs a call_out event with duration -1 and a number of the form code_length followed by the
     * last four characters. Example: code 44 and 2071234567 give 44_104567; a number of four or
     * fewer characters is appended whole, so 1234 gives 44_41234.
     */
    public void setCallFlurry(String call_type) {
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("userNum", MyApplication.userNum);
        eventParams.put("callType", call_type);

        eventParams.put("during", "-1");

        int call_phoneNumber_length = call_phoneNumber.length();
        if (call_phoneNumber_length > 4) {
            eventParams.put("number", call_countryCode + "_"
                    + call_phoneNumber_length
                    + call_phoneNumber.substring(call_phoneNumber_length - 4));
        } else {
            eventParams.put("number", call_countryCode + "_"
                    + call_phoneNumber_length + call_phoneNumber);
        }
        Flurry.logEvent("call_out", eventParams);
    }
}
