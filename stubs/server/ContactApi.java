package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;

/**
 * The contacts a signed-in account uploads from its phone, and which of them are accounts here
 * (free calls), with their SIP numbers; the number-rule tables the app keeps (dialling prefixes,
 * countries that drop the trunk zero, number patterns, special numbers) with their versions, and
 * the numbers a phone calls most (its speed dials' numbers), which the app matches first.
 */
final class ContactApi {
	/** Version of the rule tables below; an app that holds another version of a table is sent it. */
	static final String RULES_VERSION = "20240601";
	/** Table name as the app asks for it, its version key, its list key, its fields, then its rows' values. */
	static final Object[][] RULES = {
			{ "AppiTalkbbPhonePrefix", "PhonePrefix", "PhonePrefixList", new String[] { "PhoneNumPrefix", "CountryCode" },
					"011", "1USA", "+", "1USA", "011", "1CAN", "+", "1CAN", "00", "86", "+", "86", "001", "65", "002",
					"65", "008", "65", "018", "65", "019", "65", "+", "65", "0011", "61", "+", "61", "001", "852", "+",
					"852", "002", "886", "+", "886", "001", "82", "002", "82", "+", "82", "00", "44", "+", "44" },
			{ "AppiTalkbbPhoneOperation", "OperateZeroCountry", "OperateZeroCountryList",
					new String[] { "CountryCode", "Operation" }, 86, "removeZero", 886, "removeZero", 82, "removeZero", 61, "removeZero", 44,
					"removeZero" },
			{ "AppiTalkbbPhoneRule", "PhoneVerification", "PhoneVerificationRuleList",
					new String[] { "CountryCode", "RegularExpress" }, "1", "[2-9]\\d{2}[2-9]\\d{6}", "86", "\\d{5,12}", "852", "[2-9]\\d{7}", "886",
					"0?[2-9]\\d{7,8}", "82", "0?[1-9]\\d{7,9}", "65", "[3689]\\d{7}|1800\\d{7}", "61",
					"0?[2-478]\\d{8}|1[38]00\\d{6}|13\\d{4}", "44", "0?[1-9]\\d{8,9}" },
			{ "AppiTalkbbSpecialPhone", "SpecialPhone", "SpecialPhoneList",
					new String[] { "NationCode", "SpecialPhoneNumber", "Flay" }, "us", "911-", "emergency", "us", "988-", "emergency", "us", "900*10", "premium", "ca",
					"911-", "emergency", "ca", "988-", "emergency", "ca", "900*10", "premium", "sg", "999-",
					"emergency", "sg", "995-", "emergency", "sg", "1900*11", "premium", "au", "000-", "emergency",
					"au", "112-", "emergency", "au", "190*10", "premium" } };

	private final State state;
	/** account id -> its uploaded contact numbers (CountryCode, PhoneNumber, Memo, Name) */
	private final Map<String, List<Map<String, Object>>> contacts = new HashMap<String, List<Map<String, Object>>>();

	private ContactApi(ReplacementServer s) {
		this.state = s.state;
	}

	static void register(ReplacementServer s) {
		ContactApi c = new ContactApi(s);
		AccountApi accounts = new AccountApi(s);
		s.on("/AppMobileV2/Mercury/UploadUserContactsV2", accounts.signedIn(c::upload));
		s.on("/AppMobileV2/Mercury/GetUserContactsAndSipNumberV2", accounts.signedIn(c::sipNumbers));
		s.on("/AppMobileV2/NoLogin/CheckPhoneDataVersion", c::rules);
		s.on("/AppMobileV2/NoLogin/GetPhoneCallLogByPhone", c::calledMost);
	}

	/** UploadUserContactsV2: list = [{CountryCode, PhoneNumber, Memo, Name}]; isDelete 1 replaces the stored ones. */
	@SuppressWarnings("unchecked")
	private synchronized Reply upload(Request r, Account a) {
		Object list = Json.parse(r.get("list").isEmpty() ? "[]" : r.get("list"));
		if (!(list instanceof List))
			return fail(101, "No contacts");
		List<Map<String, Object>> stored = contacts.get(a.id);
		if (stored == null || r.get("isDelete").equals("1"))
			contacts.put(a.id, stored = new ArrayList<Map<String, Object>>());
		for (Object o : (List<?>) list)
			if (o instanceof Map)
				stored.add((Map<String, Object>) o);
		return ok(stored.size(), "");
	}

	/** GetUserContactsAndSipNumberV2: the uploaded numbers that are accounts here, with their SIP numbers. */
	private synchronized Reply sipNumbers(Request r, Account a) {
		List<Object> found = new ArrayList<Object>();
		List<Map<String, Object>> stored = contacts.get(a.id);
		for (Map<String, Object> c : stored == null ? new ArrayList<Map<String, Object>>() : stored) {
			State.Phone phone = phone(Json.text(c, "CountryCode"), Json.text(c, "PhoneNumber"));
			Account other = phone == null ? null : state.byPhone(phone);
			if (other != null && other != a)
				found.add(map("PhoneNumber", phone.number, "SipNumber", other.sipUsername, "CountryCode",
						phone.countryCode, "Memo", Json.text(c, "Memo")));
		}
		return ok(found, "");
	}

	/** A number the phone could not split (no country code) is read as an international one when it starts with +. */
	private static State.Phone phone(String countryCode, String number) {
		if ((countryCode.isEmpty() || countryCode.equals("0")) && number.startsWith("+"))
			for (State.Nation n : State.NATIONS.values())
				if (number.startsWith("+" + n.countryCode)) {
					State.Phone p = State.phone(n.countryCode, number.substring(1 + n.countryCode.length()));
					if (p != null)
						return p;
				}
		return State.phone(countryCode, number);
	}

	/** CheckPhoneDataVersion: versions = [{Name, Version}]; each table the app holds another version of, with its version. */
	@SuppressWarnings("unchecked")
	private Reply rules(Request r) {
		Object asked = Json.parse(r.get("versions").isEmpty() ? "[]" : r.get("versions"));
		if (!(asked instanceof List))
			return fail(101, "No versions");
		Map<String, Object> data = map("IsNeedUpdate", false);
		for (Object o : (List<?>) asked)
			for (Object[] table : RULES)
				if (o instanceof Map && table[0].equals(Json.text((Map<String, Object>) o, "Name"))
						&& !RULES_VERSION.equals(Json.text((Map<String, Object>) o, "Version"))) {
					String[] fields = (String[]) table[3];
					List<Object> rows = new ArrayList<Object>();
					for (int i = 4; i + fields.length <= table.length; i += fields.length) {
						Map<String, Object> row = map();
						for (int f = 0; f < fields.length; f++)
							row.put(fields[f], table[i + f]);
						rows.add(row);
					}
					data.put("IsNeedUpdate", true);
					data.put(table[1] + "Version", RULES_VERSION);
					data.put((String) table[2], rows);
				}
		return ok(data, "");
	}

	/**
	 * GetPhoneCallLogByPhone: Phone = {PhoneNumber, CountryCode}; the numbers that phone's account
	 * has speed dials for (it calls them through the access numbers), each counted once.
	 */
	private Reply calledMost(Request r) {
		Map<String, Object> p = Json.object(r.get("Phone"));
		State.Phone phone = State.phone(Json.text(p, "CountryCode"), Json.text(p, "PhoneNumber"));
		Account a = phone == null ? null : state.byPhone(phone);
		if (a == null)
			return fail(101, "No such phone");
		List<Object> calls = new ArrayList<Object>();
		for (State.SpeedDial d : a.speedDials) {
			State.Phone to = State.phone(d.outCountryCode, d.outNumber);
			calls.add(map("Id", calls.size() + 1, "CallCount", 1, "ToPhoneNumber", d.outNumber,
					"ToCountryCode", d.outCountryCode, "ToNationCode", to == null ? "" : to.nationCode,
					"PhoneNumber", phone.number, "CountryCode", phone.countryCode, "AcountId", a.id));
		}
		return ok(calls, "");
	}
}
