/*
 * Runs three T9 digit queries against the contact store through the test context. It compares each
 * returned contact, position by position, with expected contacts that setUp builds fresh before
 * every test. The first query is checked by name and the other two by simple spelling.
 */
package com.galrivio.softphone.test.t9;

import android.test.AndroidTestCase;

import com.galrivio.softphone.t9.control.T9Search;
import com.galrivio.softphone.t9.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class T9SearchTest extends AndroidTestCase {
	List<PhoneContact> list;
	List<PhoneContact> list1;
	List<PhoneContact> list2;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		list = new ArrayList<PhoneContact>();
		PhoneContact item = new PhoneContact();
		item.setName("王小明");

		list.add(item);

		item = new PhoneContact();
		item.setName("李小华");

		list.add(item);

		list1 = new ArrayList<PhoneContact>();
		item = new PhoneContact();
		item.setSimpleSpell("xfe");

		list1.add(item);

		list2 = new ArrayList<PhoneContact>();
		item = new PhoneContact();
		item.setPinYinSimple("xifuer");

		list2.add(item);

	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testGetContactDetailsByT9() {

		List<PhoneContact> result = T9Search.getContactDetailsByT9(
				getContext(), "258");
		// The loop is bounded by the result size, so an empty result passes, and a result longer
		// than the expected list throws IndexOutOfBoundsException.
		for (int i = 0; i < result.size(); i++) {
			assertEquals(list.get(i).getName(), result.get(i).getName());
		}

		List<PhoneContact> result1 = T9Search.getContactDetailsByT9(
				getContext(), "933");
		for (int i = 0; i < result1.size(); i++) {
			// Both sides go through getSimpleSpell, so a returned contact with no simple spelling
			// compares as "#".
			assertEquals(list1.get(i).getSimpleSpell(), result1.get(i)
					.getSimpleSpell());
		}

		List<PhoneContact> result2 = T9Search.getContactDetailsByT9(
				getContext(), "943837");
		// The expected value comes from list1, whose single entry has simple spelling "xfe".
		for (int i = 0; i < result2.size(); i++) {
			assertEquals(list1.get(i).getSimpleSpell(), result2.get(i)
					.getSimpleSpell());
		}

	}

}
