package com.galrivio.softphone.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.db.SipNumConentProvide;
import com.galrivio.softphone.db.SipNumber;
import com.galrivio.softphone.ui.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Free-call (SIP) numbers the server names for the user's contacts, and dialling them first. */
@RunWith(RobolectricTestRunner.class)
public class FreeCallNumberTest {

    private static final String FROM_SERVER = "[{\"PHONENUMBER\":\"13912345678\",\"SIPNUMBER\":\"6981234\","
            + "\"COUNTRYCODE\":\"86\",\"MEMO\":\"8613912345678\"}]";

    private Application app;

    @Before
    public void freshProvider() {
        TestDatabases.forget();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SipNumConentProvide.class, SipNumber.AUTHORITY);
    }

    @Test
    public void storedFreeNumberIsDialledInsteadWhenCallPriorityIsOn() {
        DBUtil.insertSipnum(app, FROM_SERVER);
        DBUtil.insertSipnum(app, FROM_SERVER);
        assertEquals(1, DBUtil.queryAll(app).size());
        assertEquals("13912345678", DBUtil.querySingle_v2(app, "6981234").getPhonenum());

        MyApplication.CallPage = "CallPage_Keyboard";
        assertEquals("8613912345678", Util.CallPrioPhone(app, "8613912345678"));
        Util.getSharedPreferences().edit().putBoolean("call_prio", true).commit();
        assertEquals("6981234", Util.CallPrioPhone(app, "8613912345678"));
        assertEquals("8613700000000", Util.CallPrioPhone(app, "8613700000000"));
    }
}
