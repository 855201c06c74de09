/*
 * Holds the app's server endpoint URLs, preference key names and a few process-wide settings, and
 * gives typed read and write helpers over one private SharedPreferences file. Every put method
 * writes one key with a synchronous commit, and every get method reads it back with a fixed
 * default when the key is absent. The same static class also exposes a shared cached thread pool,
 * several mutable static flags, the external-storage data paths and a network availability check.
 * None of the state here is persisted except what goes through the preference helpers.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Config {
    /**
     * The three dealer URLs share one host with UPLOAD_SIP_LOGS and URL_BASE1; the third carries
     * the fixed query LoginType=dealer&RedirectType=app.
     */
    public static final String DEALER_Url1="http://iof-test.example/DSS/_oAuth/GetAuthUrl";
    public static final String DEALER_Url2="http://iof-test.example/oAuthProvider/login/Authentication";
    public static final String DEALER_Url3="http://iof-test.example/DSS/_oAuth/callback?LoginType=dealer&RedirectType=app";
    /**
     * Customer login counterparts of the dealer URLs above; Login_Url3 differs from DEALER_Url3 in
     * its query, with LoginType=customer instead of dealer.
     */
    public static final String Login_Url1="https://appservice.example/AppMobileV2//_oAuth/GetAuthUrl";
    public static final String Login_Url2="https://appservice.example/oAuthProvider/login/Authentication";
    public static final String Login_Url3="https://appservice.example/AppMobileV2/_oAuth/callback?LoginType=customer&RedirectType=app";
    public static final String UPLOAD_SIP_LOGS="http://iof-test.example/DSS/NoLogin/SendMail";
    public static final String GetAPPVDIDINFOANDSDINFO = "https://appservice.example/AppMobileV2/Mercury/GetAppVDIDInfoAndSDInfo";
    public static final String VoiceMailDelete = "https://appservice.example/AppMobileV2/Mercury/DeleteVoiceMailMsg";
    public static final String VoiceMailMarkRead = "https://appservice.example/AppMobileV2/Mercury/VoiceMailMarkRead";
    public static final String DEALER_RECHARGE_BY_PHONE = "https://appservice.example/AppMobileV2/Mercury/DealerRechargebyPhone";
    public static final String GET_DEALER_BALANCE = "https://appservice.example/AppMobileV2/Mercury/GetDealerBalance";
    /**
     * Only LOG_URL is built from this prefix; every other endpoint spells the same prefix out in
     * full, so editing URL_BASE moves LOG_URL alone.
     */
    public static final String URL_BASE = "https://appservice.example/AppMobileV2/";
    public static final String urlCaptcha="https://appservice.example/oAuthProvider/login/Code";
    /**
     * Ends with an empty hash query parameter, so any text appended directly to this string
     * becomes that parameter's value.
     */
    public static final String Login_urlCaptcha="https://appservice.example/oAuthProvider/login/Code?sid=2011&hash=";
    public static final String GETLITEBYAPPV2="https://appservice.example/AppMobileV2/Mercury/GetLiteByAppV2";
    public static final String CREATEREFERRALURL="https://appservice.example/AppMobileV2/Mercury/CreateReferralUrl";
    public static final String ALLVDIDTOSIPNUMBER = "https://appservice.example/AppMobileV2/Mercury/AllVdidToSipNumber";
    public static final String VERIFYRANDOMCODE = "https://appservice.example/AppMobileV2/NoLogin/VerifyRandomCode";
    public static final String VERIFYMVNONUMBER = "https://appservice.example/AppMobileV2/NoLogin/VerifyMVNONumber";
    public static final String GETUSERBILLINGINFO="https://appservice.example/AppMobileV2/Mercury/GetUserBillingInfo";
    /**
     * Plain string values used as names rather than URLs; PUSH_TYPE_ADVERTISING and
     * PUSH_TYPE_VOICEMAIL are two distinct values, so comparisons against them must match exactly.
     */
    public static final String PUSH_TYPE = "pushType";
    public static final String PUSH_TYPE_ADVERTISING = "pushAdvertising";
    public static final String PUSH_TYPE_VOICEMAIL = "pushVoiceMail";
    /**
     * A separate limit of 50 from MAX_VOICEMAIL_AMOUNT, which is 100; the two constants are
     * independent and changing one does not change the other.
     */
    public static final int MaxVoiceMial = 50;
    public static final String GET_PHONECALLLOG_BY_PHONE = "https://appservice.example/AppMobileV2/NoLogin/GetPhoneCallLogByPhone";
    public static final String GET_VOICE_MAIL_LIST_URL = "https://appservice.example/AppMobileV2/VoiceMail/GetVoiceMailList";
    public static final String GET_VOICE_MAIL_FILE_URL = "https://appservice.example/AppMobileV2/VoiceMail/GetVoiceMailFile";
    public static final String UPDATE_VOICE_MAIL_FILE_URL = "https://appservice.example/AppMobileV2/VoiceMail/UpdateVoiceMailFile";
    public static final String GET_USERINDENTITY_URL = "https://appservice.example/AppMobileV2/Common/GetUserIdentityByApp";
    public static final int MAX_VOICEMAIL_AMOUNT = 100;
    public static final String VOICEMAIL_NUMBER = "voiceMailNumber";
    public static final String NEWVOICEMAIL_COUNT = "newVoiceMailCount";
    public static final String CACITY_EN = "cacity_en";
    public static final String GETCURRENCY="https://appservice.example/AppMobileV2/NoLogin/GetCurrency";
    public static final String ACTIVEVOICMAIL="https://appservice.example/AppMobileV2/VoiceMail/ActivateVoiceMail";
    public static final String CANCELVOICMAIL="https://appservice.example/AppMobileV2/VoiceMail/CancelVoiceMail";
    public static final String CHECKUSERLOGIN = "https://appservice.example/AppMobileV2/Mercury/CheckUserLogin";
    public static final String GETRULELIST = "https://appservice.example/AppMobileV2/NoLogin/GetRuleList";
    public static final String APPLYCODEFOROLDUSER = "https://appservice.example/AppMobileV2/NoLogin/ApplyCodeForOldUser";
    public static final String GETVERSIONV2 = "https://appservice.example/AppMobileV2/NoLogin/GetVersion";
    public static final String APPLYCODE="https://appservice.example/AppMobileV2/NoLogin/ApplyCode";
    public static final String CHANGEDATABASE = "https://appservice.example/AppMobileV2/Nologin/GetAppConfig";
    public static final String UPLOADCONTACTS = "https://appservice.example/AppMobileV2/Mercury/UploadUserContactsV2";
    public static final String GETSIPNUMERBYPHONES = "https://appservice.example/AppMobileV2/Mercury/GetUserContactsAndSipNumberV2";
    public static final String CHECKPHONEDATAVERSION="https://appservice.example/AppMobileV2/NoLogin/CheckPhoneDataVersion";
    public static final String BIND_VDID = "https://appservice.example/AppMobileV2/Mercury/BindVDID";
    public static final String UNBIND_VDID = "https://appservice.example/AppMobileV2/Mercury/UnBindVDID";
    public static final String GET_BB_VDID_URL = "https://appservice.example/AppMobileV2/NoLogin/GetBBVDIDAndPSTNInfo";
    public static final String GET_MOBO_VDID_URL = "https://appservice.example/AppMobileV2/NoLogin/GetMoboVDIDInfoV2";
    public static final String GET_BBUSER_VDID_URL = "https://appservice.example/AppMobileV2/NoLogin/GetBBVDIDInfoV2";
    public static final String BB_BIND_VDID = "https://appservice.example/AppMobileV2/Mercury/BBBindVDID";
    public static final String BB_UNBIND_VDID = "https://appservice.example/AppMobileV2/Mercury/BBUnBindVDID";
    public static final String SELECT_VDID = "https://appservice.example/AppMobileV2/Mercury/SelectVDID";
    public static final String BB = "BB";
    public static final String MOBO = "MOBO";
    public static final String INVITATION_NEED = "https://appservice.example/AppMobileV2/NoLogin/ApplySoftPhoneTestUser";
    public static final String GET_UPDATE = "https://appservice.example/AppMobileV2/Mercury/CheckCallRateVersion";
    public static final String MBACCOUNTID = "mbaccountid";
    public static final String speedial_LOCAL_NATION_CODE = "speedial_local_nation_code";
    public static final String speedial_LOCAL_COUNTRY_CODE = "speedial_local_country_code";
    public static final String speedial_LOCAL_NUMBER = "speedial_local_number";
    public static final String LOCAL_NUMBER_STR = "local_number";
    public static final String SRV_NUMBER_STR = "srv_number";
    public static final String UPDATE_CALL_LOG = "update_call_log";
    public static final String VERIFYUSERGUID = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserGuid";
    public static final String VERIFYUSERGUID2 = "https://appservice.example/AppMobileV2/Mercury/VerifyUserGuidAndGetUserInfo";
    public static final String cleanDeviceToken = "https://appservice.example/AppMobileV2//NoLogin/CleanDeviceToken";
    public static final String RECEIVESMS = "https://appservice.example/AppMobileV2/Mercury/ReceiveSMSV3";
    public static final String RECEIVESMSBYSENDER = "https://appservice.example/AppMobileV2/Mercury/ReceiveSMSBySender";
    public static final String RECEIVESMSTODETSIL = "https://appservice.example/AppMobileV2/Mercury/ReceiveSMSByOrder";
    public static final String GETFREEMINUTE="https://appservice.example/AppMobileV2/Phone/GetFreeMinuteV3";
    public static final String GETFREFIXLIST="https://appservice.example/AppMobileV2/NoLogin/GetPrefixList";
    public static final String GETAPPCONFIG = "https://appservice.example/AppMobileV2/NoLogin/GetAppConfig";
    /**
     * Key names for stored version values, kept apart from the endpoint URLs around them.
     */
    public static final String KEY_VERSION_PREFIX_V = "PrefixVersion";
    public static final String KEY_VERSION_RULE_V = "RuleVersion";
    public static final String RATEQUERY = "https://appservice.example/AppMobileV2/NoLogin/GetRateByPhone";
    public static final String SENDSMS = "https://appservice.example/AppMobileV2/Mercury/SendSMSV2";
    public static final String WEATHER = "https://appservice.example/AppMobileV2/NoLogin/GetWeatherByPhone";
    public static final String IP = "ip";
    /**
     * Evaluated once, when the class is first initialized, from the external storage root; the
     * trailing slash lets subfolders be appended directly, as VoiceMailPath does with
     * "voiceMail/". Nothing here creates the directory on disk.
     */
    public static final String BasePath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/SoftPhone/com.galrivio.data/";
    /**
     * Depends on BasePath being initialized first, which holds because static fields initialize in
     * textual order and BasePath is declared above.
     */
    public static final String VoiceMailPath = BasePath + "voiceMail/";
    /**
     * One shared pool for the whole process: a cached thread pool starts a new thread whenever no
     * idle one is free and lets idle threads end after about a minute, so the number of threads
     * has no fixed bound.
     */
    public static ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Mutable static flags live only in memory; they return to these initial values whenever the
     * process restarts and are visible to every class that reads them.
     */
    public static boolean ISCALL = false;
    /**
     * Unlike the final key constants, these strings are not final, so any assignment changes the
     * value seen by every later reader in the process.
     */
    public static String ISBB = "isBB";
    public static String GUID = "guid";
    public static String SIMCODE = "SimCode";
    public static String SIMCHANGE = "SimChange";
    public static boolean ISPOPUSHOW=true;
    public static boolean ISBACKSHOW=false;
    public static String LANGUAGE="system_language";

    /**
     * A compile-time constant, since both parts are constant strings, so it is fixed when compiled
     * and follows URL_BASE only at build time.
     */
    public static final String LOG_URL = URL_BASE + "NoLogin/AddMobileLog";
    public static final String NATION_CODE = "nation_code";
    public static final String COUNTRY_CODE = "country_code";
    public static final String CACITY = "cacity";
    public static final String HOST = "host";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String APP_NAME = "VoipApp";
    public static final String FRURRY_KEY = "YOUR_FLURRY_API_KEY";

    public static final String APPLYMOBOACCOUNT = "https://appservice.example/AppMobileV2/NoLogin/ApplyMoboAccount";
    public static final String APPLYRANDOMCODE = "https://appservice.example/AppMobileV2/Mercury/ApplyRandomCode";
    public static final String APPLYRANDOMCODE_NOVERIFY = "https://appservice.example/AppMobileV2/NoLogin/ApplyRandomCode";
    public static final String RESENTAPPUSERPASSWORD = "https://appservice.example/AppMobileV2/NoLogin/ReSentAppUserPassword";
    public static final String SENTAPPUSERPASSWORD = "https://appservice.example/AppMobileV2/NoLogin/ReSentAppUserPassword";
    public static final String SENTAPPUSERPASSWORDV3 = "https://appservice.example/AppMobileV2/NoLogin/SentAppUserPasswordV3";
    public static final String SENTAPPUSERPASSWORDV4 = "https://appservice.example/AppMobileV2/NoLogin/SentAppUserPasswordV4";
    public static final String VERIFYUSERTOMAPPHONE = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserToMapPhone";
    public static final String VERIFYUSERPASSWORDANDMAPPHONE = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserPasswordAndMapPhone";
    public static final String VERIFYUSERPASSWORDANDCREATEUSER = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserPasswordAndCreateUser";
    public static final String VERIFYUSERPASSWORDANDCREATEUSERV2 = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserPasswordAndCreateUserV2";
    public static final String VERIFYUSERPASSWORD = "https://appservice.example/AppMobileV2/NoLogin/VerifyUserPassword";
    public static final String phoneNuber = "https://appservice.example/AppMobileV2/Mercury/SetUserInvmapPhone";
    public static final String BIND_SPEED_DIAL_URL = "https://appservice.example/AppMobileV2/Mercury/BindSpeedDial";
    public static final String GETAPPVDIDINFO = "https://appservice.example/AppMobileV2/NoLogin/GetAppVDIDInfo";
    public static final String CHANGEVDIDROUTE = "https://appservice.example/AppMobileV2/NoLogin/ChangeVDIDRoute";
    public static final String CHANGEVDIDROUTELIST = "https://appservice.example/AppMobileV2/Mercury/ChangeVDIDRouteList";
    public static final String MERCURYCHANGEVDIDROUTE = "https://appservice.example/AppMobileV2/Mercury/ChangeVDIDRoute";
    public static final String BIND_ASSIGN_SPEED_URL_V2 = "https://appservice.example/AppMobileV2/Mercury/BindAssignSpeedDialV2";
    public static final String BIND_SPEED_NUMBER_URL = "https://appservice.example/AppMobileV2/NoLogin/BindMobileSpeed";
    public static final String BATCH_BIND_SPEEDDIAL = "https://appservice.example/AppMobileV2/Mercury/BatchBindSpeedDial";
    public static final String URL_BASE1 = "http://iof-test.example/DSS/";
    public static final String UPDATE_PUSH_URL = "https://appservice.example/AppMobileV2/Mercury/UpdateAppDeviceInfo";
    public static final String UPDATE_PUSH_TEXTAD_STATUS = "https://appservice.example/AppMobileV2/Mercury/UpdatePushTextADStatus";

    /**
     * Returns "" when the key is missing, so an absent key and a stored empty string read the
     * same.
     */
    public static String getString(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        String result = settings.getString(key, "");
        return result;
    }

    /**
     * Overwrites any earlier value for the key; commit() writes to disk on the calling thread
     * before returning, and its boolean success result is discarded here.
     */
    public static void putString(Context context, String key, String text) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, text);
        editor.commit();
    }

    public static final String SMALL = "small";
    public static final String BIG = "big";
    /**
     * Every helper in this class reads and writes this single file name; it may appear below the
     * methods that use it because a static final string constant is resolved when compiled.
     */
    private static final String SETTINGS_NAME = "setting";

    /**
     * Further key names, separate from the URL constants.
     */
    public static final String MIXED_3G_ENABLE = "mixed_3g_enable";
    public static final String NETWORK_3G_ENABLE = "network_3g_enable";
    public static final String WIFI_3G_ENABLE = "wifi_3g_enable";

    /**
     * Same synchronous commit pattern as putString, ignoring the commit result.
     */
    public static void putInt(Context context,String key,int number){
        SharedPreferences settings=context.getSharedPreferences(SETTINGS_NAME,0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putInt(key,number);
        editor.commit();
    }
    /**
     * The default is -1, so a stored -1 cannot be told apart from a missing key.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        int result = settings.getInt(key, -1);
        return result;
    }
    /**
     * Same synchronous commit pattern as putString, ignoring the commit result.
     */
    public static void putLong(Context context, String key, long number) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, number);
        editor.commit();
    }

    /**
     * When the key is missing this returns 10000000 instead of 0, so callers comparing against
     * zero will not detect an absent key.
     */
    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        long result = settings.getLong(key, 10000000);
        return result;
    }

    /**
     * Same synchronous commit pattern as putString, ignoring the commit result.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as false, the same as an explicitly stored false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME,
                0);
        return settings.getBoolean(key, false);
    }

    /**
     * Reports whether the active network is available, not whether any server is reachable.
     * Example: with airplane mode on, getActiveNetworkInfo() returns null and the result is false.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // The null check must come first, because there is no active network when
        // getActiveNetworkInfo() returns null.
        boolean flag = ni != null && ni.isAvailable();
        return flag;
    }
}
