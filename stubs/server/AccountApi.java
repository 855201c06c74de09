package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.SpeedDial;

/**
 * The signed-in account (its details, SIP account, access numbers and flags, the device check),
 * its rate list, speed dials and virtual numbers, the push device registry, the server settings
 * the app asks for, and the logs phones upload. The calls under /Mercury/ need the access token
 * that the oauth callback handed out (MyHttp sends it in loginName, AccessToken, AccessSecret):
 * without it they answer ErrorCode 70, the app's cue to ask whether it must sign in again.
 */
final class AccountApi {
	/** Version of the rate lists below; a client that holds another one is sent the list. */
	static final String RATE_VERSION = "20240601";
	/**
	 * Rate plans: id, name, then area id and rate per minute pairs. The area ids are those of the
	 * app's rule database (dict_billing_area).
	 */
	static final Object[][] COMBOS = { { 1, "Pay as you go", "1", "0.009", "2", "0.019", "3", "0.020", "4", "0.060",
			"5", "0.030", "6", "0.025", "7", "0.035", "8", "0.015", "9", "0.030", "10", "0.150", "11", "0.020", "12",
			"0.030", "13", "0.040", "14", "0.020" } };

	private final ReplacementServer server;
	private final State state;

	AccountApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	interface SignedIn {
		Reply answer(Request r, Account a) throws Exception;
	}

	static void register(ReplacementServer s) {
		AccountApi a = new AccountApi(s);
		s.on("/AppMobileV2/Mercury/GetLiteByAppV2", a.signedIn(a::lite));
		s.on("/AppMobileV2/Mercury/VerifyUserGuidAndGetUserInfo", a.signedIn(a::verifyDevice));
		s.on("/AppMobileV2/Mercury/CheckCallRateVersion", a.signedIn(a::rates));
		s.on("/AppMobileV2/Mercury/BatchBindSpeedDial", a.signedIn(a::bindSpeedDials));
		s.on("/AppMobileV2/Mercury/GetAppVDIDInfoAndSDInfo", a.signedIn(a::numbers));
		s.on("/AppMobileV2/Mercury/UpdateAppDeviceInfo", r -> r.get("AccessToken").isEmpty() ? a.device(r, null)
				: a.signedIn(a::device).answer(r));
		s.on("/AppMobileV2/NoLogin/CleanDeviceToken", a::cleanDevice);
		s.on("/AppMobileV2/NoLogin/GetAppConfig", a::config);
		s.on("/AppMobileV2/NoLogin/AddMobileLog", a::addLog);
		// 0 turns the online check on: a session this server does not know must sign in again.
		s.state.config.put("AppMoboItalkmOnline", map("Key", "AppMoboItalkmOnline", "Code", 0, "Value", "on"));
	}

	ReplacementServer.Endpoint signedIn(SignedIn endpoint) {
		return r -> {
			Account a = state.signedIn(r.get("loginName"), r.get("AccessToken"), r.get("AccessSecret"));
			return a == null ? fail(70, "Please sign in again") : endpoint.answer(r, a);
		};
	}

	static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	/** The SIP account and the flags both GetLiteByAppV2 and the device check hand out. */
	private Map<String, Object> sipInfo(Request r, Account a) {
		return map("Username", a.sipUsername, "Password", a.sipPassword, "HostAndPortList", State.SIP_HOSTS,
				"MBAccountId", a.mbAccountId, "AccountId", a.id, "UserLevel", 1, "InvCountryCode", "", "InvPhone", "",
				"UserFunction", "voip");
	}

	private void flags(Map<String, Object> data, Request r, Account a) {
		data.put("DefaultAccessNumber", a.nation.accessNumber(0));
		data.put("IsBlock", a.blocked ? 1 : 0);
		data.put("IsDealer", 0);
		data.put("IP", LoginApi.ipInfo(r, a.phone));
		data.put("VerifyUserGuid", map("Code", 0));
	}

	/** GetLiteByAppV2: the account as the app stores it after sign-in; the device becomes its own. */
	private Reply lite(Request r, Account a) {
		a.guid = r.get("guid");
		a.language = r.get("language");
		Map<String, Object> current = map("SipInfo", sipInfo(r, a));
		flags(current, r, a);
		List<Object> modules = new ArrayList<Object>();
		for (String n : new String[] { "CN", "HK", "TW", "KR" })
			modules.add(map("ModuleType", n + "DID"));
		Map<String, Object> user = map("AccountType", String.valueOf(a.accountType), "SignUpDate",
				"/Date(" + a.signUp + ")/", "ComboName", COMBOS[0][1], "ComboId", COMBOS[0][0]);
		if (a.phone != null)
			user.put("LocalPhone", map("CountryCode", a.phone.countryCode, "NationCode", a.phone.nationCode,
					"PhoneNumber", a.phone.number));
		// Messages (SMS to Chinese numbers) come with a Chinese number: an account signed up with one.
		user.put("ChinaNumber", a.phone != null && a.phone.nationCode.equals("CN") ? a.phone.number : "");
		Map<String, Object> data = map("IsOpenVoiceMail", a.voicemail, "IsShowTools", true, "NewVoiceMailCount", 0,
				"VoiceMailNumber", "", "SMSLength", 140, "CurrencySymbol", a.nation.currency, "FirstName", "",
				"LastName", "", "Email", "", "LoginName", a.loginName, "ChinaCityNumber", "", "MarketName",
				a.nation.market, "CurrentUser", user, "VDIDModuleList", modules, "AdvertInfos", NewsApi.adverts(a),
				"AppReferralImgVersion", "1", "DIDDetialNotShow", false, "CurrentSipInfo", current);
		return ok(data, "");
	}

	/** VerifyUserGuidAndGetUserInfo: still this device's account? Then its SIP account and flags. */
	private Reply verifyDevice(Request r, Account a) {
		if (!r.get("isSmsVerify").equals("1") && !a.guid.equals(r.get("guid")))
			return fail(111, "This account is signed in on another device");
		Map<String, Object> data = map("SipInfo", sipInfo(r, a), "AdvertInfos", NewsApi.adverts(a),
				"AppReferralImgVersion", "1", "IsShowTools", true, "NewVoiceMailCount", 0, "SMSLength", 140);
		flags(data, r, a);
		return ok(data, "");
	}

	/** CheckCallRateVersion: the account's rate list when the app holds another version or plan. */
	private Reply rates(Request r, Account a) {
		Object[] combo = COMBOS[0];
		boolean update = !RATE_VERSION.equals(r.get("callRateVersion"))
				|| !String.valueOf(combo[0]).equals(r.get("comboId"));
		Map<String, Object> data = map("IsNeedUpdate", update, "IsShowRate", true);
		if (update) {
			List<Object> rates = new ArrayList<Object>();
			for (int i = 2; i + 1 < combo.length; i += 2)
				rates.add(map("AreaId", combo[i], "Rate", combo[i + 1], "ExtensionData", map()));
			data.put("CallRateList", map("ComboId", combo[0], "BaseResult", map("Message", RATE_VERSION),
					"CallRates", rates));
		}
		return ok(data, "");
	}

	/** BatchBindSpeedDial: a speed dial (a local access number) for each foreign number sent. */
	private Reply bindSpeedDials(Request r, Account a) {
		Object list = Json.parse(r.get("outPhones").isEmpty() ? "[]" : r.get("outPhones"));
		int bound = 0;
		if (list instanceof List)
			for (Object o : (List<?>) list)
				if (o instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, Object> p = (Map<String, Object>) o;
					String cc = Json.text(p, "countryCode"), number = Json.text(p, "phoneNumber");
					if (cc.matches("\\d+") && number.matches("\\d+")
							&& state.speedDial(a, cc, number, "0", now()) != null)
						bound++;
				}
		return ok(bound, "");
	}

	/** GetAppVDIDInfoAndSDInfo: the account's virtual numbers and speed dials. */
	private Reply numbers(Request r, Account a) {
		List<Object> dials = new ArrayList<Object>();
		for (SpeedDial d : a.speedDials)
			dials.add(map("CallActiveCount", 0, "CallMode", d.callMode, "City", "", "LoadTime", d.loadTime, "Name", "",
					"OutPhoneCountryCode", d.outCountryCode, "OutPhoneNumber", d.outNumber, "SpeedDial", d.speedDial));
		return ok(map("PhoneList", VdidApi.phoneList(a), "IsOpenVoiceMail", a.voicemail, "SDList", dials), "");
	}

	/**
	 * UpdateAppDeviceInfo: registers or withdraws a push client id, for the signed-in account or,
	 * sent with no access token (a device registers before anyone signs in), for no account yet.
	 */
	private Reply device(Request r, Account a) {
		Map<String, Object> d = Json.object(r.get("appDevice"));
		String token = Json.text(d, "deviceToken");
		if (token.isEmpty())
			return fail(101, "No device token");
		if (Json.text(d, "status").equals("unregister"))
			state.devices.remove(token);
		else
			state.devices.put(token, a == null ? "" : a.id);
		return ok(true, "");
	}

	private Reply cleanDevice(Request r) {
		return ok(state.devices.remove(r.get("deviceToken")) != null, "");
	}

	private Reply config(Request r) {
		Map<String, Object> c = state.config.get(r.get("key"));
		return c == null ? fail(101, "No such setting") : ok(c, "");
	}

	/** AddMobileLog: logList = {"ListInfo":[{LogType, Content, AppVersion, AppName, DeviceVersion}]}. */
	private Reply addLog(Request r) {
		Object list = Json.object(r.get("logList")).get("ListInfo");
		if (!(list instanceof List))
			return fail(101, "No logs");
		for (Object o : (List<?>) list)
			if (o instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> entry = (Map<String, Object>) o;
				state.mobileLogs.add(entry);
				String content = Json.text(entry, "Content");
				server.log("mobile log " + Json.text(entry, "LogType") + " from " + Json.text(entry, "AppName") + " "
						+ Json.text(entry, "AppVersion") + " (SDK " + Json.text(entry, "DeviceVersion") + "): "
						+ content.split("\n", 2)[0]);
			}
		return ok(((List<?>) list).size(), "");
	}
}
