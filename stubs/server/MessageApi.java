package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.json;
import static server.ReplacementServer.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.Phone;

/**
 * Text messages. SendSMSV2 keeps each text; one to the number of an account of this server is
 * delivered there (the push it would send is logged, "push to DEVICE: PAYLOAD"), one to any other
 * number goes out through the SMS gateway, which the log stands for. ReceiveSMSV3 hands an account
 * the texts delivered to it that its phone has not fetched yet, with its count of the day.
 */
final class MessageApi {
	static final class Sms {
		String id, appSmsId, content, category = "text";
		Phone from, to;
		Account receiver;
		long date;
		boolean fetched, downloaded, read;
		/** A voicemail's audio. */
		byte[] audio;
	}

	interface SignedIn {
		Reply answer(Request r, Account a) throws Exception;
	}

	final ReplacementServer server;
	final State state;
	final List<Sms> messages = new ArrayList<Sms>();
	private int nextId = 1;

	private MessageApi(ReplacementServer server) {
		this.server = server;
		this.state = server.state;
	}

	static void register(ReplacementServer s) {
		MessageApi m = new MessageApi(s);
		s.on("/AppMobileV2/Mercury/SendSMSV2", m.signedIn(m::send));
		s.on("/AppMobileV2/Mercury/ReceiveSMSV3", m.signedIn(m::receive));
		VoicemailApi.register(s, m);
	}

	ReplacementServer.Endpoint signedIn(SignedIn endpoint) {
		return r -> {
			Account a = state.signedIn(r.get("loginName"), r.get("AccessToken"), r.get("AccessSecret"));
			return a == null ? fail(70, "Please sign in again") : endpoint.answer(r, a);
		};
	}

	static String gmt(long time, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(time));
	}

	static String day(long time) {
		return gmt(time, "yyyy/MM/dd");
	}

	/** The texts delivered to the account on the day of time, in the order they came. */
	List<Sms> ofTheDay(Account a, long time) {
		List<Sms> day = new ArrayList<Sms>();
		for (Sms m : messages)
			if (m.receiver == a && day(m.date).equals(day(time)))
				day.add(m);
		return day;
	}

	/** Whether the number is one its nation's numbers can be (a Chinese mobile starts with 1). */
	static boolean possible(String countryCode, String number) {
		if (!number.matches("\\d+"))
			return false;
		for (State.Nation n : State.NATIONS.values())
			if (n.countryCode.equals(countryCode))
				return number.length() >= n.minLength && number.length() <= n.maxLength
						&& (!countryCode.equals("86") || number.startsWith("1"));
		return number.length() >= 5 && number.length() <= 15;
	}

	/** SendSMSV2: smsPhone (a JSON text with PhoneNumber, CountryCode), content, appSmsId. */
	Sms add(Phone from, Phone to, String content) {
		Sms m = new Sms();
		m.id = String.valueOf(nextId++);
		m.content = content;
		m.from = from;
		m.to = to;
		m.date = System.currentTimeMillis();
		m.receiver = state.byPhone(to);
		messages.add(m);
		return m;
	}

	/** The push of a text or voicemail to its receiver. */
	Map<String, Object> payload(Sms m, String type, String alert) {
		return map("alert", alert, "notif_url", "+" + m.from.countryCode + m.from.number, "notif_type", type,
				"notif_id", m.id, "date", gmt(m.date, "yyyy/MM/dd HH:mm:ss.SSS"), "utc_count",
				String.valueOf(ofTheDay(m.receiver, m.date).size()), "utc_time", day(m.date));
	}

	private Reply send(Request r, Account a) {
		Map<String, Object> phone = Json.object(r.get("smsPhone"));
		String countryCode = Json.text(phone, "CountryCode"), number = Json.text(phone, "PhoneNumber");
		String content = r.get("content"), appSmsId = r.get("appSmsId");
		if (content.isEmpty() || !possible(countryCode, number))
			return reply(false, 301, content.isEmpty() ? "No text" : "Not a mobile number",
					map("SmsId", "-1", "AppSmsId", appSmsId));
		Sms m = add(a.phone, new Phone(countryCode, "", number), content);
		m.appSmsId = appSmsId;
		if (m.receiver == null)
			server.log("SMS to " + m.to + ": " + content + " (from " + a.phone + ")");
		else
			push(m.receiver, payload(m, "sms_receive", content));
		return reply(true, 0, "", map("SmsId", m.id, "AppSmsId", appSmsId, "SendDate",
				gmt(m.date, "yyyy/MM/dd HH:mm:ss.SSS")));
	}

	/** The envelope SendMessage reads as it is: isSuccess, Data.AppSmsId, Data.SmsId, Data.SendDate. */
	private static Reply reply(boolean success, int code, String message, Object data) {
		return json(map("isSuccess", success, "ErrorCode", code, "Message", message, "Data", data));
	}

	/** What the push service would deliver to each phone the account registered. */
	void push(Account to, Map<String, Object> payload) {
		boolean any = false;
		for (Map.Entry<String, String> d : state.devices.entrySet())
			if (d.getValue().equals(to.id)) {
				server.log("push to " + d.getKey() + ": " + Json.write(payload));
				any = true;
			}
		if (!any)
			server.log("push to no device of account " + to.id + ": " + Json.write(payload));
	}

	/**
	 * ReceiveSMSV3: count, and utcTime / utcCount, the day and count of the texts the phone holds
	 * (those of that day beyond the count are new to it); Total is how many are left after these.
	 */
	private Reply receive(Request r, Account a) {
		int count = Integer.parseInt(r.get("count").isEmpty() ? "50" : r.get("count"));
		long now = System.currentTimeMillis();
		List<Sms> today = ofTheDay(a, now);
		int held = r.get("utcTime").equals(day(now)) && r.get("utcCount").matches("\\d+")
				? Integer.parseInt(r.get("utcCount")) : 0;
		List<Object> list = new ArrayList<Object>();
		int left = 0;
		for (Sms m : messages) {
			if (m.receiver != a || m.fetched || today.indexOf(m) >= 0 && today.indexOf(m) < held)
				continue;
			if (list.size() == count) {
				left++;
				continue;
			}
			m.fetched = true;
			list.add(map("SmsId", m.id, "CountryCode", m.from.countryCode, "Phone", m.from.number, "Content",
					m.content, "Date", gmt(m.date, "yyyy/MM/dd HH:mm:ss.SSS"), "Category", m.category));
		}
		return ReplacementServer.ok(map("ReceiveList", list, "ErrorList", new ArrayList<Object>(), "Total",
				String.valueOf(left), "UtcCount", String.valueOf(today.size()), "UtcTime", day(now)), "");
	}
}
