package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens the number confirm screen opens when a dialled number's country or the Canadian
 * caller's city is open: the country picked goes back to it as its result, the city into the
 * settings the speed-dial binding reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmScreensTest {

    private final FromSettings screens = new FromSettings();

    @Before
    public void afterStartUp() throws Exception {
        ServerAccounts.afterStartUp();
    }

    @After
    public void close() {
        screens.close();
    }

    private Intent pickCountry(String search, String name) throws Exception {
        CountryConfirmActivity countries = screens.start(CountryConfirmActivity.class, new Intent());
        ListView list = (ListView) countries.findViewById(R.id.codeListView);
        FromSettings.await(() -> list.getAdapter() != null);
        ((EditText) countries.findViewById(R.id.searchEdit)).setText(search);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.confirmcountry_name);
        assertEquals(name, row.getText().toString());
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        assertEquals(20, shadowOf(countries).getResultCode());
        return shadowOf(countries).getResultIntent();
    }

    @Test
    public void aCountryIsPickedBySearchingItsNameOrCode() throws Exception {
        Intent hongKong = pickCountry("852", "Hong Kong");
        assertEquals("852", hongKong.getStringExtra("CountryCode"));
        assertEquals("Hong Kong", hongKong.getStringExtra("CountryName"));
        Intent canada = pickCountry("Canada", "Canada");
        assertEquals("1", canada.getStringExtra("CountryCode"));
        assertEquals("CA", canada.getStringExtra("NationCode"));
    }

    @Test
    public void aCanadianCityIsPickedAndKeptForTheSpeedDials() throws Exception {
        for (String city : new String[] { "Toronto", "New Westminster" }) {
            CaCityConfirmActivity cities = screens.start(CaCityConfirmActivity.class, new Intent());
            ListView list = (ListView) cities.findViewById(R.id.lv_country);
            int row = city.equals("Toronto") ? 11 : 6;
            TextView shown = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.number);
            assertEquals(city, shown.getText().toString());
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
            assertTrue(cities.isFinishing());
            assertEquals(city, Util.getSharedPreferences().getString("cacity", ""));
            assertEquals(city, Util.getSharedPreferences().getString("cacity_en", ""));
        }
    }
}
