package com.galrivio.softphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.R;
import com.galrivio.softphone.api.ISipService;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.Account;
import com.galrivio.softphone.fragment.MainTabActivity;
import com.galrivio.softphone.ui.incall.InCallCardActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.PreferencesProviderWrapper;
import com.galrivio.softphone.utils.AccountListUtils;

import org.junit.After;
import org.pjsip.pjsua.pjsua;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * VoIP calls through the bound SipService, as MainTabActivity binds it, CallOperation_v2 places a
 * call and the in-call screen follows and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SipServiceCallTest {
	private Application app;
	private DBAdapter database;
	private long accountId;
	private ServiceController<SipService> controller;
	private ISipService service;

	@Before
	public void setUp() {
		TestDatabases.forget();
		app = RuntimeEnvironment.getApplication();
		database = DBAdapter.getInstance(app);
		database.open();
		// the BASIC account as Account.setSipAccount stores it
		Util.getSharedPreferences().edit().putString("country_code", "65").putString("local_number", "91234567")
				.commit();
		accountId = database.insertAccount(
				new Account().buildSipAccount(new SipProfile(), "8991234567", "secret", "sip.example", "5060"));

		controller = Robolectric.buildService(SipService.class).create();
		Intent bind = new Intent(app, SipService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, SipService.class), controller.get().onBind(bind));
		MainTabActivity.service = null;
		app.bindService(bind, MainTabActivity.connection, Context.BIND_AUTO_CREATE);
		idle(Duration.ZERO);
		service = MainTabActivity.service;
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void callIsConfirmedHeldAndHungUpIntoTheCallLog() throws Exception {
		// the checks NumberConfirmActivity1 and MainTabActivity make before a VoIP call
		assertTrue(service.getSipProfileState((int) accountId).isValidForCall());
		assertEquals(app.getString(R.string.acct_registered),
				AccountListUtils.getAccountDisplay(app, accountId).statusLabel);

		// what CallOperation_v2.call stores, then sends
		Util.getSharedPreferences_sim().edit().putString("calltype", "1").putString("call_number", "+442079460000")
				.putString("call_countryCode", "44").putString("call_phoneNumber", "2079460000").commit();
		service.makeCallWithOptions("011442079460000&##&Alice", 0, null);
		idle(Duration.ZERO);

		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galrivio.softphone.phone.action.INCALL", screen.getAction());
		assertEquals("Alice", screen.getStringExtra("CONTACTNAME"));
		SipCallSession dialled = screen.getParcelableExtra("call_info");
		assertTrue(dialled.isBeforeConfirmed());
		assertFalse(dialled.isIncoming());

		idle(Duration.ofSeconds(2));
		SipCallSession[] calls = service.getCalls();
		assertEquals(1, calls.length);
		SipCallSession call = calls[0];
		assertEquals(SipCallSession.STATE_CONFIRMED, call.getCallState());
		assertFalse(call.isBeforeConfirmed());
		assertEquals((int) accountId, call.getAccId());

		// hold (action 10) and take back (action 11) as the in-call screen sends them
		assertEquals(0, service.hold(call.getCallId()));
		idle(Duration.ZERO);
		assertTrue(service.getCalls()[0].isLocalHeld());
		assertEquals(0, service.reinvite(call.getCallId(), true));
		idle(Duration.ZERO);
		assertFalse(service.getCalls()[0].isLocalHeld());
		service.setMicrophoneMute(true);
		assertTrue(service.getCurrentMediaState().isMicrophoneMute);

		assertEquals(0, service.hangup(call.getCallId(), 0));
		idle(Duration.ZERO);
		assertTrue(service.getCalls()[0].isAfterEnded());
		// the next call starts unmuted
		assertFalse(service.getCurrentMediaState().isMicrophoneMute);

		Cursor logs = database.getAllVoipCallLogs();
		assertEquals(1, logs.getCount());
		logs.moveToFirst();
		assertEquals("+442079460000", logs.getString(DBAdapter.NUMBER_COLUMN_INDEX));
		assertEquals(2, logs.getInt(DBAdapter.TYPE_COLUMN_INDEX));
		assertEquals(1, logs.getInt(DBAdapter.CALL_TYPE_COLUMN_INDEX));
		assertEquals("2079460000", logs.getString(DBAdapter.DATA2_INDEX));
		logs.close();
	}

	/** The registered account shows in the ongoing notification with its wizard's icon. */
	@Test
	public void theRegisteredAccountIsNotifiedWithItsWizardsIcon() {
		Notification registered = null;
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications()) {
			if (n.contentView != null && n.contentView.getLayoutId() == R.layout.notification_registration_layout) {
				registered = n;
			}
		}
		assertNotNull(registered);
		View shown = registered.contentView.apply(app, new FrameLayout(app));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.cell1).getVisibility());
		assertNotNull(((ImageView) shown.findViewById(R.id.icon1)).getDrawable());
	}

	@Test
	public void headsetKeyEndsTheCallInProgress() throws Exception {
		service.makeCallWithOptions("6598765432", 0, null);
		idle(Duration.ofSeconds(2));
		assertEquals(SipCallSession.STATE_CONFIRMED, service.getCalls()[0].getCallState());

		pressHeadsetKey();
		assertTrue(service.getCalls()[0].isAfterEnded());
	}

	private void pressHeadsetKey() {
		Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON);
		press.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		app.sendOrderedBroadcast(press, null);
		idle(Duration.ZERO);
	}

	@Test
	public void headsetKeyAnswersACallRingingIn() throws Exception {
		pjsua.ring_in(service.getSipProfileState((int) accountId).getPjsuaId(), "\"Bob\" <sip:6591112222@sip.example>");
		idle(Duration.ZERO);
		SipCallSession ringing = shadowOf(app).getNextStartedActivity().getParcelableExtra("call_info");
		assertTrue(ringing.isIncoming());
		assertEquals(SipCallSession.STATE_INCOMING, service.getCalls()[0].getCallState());

		pressHeadsetKey();
		assertEquals(SipCallSession.STATE_CONFIRMED, service.getCalls()[0].getCallState());
		pressHeadsetKey();
		assertTrue(service.getCalls()[0].isAfterEnded());
	}

	@Test
	public void aCallRingingInShowsItsCitysWeatherOnceAnswered() throws Exception {
		ServerAccounts.copyRules();
		pjsua.ring_in(service.getSipProfileState((int) accountId).getPjsuaId(), "<sip:+861062345678@sip.example>");
		idle(Duration.ZERO);
		InCallCardActivity screen = Robolectric.buildActivity(InCallCardActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		PendingRequests.awaitAll();
		// GetWeatherByPhone answers for the caller's number: the panel waits while it rings
		assertEquals("Beijing", ((TextView) screen.findViewById(R.id.weather_city)).getText().toString());
		assertNotEquals(View.VISIBLE, screen.findViewById(R.id.weather_bg).getVisibility());

		screen.findViewById(R.id.anwer_call_incomming).performClick();
		idle(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.weather_bg).getVisibility());
		assertEquals(SipCallSession.STATE_CONFIRMED, service.getCalls()[0].getCallState());
	}

	@Test
	public void aCellularCallRingingDuringTheCallLeavesTheSpeakerOn() throws Exception {
		service.makeCallWithOptions("6598765432", 0, null);
		idle(Duration.ofSeconds(2));
		// what the in-call screen keeps while the call is on, with the speaker chosen
		Config.ISCALL = true;
		new PreferencesProviderWrapper(app).setPreferenceStringValue("audiosource", "speaker");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setSpeakerphoneOn(false);

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(Duration.ZERO);
		Config.ISCALL = false;
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(SipCallSession.STATE_CONFIRMED, service.getCalls()[0].getCallState());
	}

	@Test
	public void unknownCallsAndCallsWithoutAccountAreRefused() throws Exception {
		assertNotEquals(0, service.hangup(42, 0));

		// the account is gone, as after a logout
		database.removeAllAccounts();
		service.addAllAccounts();
		assertNull(service.getSipProfileState((int) accountId));
		service.makeCallWithOptions("6512345678", 0, null);
		idle(Duration.ofSeconds(2));
		assertEquals(0, service.getCalls().length);
		assertNull(shadowOf(app).getNextStartedActivity());
		Cursor logs = database.getAllVoipCallLogs();
		assertEquals(0, logs.getCount());
		logs.close();
	}
}
