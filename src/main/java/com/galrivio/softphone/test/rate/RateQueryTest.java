/*
 * Checks that rate lookups for three dialled numbers return the expected rate strings, pairing
 * item[i] with result[i].
 */
package com.galrivio.softphone.test.rate;

import android.test.AndroidTestCase;

import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.ratequery.model.Rate;

public class RateQueryTest extends AndroidTestCase {

	String[] item;

	String[] result;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		item = new String[] { "+861010086", "10010", "13900000000" };
		// The third number is expected to give an empty rate string, not null. getRates must
		// return a Rate object for every input, or calling getRate on it fails the test with an
		// exception.
		result = new String[] { "0.019", "0.019", "" };
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testGetRates() {

		Rate rate = RateQueryOperate.getRates(getContext(), item[0]);
		assertEquals(result[0], rate.getRate());

		rate = RateQueryOperate.getRates(getContext(), item[1]);
		assertEquals(result[1], rate.getRate());

		rate = RateQueryOperate.getRates(getContext(), item[2]);
		assertEquals(result[2], rate.getRate());

	}

}
