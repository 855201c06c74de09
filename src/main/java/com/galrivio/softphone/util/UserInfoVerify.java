package com.galrivio.softphone.util;

import java.util.regex.Pattern;

/**
 * Checks the name and email a new user types to start a trial account.
 */
public class UserInfoVerify {

	/** Letters of any script, with spaces, dots, apostrophes or hyphens between them. */
	private static final Pattern NAME = Pattern.compile("\\p{L}+([ .'\\-]+\\p{L}+)*\\.?");

	private static final Pattern EMAIL = Pattern
			.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}");

	/** True for a name of 1 to 50 characters made of letters, e.g. "Mary Ann" or "王小明". */
	public static boolean verifyName(String name) {
		String trimmed = name.trim();
		return trimmed.length() > 0 && trimmed.length() <= 50 && NAME.matcher(trimmed).matches();
	}

	/** True for an address of the form name@domain.tld. */
	public static boolean verifyEmail(String email) {
		return EMAIL.matcher(email.trim()).matches();
	}
}
