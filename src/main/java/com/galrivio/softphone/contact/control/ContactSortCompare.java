/*
 * Orders contacts by full spell, ignoring case through upper-casing; a null full spell throws
 * NullPointerException.
 */
package com.galrivio.softphone.contact.control;

import com.galrivio.softphone.contact.model.PhoneContactReceiver;

import java.util.Comparator;

class ContactSortCompare implements Comparator<PhoneContactReceiver> {

	@Override
	public int compare(PhoneContactReceiver lhs, PhoneContactReceiver rhs) {
		PhoneContactReceiver contact1 = lhs;
		PhoneContactReceiver contact2 = rhs;
		return contact1.getFullSpell().toUpperCase()
				.compareTo(contact2.getFullSpell().toUpperCase());
	}

}
