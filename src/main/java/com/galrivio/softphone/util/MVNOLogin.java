/*
 * Attempts a login from the SIM: the IMSI is sent to the MVNO verify service, and a reply carrying
 * a password and phone details starts Login_AllOauth.authentication with those values. Every path
 * that cannot continue, meaning no IMSI, a failed request or an unparsable reply, sends message
 * 291 to the handler instead. The request starts in the constructor, so creating the object is
 * what begins the flow, and the handler must be non-null.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galrivio.softphone.entity.MVNOInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.utils.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MVNOLogin implements IMyHttp {
    public static final int VERIFYMVNONUMBER_TAG = 100;
    private MyHttp myHttp;
    /**
     * Static because getIMSI is static; the constructor sets it before calling getSimInfo.
     */
    private static Context mContext;
    private Handler handler;
    /**
     * Assigned after getSimInfo has started the request; requestSuccess fills it from the reply.
     */
    private MVNOInfo MVNO;
    private boolean isAutoLogin = false;

    public MVNOLogin(Context context, Handler handler) {
        mContext = context;
        this.handler = handler;
        myHttp = new MyHttp(mContext, this, handler);
        getSimInfo(myHttp, true, handler);
        MVNO = new MVNOInfo();
    }

    @Override
    public void requestSuccess(RequestResult result) {
        switch (result.TAG) {
            case VERIFYMVNONUMBER_TAG:
                try {
                    // Expects PW, IP and a PHONE object with COUNTRYCODE, NATIONCODE and
                    // PHONENUMBER; any missing key throws and sends 291.
                    JSONObject data = new JSONObject(result.data);
                    MVNO.setPassWord(data.getString("PW"));
                    JSONObject json = data.getJSONObject("PHONE");
                    MVNO.setCountryCode(json.getString("COUNTRYCODE"));
                    MVNO.setNationCode(json.getString("NATIONCODE"));
                    MVNO.setPhoneNumber(json.getString("PHONENUMBER"));
                    // The IP is kept for Login_AllOauth.loginSuccess, which sends it as ipInfo.
                    Util.getSharedPreferences().edit().putString("ip", data.getString("IP")).commit();
                    Login_AllOauth phoneRegister = new Login_AllOauth(mContext, MVNO.getCountryCode(), MVNO.getNationCode());
                    // No captcha is sent, and HTTP failures in the login chain show alerts.
                    phoneRegister.authentication(handler, MVNO.getPhoneNumber(), MVNO.getPassWord(), "", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(291);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailed(RequestResult result) {
        switch (result.TAG) {
            case VERIFYMVNONUMBER_TAG:
                handler.sendEmptyMessage(291);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestException(Exception exception) {
    }


    private static void getSimInfo(MyHttp myHttp, boolean showHttpFailAlert, Handler handler) {
        HashMap<String, Object> requstParams = new HashMap<String, Object>();
        String IMSI = getIMSI();
        // An empty IMSI, including a null one that getIMSI has turned into an empty string, skips
        // the request.
        if (!TextUtils.isEmpty(IMSI)) {
            requstParams.put("imsi", IMSI);
            Log.d("imsi", IMSI);
            myHttp.startRequest(new MyHttpRequestParams("https://appservice.voip.example/AppMobileV2/"
                    + "NoLogin/VerifyMVNONumber", "POST", requstParams, null,
                    VERIFYMVNONUMBER_TAG, true, showHttpFailAlert, true));
        } else {
            handler.sendEmptyMessage(291);
        }

    }

    private static String getIMSI() {
        TelephonyManager telManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        String current_SIM_IMSI = telManager.getSubscriberId();
        if (current_SIM_IMSI == null) {
            current_SIM_IMSI = "";
        }
        return current_SIM_IMSI;
    }

    /**
     * Appends a suffix to the telephony device ID; a null ID gives the text null followed by the
     * suffix, by Java string concatenation. Login_AllOauth sends the result as guid and stores it
     * as GUID.
     */
    public static String getDeviceId(Context mContext) {
        TelephonyManager telManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telManager.getDeviceId() + "_mercury";
        return deviceId;
    }

}
