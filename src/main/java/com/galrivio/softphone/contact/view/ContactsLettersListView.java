package com.galrivio.softphone.contact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galrivio.softphone.view.contactsLetterListView;

/**
 * The letter index bar of the contacts tab: the same bar as the country list's, under the name
 * FragmentContacts uses.
 */
public class ContactsLettersListView extends contactsLetterListView {

	public ContactsLettersListView(Context context) {
		super(context);
	}

	public ContactsLettersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
