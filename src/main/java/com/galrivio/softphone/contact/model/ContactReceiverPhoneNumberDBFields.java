/*
 * Column-name constants for a contact phone-number table; BaseColumns also supplies _ID, which
 * names _id, a different column from ID here.
 */
package com.galrivio.softphone.contact.model;

import android.provider.BaseColumns;

public class ContactReceiverPhoneNumberDBFields implements BaseColumns {
	
	public static final String CONTACT_ID = "contact_id";
	
	public static final String ORIGINAL_NUMBER = "original_number";
	
	public static final String PHONE_LABEL = "phone_label";
	public static final String PHONE_TYPE = "phone_type";
	public static final String ID = "id";
}
