/*
 * Runs the startup splash. Before the layout is set, it compares the stored app version with the
 * current one; on a change it resets rate settings and defaults and queues a fresh copy of
 * mobocallrule.db. It then uploads any crash log, applies the skin and adds a launcher shortcut.
 * Where needed, it also starts importing contacts for T9 search and copying the rule database.
 * Both jobs report back, through handler or runOnUiThread, to start2Main. That method acts only
 * once loadContact and dialer2DBExists are both true, then starts the listener services and, when
 * Util.checkChangeSim is true, routes to the guide, automatic login or account verification.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.DBMoboCallRuleTool;
import com.galrivio.softphone.entity.LogInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.service.ListenerCallLogService;
import com.galrivio.softphone.service.ListenerContactService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;
import com.galrivio.softphone.t9.control.T9Search;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MVNOLogin;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.OauthUtil;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.PreferencesWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

@SuppressLint("SdCardPath")
public class WelcomeActivity extends BaseActivity implements IMyHttp {

	/**
	 * Handled exactly like LOAD_FINISH, so startup continues even when the contact import reports
	 * failure.
	 */
	public static final int LOAD_FAIL = 6;

	//检查费率版本的请求标记
	public static final int GET_UPDATE = 8;
	/**
	 * Request tag for the account verification started in start2Main; requestSuccess and
	 * requestFailed switch on it.
	 */
	public static final int VERIFYUSERGUID_TAG = 5;
	//加载完成的常量
	public static final int LOAD_FINISH = 1;

	/**
	 * Set once T9 contact data already exists or the import task has reported back through
	 * handler; it is one of the two conditions start2Main waits for.
	 */
	private boolean loadContact = false;
	private File dbFile;
	/**
	 * Set on the main thread when the file already exists, or by copyDialer2DB on a pool thread
	 * after a successful copy; reset to false if the copy throws.
	 */
	private boolean dialer2DBExists = false; //mobocallrule.db是否已就绪
	/**
	 * Set by killPro on a version change so onCreate does not queue a second copy of the same
	 * file.
	 */
	private boolean dbCopyQueued = false;
	private MyHttp myHttp = null;
	private Intent intent = null;
	private MyApplication myApplication = null;
	private Configuration config = null;
	private Resources res = null;
	private DBAdapter database = null;

	private TextView loadingText;
	private RelativeLayout welcome_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// If killPro calls finish(), the rest of this method still runs to its end.
		killPro();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		
		// 判断是否有崩溃日志，有则传给平台
		uploadCrashLogMessage();

		// setSkin looks views up with findViewById, so it must come after setContentView.
		setSkin();

		createShortCut();

		res = getResources();
		config = res.getConfiguration();
		intent = getIntent();
		myApplication = (MyApplication) getApplication();

		// The same handler is also given to the T9 import task, MVNOLogin and
		// LanguageActivity.changeLanguage.
		myHttp = new MyHttp(this, WelcomeActivity.this, handler);



		if (database == null) {
			database = DBAdapter.getInstance(this);
		}

		// A stored versionCode of 0 means none was ever saved, as on the first launch: the code is
		// saved and contacts are imported. Later launches import only when the T9 table has no
		// data.
		if(Util.getSharedPreferences_sim().getInt("versionCode", 0) == 0){
			Util.getSharedPreferences_sim().edit().putInt("versionCode", Util.getVersionCode(WelcomeActivity.this)).commit();
			new LoadingPhoneContactsForT9Task(WelcomeActivity.this, handler).execute("");
		}else{

				if(T9Search.hasTableData(this)){ // 已经导入过
					loadContact = true;
				}else{
					new LoadingPhoneContactsForT9Task(WelcomeActivity.this, handler).execute("");
				}

		}



		// 判断应用在安装后第一次执行，把mobocallrule.db复制到databases目录
		dbFile = getDatabasePath("mobocallrule.db");
		if (dbCopyQueued) {
			// killPro already queued the copy, which sets dialer2DBExists and calls start2Main
		} else if (!dbFile.exists()) {
			// copyDialer2DB itself sets dialer2DBExists and posts start2Main, so nothing here
			// calls start2Main.
			Config.pool.execute(new Thread(new Runnable() {
				@Override
				public void run(){
					copyDialer2DB(dbFile);
					DBMoboCallRuleTool.getInstance(getApplicationContext());
					DBMoboCallRuleTool.open();

					Util.getSharedPreferences_sim().edit().putInt("dbFile", 1).commit();

				}
			}));
		} else {
			// The file is already present, so startup is tried now; start2Main still waits if
			// contacts are loading.
			dialer2DBExists = true;
			DBMoboCallRuleTool.getInstance(getApplicationContext());
			DBMoboCallRuleTool.open();

			start2Main();
		}

		// 把时区数据库从APK复制到databases目录
		sqliteFileToAPK.saveSqliteFile(this);
	}

	private File file = null;
	private List<LogInfo> lists = new ArrayList<LogInfo>();

	/**
	 * The upload and deletion happen only when error.txt exists and the device is online;
	 * otherwise the file stays for a later launch. sendCrashLog2PM catches its I/O errors, so the
	 * file is deleted even after such a failed upload.
	 */
	private void uploadCrashLogMessage() {

		File dir = PreferencesWrapper.getLogsFolder(this);
		if (dir != null) {
			file = new File(dir.getAbsoluteFile() + File.separator + "error.txt");
			if (file.exists()) {
				if(Util.isConnectInternet()){
					Config.pool.execute(new Thread() {
						@Override
						public void run() {
							sendCrashLog2PM(file.getPath());
							file.delete();
						}
					});
				}
			}
		}
	}

	/**
	 * Private message code on which handler sends the user to LoginActivity and closes this
	 * screen.
	 */
	private static final int VERIFYUSERGUID_FAIL = 291;

	//处理从 调用现成 messagehandler 传过来的消息
	Handler handler = new Handler(new Handler.Callback() {

		// Returning false lets Handler's own handleMessage run too, which does nothing because
		// Handler is not subclassed. Every code except VERIFYUSERGUID_FAIL marks contacts loaded
		// and calls start2Main, so any other message arriving on this handler re-enters startup.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_FINISH:{
				loadContact = true;
				start2Main();
				break;
			}

			case VERIFYUSERGUID_FAIL:{

				Intent i = new Intent(WelcomeActivity.this, LoginActivity.class);
				i.putExtra("from", "welcomeActivity");
				startActivity(i);
				finish();

				break;
			}
			case LOAD_FAIL:{
				Log.d("WelcomeActivity", "无需操作数据库,进行下一界面的跳转");
				loadContact = true;
				start2Main();
				break;
			}

			default: {
				loadContact = true;
				start2Main();

			}
			}
			return false;
		}
	});

	/**
	 * Called from handler and from copyDialer2DB's posted runnable, both on the main thread;
	 * whichever sets the second flag lets it through. Once both flags are true, every later call
	 * repeats the whole body.
	 */
	private void start2Main() {
		if (dialer2DBExists && loadContact) {



			// 启动通讯录比对服务
			startService(new Intent(this, ListenerContactService.class));

			// 启动通话记录监听服务
			startService(new Intent(this, ListenerCallLogService.class));

			updateDateBase();

			myApplication.account.setAccountFromLocal();
			String number = myApplication.account.local_number;
			// With no stored number, checkJumpPage == 1 shows the guide; any other value makes
			// MVNOLogin log in online, reporting to handler.
			if (Util.checkChangeSim(this)) { // 第一次运行'或换绑SIM卡
				if (number == null || "".equals(number.trim())) {

					if (Util.checkJumpPage(this) == 1) {
						Intent in = new Intent(this, GuideActivity.class);
						startActivity(in);
						finish();
					} else {
						// 在线验证手机号码进行自动登录
						new MVNOLogin(this, handler);
					}
				} else {
					// Replies to this verification arrive later in requestSuccess or
					// requestFailed; the timer below runs at once without waiting for them.
					Util.verifyAccount2(this, myHttp, "0", VERIFYUSERGUID_TAG);
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							// 更换默认语言
							if (Util.checkJumpPage(WelcomeActivity.this) == 0) {
								// Locale.equals compares language, country and variant, so zh_CN
								// maps to "ch", zh_TW to "cht" and ko_KR to "ko", but zh_HK or a
								// bare zh locale falls through to "en".
								if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
									LanguageActivity.changeLanguage(WelcomeActivity.this, res, config, "ch", handler);
								} else if (config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
									LanguageActivity.changeLanguage(WelcomeActivity.this, res, config, "cht", handler);
								} else if (config.locale.equals(Locale.KOREA)) {
									LanguageActivity.changeLanguage(WelcomeActivity.this, res, config, "ko", handler);
								} else {
									LanguageActivity.changeLanguage(WelcomeActivity.this, res, config, "en", handler);
								}
							} else {
								// On other pages the language already chosen is applied and the
								// version description screen is shown.
								Util.changeLanguageBySelected(config, res);
								Intent intent = new Intent(WelcomeActivity.this, updateVersionDescribeActivity.class);
								startActivity(intent);
							}
							// Runs on the Timer's own thread; cancelling after this single run
							// lets that thread end.
							finish();
							timer.cancel();
						}
					}, 0);
				}
			}
		}
	}

	/**
	 * Runs on a pool thread and overwrites dir with the raw mobocallrule resource in 1 KB chunks.
	 * An exception thrown after the flag is set, including one from the prefix insert, clears
	 * dialer2DBExists again.
	 */
	public void copyDialer2DB(File dir) {
		InputStream is = null;
		OutputStream os = null;
		try {

			// Creates the databases directory if needed; the FileOutputStream below truncates any
			// existing file.
			dir.getParentFile().mkdirs();
			dir.createNewFile();

			is = this.getResources().openRawResource(
					R.raw.mobocallrule);
			os = new FileOutputStream(dir);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = is.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			// These closes cover the success path; the finally block closes the streams when the
			// loop throws.
			os.close();
			is.close();
			dialer2DBExists = true;
			// Posted to the main thread before the prefix and country code insert below, so
			// startup may continue while that insert is still pending.
			runOnUiThread(new Runnable() {
				public void run() {
					start2Main();
				}
			});

			// 添加前缀和国家码语音播报到本地数据库
			if (OperateCallLogs.insertIntoPhoneNumPrefixAndCountryCode(this) > 0) {
				Log.d("----WelcomeActivity----", "前缀和国家码添加成功");
			} else {
				Log.d("----WelcomeActivity----", "前缀和国家码添加失败");
			}

		} catch (Exception e) {
			e.printStackTrace();
			dialer2DBExists = false;
		} finally {
			closeQuietly(os);
			closeQuietly(is);
		}
	}

	/**
	 * Null-safe close; an IOException is only printed, so a close failure does not replace an
	 * earlier exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 将raw资源复制到指定文件
	public void copyVoiceToPhone(File voice, int id) {

		// The parent directory of voice is not created here, so it must already exist; an
		// IOException is printed and leaves whatever bytes were written so far.
		InputStream in = null;
		OutputStream fout = null;
		try {

			in = this.getResources().openRawResource(id);
			fout = new FileOutputStream(voice);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = in.read(buff)) != -1) {
				fout.write(buff, 0, len);
			}
			fout.close();
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fout);
			closeQuietly(in);
		}
	}

	// 进行在线验证手机号码
	@Override
	public void requestSuccess(RequestResult result) {
		// Two-step chain: a verified account triggers the rate version check, whose GET_UPDATE
		// reply goes to RateQueryOperate in "check" mode.
		switch (result.TAG) {
		case VERIFYUSERGUID_TAG:{

			myApplication.account.setSipAccount(result.data, this, intent, false);

			String versionName = Util.getVersionName();
			String versionStore = Util.getSharedPreferences_sim().getString("versionName", "1.0");
			// Compares with the name killPro stored at startup, defaulting to "1.0"; on a mismatch
			// the stored rate version and combo id get the same defaults killPro uses.
			if(!versionName.equals(versionStore)){
				Util.getSharedPreferences().edit().putString("callRateVersion", "20140101").commit();
				Util.getSharedPreferences().edit().putInt("comboId", 0).commit();
			}

			//=== 在线检查费率信息配置
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Sends the stored rate version and combo id, or the defaults when either is absent.
			params.put("callRateVersion"
					, Util.getSharedPreferences().getString("callRateVersion", "20140101"));
			params.put("comboId"
					, Util.getSharedPreferences().getInt("comboId", 0));

			myHttp.startRequest(new MyHttpRequestParams("https://appservice.example/AppMobileV2/Mercury/CheckCallRateVersion", 
					"POST", params, null, GET_UPDATE, false,  false));

			break;
		}

		case GET_UPDATE:{
			RateQueryOperate.rateJson2String(this, result.data.toString(), "check");
			break;
		}


		default:
			break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		switch (result.TAG) {
		case VERIFYUSERGUID_TAG:{
			// Only error codes 111 and 78 act: the user is logged out, LoginActivity is opened and
			// the app exits. Other codes and other tags are ignored.
			if (result.errorCode == 111 || result.errorCode == 78) {
				OauthUtil.loginout();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "MainActivity2");
				startActivity(intent);
				MyApplication.Exit();
			}
			break;
		}

		}
	}

	@Override
	public void requestException(Exception e) {

	}

	/**
	 * Clears the cached background set on welcome_bg in setSkin, then replaces the content with
	 * the viewnull layout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIControl.clearCache(welcome_bg);
		setContentView(R.layout.viewnull);
	}

	/*
	 * 版本变化时重新复制数据库、重启进程并重置默认设置。
	 * */
	public void killPro(){
		// The previous name is read before the new one is saved, so the check compares against the
		// last launch. For example, stored "2.1" and current "2.2" trigger a reload. On a fresh
		// install the stored "" differs from any non-empty name, so the first launch reloads too.
		String version = Util.getVersionName();
		String versionStore = Util.getSharedPreferences_sim().getString("versionName", "");
		Util.getSharedPreferences_sim().edit().putString("versionName", version).commit();

		// 版本变化时重新装载数据库
		if(!version.equals(versionStore)){
			Util.getSharedPreferences().edit().putString("callRateVersion", "20140101").commit();
			Util.getSharedPreferences().edit().putInt("comboId", 0).commit();
			// onCreate reads this flag after killPro returns, so it skips its own copy.
			dbCopyQueued = true;
			Config.pool.execute(new Runnable() {

				@Override
				public void run() {
					dbFile = getDatabasePath("mobocallrule.db");
					copyDialer2DB(dbFile);
					DBMoboCallRuleTool.getInstance(getApplicationContext());
					DBMoboCallRuleTool.open();

					Util.getSharedPreferences_sim().edit().putInt("dbFile", 1).commit();
				}
			});
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			manager.restartPackage(getPackageName());

			PreferencesWrapper prefsWrapper = new PreferencesWrapper(
					WelcomeActivity.this);
			prefsWrapper.resetAllDefaultValues();
			Log.d("WelcomeActivity", "killPro");
			finish();
		}
	}

	// 设置界面的皮肤样式
	public void setSkin() {

		// welcome_bg is kept in a field so onDestroy can clear its cached background.
		welcome_bg = (RelativeLayout)findViewById(R.id.welcome_bg);
		loadingText = (TextView) findViewById(R.id.loadingText);

		UIControl.setViewBackGroundRes(welcome_bg, "bg_loading.webp",null,null);
		loadingText.setTextColor(UIControl.createColorSelector(this, "common_whitecolor", ""));
	}
	/**
	 * 判断桌面快捷方式是否已创建
	 */

	private boolean hasShortcut() {

		// Looks in the launcher favorites provider for a row titled with the app name. If none is
		// found, it falls back to the apkIsFirst flag that createShortCut saves. Any exception,
		// such as a missing provider, yields false, so the shortcut is requested again.
		boolean isInstallShortcut=false;
		try {
			final ContentResolver cr = getContentResolver();
			final String AUTHORITY ="com.android.launcher.settings";
			final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY+ "/favorites?notify=true");
			Cursor c = cr.query(CONTENT_URI, new String[]{ "title","iconResource" }, "title=?",
					new String[] { getString(R.string.app_name).trim() }, null);
			if(c!=null&&c.getCount()>0){
				isInstallShortcut=true;
			}
			if(c!=null){
				c.close();
			}
			if(!isInstallShortcut){
				isInstallShortcut = Util.getSharedPreferences_sim().getBoolean("apkIsFirst", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isInstallShortcut=false;
		}

		return isInstallShortcut;
	}

	//创建快捷方式
	private void createShortCut(){
		Log.d("---wel----", hasShortcut()+"");
		if(!hasShortcut()){
			try {
				// Asks the launcher by broadcast for a shortcut that reopens WelcomeActivity, with
				// duplicate set to false. apkIsFirst is then saved so later launches skip this
				// even when the favorites query cannot see the shortcut.
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				// 快捷方式的名称
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
				shortcut.putExtra("duplicate", false);
				// 快捷方式的图标
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
						getApplicationContext(), R.drawable.mercury_72x72);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

				shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
				sendBroadcast(shortcut);

				Util.getSharedPreferences_sim().edit().putBoolean("apkIsFirst", true).commit();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 当版本升级时对数据库进行升级处理
	 */
	public void updateDateBase(){
		if(Util.checkJumpPage(this)!=1){
			// The upgrade helper runs only when checkJumpPage is not 1 and the stored vcode is in
			// [39, 43): 40 upgrades, while 43 or the default 0 skips.
			if(getSharedPreferences("versioncode", MODE_PRIVATE).getInt("vcode", 0)<43&&getSharedPreferences("versioncode", MODE_PRIVATE).getInt("vcode", 0)>=39){
				if(database==null){
					database = DBAdapter.getInstance(this);
				}
				database.updateDateBsaeHelper();
			}

		}
		//将正在发送的短信改为发送失败
		if(database==null){
			database = DBAdapter.getInstance(this);
		}
		// Runs on every start2Main pass, whatever the version.
		database.updateSmsInfoToSendFailed();
	}


	/**
	 * 发送崩溃错误日志记录到PM添加平台
	 * @param path
	 */

	public void sendCrashLog2PM(String path) {
		// Runs on a pool thread. The whole file is read as UTF-8 into one LogInfo and posted as
		// form field logList holding {"ListInfo":[...]}; the response body is read and discarded.
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			String crashInfo = EncodingUtils.getString(buffer, "UTF-8");

			HttpPost httpRequest = null;
			if (crashInfo != null) {
				String device_version = Util.getAppName();
				String current_version = Util.getVersionName();
				int system_version = Util.getDeviceVersion();
				// lists is an instance field, so each call appends to it and sends every entry
				// collected so far.
				lists.add(new LogInfo("error", crashInfo,
						current_version, device_version, system_version));
				LogInfo[] logInfo = lists.toArray(new LogInfo[1]);

				httpRequest = new HttpPost("https://appservice.example/AppMobileV2/NoLogin/AddMobileLog");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("logList", "{\"ListInfo\":"
						+ new Gson().toJson(logInfo) + "}"));

				HttpEntity httpentity = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				httpRequest.setEntity(httpentity);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				Util.inputStream2String(httpResponse.getEntity().getContent());
				
				Log.d("WelcomeActivity-info", crashInfo.toString());

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	



}
