package com.galrivio.softphone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.softphone.calllogs.control.OperateCallLogs;
import com.galrivio.softphone.check_phone_number.BBData;
import com.galrivio.softphone.entity.TimeZoneEntiy;
import com.galrivio.softphone.models.SpliteAreaCodeResult;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.util.PhoneNumberCommon;
import com.galrivio.softphone.util.Util;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prebuilt number-rule database mobocallrule.db, read by DBMoboCallRuleTool and BBData. */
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

    /** A small mobocallrule.db where WelcomeActivity copies it. */
    @Before
    public void ruleDatabaseInPlace() throws Exception {
        if (DBAdapter.dbAdapter != null) {
            DBAdapter.dbAdapter.close();
        }
        DBAdapter.dbAdapter = null;
        DatabaseHelper.databaseHelper = null;
        clear(DBMoboCallRuleTool.class, "instance", "db", "helper");
        clear(BBData.DBOperator.class, "instance");
        app = RuntimeEnvironment.getApplication();
        app.getDatabasePath("x").getParentFile().mkdirs();
        SQLiteDatabase rules = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("mobocallrule.db"), null);
        rules.execSQL("create table dict_phone_num_prefix (_id integer primary key, phone_num_prefix text, country_code text)");
        rules.execSQL("insert into dict_phone_num_prefix values (1, '00', '86'), (2, '011', '1USA')");
        rules.execSQL("create table dict_did_countrycode (_id integer primary key, country_code text, country_name_en text, country_name_ch text, nation_code text)");
        rules.execSQL("insert into dict_did_countrycode values (1, '86', 'China', '中国', 'CN'), (2, '1USA', 'United States', '美国', 'US')");
        rules.execSQL("create table MCC (MCC text, country_code text)");
        rules.execSQL("insert into MCC values ('460', '86')");
        rules.execSQL("create table china_cityname_numcode (cityname_ch text, cityname_en text, numcode text)");
        rules.execSQL("insert into china_cityname_numcode values ('北京', 'Beijing', '010'), ('上海', 'Shanghai', '021')");
        rules.execSQL("create table timezone (countryName text, phoneNumPrefix text, timeZone text)");
        rules.execSQL("insert into timezone values ('China', '86', '8'), ('Canada', '1416', '-5')");
        rules.execSQL("create table billing_rate (area_id text, rate text)");
        rules.execSQL("create table dict_billing_area (area_id text, location_name text, area_code text)");
        rules.execSQL("insert into dict_billing_area values ('7', 'China Mobile', '86138')");
        rules.close();
    }

    @Test
    public void countryTablesAreCopiedAndTheSimLookupReadsTheSameFile() {
        assertTrue(OperateCallLogs.insertIntoPhoneNumPrefixAndCountryCode(app) > 0);

        Cursor copied = DBAdapter.getInstance(app).open().rawQuery(
                "select country_name_en, country_name_ch, nation_code from dict_country_code where country_code = ?",
                new String[] { "1USA" });
        assertTrue(copied.moveToFirst());
        assertEquals("United States", copied.getString(0));
        assertEquals("美国", copied.getString(1));
        assertEquals("US", copied.getString(2));
        copied.close();
        assertEquals("86", BBData.DBOperator.getInstance(app).getCountryCodeByMCC("460"));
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
    public void rateListFromTheServerIsStoredAndPriced() {
        RateQueryOperate.rateJson2String(app, "{\"ISNEEDUPDATE\":TRUE,\"ISSHOWRATE\":TRUE,\"CALLRATELIST\":"
                + "{\"COMBOID\":3,\"BASERESULT\":{\"MESSAGE\":\"20240301\"},"
                + "\"CALLRATES\":[{\"AREAID\":\"7\",\"RATE\":\"0.0234\"}]}}", "check");

        Rate rate = DBMoboCallRuleTool.getInstance(app).queryRate("86", "13812345678");
        assertEquals("China Mobile", rate.getCountryNameEN());
        assertEquals("86138", rate.getAreaCode());
        assertEquals("0.023", rate.getRate());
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
        assertNull(Util.showTimeZone(app, "44", "2071234567", null));
    }
}
