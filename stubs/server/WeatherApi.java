package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The weather at a called number's place (GetWeatherByPhone): the number's country code and
 * leading digits pick a city of the table below; the city's weather of the day is made when it is
 * first asked for and kept, and its date and time are those of the city's time zone.
 */
final class WeatherApi {
	/** Country code, leading digits of the national number ("" for any), city, time zone, mean °C. */
	static final String[][] CITIES = { { "86", "10", "Beijing", "Asia/Shanghai", "12" },
			{ "86", "21", "Shanghai", "Asia/Shanghai", "17" }, { "86", "", "Guangzhou", "Asia/Shanghai", "22" },
			{ "1", "416", "Toronto", "America/Toronto", "9" }, { "1", "604", "Vancouver", "America/Vancouver", "11" },
			{ "1", "", "New York", "America/New_York", "13" }, { "61", "", "Sydney", "Australia/Sydney", "18" },
			{ "65", "", "Singapore", "Asia/Singapore", "28" } };
	/** Weather codes (the app's weather_N pictures) with their text. */
	static final Object[][] SKIES = { { 32, "Sunny" }, { 30, "Partly cloudy" }, { 26, "Cloudy" }, { 11, "Showers" },
			{ 4, "Thunderstorms" } };
	/** PM2.5 bands (µg/m³ up to) with the quality words the in-call screen colours by. */
	static final Object[][] QUALITY = { { 35, "优" }, { 75, "良" }, { 115, "轻度污染" }, { 150, "中度污染" },
			{ 500, "重度污染" } };
	private static final Pattern OUT_PHONE = Pattern
			.compile("CountryCode\\s*:\\s*\"(\\d*)\"\\s*,\\s*PhoneNumber\\s*:\\s*\"([\\d]*)\"");

	/** The day's weather per city ("city day" key): sky index, temperature °C, PM2.5. */
	private final Map<String, int[]> days = new HashMap<String, int[]>();
	private final Random random = new Random();

	static void register(ReplacementServer s) {
		WeatherApi w = new WeatherApi();
		s.on("/AppMobileV2/NoLogin/GetWeatherByPhone", w::weather);
	}

	private ReplacementServer.Reply weather(ReplacementServer.Request r) {
		Matcher m = OUT_PHONE.matcher(r.get("outPhone"));
		if (!m.find() || m.group(2).isEmpty())
			return fail(1, "No phone number");
		String[] city = null;
		for (String[] c : CITIES)
			if (city == null && c[0].equals(m.group(1)) && m.group(2).startsWith(c[1]))
				city = c;
		if (city == null)
			return fail(2, "No weather for this number");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone(city[3]));
		String date = f.format(new Date());
		int[] day = days.get(city[2] + " " + date.substring(0, 10));
		if (day == null) {
			day = new int[] { random.nextInt(SKIES.length), Integer.parseInt(city[4]) + random.nextInt(9) - 4,
					10 + random.nextInt(200) };
			days.put(city[2] + " " + date.substring(0, 10), day);
		}
		boolean fahrenheit = r.get("units").equalsIgnoreCase("f");
		Map<String, Object> data = map("Date", date, "City", city[2], "Code", SKIES[day[0]][0], "Text",
				SKIES[day[0]][1], "Temp", degrees(day[1], fahrenheit), "High", degrees(day[1] + 4, fahrenheit),
				"Low", degrees(day[1] - 5, fahrenheit), "Units", fahrenheit ? "F" : "C");
		if (city[0].equals("86")) {
			String quality = null;
			for (Object[] q : QUALITY)
				if (quality == null && day[2] <= (Integer) q[0])
					quality = (String) q[1];
			data.put("Pm2_5", map("Area", city[2], "Pm2_5", String.valueOf(day[2]), "Pm2_5_24h",
					String.valueOf(day[2] * 9 / 10), "Quality", quality));
		}
		return ok(data, "");
	}

	private static String degrees(int celsius, boolean fahrenheit) {
		return String.valueOf(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
	}
}
