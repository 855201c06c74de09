package com.galrivio.softphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrivio.softphone.entity.OutPutCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Country codes as the call screens store them, and the mobile number patterns per country. */
@RunWith(RobolectricTestRunner.class)
public class CountryNumberTest {

    @Test
    public void northAmericanCodesCarryTheirNationBothWays() {
        assertEquals("1CAN", HandleCountryCode.getDataBaseCountryCode("1", "CA"));
        assertEquals("1USA", HandleCountryCode.getDataBaseCountryCode("1", "US"));
        assertEquals("86", HandleCountryCode.getDataBaseCountryCode("86", "CN"));
        OutPutCountry canada = HandleCountryCode.getOutCountryInfo("1CAN");
        assertEquals("1", canada.getCountryCode());
        assertEquals("CA", canada.getNationCode());
        OutPutCountry china = HandleCountryCode.getOutCountryInfo("86");
        assertEquals("86", china.getCountryCode());
        assertEquals("", china.getNationCode());
    }

    @Test
    public void unknownNationUnderCodeOneFallsBackToUs() {
        assertEquals("1USA", HandleCountryCode.getDataBaseCountryCode("1", "MX"));
    }

    @Test
    public void mobilePatternsOfFourCountries() {
        assertTrue("13912345678".matches(RegularExpression.cn_regular_expression));
        assertTrue("4165550123".matches(RegularExpression.us_ca_regular_expression));
        assertTrue("0412345678".matches(RegularExpression.au_regular_expression));
        assertTrue("91234567".matches(RegularExpression.sg_regular_expression));
        assertFalse("1165550123".matches(RegularExpression.us_ca_regular_expression));
        assertFalse("12912345678".matches(RegularExpression.cn_regular_expression));
    }
}
