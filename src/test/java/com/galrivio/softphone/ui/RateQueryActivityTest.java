package com.galrivio.softphone.ui;

import static org.junit.Assert.assertEquals;
import static com.galrivio.softphone.ServerAccounts.lastInLog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivio.softphone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rate of a number, asked from the settings tab's rate row; the server prices it by its rate areas. */
@RunWith(RobolectricTestRunner.class)
public class RateQueryActivityTest {

    private final FromSettings screens = new FromSettings();

    @After
    public void close() {
        screens.close();
    }

    private static String query(RateQueryActivity rates, String number) throws Exception {
        ((EditText) rates.findViewById(R.id.rate_query_number)).setText(number);
        FromSettings.idle();
        Button button = (Button) rates.findViewById(R.id.rate_query_button);
        button.performClick();
        FromSettings.await(() -> button.getText().toString().equals(rates.getString(R.string.rate_query_call)));
        return ((TextView) rates.findViewById(R.id.rate_query_country)).getText().toString();
    }

    @Test
    public void aTypedNumberGetsItsAreasRateAndTheButtonTurnsToCall() throws Exception {
        RateQueryActivity rates = screens.open(R.id.rate, RateQueryActivity.class);
        assertEquals("CHINA  $ 0.019", query(rates, "+8613800138000"));
        lastInLog("GetRateByPhone -> 200 .*\"Message\":\"China\",\"Result\":1.9");
        assertEquals("UNITED KINGDOM  $ 0.020", query(rates, "+442071234567"));
    }

    @Test
    public void anEmptyNumberIsToldSo() throws Exception {
        RateQueryActivity rates = screens.open(R.id.rate, RateQueryActivity.class);
        rates.findViewById(R.id.rate_query_button).performClick();
        assertEquals(rates.getString(R.string.rate_query_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString());
    }
}
