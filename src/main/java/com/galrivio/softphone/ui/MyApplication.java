package com.galrivio.softphone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.galrivio.softphone.entity.Account;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the state that every screen shares (the base context, the signed-in
 * user, the shared HTTP client with its session cookies) and the open activities that Exit()
 * closes.
 */
public class MyApplication extends Application {

	/** Account levels, as the server's ACCOUNTTYPE numbers them (see Account.getAccountType). */
	public enum AccountType {
		Unknown, Master, BB, MOBO, HY, DSL, HSPD, Optus, USSIM
	}

	public static Context baseContext;

	/** One client for all requests, so the oauth steps share their session cookie. */
	public static HttpClient httpClient;

	public static String userNum;

	public static String userID;

	/** The screen a call was started from, for the call statistics. */
	public static String CallPage;

	private static final List<Activity> activities = new ArrayList<Activity>();

	/** The signed-in account (levels, flags, SIP settings), filled from the server or the preferences. */
	public Account account = new Account();

	/** The number last typed on the confirm screen. */
	public String mdata;

	private EditText numEt;

	@Override
	public void onCreate() {
		super.onCreate();
		baseContext = getApplicationContext();
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		x.Ext.init(this);
	}

	public void setNumEt(EditText numEt) {
		this.numEt = numEt;
	}

	public static void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	/** Finishes every activity that was added. */
	public static void Exit() {
		synchronized (activities) {
			for (Activity activity : activities) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			activities.clear();
		}
	}
}
