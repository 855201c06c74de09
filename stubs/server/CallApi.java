package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.SpeedDial;

/**
 * Calls from the keypad: a speed dial (a local access number from the account's pool) for the
 * number dialled, one handed out for a number the app could not split and bound once the user has
 * confirmed its country, and the user's answer to a pushed text advert.
 */
final class CallApi {
	private final ReplacementServer server;
	private final State state;
	/** Answers to text adverts: push id to "yes" or "no", per account id. */
	final Map<String, Map<String, String>> textAdAnswers = new ConcurrentHashMap<String, Map<String, String>>();

	private CallApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	static void register(ReplacementServer s) {
		CallApi c = new CallApi(s);
		AccountApi a = new AccountApi(s);
		s.on("/AppMobileV2/Mercury/BindSpeedDial", a.signedIn(c::bindSpeedDial));
		s.on("/AppMobileV2/Mercury/BindAssignSpeedDialV2", a.signedIn(c::bindAssigned));
		s.on("/AppMobileV2/Mercury/UpdatePushTextADStatus", a.signedIn(c::textAdAnswer));
	}

	/** "1" for the callback operations (speed_callback, assign_speed_callback), else "0". */
	private static String callMode(String operate) {
		return operate.endsWith("callback") ? "1" : "0";
	}

	/**
	 * BindSpeedDial: outPhone {countryCode, phoneNumber}. speed_dial / speed_callback bind the
	 * number to an access number (the one it has, or the next of the pool); assign_speed_dial /
	 * assign_speed_callback (a number sent without its country) only name the access number it
	 * would get, which BindAssignSpeedDialV2 then binds.
	 */
	private Reply bindSpeedDial(Request r, Account a) {
		Map<String, Object> out = Json.object(r.get("outPhone"));
		String cc = Json.text(out, "countryCode"), number = Json.text(out, "phoneNumber");
		String operate = r.get("operate");
		if (!number.matches("\\d{3,}"))
			return fail(101, "Invalid number");
		if (operate.startsWith("assign_")) {
			String next = a.nation.accessNumber(a.speedDials.size() + 1);
			server.log("speed dial offered to " + a.loginName + " for " + number + ": " + next);
			return ok(map("AccessNumber", next), "");
		}
		if (!cc.matches("\\d+"))
			return fail(101, "Invalid country code");
		SpeedDial d = state.speedDial(a, cc, number, callMode(operate), AccountApi.now());
		if (d == null)
			return fail(102, "No access number left");
		logBound(a, d);
		return ok(map("AccessNumber", d.speedDial), "");
	}

	/** BindAssignSpeedDialV2: binds outPhone to the access number handed out for it, if still free. */
	private Reply bindAssigned(Request r, Account a) {
		Map<String, Object> out = Json.object(r.get("outPhone"));
		String cc = Json.text(out, "countryCode"), number = Json.text(out, "phoneNumber");
		String access = r.get("accessNumber");
		if (!cc.matches("\\d+") || !number.matches("\\d{3,}"))
			return fail(101, "Invalid number");
		for (SpeedDial d : a.speedDials)
			if (d.speedDial.equals(access) && !(d.outCountryCode.equals(cc) && d.outNumber.equals(number)))
				return fail(103, "The access number is taken");
		if (!access.equals(a.nation.accessNumber(a.speedDials.size() + 1)) && !bound(a, access))
			return fail(103, "Not an access number of this account");
		SpeedDial d = state.speedDial(a, cc, number, callMode(r.get("operation")), AccountApi.now());
		if (d == null)
			return fail(102, "No access number left");
		logBound(a, d);
		return ok(map("AccessNumber", d.speedDial), "");
	}

	/** The binding as the access number's switch gets it: a call to it rings through, or calls the account back. */
	private void logBound(Account a, SpeedDial d) {
		server.log("speed dial of " + a.loginName + ": +" + d.outCountryCode + " " + d.outNumber + " on " + d.speedDial
				+ (d.callMode.equals("1") ? " by callback" : ""));
	}

	private static boolean bound(Account a, String access) {
		for (SpeedDial d : a.speedDials)
			if (d.speedDial.equals(access))
				return true;
		return false;
	}

	/** UpdatePushTextADStatus: pushId and status ("yes" / "no"), the user's answer to the advert. */
	private Reply textAdAnswer(Request r, Account a) {
		String pushId = r.get("pushId"), status = r.get("status");
		if (pushId.isEmpty() || !(status.equals("yes") || status.equals("no")))
			return fail(101, "No answer");
		textAdAnswers.computeIfAbsent(a.id, k -> new ConcurrentHashMap<String, String>()).put(pushId, status);
		server.log("text advert " + pushId + " answered " + status + " by " + a.loginName);
		return ok(true, "");
	}
}
