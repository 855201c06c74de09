package server;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the replacement server knows: accounts, the passwords it has sent, sign-up coupons,
 * sign-in sessions and access tokens, the SIM cards it issued, push devices and the logs phones
 * uploaded. Everything is kept in memory for as long as the server runs. Callers hold the lock
 * (synchronize on the State) while they read or change it.
 */
final class State {
	/** A sent password stays valid this long. */
	static final long PASSWORD_LIFE = 30 * 60 * 1000L;
	/** At most this many passwords go to one number per hour. */
	static final int SENDS_PER_HOUR = 5;
	/** The SIP registrar the accounts point at (the engine stand-in accepts any). */
	static final String SIP_HOSTS = "sip.softphone.example:5060;sip2.softphone.example:5060";

	/** NANP area codes that belong to Canada; the other +1 numbers are taken as US ones. */
	private static final Set<String> CANADA = new HashSet<String>(Arrays.asList("204", "226", "236", "249",
			"250", "263", "289", "306", "343", "354", "365", "367", "368", "382", "403", "416", "418", "428", "431",
			"437", "438", "450", "468", "474", "506", "514", "519", "548", "579", "581", "584", "587", "604", "613",
			"639", "647", "672", "683", "705", "709", "742", "753", "778", "780", "782", "807", "819", "825", "867",
			"873", "879", "902", "905"));

	/** Per nation served: country code, national number lengths, market, currency, access numbers. */
	static final class Nation {
		final String code, countryCode, market, currency, accessPrefix;
		final int minLength, maxLength, accessDigits;

		Nation(String code, String countryCode, int minLength, int maxLength, String market, String currency,
				String accessPrefix, int accessDigits) {
			this.code = code;
			this.countryCode = countryCode;
			this.minLength = minLength;
			this.maxLength = maxLength;
			this.market = market;
			this.currency = currency;
			this.accessPrefix = accessPrefix;
			this.accessDigits = accessDigits;
		}

		/** The access number with the given index: 0 is the default one, the others speed dials. */
		String accessNumber(int index) {
			return accessPrefix + String.format("%0" + accessDigits + "d", index);
		}
	}

	static final Map<String, Nation> NATIONS = new LinkedHashMap<String, Nation>();
	static {
		for (Nation n : new Nation[] { new Nation("US", "1", 10, 10, "uscn", "$", "20255501", 2),
				new Nation("CA", "1", 10, 10, "cacn", "$", "41655501", 2),
				new Nation("CN", "86", 11, 11, "uscn", "¥", "4008801", 3),
				new Nation("AU", "61", 9, 10, "aucn", "$", "025550", 4),
				new Nation("SG", "65", 8, 8, "sgcn", "$", "655501", 2) })
			NATIONS.put(n.code, n);
	}

	static final class Phone {
		final String countryCode, nationCode, number;

		Phone(String countryCode, String nationCode, String number) {
			this.countryCode = countryCode;
			this.nationCode = nationCode;
			this.number = number;
		}

		String key() {
			return countryCode + " " + number;
		}

		@Override
		public String toString() {
			return "+" + countryCode + " " + number;
		}
	}

	static final class SpeedDial {
		String speedDial, outCountryCode, outNumber, callMode, loadTime;
	}

	static final class Account {
		String id, mbAccountId, loginName, password, sipUsername, sipPassword, guid = "", language = "";
		Phone phone;
		Nation nation;
		int accountType;
		long signUp;
		boolean voicemail, blocked;
		BigDecimal balance = BigDecimal.ZERO;
		final List<SpeedDial> speedDials = new ArrayList<SpeedDial>();
	}

	static final class Sent {
		String code;
		long time, windowStart;
		int count;
	}

	static final class Coupon {
		final String name;
		final BigDecimal amount;
		String claimedBy;

		Coupon(String name, BigDecimal amount) {
			this.name = name;
			this.amount = amount;
		}
	}

	/** A browser-style sign-in session, found by its cookie. */
	static final class Session {
		String requestToken, accountId, captcha;
		int failures;
	}

	static final class Token {
		final String accountId, token, secret;

		Token(String accountId, String token, String secret) {
			this.accountId = accountId;
			this.token = token;
			this.secret = secret;
		}
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Sent> sent = new HashMap<String, Sent>();
	final Map<String, Coupon> coupons = new HashMap<String, Coupon>();
	/** phone key -> the coupon offered to that new number */
	final Map<String, String> offered = new HashMap<String, String>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final Map<String, Token> tokens = new HashMap<String, Token>();
	/** IMSI -> account id of the SIM cards the operator issued */
	final Map<String, String> sims = new HashMap<String, String>();
	/** push device token -> account id */
	final Map<String, String> devices = new HashMap<String, String>();
	final List<Map<String, Object>> mobileLogs = new ArrayList<Map<String, Object>>();
	/** Server settings the app asks for by key (GetAppConfig). */
	final Map<String, Map<String, Object>> config = new HashMap<String, Map<String, Object>>();

	private final SecureRandom random = new SecureRandom();
	private int nextAccount = 100001;
	private long nextSip = 8990000001L;

	/**
	 * The phone for a dialling code and national number, with its nation; null when the number is
	 * not of a nation served here or has the wrong length.
	 */
	static Phone phone(String countryCode, String number) {
		if (number == null || !number.matches("\\d+"))
			return null;
		String nation = null;
		if ("1".equals(countryCode))
			nation = number.length() >= 3 && CANADA.contains(number.substring(0, 3)) ? "CA" : "US";
		else
			for (Nation n : NATIONS.values())
				if (n.countryCode.equals(countryCode))
					nation = n.code;
		Nation n = nation == null ? null : NATIONS.get(nation);
		if (n == null || number.length() < n.minLength || number.length() > n.maxLength)
			return null;
		return new Phone(countryCode, nation, number);
	}

	String digits(int count) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < count; i++)
			b.append(random.nextInt(10));
		return b.toString();
	}

	String letters(int count) {
		String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < count; i++)
			b.append(abc.charAt(random.nextInt(abc.length())));
		return b.toString();
	}

	String uuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * A new password for phone, or the one still pending when again is set; null when the number
	 * has had its hourly share already.
	 */
	String password(Phone phone, boolean again, long now) {
		Sent s = sent.get(phone.key());
		if (s == null) {
			s = new Sent();
			sent.put(phone.key(), s);
		}
		if (now - s.windowStart > 60 * 60 * 1000L) {
			s.windowStart = now;
			s.count = 0;
		}
		if (s.count >= SENDS_PER_HOUR)
			return null;
		s.count++;
		if (!again || s.code == null || now - s.time > PASSWORD_LIFE) {
			s.code = digits(6);
			s.time = now;
		}
		return s.code;
	}

	/** Whether pin is the password last sent to phone and still valid. */
	boolean sentPassword(Phone phone, String pin, long now) {
		Sent s = sent.get(phone.key());
		return s != null && s.code != null && s.code.equals(pin) && now - s.time <= PASSWORD_LIFE;
	}

	Account byPhone(Phone phone) {
		for (Account a : accounts.values())
			if (a.phone != null && a.phone.key().equals(phone.key()))
				return a;
		return null;
	}

	Account byLoginName(String name) {
		for (Account a : accounts.values())
			if (a.loginName.equalsIgnoreCase(name))
				return a;
		return null;
	}

	/** The account of the number that password (its own, or the one last sent) opens. */
	Account signIn(String number, String password, long now) {
		for (Account a : accounts.values())
			if (a.phone != null && a.phone.number.equals(number)
					&& (a.password.equalsIgnoreCase(password) || sentPassword(a.phone, password, now)))
				return a;
		return null;
	}

	/** The coupon a new number is offered on sign-up: one per number until it is claimed. */
	Coupon offer(Phone phone) {
		Coupon c = coupons.get(offered.get(phone.key()));
		if (c == null || c.claimedBy != null) {
			c = new Coupon("NEW" + letters(6), new BigDecimal("1.00"));
			coupons.put(c.name, c);
			offered.put(phone.key(), c.name);
		}
		return c;
	}

	/** A new account with its SIP account; phone may be null for a customer with no number yet. */
	Account create(Phone phone, String loginName, String password, int accountType, Nation nation, long now) {
		Account a = new Account();
		a.id = String.valueOf(nextAccount++);
		a.mbAccountId = "MB" + a.id;
		a.phone = phone;
		a.nation = nation;
		a.loginName = loginName;
		a.password = password;
		a.accountType = accountType;
		a.sipUsername = String.valueOf(nextSip++);
		a.sipPassword = letters(10).toLowerCase();
		a.signUp = now;
		accounts.put(a.id, a);
		return a;
	}

	/** New access token and secret for a signed-in account. */
	Token token(String accountId) {
		Token t = new Token(accountId, uuid().replace("-", ""), uuid().replace("-", ""));
		tokens.put(t.token, t);
		return t;
	}

	/** The account the request's access token belongs to, or null (sign in again). */
	Account signedIn(String loginName, String accessToken, String accessSecret) {
		Token t = tokens.get(accessToken);
		if (t == null || !t.secret.equals(accessSecret) || !t.accountId.equals(loginName))
			return null;
		return accounts.get(t.accountId);
	}

	/** The speed dial that reaches out from account, binding a new one when there is none. */
	SpeedDial speedDial(Account a, String countryCode, String number, String callMode, String now) {
		for (SpeedDial d : a.speedDials)
			if (d.outCountryCode.equals(countryCode) && d.outNumber.equals(number))
				return d;
		int max = (int) Math.pow(10, a.nation.accessDigits) - 1;
		if (a.speedDials.size() >= max)
			return null;
		SpeedDial d = new SpeedDial();
		d.speedDial = a.nation.accessNumber(a.speedDials.size() + 1);
		d.outCountryCode = countryCode;
		d.outNumber = number;
		d.callMode = callMode;
		d.loadTime = now;
		a.speedDials.add(d);
		return d;
	}
}
