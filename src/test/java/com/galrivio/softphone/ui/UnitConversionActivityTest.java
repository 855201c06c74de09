package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unit converter from the settings tab: currencies at the server's rates, and the kinds of units the user keeps. */
@RunWith(RobolectricTestRunner.class)
public class UnitConversionActivityTest {

    private final FromSettings screens = new FromSettings();

    @After
    public void close() {
        screens.close();
    }

    /** The rows the list shows, each "amount from-unit = result to-unit". */
    private static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.unit_context_left) + " " + text(row, R.id.unit_name_left) + " = "
                    + text(row, R.id.unit_context_right) + " " + text(row, R.id.unit_name_right));
        }
        return rows;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAmountIsConvertedIntoTheOtherCountrysUnitsAndTheKindsChosenAreKept() throws Exception {
        UnitConversionActivity units = screens.open(R.id.tool_conversion, UnitConversionActivity.class);
        RecyclerView list = (RecyclerView) units.findViewById(R.id.exchangerate_message);
        FromSettings.await(() -> rows(list).get(0).equals("1 USD = 7.12 CNY"));
        ((EditText) units.findViewById(R.id.edt_amount)).setText("10");
        assertEquals("[10 USD = 71.2 CNY, 10 USD/gal = 18.8091 CNY/L, 10 USD/lb = 156.9691 CNY/kg, 10 sq ft = 0.929 m²]",
                rows(list).toString());
        units.findViewById(R.id.exchange).performClick();
        assertEquals("10 CNY = 1.4045 USD", rows(list).get(0));

        units.findViewById(R.id.add_more).performClick();
        UnitsActivity kinds = screens.next(units, UnitsActivity.class);
        RecyclerView all = laidOut((RecyclerView) kinds.findViewById(R.id.recycler_units));
        assertEquals("Length", text(all.getChildAt(6), R.id.unit_name));
        CheckBox length = (CheckBox) all.getChildAt(6).findViewById(R.id.unit_selected);
        length.performClick();
        assertTrue(length.isChecked());
        assertTrue(Util.getSharedPreferences().getString("UnitList", "").contains("{\"unitName\":\"Length\""));
        UnitConversionActivity again = screens.start(UnitConversionActivity.class, new Intent());
        assertTrue(rows((RecyclerView) again.findViewById(R.id.exchangerate_message)).contains("1 mi = 1.6093 km"));
    }

    @Test
    public void theAustralianDollarIsConvertedToYuanWithTheRatesStoredFromTheUsDollar() throws Exception {
        ServerAccounts.signIn();
        UnitConversionActivity units = screens.start(UnitConversionActivity.class, new Intent());
        FromSettings.await(() -> rows((RecyclerView) units.findViewById(R.id.exchangerate_message)).get(0).equals("1 USD = 7.12 CNY"));
        ServerAccounts.signIn("04" + ServerAccounts.newNumber().substring(2), "61", "Australia", R.drawable.flag_small_au);
        UnitConversionActivity again = screens.start(UnitConversionActivity.class, new Intent());
        assertEquals("1 AUD = 4.6842 CNY", rows((RecyclerView) again.findViewById(R.id.exchangerate_message)).get(0));
    }
}
