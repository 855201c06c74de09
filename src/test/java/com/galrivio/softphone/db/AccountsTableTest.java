package com.galrivio.softphone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.api.SipProfile;
import com.galrivio.softphone.entity.Account;
import com.galrivio.softphone.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SIP account as Account builds it, stored in the accounts table and read back. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTableTest {
	private Application app;
	private DBAdapter database;

	@Before
	public void setUp() {
		TestDatabases.forget();
		app = RuntimeEnvironment.getApplication();
		database = DBAdapter.getInstance(app);
		database.open();
		Util.getSharedPreferences().edit().putString("country_code", "65").putString("local_number", "91234567")
				.commit();
	}

	private static void assertSameAccount(SipProfile expected, SipProfile actual) {
		assertEquals(expected.acc_id, actual.acc_id);
		assertEquals(expected.reg_uri, actual.reg_uri);
		assertEquals(expected.proxies[0], actual.proxies[0]);
		assertEquals(expected.display_name, actual.display_name);
		assertEquals(expected.wizard, actual.wizard);
		assertEquals(expected.realm, actual.realm);
		assertEquals(expected.username, actual.username);
		assertEquals(expected.data, actual.data);
		assertEquals(expected.scheme, actual.scheme);
		assertEquals(expected.datatype, actual.datatype);
		assertEquals(expected.transport, actual.transport);
		assertTrue(actual.active);
	}

	@Test
	public void accountKeepsItsFieldsThroughDBAdapterAndTheProvider() {
		SipProfile account = new Account().buildSipAccount(new SipProfile(), " 8991234567 ", " secret ",
				"sip.example", "5060");
		account.id = database.insertAccount(account);
		assertEquals("+6591234567<sip:8991234567@sip.example>", account.acc_id);
		assertEquals("secret", account.data);

		assertSameAccount(account, database.getAccount(account.id));
		assertSameAccount(account, database.getListAccounts(true).get(0));
		assertEquals(account.id, database.getAccountIdForWizard("BASIC").id);

		// OauthUtil reads the accounts to unregister through the provider
		Cursor c = app.getContentResolver().query(SipProfile.ACCOUNT_URI, DBProvider.ACCOUNT_FULL_PROJECTION, null,
				null, null);
		assertTrue(c.moveToFirst());
		SipProfile read = new SipProfile(c);
		c.close();
		assertEquals(account.id, read.id);
		assertSameAccount(account, read);

		// an update keeps the row
		account.reg_uri = "sip:sip2.example:5070";
		assertTrue(database.updateAccount(account));
		assertEquals("sip:sip2.example:5070", database.getAccount(account.id).reg_uri);
		assertEquals(1, database.getListAccounts().size());
	}
}
