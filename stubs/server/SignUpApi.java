package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.json;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.Coupon;
import server.State.Phone;
import server.State.Session;

/**
 * Credit codes and what surrounds sign-up: coupon codes redeemed by a signed-in account or by a
 * number that has just been linked, exchange codes redeemed by account id, applications for a
 * test account (answered by mail), and the dealer's recharge of a customer's number: the dealer
 * signs in on the DSS oauth paths, is told its balance and may hand part of it to a number. The
 * dealer gets no money from outside (recharge is billing), so its balance stays as it starts.
 */
final class SignUpApi {
	/** accountType of a dealer's account: it signs in by login name on the DSS paths only. */
	static final int DEALER = 20;
	/** The service id the dealer's sign-in sends. */
	static final String DEALER_SID = "YOUR_SID";

	private final ReplacementServer server;
	private final State state;
	/** exchange code -> its credit, claimed once (ApplyCode) */
	private final Map<String, Coupon> exchangeCodes = new HashMap<String, Coupon>();
	/** phone key -> the email of its application for a test account */
	private final Map<String, String> applications = new HashMap<String, String>();

	private SignUpApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	static void register(ReplacementServer s) {
		SignUpApi a = new SignUpApi(s);
		s.on("/AppMobileV2/Mercury/ApplyRandomCode", r -> {
			Account signedIn = s.state.signedIn(r.get("loginName"), r.get("AccessToken"), r.get("AccessSecret"));
			return signedIn == null ? fail(70, "Please sign in again") : a.applyCoupon(r, signedIn);
		});
		s.on("/AppMobileV2/NoLogin/ApplyRandomCode", r -> {
			Phone phone = State.phone(r.get("countrycode"), r.get("phone"));
			Account owner = phone == null ? null : s.state.byPhone(phone);
			return owner == null ? fail(103, "No account for this number") : a.applyCoupon(r, owner);
		});
		s.on("/AppMobileV2/NoLogin/ApplyCode", a::applyCode);
		s.on("/AppMobileV2/NoLogin/ApplySoftPhoneTestUser", a::applyForTest);
		s.on("/DSS/_oAuth/callback", a::dealerCallback);
		s.on("/AppMobileV2/Mercury/GetDealerBalance", a::dealerBalance);
		s.on("/AppMobileV2/Mercury/DealerRechargebyPhone", a::recharge);
		a.seed();
	}

	/** The operator's marketing: coupon and exchange codes handed out, more customers, a dealer. */
	private void seed() {
		long now = System.currentTimeMillis();
		for (int i = 0; i < 6; i++) {
			Coupon c = new Coupon("PROMO" + state.letters(6), new BigDecimal("2.00"));
			state.coupons.put(c.name, c);
			server.log("coupon code " + c.name + " (" + c.amount + ")");
			Coupon e = new Coupon("EX" + state.letters(8), new BigDecimal("5.00"));
			exchangeCodes.put(e.name, e);
			server.log("exchange code " + e.name + " (" + e.amount + ")");
			Account customer = state.create(null, "homeline" + (2001 + i), state.digits(6), 1, State.NATIONS.get("US"),
					now);
			server.log("customer account " + customer.loginName + " (password " + customer.password + "), no number linked");
		}
		Account dealer = state.create(null, "5550100199", state.digits(6), DEALER, State.NATIONS.get("US"), now);
		server.log("dealer " + dealer.loginName + " (password " + dealer.password + "), balance " + dealer.balance);
	}

	/** The dealer account a DSS sign-in names, when the password is its own. */
	static Account dealer(State state, String loginName, String password) {
		Account a = state.byLoginName(loginName);
		return a != null && a.accountType == DEALER && a.password.equals(password) ? a : null;
	}

	private Reply credit(Account a, Coupon c, String how) {
		c.claimedBy = a.id;
		a.balance = a.balance.add(c.amount);
		server.log("account " + a.id + " credited " + c.amount + " by " + how + " " + c.name + ", balance " + a.balance);
		return ok(map("Amount", c.amount.toPlainString(), "Balance", a.balance.toPlainString()), "");
	}

	/** ApplyRandomCode: a coupon code for the signed-in account or the number's account. */
	private Reply applyCoupon(Request r, Account a) {
		Coupon c = state.coupons.get(r.get("randomCode").trim().toUpperCase());
		if (c == null)
			return fail(104, "No such code");
		if (c.claimedBy != null)
			return fail(110, "This code has been used");
		return credit(a, c, "coupon");
	}

	/** ApplyCode: an exchange code for the account by its id; 101 no such code, 102 used. */
	private Reply applyCode(Request r) {
		Account a = state.accounts.get(r.get("accountId"));
		if (a == null)
			return fail(103, "No such account");
		Coupon c = exchangeCodes.get(r.get("code").trim().toUpperCase());
		if (c == null)
			return fail(101, "No such code");
		if (c.claimedBy != null)
			return fail(102, "This code has been used");
		return credit(a, c, "exchange code");
	}

	/** ApplySoftPhoneTestUser: one application per number; the applicant hears back by mail. */
	private Reply applyForTest(Request r) {
		Phone phone = State.phone(r.get("countryCode"), r.get("phone"));
		if (phone == null || r.get("name").trim().isEmpty() || !r.get("email").contains("@"))
			return fail(101, "Name, email and number are needed");
		if (applications.containsKey(phone.key()))
			return fail(102, "This number has applied already");
		applications.put(phone.key(), r.get("email"));
		server.log("Mail to " + r.get("email") + ": dear " + r.get("name") + ", we have your application for a test account for "
				+ phone);
		return ok(true, "");
	}

	/** The dealer's step 3: the signed-in dealer's id, the last key of the reply as the app cuts it out. */
	private Reply dealerCallback(Request r) {
		Session s = server.session(r, false);
		Account a = s == null || s.accountId == null ? null : state.accounts.get(s.accountId);
		if (a == null || a.accountType != DEALER)
			return fail(105, "Not signed in");
		state.sessions.values().remove(s);
		return json(map("UserID", a.id));
	}

	private Account dealer(Request r) {
		Account a = state.accounts.get(r.get("dealerId"));
		return a != null && a.accountType == DEALER
				&& state.signedIn(r.get("loginName"), r.get("AccessToken"), r.get("AccessSecret")) != null ? a : null;
	}

	private Reply dealerBalance(Request r) {
		Account d = dealer(r);
		return d == null ? fail(70, "Please sign in again") : ok(d.balance.setScale(2).toPlainString(), "");
	}

	/**
	 * DealerRechargebyPhone: money from the dealer's balance to the number's account. No money
	 * comes in from outside: a dealer without the balance is refused (102).
	 */
	private Reply recharge(Request r) {
		Account d = dealer(r);
		if (d == null)
			return fail(70, "Please sign in again");
		Map<String, Object> p = Json.object(r.get("rechargePhone"));
		Phone phone = State.phone(Json.text(p, "countryCode"), Json.text(p, "phoneNumber"));
		Account to = phone == null ? null : state.byPhone(phone);
		if (to == null)
			return fail(101, "No account for this number");
		BigDecimal money = new BigDecimal(r.get("money").matches("\\d+") ? r.get("money") : "0");
		if (money.signum() <= 0 || d.balance.compareTo(money) < 0) {
			server.log("recharge of " + phone + " with " + money + " refused: dealer " + d.loginName + " has " + d.balance);
			return fail(102, "The dealer's balance is too low");
		}
		d.balance = d.balance.subtract(money);
		to.balance = to.balance.add(money);
		return ok(map("DealerBalance", d.balance.toPlainString(), "UserBalance", to.balance.toPlainString()), "");
	}
}
