package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;

/**
 * Virtual numbers (VDIDs): each nation's pool of numbers with its monthly price, buying one (the
 * first month's price comes off the account's balance, a short balance is refused), where calls
 * to a bought number go (the app over SIP, the owner's mobile, the BB line, voicemail), voicemail
 * on or off, and giving a number back to the pool. GetAppVDIDInfoAndSDInfo lists the account's
 * numbers through {@link #phoneList}.
 */
final class VdidApi {
	/** Per nation sold here: dialling code, the first digits of its pool's numbers, monthly price. */
	static final Object[][] POOLS = { { "CN", "86", "215000", "0.30" }, { "HK", "852", "3050", "0.50" },
			{ "TW", "886", "22700", "0.60" }, { "KR", "82", "7050", "1.50" } };
	/** Numbers in each pool. */
	static final int POOL_SIZE = 10000;
	/** Routes in VDIDChangeRoute's order: jumpType / 3 is where calls went, the rest where they go. */
	static final List<String> ROUTES = Arrays.asList("BB", "MOBO", "SIP", "VOICEMAIL");

	/** A bought number. */
	static final class Vdid {
		String nationCode, countryCode, did, accountId, jumpTo = "MOBO", transferVoicemail = "0", bindType, modDate;
	}

	/** Bought numbers by nation code and number. */
	static final Map<String, Vdid> BOUGHT = new LinkedHashMap<String, Vdid>();

	private final ReplacementServer server;

	private VdidApi(ReplacementServer server) {
		this.server = server;
	}

	static void register(ReplacementServer s) {
		VdidApi v = new VdidApi(s);
		AccountApi account = new AccountApi(s);
		s.on("/AppMobileV2/Mercury/SelectVDID", account.signedIn(v::select));
		s.on("/AppMobileV2/Mercury/BindVDID", account.signedIn((r, a) -> v.bind(r, a, "MOBO")));
		s.on("/AppMobileV2/Mercury/BBBindVDID", account.signedIn((r, a) -> v.bind(r, a, "BB")));
		s.on("/AppMobileV2/Mercury/ChangeVDIDRoute", account.signedIn(v::route));
		s.on("/AppMobileV2/NoLogin/ChangeVDIDRoute", r -> {
			Account a = s.state.accounts.get(r.get("accountId"));
			return a == null ? fail(101, "No such account") : v.route(r, a);
		});
		s.on("/AppMobileV2/Mercury/UnBindVDID", account.signedIn((r, a) -> v.unbind(r, a, "MOBO")));
		s.on("/AppMobileV2/Mercury/BBUnBindVDID", account.signedIn((r, a) -> v.unbind(r, a, "BB")));
		s.on("/AppMobileV2/VoiceMail/ActivateVoiceMail", account.signedIn((r, a) -> v.voicemail(r, a, true)));
		s.on("/AppMobileV2/VoiceMail/CancelVoiceMail", account.signedIn((r, a) -> v.voicemail(r, a, false)));
	}

	private static Object[] pool(String nationCode) {
		for (Object[] p : POOLS)
			if (p[0].equals(nationCode))
				return p;
		return null;
	}

	private static String price(Object[] pool) {
		return "$" + pool[3] + "/Month";
	}

	/** The account's numbers as GetAppVDIDInfoAndSDInfo's PhoneList gives them. */
	static List<Object> phoneList(Account a) {
		List<Object> list = new ArrayList<Object>();
		for (Vdid d : BOUGHT.values())
			if (d.accountId.equals(a.id))
				list.add(map("CountryCode", d.countryCode, "NationCode", d.nationCode, "DID", d.did, "ModDate",
						d.modDate, "JumpTo", d.jumpTo, "TransferVoicemail", d.transferVoicemail, "BindType",
						d.bindType));
		return list;
	}

	/** SelectVDID: up to count numbers of the nation's pool that nobody has bought, and the price. */
	private Reply select(Request r, Account a) {
		Object[] pool = pool(Json.text(Json.object(r.get("vdid")), "NationCode"));
		if (pool == null)
			return fail(101, "No numbers for this country");
		int count = r.get("count").matches("\\d+") ? Integer.parseInt(r.get("count")) : 5;
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < POOL_SIZE && list.size() < count; i++) {
			String did = pool[2] + String.format("%04d", i);
			if (!BOUGHT.containsKey(pool[0] + " " + did))
				list.add(map("DID", did, "NationCode", pool[0], "CountryCode", pool[1]));
		}
		return ok(map("BBBillingInfo", map("BillingDesc", price(pool)), "VDIDList", list), "");
	}

	/** BindVDID / BBBindVDID: a free number of the pool for the first month's price. */
	private Reply bind(Request r, Account a, String bindType) {
		Map<String, Object> vdid = Json.object(r.get("vdid"));
		String nation = Json.text(vdid, "NationCode"), did = Json.text(vdid, "DID");
		Object[] pool = pool(nation);
		if (pool == null || !did.startsWith((String) pool[2])
				|| did.length() != ((String) pool[2]).length() + 4 || !did.matches("\\d+"))
			return fail(101, "No such number");
		if (BOUGHT.containsKey(nation + " " + did))
			return fail(103, "This number has been taken");
		BigDecimal price = new BigDecimal((String) pool[3]);
		if (a.balance.compareTo(price) < 0)
			return fail(108, "Your balance is too low");
		a.balance = a.balance.subtract(price);
		Vdid d = new Vdid();
		d.nationCode = nation;
		d.countryCode = (String) pool[1];
		d.did = did;
		d.accountId = a.id;
		d.bindType = bindType;
		d.modDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		BOUGHT.put(nation + " " + did, d);
		server.log("account " + a.id + " bought +" + d.countryCode + " " + did + " for " + pool[3] + ", balance "
				+ a.balance);
		return ok(true, "");
	}

	/** The account's number the request's vdid names, or null. */
	private static Vdid owned(Request r, Account a) {
		Map<String, Object> vdid = Json.object(r.get("vdid"));
		Vdid d = BOUGHT.get(Json.text(vdid, "NationCode") + " " + Json.text(vdid, "DID"));
		return d == null || !d.accountId.equals(a.id) ? null : d;
	}

	/** ChangeVDIDRoute: jumpType is a VDIDChangeRoute value, from the number's route to another. */
	private Reply route(Request r, Account a) {
		Vdid d = owned(r, a);
		if (d == null)
			return fail(101, "Not your number");
		String type = r.get("jumpType");
		int jump = type.matches("\\d+") ? Integer.parseInt(type) : -1;
		if (jump < 0 || jump >= 3 * ROUTES.size())
			return fail(104, "No such route change");
		List<String> others = new ArrayList<String>(ROUTES);
		String from = others.remove(jump / 3), to = others.get(jump % 3);
		if (!from.equals(d.jumpTo))
			return fail(105, "Calls to this number go to " + d.jumpTo);
		if (to.equals("BB") && !d.bindType.equals("BB"))
			return fail(106, "This account has no BB line");
		d.jumpTo = to;
		if (r.get("transferVoicemail").matches("[01]"))
			d.transferVoicemail = r.get("transferVoicemail");
		server.log("calls to +" + d.countryCode + " " + d.did + " now go to " + to);
		return ok(true, "");
	}

	/** UnBindVDID / BBUnBindVDID: the number goes back to its pool. */
	private Reply unbind(Request r, Account a, String bindType) {
		Vdid d = owned(r, a);
		if (d == null || !d.bindType.equals(bindType))
			return fail(101, "Not your number");
		BOUGHT.remove(d.nationCode + " " + d.did);
		server.log("account " + a.id + " gave back +" + d.countryCode + " " + d.did);
		return ok(true, "");
	}

	/** ActivateVoiceMail / CancelVoiceMail: voicemail of the account's SIP number and of its numbers. */
	private Reply voicemail(Request r, Account a, boolean on) {
		if (!a.sipUsername.equals(r.get("sipNumber")))
			return fail(101, "Not your SIP number");
		a.voicemail = on;
		for (Vdid d : BOUGHT.values())
			if (d.accountId.equals(a.id))
				d.transferVoicemail = on ? "1" : "0";
		server.log("voicemail of account " + a.id + " " + (on ? "on" : "off"));
		return ok(true, "");
	}
}
