package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

/**
 * The rate of a call to a number (GetRateByPhone), from the rate plan CheckCallRateVersion hands
 * out (AccountApi.COMBOS), and the exchange rates of the currencies the unit converter shows
 * (GetCurrency), from its own table.
 */
final class RateApi {
	/**
	 * Rate areas: area id (as in AccountApi.COMBOS and the app's dict_billing_area), name, the
	 * calling code plus leading digits that make a number one of the area's.
	 */
	static final String[][] AREAS = { { "1", "United States & Canada", "1" }, { "2", "China", "86" },
			{ "3", "Hong Kong", "852" }, { "4", "Macau", "853" }, { "5", "Taiwan", "886" },
			{ "6", "South Korea", "82" }, { "7", "Japan", "81" }, { "8", "Singapore", "65" },
			{ "9", "Malaysia", "60" }, { "10", "Philippines", "63" }, { "11", "Australia", "61" },
			{ "12", "New Zealand", "64" }, { "13", "India", "91" }, { "14", "United Kingdom", "44" } };
	/** Units of each currency one US dollar buys. */
	static final Object[][] CURRENCIES = { { "USD", 1.0 }, { "CNY", 7.12 }, { "CAD", 1.37 }, { "AUD", 1.52 },
			{ "SGD", 1.34 }, { "KRW", 1385.0 }, { "TWD", 32.4 } };
	private static final Pattern PHONE = Pattern.compile("PhoneNumber\\s*:\\s*\"(\\d*)\"\\s*,\\s*CountryCode\\s*:\\s*\"(\\d*)\"");

	static void register(ReplacementServer s) {
		s.on("/AppMobileV2/NoLogin/GetRateByPhone", RateApi::rate);
		s.on("/AppMobileV2/NoLogin/GetCurrency", RateApi::currency);
	}

	/** Data: the area's name (Message) and its rate per minute in cents (Result). */
	private static Reply rate(Request r) {
		Matcher m = PHONE.matcher(r.get("outPhone"));
		if (!m.find() || m.group(1).isEmpty())
			return fail(1, "No phone number");
		String number = m.group(2) + m.group(1);
		String[] area = null;
		for (String[] a : AREAS)
			if (number.startsWith(a[2]) && (area == null || a[2].length() > area[2].length()))
				area = a;
		Object[] combo = AccountApi.COMBOS[0];
		for (int i = 2; area != null && i < combo.length; i += 2)
			if (combo[i].equals(area[0]))
				return ok(map("Message", area[1], "Result", new BigDecimal((String) combo[i + 1]).movePointRight(2)), "");
		return fail(2, "No rate for this number");
	}

	/** Data: for each other currency, {Result: {retData: {fromCurrency, toCurrency, currency}}}. */
	private static Reply currency(Request r) {
		Double from = null;
		for (Object[] c : CURRENCIES)
			if (c[0].equals(r.get("fromCurrency")))
				from = (Double) c[1];
		if (from == null)
			return fail(1, "Unknown currency");
		double amount = r.get("amount").isEmpty() ? 1 : Double.parseDouble(r.get("amount"));
		List<Object> data = new ArrayList<Object>();
		for (Object[] c : CURRENCIES)
			if (!c[0].equals(r.get("fromCurrency")))
				data.add(map("Result", map("retData", map("fromCurrency", r.get("fromCurrency"), "toCurrency", c[0],
						"currency", amount * (Double) c[1] / from))));
		return ok(data, "");
	}
}
