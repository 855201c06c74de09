package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.api.SipCallSession;
import com.galrivio.softphone.fragment.MainTabTest;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.t9.control.LoadingPhoneContactsForT9Task;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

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

	@Test
	public void aContactFoundByT9IsCalledOverTheInternetRoute() throws Exception {
		KeyboardActivity keypad = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
		idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the keypad's guide, the services
		}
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
		Intent incall = shadowOf(app).getNextStartedActivity();
		assertEquals("com.galrivio.softphone.phone.action.INCALL", incall.getAction());
		SipCallSession call = incall.getParcelableExtra("call_info");
		assertTrue(call.getRemoteContact(), call.getRemoteContact().contains("14165550123"));
		assertTrue(route.isFinishing());
	}
}
