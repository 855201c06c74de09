package com.galrivio.softphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.TextAdvertInfo;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.ui.NumberConfirmActivity;
import com.galrivio.softphone.ui.incall.InCallCardActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls from the keypad of a user signed in through the replacement server, on Wi-Fi: the call
 * mode chosen on the call button, the number typed, the call placed through SipService, the
 * in-call screen and its controls, and the call in the Recents tab.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadCallTest {
	private Application app;
	private ServiceController<SipService> sip;
	private ActivityController<MainTabActivity> controller;
	private MainTabActivity main;
	@Rule
	public TestName test = new TestName();

	@Before
	public void signedInOnWifi() throws Exception {
		app = RuntimeEnvironment.getApplication();
		if (test.getMethodName().contains("Singapore")) {
			ServerAccounts.signIn("8555" + ServerAccounts.newNumber().substring(6), "65", "Singapore", R.drawable.flag_small_sg);
		} else {
			ServerAccounts.signIn();
		}
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		sip = Robolectric.buildService(SipService.class).create();
		Intent bind = new Intent(app, SipService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, SipService.class), sip.get().onBind(bind));
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = controller.get();
		idle(Duration.ZERO);
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the keypad's first-use guide
		}
		// Call takes one press in two seconds, counted from the main screen's start
		Thread.sleep(2100);
	}

	@After
	public void end() throws Exception {
		PendingRequests.awaitAll();
		controller.pause().stop().destroy();
		sip.destroy();
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(Duration.ZERO);
		}
		assertTrue(done.getAsBoolean());
	}

	private View keypad() {
		return main.getSupportFragmentManager().findFragmentByTag("Keypad").getView();
	}

	private View openTab(String label) {
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag(label);
		idle(Duration.ZERO);
		return main.getSupportFragmentManager().findFragmentByTag(label).getView();
	}

	/** Chooses the call mode with a long press on Call, types the number and presses Call. */
	private void call(int mode, String number) {
		keypad().findViewById(R.id.call_imageButton).performLongClick();
		View choice = ShadowDialog.getLatestDialog().findViewById(mode);
		assertEquals(View.VISIBLE, choice.getVisibility()); // the account's market offers the mode
		choice.performClick();
		type(number);
		keypad().findViewById(R.id.call_imageButton).performClick();
	}

	private void type(String digits) {
		int[] keys = { R.id.imageButton11, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
				R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8,
				R.id.imageButton9 };
		for (char c : digits.toCharArray()) {
			keypad().findViewById(keys[c - '0']).performClick();
		}
	}

	@Test
	public void aVoipCallFromTheKeypadGoesThroughTheInCallScreenIntoRecents() throws Exception {
		call(R.id.mode_wifi_call, "011442079460000");
		idle(Duration.ZERO);

		Intent incall = shadowOf(app).getNextStartedActivity();
		assertNotNull(incall);
		assertEquals("com.galrivio.softphone.phone.action.INCALL", incall.getAction());
		ActivityController<InCallCardActivity> card = Robolectric.buildActivity(InCallCardActivity.class, incall).setup();
		InCallCardActivity screen = card.get();
		idle(Duration.ofSeconds(2));
		SipCallSession call = MainTabActivity.service.getCalls()[0];
		assertEquals(SipCallSession.STATE_CONFIRMED, call.getCallState());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.elapsedTime).getVisibility());
		assertEquals("011442079460000",
				((EditText) screen.findViewById(R.id.contact_name_display_name)).getText().toString());

		screen.findViewById(R.id.mute_imageButton).performClick();
		assertTrue(MainTabActivity.service.getCurrentMediaState().isMicrophoneMute);
		screen.findViewById(R.id.speaker_imageButton).performClick();
		assertTrue(MainTabActivity.service.getCurrentMediaState().isSpeakerphoneOn);
		screen.findViewById(R.id.dtmf_imageButton).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dialPad).getVisibility());
		screen.findViewById(R.id.button5).performClick();
		assertEquals("5", ((EditText) screen.findViewById(R.id.contact_name_display_name)).getText().toString());

		screen.findViewById(R.id.endButton).performClick();
		idle(Duration.ofSeconds(3));
		assertTrue(MainTabActivity.service.getCalls()[0].isAfterEnded());
		assertTrue(screen.isFinishing());
		card.pause().stop().destroy();

		ListView calls = (ListView) openTab("Recents").findViewById(R.id.calllogs_listView);
		await(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 1);
		View row = calls.getAdapter().getView(0, null, calls);
		assertEquals("011442079460000", ((TextView) row.findViewById(R.id.name_textview)).getText().toString());

		// Call with nothing typed fills the last number called
		openTab("Keypad");
		Thread.sleep(2100);
		keypad().findViewById(R.id.call_imageButton).performClick();
		assertEquals("+442079460000", ((EditText) keypad().findViewById(R.id.call_textView)).getText().toString());
	}

	@Test
	public void anAccessNumberCallDialsTheSpeedDialTheServerBinds() throws Exception {
		call(R.id.mode_access_call, "011442079460000");
		Intent confirm = nextStarted();
		assertEquals(NumberConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		String access = ServerAccounts.lastInLog("speed dial of \\S+: \\+44 2079460000 on (\\d+)").group(1);
		assertEquals(access, confirm.getStringExtra("speedDial"));

		Intent dial = confirmed(confirm, R.string.callmode_flag_airtime);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + access, dial.getDataString());
	}

	/** Singapore's market leaves callback on: the access number is bound for a callback. */
	@Test
	public void aSingaporeCallbackCallDialsTheAccessNumberBoundForCallback() throws Exception {
		call(R.id.mode_call_back, "001442079460000");
		Intent confirm = nextStarted();
		String access = ServerAccounts.lastInLog("speed dial of 65\\d+: \\+44 2079460000 on (\\d+) by callback").group(1);
		assertEquals(access, confirm.getStringExtra("speedDial"));

		assertEquals("tel:" + access, confirmed(confirm, R.string.callmode_flag_callback).getDataString());
		DID_SpeedDialDBTool kept = new DID_SpeedDialDBTool(app);
		kept.open();
		assertTrue(kept.isSDExist("44", "2079460000", access)); // in the mode chosen, callback
	}

	/** A number the rules do not place gets an access number offered, bound once the user calls. */
	@Test
	public void anAccessNumberOfferedForALocalNumberIsBoundWhenCalled() throws Exception {
		call(R.id.mode_access_call, "2025550143");
		Intent confirm = nextStarted();
		assertEquals("SpeedDial_assign_area", confirm.getStringExtra("callType"));
		String access = ServerAccounts.lastInLog("speed dial offered to \\S+ for 2025550143: (\\d+)").group(1);
		assertEquals(access, confirm.getStringExtra("speedDial"));

		NumberConfirmActivity screen = Robolectric.buildActivity(NumberConfirmActivity.class, confirm).setup().get();
		screen.findViewById(R.id.confirm_callbtn).performClick();
		Intent dial = nextStarted();
		assertEquals("tel:" + access, dial.getDataString());
		ServerAccounts.lastInLog("speed dial of \\S+: \\+1 2025550143 on " + access);
	}

	/** Sends a text advert as the app's push handling does, and lets the keypad show it. */
	private TextAdvertInfo advert(String content) {
		TextAdvertInfo advert = new TextAdvertInfo();
		advert.setPushId("ad" + System.nanoTime());
		advert.setContent(content);
		advert.setBtnYes("Tell me more");
		advert.setBtnNo("Later");
		app.sendBroadcast(new Intent("com.galrivio.softphone.TEXT_ADS").putExtra("textAds", advert));
		idle(Duration.ZERO);
		return advert;
	}

	@Test
	public void theAnswerToATextAdvertReachesTheServer() throws Exception {
		TextAdvertInfo advert = advert("Calls to Canada at half price");
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		ServerAccounts.lastInLog("text advert " + advert.getPushId() + " answered yes by ");
	}

	/**
	 * An advert arriving after the first was answered gets a dialog of its own; one arriving while
	 * a dialog is shown leaves that dialog answering for its own advert.
	 */
	@Test
	public void eachTextAdvertDialogShowsAndAnswersForItsOwnAdvert() throws Exception {
		TextAdvertInfo first = advert("Calls to Canada at half price");
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		ServerAccounts.lastInLog("text advert " + first.getPushId() + " answered yes by ");

		TextAdvertInfo second = advert("Free minutes to Mexico this weekend");
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals("Free minutes to Mexico this weekend", ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
		advert("Calls to Peru at half price");
		assertEquals("Free minutes to Mexico this weekend", ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
		shown.findViewById(R.id.positiveButton).performClick();
		ServerAccounts.lastInLog("text advert " + second.getPushId() + " answered no by ");
	}

	/** Holding Call down with a number typed opens the call modes, and letting go places no call. */
	@Test
	public void holdingCallToChooseTheModePlacesNoCall() throws Exception {
		type("2079460000");
		View call = keypad().findViewById(R.id.call_imageButton);
		long down = SystemClock.uptimeMillis();
		call.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle(Duration.ofSeconds(1));
		call.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		idle(Duration.ofSeconds(1));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mode_wifi_call).isShown());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, MainTabActivity.service.getCalls().length);
	}

	@Test
	public void aNumberTooShortOrWithoutNetworkIsRefusedBeforeAnyCall() throws Exception {
		type("12");
		keypad().findViewById(R.id.call_imageButton).performClick();
		idle(Duration.ZERO);
		assertEquals(main.getString(R.string.call_number_error),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());

		// with no network a whole number is refused too
		Thread.sleep(2100);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, lost);
		shadowOf(cm).setActiveNetworkInfo(lost);
		call(R.id.mode_wifi_call, "2079460000");
		idle(Duration.ZERO);
		assertEquals(main.getString(R.string.network_fail),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The confirm screen showing the call mode named mode, confirmed: the dialler's intent it starts as it closes. */
	private Intent confirmed(Intent confirm, int mode) throws InterruptedException {
		NumberConfirmActivity screen = Robolectric.buildActivity(NumberConfirmActivity.class, confirm).setup().get();
		assertEquals(screen.getString(mode), ((TextView) screen.findViewById(R.id.callmode_flag_name)).getText().toString());
		screen.findViewById(R.id.confirm_callbtn).performClick();
		Intent dial = nextStarted();
		assertTrue(screen.isFinishing());
		return dial;
	}

	/** The next screen the app starts, its requests answered meanwhile. */
	private Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			idle(Duration.ZERO);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no screen started");
	}
}
