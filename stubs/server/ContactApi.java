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
 * (free calls), with their SIP numbers.
 */
final class ContactApi {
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
}
