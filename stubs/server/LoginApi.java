package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.json;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.Coupon;
import server.State.Phone;
import server.State.Session;

/**
 * Sign-up and sign-in: the password sent by SMS (or call) for a number, its check, the account
 * made for a new number with its sign-up coupon, an existing customer account linked to a number,
 * the SIM-based sign-in, and the oauth steps (request token, authentication with the captcha
 * image, the callback that hands out the access token), which keep their session in a cookie.
 */
final class LoginApi {
	private final ReplacementServer server;
	private final State state;

	private LoginApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	static void register(ReplacementServer s) {
		LoginApi a = new LoginApi(s);
		s.on("/AppMobileV2/NoLogin/SentAppUserPasswordV4", r -> a.sendPassword(r, false));
		s.on("/AppMobileV2/NoLogin/ReSentAppUserPassword", r -> a.sendPassword(r, true));
		s.on("/AppMobileV2/NoLogin/VerifyUserPassword", a::verifyPassword);
		s.on("/AppMobileV2/NoLogin/VerifyUserPasswordAndCreateUserV2", a::createUser);
		s.on("/AppMobileV2/NoLogin/VerifyUserToMapPhone", a::verifyCustomer);
		s.on("/AppMobileV2/NoLogin/VerifyUserPasswordAndMapPhone", a::mapPhone);
		s.on("/AppMobileV2/NoLogin/VerifyMVNONumber", a::verifySim);
		s.on("/AppMobileV2/_oAuth/GetAuthUrl", a::authUrl);
		s.on("/DSS/_oAuth/GetAuthUrl", a::authUrl);
		s.on("/oAuthProvider/login/Authentication", a::authenticate);
		s.on("/oAuthProvider/login/Code", a::captcha);
		s.on("/AppMobileV2/_oAuth/callback", a::callback);
		a.seed();
	}

	/**
	 * The operator's own customers from before the app: a customer account with no number linked
	 * yet (CSSAccountVerifyActivity links one) and a subscriber of one of its SIM cards.
	 */
	private void seed() {
		long now = System.currentTimeMillis();
		Account customer = state.create(null, "homeline1001", state.digits(6), 1, State.NATIONS.get("US"), now);
		server.log("customer account " + customer.loginName + " (password " + customer.password + "), no number linked");
		Phone simPhone = State.phone("1", "2025550147");
		Account subscriber = state.create(simPhone, "12025550147", state.digits(6), 9, State.NATIONS.get("US"), now);
		state.sims.put("310260000012345", subscriber.id);
		server.log("SIM 310260000012345 of " + simPhone + " (password " + subscriber.password + ")");
	}

	/** The app's phone field: { phoneNumber:"..",CountryCode:".."} in its spellings. */
	static Phone phone(String field) {
		Map<String, Object> m = Json.object(field);
		return State.phone(Json.text(m, "CountryCode"), Json.text(m, "PhoneNumber"));
	}

	/** Where the request comes from, as "address;city;nation" (no place database: the number's nation). */
	static String ipInfo(Request r, Phone phone) {
		return r.remote + ";;" + (phone == null ? "" : phone.nationCode);
	}

	/** SentAppUserPasswordV4 (a new password) and ReSentAppUserPassword (the pending one again). */
	private Reply sendPassword(Request r, boolean again) {
		Phone phone = phone(r.get("phone"));
		if (phone == null)
			return fail(103, "This number cannot be served");
		String code = state.password(phone, again, System.currentTimeMillis());
		if (code == null)
			return fail(106, "Too many passwords sent to this number, try again later");
		if (r.get("sendType").equals("callback"))
			server.log("Call to " + phone + ": your Softphone password is " + code);
		else
			server.log("SMS to " + phone + ": your Softphone password is " + code);
		if (again)
			return ok(map("SendType", r.get("sendType")), "Sent");
		Account account = state.byPhone(phone);
		Map<String, Object> data = map("Phone", map("CountryCode", phone.countryCode, "NationCode", phone.nationCode,
				"PhoneNumber", phone.number, "IsInUse", account == null ? 0 : 1));
		if (account == null) {
			Coupon c = state.offer(phone);
			data.put("Code", map("CodeId", c.name.hashCode() & 0xffff, "CodeName", c.name, "CodeType", 1,
					"CodeDescription", "Sign-up credit " + c.amount, "BaseResult", map("Message", "")));
		}
		return ok(data, ipInfo(r, phone));
	}

	private Reply verifyPassword(Request r) {
		Phone phone = phone(r.get("phone"));
		if (phone == null || !state.sentPassword(phone, r.get("pin"), System.currentTimeMillis()))
			return fail(101, "Wrong password");
		return ok(true, "");
	}

	/** A new number's account, made with the password it was sent and its sign-up coupon. */
	private Reply createUser(Request r) {
		long now = System.currentTimeMillis();
		Phone phone = phone(r.get("phone"));
		if (phone == null || !state.sentPassword(phone, r.get("pin"), now))
			return fail(101, "Wrong password");
		if (state.byPhone(phone) != null)
			return fail(102, "This number already has an account");
		Coupon c = state.coupons.get(r.get("codeName").trim().toUpperCase());
		if (c == null)
			return fail(104, "No such code");
		if (c.claimedBy != null)
			return fail(110, "This code has been used");
		Account a = state.create(phone, phone.countryCode + phone.number, r.get("pin"), 3,
				State.NATIONS.get(phone.nationCode), now);
		c.claimedBy = a.id;
		a.balance = a.balance.add(c.amount);
		server.log("account " + a.id + " made for " + phone + " with code " + c.name + " (" + c.amount + "), SIP user "
				+ a.sipUsername);
		return ok(map("AccountId", a.id, "Amount", c.amount.toPlainString()), "");
	}

	/** CSSAccountVerifyActivity: an existing customer account by its login name and password. */
	private Reply verifyCustomer(Request r) {
		Account a = state.byLoginName(r.get("userName"));
		if (a == null || !a.password.equals(r.get("password")))
			return fail(101, "Wrong account or password");
		if (a.blocked)
			return fail(102, "This account is suspended");
		if (a.phone != null)
			return fail(104, "This account already has a number");
		return ok(map("Market", a.nation.market, "AccountID", a.id, "MBAccountID", a.mbAccountId, "IP",
				ipInfo(r, null)), "");
	}

	/** BindPhoneActivity: links the number (with the password it was sent) to that customer account. */
	private Reply mapPhone(Request r) {
		Map<String, Object> m = Json.object(r.get("phone"));
		Phone phone = State.phone(Json.text(m, "CountryCode"), Json.text(m, "PhoneNumber"));
		if (phone == null || !state.sentPassword(phone, r.get("pin"), System.currentTimeMillis()))
			return fail(101, "Wrong password");
		if (state.byPhone(phone) != null)
			return fail(102, "This number is linked to another account");
		Account a = state.accounts.get(r.get("accountId"));
		if (a == null || !a.mbAccountId.equals(r.get("mbAccountId")) || a.phone != null)
			return fail(103, "No such account to link");
		a.phone = phone;
		a.nation = State.NATIONS.get(phone.nationCode);
		a.password = r.get("pin");
		server.log("account " + a.id + " (" + a.loginName + ") linked to " + phone);
		return ok(true, "");
	}

	/** MVNOLogin: the number and password of one of the operator's SIM cards. */
	private Reply verifySim(Request r) {
		Account a = state.accounts.get(state.sims.get(r.get("imsi")));
		if (a == null)
			return fail(101, "Not one of our SIM cards");
		return ok(map("PW", a.password, "Phone", map("CountryCode", a.phone.countryCode, "NationCode",
				a.phone.nationCode, "PhoneNumber", a.phone.number), "IP", ipInfo(r, a.phone)), "");
	}

	/** Step 1: a request token in a new session, inside the URL to authenticate at (the dealer's too, on DSS/). */
	private Reply authUrl(Request r) {
		Session s = server.session(r, true);
		s.requestToken = state.uuid();
		s.accountId = null;
		String base = "https://" + r.host;
		return json(map("AuthUrl", base + "/oAuthProvider/login/Authentication?oauth_token=" + s.requestToken
				+ "&oauth_callback=" + base + r.path.replaceAll("(?i)GetAuthUrl$", "callback")));
	}

	private Reply authentication(int code, String message, boolean ok, int attempts) {
		return json(map("Code", code, "Message", message, "IsAuthentication", ok, "Attempts", attempts));
	}

	/** Step 2: the user name (the number) and password against the session's request token. */
	private Reply authenticate(Request r) {
		Session s = server.session(r, false);
		if (s == null || s.requestToken == null || !s.requestToken.equals(r.get("sRequestToken")))
			return authentication(2, "The sign-in request has expired", false, 0);
		boolean dealer = r.get("sType").equals("2");
		if (!r.get("sid").equals(dealer ? SignUpApi.DEALER_SID : "2011"))
			return authentication(4, "Unknown service", false, s.failures);
		if (!r.get("captcha").isEmpty() && !r.get("captcha").equals(s.captcha))
			return authentication(3, "Wrong picture code", false, s.failures);
		Account a = dealer ? SignUpApi.dealer(state, r.get("sUserName"), r.get("sPassword"))
				: state.signIn(r.get("sUserName"), r.get("sPassword"), System.currentTimeMillis());
		if (a == null) {
			s.failures++;
			return authentication(1, "Wrong user name or password", false, s.failures);
		}
		s.accountId = a.id;
		s.requestToken = null;
		s.failures = 0;
		return authentication(0, "Signed in", true, 0);
	}

	/** The captcha image: four random digits, kept in the session. */
	private Reply captcha(Request r) throws Exception {
		Session s = server.session(r, true);
		s.captcha = state.digits(4);
		String[] font = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
				"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
				"111101111001111" };
		int scale = 6;
		BufferedImage img = new BufferedImage(4 * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				img.setRGB(x, y, 0xffffff);
		for (int d = 0; d < 4; d++) {
			String glyph = font[s.captcha.charAt(d) - '0'];
			for (int p = 0; p < 15; p++)
				if (glyph.charAt(p) == '1')
					for (int dx = 0; dx < scale; dx++)
						for (int dy = 0; dy < scale; dy++)
							img.setRGB(scale + (d * 4 + p % 3) * scale + dx, scale + (p / 3) * scale + dy, 0x203060);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		Reply reply = new Reply("");
		reply.type = "image/png";
		reply.body = png.toByteArray();
		return reply;
	}

	/** Step 3: the authenticated session's account gets its access token. */
	private Reply callback(Request r) {
		Session s = server.session(r, false);
		if (s == null || s.accountId == null)
			return fail(105, "Not signed in");
		State.Token t = state.token(s.accountId);
		state.sessions.values().remove(s);
		return json(map("UserID", t.accountId, "Token", t.token, "TokenSecret", t.secret));
	}
}
