package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.fragment.MainTabTest;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;
import com.galrivio.softphone.t9.model.PhoneContact;
import com.galrivio.softphone.util.Util;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The older keypad screen, opened by its intent: a contact found by T9 goes to the route
 * confirmation (NumberConfirmActivity1), whose internet route calls through SipService.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
	private Application app;
	private ServiceController<SipService> sip;

	@Before
	public void signedInWithContacts() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ServerAccounts.signIn();
		MainTabActivity.clicTime = 0; // a call takes one press in two seconds, counted across tests
		Robolectric.setupContentProvider(MainTabTest.Contacts.class, ContactsContract.AUTHORITY);
		new LoadingPhoneContactsForT9Task(app, null).execute("").get();
		sip = Robolectric.buildService(SipService.class).create();
		Intent bind = new Intent(app, SipService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, SipService.class), sip.get().onBind(bind));
	}

	@After
	public void end() throws Exception {
		PendingRequests.awaitAll();
		sip.destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A new keypad screen, the screens and services it starts at once passed over. */
	private KeyboardActivity openKeypad() {
		KeyboardActivity keypad = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
		idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the keypad's guide, the services
		}
		return keypad;
	}

	/** Calls the contact found by T9 on a new keypad screen over the internet route: the in-call screen's intent. */
	private Intent callFoundByT9() {
		KeyboardActivity keypad = openKeypad();
		keypad.findViewById(R.id.imageButton4).performClick();
		keypad.findViewById(R.id.imageButton1).performClick();
		keypad.findViewById(R.id.imageButton6).performClick();
		ListView matches = (ListView) keypad.findViewById(R.id.call_listView);
		TextView number = (TextView) matches.getAdapter().getView(1, null, matches).findViewById(R.id.tv_telnum);
		assertEquals("+14165550123", number.getText().toString());
		matches.performItemClick(null, 1, 1);

		Intent confirm = shadowOf(app).getNextStartedActivity();
		assertEquals(NumberConfirmActivity1.class.getName(), confirm.getComponent().getClassName());
		NumberConfirmActivity1 route = Robolectric.buildActivity(NumberConfirmActivity1.class, confirm).setup().get();
		idle();
		assertTrue(route.findViewById(R.id.voip_button).isSelected());
		assertEquals("4165550123", ((TextView) route.findViewById(R.id.tv_number)).getText().toString());
		route.findViewById(R.id.btn_call).performClick();
		idle();
		assertTrue(route.isFinishing());
		return shadowOf(app).getNextStartedActivity();
	}

	/** Two contacts found by their numbers' digits: the recent call shown is the one called ten times, not nine. */
	@Test
	public void theRecentCallShownAmongTheT9MatchesIsTheContactCalledMost() throws Exception {
		DBAdapter calls = DBAdapter.getInstance(app);
		calls.open();
		for (int i = 0; i < 19; i++) {
			ContentValues call = new ContentValues();
			call.put("number", i < 9 ? "+14165550123" : "+16045550177");
			call.put("split_number", i < 9 ? "4165550123" : "6045550177");
			call.put("date", System.currentTimeMillis());
			call.put("call_type", "2");
			calls.insertCallLog(call);
		}
		KeyboardActivity keypad = openKeypad();
		for (int i = 0; i < 3; i++) {
			keypad.findViewById(R.id.imageButton5).performClick();
		}
		ListView matches = (ListView) keypad.findViewById(R.id.call_listView);
		assertEquals("6045550177", ((PhoneContact) matches.getAdapter().getItem(1)).getOriginalNumber().get(0));
	}

	/** Holding Call down with a number typed opens the call modes, and letting go places no call. */
	@Test
	public void holdingCallToChooseTheModePlacesNoCall() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		KeyboardActivity keypad = openKeypad();
		int[] keys = { R.id.imageButton11, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4,
				R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9 };
		for (char digit : "2079460000".toCharArray()) {
			keypad.findViewById(keys[digit - '0']).performClick();
		}
		View call = keypad.findViewById(R.id.call_imageButton);
		long down = SystemClock.uptimeMillis();
		call.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		call.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		PendingRequests.awaitAll();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mode_wifi_call).isShown());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aContactFoundByT9IsCalledOverTheInternetRoute() throws Exception {
		Intent incall = callFoundByT9();
		assertEquals("com.galrivio.softphone.phone.action.INCALL", incall.getAction());
		SipCallSession call = incall.getParcelableExtra("call_info");
		assertTrue(call.getRemoteContact(), call.getRemoteContact().contains("14165550123"));
	}

	@Test
	public void theCallHungUpIsInRecentsWithItsNumber() throws Exception {
		SipCallSession call = callFoundByT9().getParcelableExtra("call_info");
		ISipService.Stub.asInterface(sip.get().onBind(new Intent(app, SipService.class))).hangup(call.getCallId(), 0);
		idle();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Recents");
		idle();
		ListView calls = (ListView) main.getSupportFragmentManager().findFragmentByTag("Recents").getView().findViewById(R.id.calllogs_listView);
		for (int i = 0; i < 100 && calls.getAdapter() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(1, calls.getAdapter().getCount());
		assertEquals("+14165550123", ((CallLogBean) calls.getAdapter().getItem(0)).getCallLogCallsNumber());
	}

	@Test
	public void onAWifiOnlyPhoneTheCallIsPlacedAndRecordedAsAWifiCall() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("com.galrivio.softphone.phone.action.INCALL", callFoundByT9().getAction());
		assertEquals("1", Util.getSharedPreferences_sim().getString("calltype", ""));
	}
}
