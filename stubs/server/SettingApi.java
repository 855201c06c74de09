package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.Phone;

/**
 * What the settings screens ask for: the account's balance, billing date and free minutes, the
 * number shown to others (the inverse-map phone), the referral link, the SIP logs phones mail to
 * support, and the terms of service pages.
 */
final class SettingApi {
	/** Free minutes a month that the rate plan includes. */
	static final int FREE_MINUTES = 100;

	private final ReplacementServer server;
	private final State state;
	/** account id -> the number it shows to others */
	final Map<String, Phone> shown = new HashMap<String, Phone>();
	/** account id -> free minutes used this month */
	final Map<String, Integer> used = new HashMap<String, Integer>();
	/** The mails sent to support: subject, to, attachment text. */
	final List<Map<String, Object>> mails = new ArrayList<Map<String, Object>>();

	private SettingApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	static void register(ReplacementServer s) {
		SettingApi a = new SettingApi(s);
		AccountApi account = new AccountApi(s);
		s.on("/AppMobileV2/Phone/GetFreeMinuteV3", account.signedIn(a::freeMinutes));
		s.on("/AppMobileV2/Mercury/SetUserInvmapPhone", account.signedIn(a::setShown));
		s.on("/AppMobileV2/Mercury/CreateReferralUrl", account.signedIn(a::referral));
		s.on("/DSS/NoLogin/SendMail", a::sendMail);
		// The terms of service page of each market (ConditionActivity), on the operator's web site.
		for (String market : new String[] { "us", "uskr", "ca", "cakr", "au", "sg" })
			s.on("/app_terms/MOBO_App_Terms_" + market + ".htm", r -> {
				Reply reply = new Reply("<html><body><h1>Terms of service</h1><p>Softphone calling service, market "
						+ market.toUpperCase() + ". Calls are charged at the rates shown in the app.</p></body></html>");
				reply.type = "text/html; charset=utf-8";
				return reply;
			});
	}

	/** The next billing day: the sign-up day of the month, in the month to come. */
	private static String billingDate(Account a) {
		Calendar signUp = Calendar.getInstance(), next = Calendar.getInstance();
		signUp.setTimeInMillis(a.signUp);
		int day = Math.min(signUp.get(Calendar.DAY_OF_MONTH), 28);
		if (next.get(Calendar.DAY_OF_MONTH) >= day)
			next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("yyyy/MM/dd").format(next.getTime());
	}

	private Map<String, Object> billingInfo(Account a) {
		return map("BillingInfo", map("Balance", a.balance.toPlainString(), "Currency", a.nation.currency),
				"BillingDate", billingDate(a));
	}

	/** GetFreeMinuteV3: the billing info with the plan's free minutes and those used this month. */
	private Reply freeMinutes(Request r, Account a) {
		Map<String, Object> data = billingInfo(a);
		String usedMinutes = String.valueOf(used.getOrDefault(a.id, 0));
		data.put("InquirList", List.of(map("Memo", "Free minutes (" + AccountApi.COMBOS[0][1] + ")", "Quota",
				String.valueOf(FREE_MINUTES))));
		data.put("Free", List.of(map("Business", "ITALKMOBILE", "MonthlyBMou", usedMinutes)));
		data.put("ZeroList", new ArrayList<Object>());
		data.put("MVNOFreeMinutes", String.valueOf(FREE_MINUTES));
		data.put("UsedMVNOFreeMinutes", usedMinutes);
		return ok(data, "");
	}

	/** SetUserInvmapPhone: the number the account shows to others, its own or one of its numbers. */
	private Reply setShown(Request r, Account a) {
		Map<String, Object> inv = Json.object(r.get("InvPhone"));
		Phone p = State.phone(Json.text(inv, "CountryCode"), Json.text(inv, "phoneNumber"));
		if (p == null)
			return fail(101, "Not a number this account may show");
		shown.put(a.id, p);
		server.log("account " + a.id + " shows " + p);
		return ok(map("InvCountryCode", p.countryCode, "InvPhone", p.number), "");
	}

	/** CreateReferralUrl: the account's invitation link and what the friend and the account earn. */
	private Reply referral(Request r, Account a) {
		String code = a.loginName.replaceAll("\\W", "");
		return ok(map("Url", "https://www.softphone.example/r/" + code, "AppReferralUrl",
				"https://www.softphone.example/r/" + code + "?app=1", "InvitationMoney", a.nation.currency + "5",
				"ReferralMoney", a.nation.currency + "5", "AppReferralImgUrl", new ArrayList<Object>()), "");
	}

	/** SendMail: a mail with an attachment to support, for a signed-in customer; it is logged. */
	private Reply sendMail(Request r) {
		Account a = state.signedIn(r.get("loginName"), r.get("AccessToken"), r.get("AccessSecret"));
		if (a == null)
			return ReplacementServer.json(map("isSuccess", "false", "message", "Please sign in again"));
		String attachment = r.get("mailAttachment");
		mails.add(map("from", a.id, "to", r.get("sAddressTo"), "subject", r.get("subject"), "attachment", attachment));
		server.log("mail from account " + a.id + " to " + r.get("sAddressTo") + ": " + r.get("subject") + ", "
				+ r.get("fileName") + " (" + attachment.length() + " chars): "
				+ attachment.split("\n", 2)[0]);
		return ReplacementServer.json(map("isSuccess", "true"));
	}
}
