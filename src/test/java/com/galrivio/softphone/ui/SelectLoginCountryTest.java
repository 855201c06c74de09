package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivio.softphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** LoginActivity's country picker: it hands the choice back by starting LoginActivity again. */
@RunWith(RobolectricTestRunner.class)
public class SelectLoginCountryTest {

    /** Opened the way LoginActivity opens it: with the country shown and the number typed so far. */
    private static SelectLoginCountry open() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("country_code", "65");
        intent.putExtra("country_name", "Singapore");
        intent.putExtra("country_flag", R.drawable.flag_small_sg);
        intent.putExtra("phone", "91234567");
        ActivityController<SelectLoginCountry> controller =
                Robolectric.buildActivity(SelectLoginCountry.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theChosenCountryGoesBackToLoginWithTheTypedNumber() {
        SelectLoginCountry picker = open();
        ListView list = (ListView) picker.findViewById(R.id.lv_country);
        assertEquals(5, list.getAdapter().getCount());
        int canada = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.number)).getText().toString();
            // The row of the country LoginActivity showed carries the check mark.
            assertEquals(name.equals("Singapore") ? android.view.View.VISIBLE : android.view.View.GONE,
                    row.findViewById(R.id.number_arrow).getVisibility());
            if (name.equals("Canada")) {
                canada = i;
            }
        }
        list.performItemClick(null, canada, canada);

        Intent login = shadowOf(picker).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("SelectLoginCountry", login.getStringExtra("from"));
        assertEquals("1CAN", login.getStringExtra("country_code"));
        assertEquals("Canada", login.getStringExtra("country_name"));
        assertEquals(R.drawable.flag_small_ca, login.getIntExtra("country_flag", 0));
        assertEquals("91234567", login.getStringExtra("phone"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backReturnsTheCountryShownBefore() {
        SelectLoginCountry picker = open();
        picker.findViewById(R.id.back).performClick();
        Intent login = shadowOf(picker).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("SelectLoginCountry", login.getStringExtra("from"));
        assertEquals("65", login.getStringExtra("country_code"));
        assertEquals(R.drawable.flag_small_sg, login.getIntExtra("country_flag", 0));
        assertEquals("91234567", login.getStringExtra("phone"));
        assertTrue(picker.isFinishing());
    }
}
