package com.galrivio.softphone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.TestDatabases;
import com.galrivio.softphone.R;
import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.check_phone_number.BBData;
import com.galrivio.softphone.check_phone_number.CheckCountryCode;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.TimeZoneEntiy;
import com.galrivio.softphone.models.SpliteAreaCodeResult;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.ui.sqliteFileToAPK;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number-rule database as the app ships it (res/raw/mobocallrule.db), installed the way
 * WelcomeActivity.copyDialer2DB does and read by DBMoboCallRuleTool and BBData.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleDatabaseTest {

    private Application app;

    private static void clear(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Copies R.raw.mobocallrule to the app's databases, as WelcomeActivity.copyDialer2DB does. */
    @Before
    public void ruleDatabaseInPlace() throws Exception {
        TestDatabases.forget();
        clear(DBMoboCallRuleTool.class, "instance", "db", "helper");
        clear(BBData.DBOperator.class, "instance");
        app = RuntimeEnvironment.getApplication();
        File dbFile = app.getDatabasePath("mobocallrule.db");
        dbFile.getParentFile().mkdirs();
        InputStream is = app.getResources().openRawResource(R.raw.mobocallrule);
        OutputStream os = new FileOutputStream(dbFile);
        byte[] buff = new byte[1024];
        int len;
        while ((len = is.read(buff)) != -1) {
            os.write(buff, 0, len);
        }
        os.close();
        is.close();
        DBAdapter.getInstance(app).open();
    }

    private static void signedInAt(String countryCode, String nationCode, String marketName) {
        Util.getSharedPreferences().edit().putString("country_code", countryCode)
                .putString("nation_code", nationCode).putString("account_marketName", marketName).commit();
    }

    @Test
    public void countryTablesAreCopiedAndTheSimLookupReadsTheSameFile() {
        assertTrue(OperateCallLogs.insertIntoPhoneNumPrefixAndCountryCode(app) > 0);

        Cursor copied = DBAdapter.getInstance(app).open().rawQuery(
                "select country_name_en, country_name_ch, nation_code from dict_country_code where country_code = ?",
                new String[] { "86" });
        assertTrue(copied.moveToFirst());
        assertEquals("China", copied.getString(0));
        assertEquals("中国", copied.getString(1));
        assertEquals("CHN", copied.getString(2));
        copied.close();
        assertEquals("86", BBData.DBOperator.getInstance(app).getCountryCodeByMCC("460"));
        Phone canada = BBData.DBOperator.getInstance(app).getPhone("302");
        assertEquals("1", canada.getCountryCode());
        assertEquals("CAN", canada.getNationCode());
    }

    @Test
    public void dialledNumbersAreSplitByTheInternationalPrefixesOfTheCallersCountry() {
        signedInAt("1", "US", "uscn");
        Phone china = PhoneNumberCommon.phoneNumberSplit(app, "011 86 139-1234-5678");
        assertEquals("86", china.getCountryCode());
        assertEquals("13912345678", china.getPhoneNumber());
        assertTrue(china.isforeignNumber());
        Phone toronto = PhoneNumberCommon.phoneNumberSplit(app, "+1 (416) 555-0123");
        assertEquals("1", toronto.getCountryCode());
        assertEquals("CA", toronto.getNationCode());
        assertEquals("4165550123", toronto.getPhoneNumber());
        assertTrue(toronto.isforeignNumber());
        // Singapore's 001 is no prefix in the US: the number is left to the auto-completion.
        assertNull(PhoneNumberCommon.phoneNumberSplit(app, "0018613912345678"));

        signedInAt("65", "SGP", "sgcn");
        Phone london = PhoneNumberCommon.phoneNumberSplit(app, "001 44 20 7946 0000");
        assertEquals("44", london.getCountryCode());
        assertEquals("2079460000", london.getPhoneNumber());
        assertTrue(london.isforeignNumber());
        Phone home = PhoneNumberCommon.phoneNumberSplit(app, "+65 9123 4567");
        assertEquals("65", home.getCountryCode());
        assertEquals("91234567", home.getPhoneNumber());
        assertFalse(home.isforeignNumber());
    }

    @Test
    public void aJamaicanNumberAfterACanadianOneKeepsItsOwnCountryCode() {
        signedInAt("1", "US", "uscn");
        List<Phone> foreign = CheckCountryCode.splitNumber(app, Arrays.asList("+19055550123", "+18765550123"));
        assertEquals("1876", foreign.get(1).getCountryCode());
        assertEquals("5550123", foreign.get(1).getPhoneNumber());
    }

    @Test
    public void emergencyBarredAndMalformedNumbersOfTheCallersMarket() {
        signedInAt("1", "USA", "uscn");
        assertEquals("911", Util.isEmergencyNumber(app, "911", "911"));
        assertNull(Util.isEmergencyNumber(app, "4165550123", "4165550123"));
        assertFalse(Util.isNoDailNumber(app, "9005550123"));
        assertTrue(Util.isNoDailNumber(app, "2125550123"));
        assertTrue(Util.isCorrectCallNumber(app, "1", "4165550123"));
        assertFalse(Util.isCorrectCallNumber(app, "1", "4161550123"));
        assertEquals("1065123456", PhoneNumberCommon.removeIntialZeroByCountry(app, "86", "01065123456"));
        assertEquals("0065123456", PhoneNumberCommon.removeIntialZeroByCountry(app, "65", "0065123456"));
    }

    @Test
    public void chineseLandlineIsSplitIntoItsAreaCode() {
        SpliteAreaCodeResult landline = PhoneNumberCommon.getPhoneDetail(app, "86", "1065123456", true);
        assertTrue(landline.isSuccedd());
        assertEquals("北京", landline.getAreaName());
        assertEquals("010", landline.getAreaCode());
        assertEquals("01065123456", landline.getPhoneNumber());

        SpliteAreaCodeResult mobile = PhoneNumberCommon.getPhoneDetail(app, "86", "13912345678", true);
        assertEquals("0x00", mobile.getAreaName());
        assertEquals("", mobile.getAreaCode());
    }

    @Test
    public void shippedRatesPriceCallsUntilTheServersListReplacesThem() {
        assertEquals("0.019", DBMoboCallRuleTool.getInstance(app).queryRate("86", "13812345678").getRate());
        Rate toronto = DBMoboCallRuleTool.getInstance(app).queryRate("1CAN", "4165550123");
        assertEquals("0.01", toronto.getRate());
        assertEquals("United States & Canada", toronto.getCountryNameEN());

        RateQueryOperate.rateJson2String(app, "{\"ISNEEDUPDATE\":TRUE,\"ISSHOWRATE\":TRUE,\"CALLRATELIST\":"
                + "{\"COMBOID\":3,\"BASERESULT\":{\"MESSAGE\":\"20240301\"},"
                + "\"CALLRATES\":[{\"AREAID\":\"2\",\"RATE\":\"0.0234\"}]}}", "check");

        Rate rate = DBMoboCallRuleTool.getInstance(app).queryRate("86", "13812345678");
        assertEquals("China", rate.getCountryNameEN());
        assertEquals("86", rate.getAreaCode());
        assertEquals("0.023", rate.getRate());
        assertNull(DBMoboCallRuleTool.getInstance(app).queryRate("1CAN", "4165550123"));
        assertEquals("20240301", Util.getSharedPreferences().getString("callRateVersion", ""));
        assertEquals(3, Util.getSharedPreferences().getInt("comboId", 0));
    }

    @Test
    public void calleesLocalTimeComesFromTheZoneOfItsPrefix() {
        TimeZoneEntiy beijing = Util.showTimeZone(app, "86", "13912345678", null);
        TimeZoneEntiy toronto = Util.showTimeZone(app, "1", "4165550123", null);
        assertEquals(beijing.getMin(), toronto.getMin());
        int hours = Integer.parseInt(beijing.getHour()) - Integer.parseInt(toronto.getHour());
        assertEquals(13, (hours + 24) % 24);
        assertNull(Util.showTimeZone(app, "1", "5550123456", null));
    }

    @Test
    public void timeZoneFileIsInstalledAmongTheAppsDatabases() throws Exception {
        File timezone = app.getDatabasePath("timezone.db");
        SQLiteDatabase stale = SQLiteDatabase.openOrCreateDatabase(timezone, null);
        stale.setVersion(2);
        stale.close();

        sqliteFileToAPK.saveSqliteFile(app);

        SQLiteDatabase installed = SQLiteDatabase.openDatabase(timezone.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, installed.getVersion());
        Cursor zone = installed.rawQuery("select timeZone from timezone where phoneNumPrefix = ?", new String[] { "1709" });
        assertTrue(zone.moveToFirst());
        assertEquals("-3.3", zone.getString(0));
        zone.close();
        installed.close();
    }
}
