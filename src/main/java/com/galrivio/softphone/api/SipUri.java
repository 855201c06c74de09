package com.galrivio.softphone.api;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the parts of a SIP contact such as "6591234567" <sip:8991234567@host:5060>: the display
 * name (the server puts the caller's phone number there) and the user part (the SIP number).
 */
public class SipUri {

	private static final Pattern SIP_CONTACT = Pattern.compile(
			"^(?:\")?([^<\"]*)(?:\")?[ ]*(?:<)?sips?:([^@>]*)@?([^>;]*)(?:[^>]*)(?:>)?", Pattern.CASE_INSENSITIVE);

	public static class ParsedSipContactInfos {
		public String displayName = "";
		public String userName = "";
	}

	/**
	 * Parses a contact. Text that is no SIP contact (a bare number) is taken as the user part.
	 */
	public static ParsedSipContactInfos parseSipContact(String sipContact) {
		ParsedSipContactInfos parsed = new ParsedSipContactInfos();
		if (sipContact == null) {
			return parsed;
		}
		Matcher m = SIP_CONTACT.matcher(sipContact.trim());
		if (m.matches()) {
			parsed.displayName = m.group(1).trim();
			// "sip:host" has no user part
			parsed.userName = TextUtils.isEmpty(m.group(3)) ? "" : m.group(2);
		} else {
			parsed.userName = sipContact.trim();
		}
		return parsed;
	}

	/** The user part of the contact: the SIP number. */
	public static String getDisplaySipNumber(String sipContact) {
		return parseSipContact(sipContact).userName;
	}

	/** The display name of the contact, or its user part when it has none. */
	public static String getDisplayNumber(String sipContact) {
		ParsedSipContactInfos parsed = parseSipContact(sipContact);
		return TextUtils.isEmpty(parsed.displayName) ? parsed.userName : parsed.displayName;
	}
}
