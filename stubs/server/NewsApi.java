package server;

import static server.ReplacementServer.map;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.ReplacementServer.Reply;

/**
 * The cms host's news pages that PushActivity shows: per market and language an index page that
 * links the market's news items, and a page per item, as plain HTML from the news this server
 * holds. A market or language it holds no news for, or an item it lacks, is answered 404.
 */
final class NewsApi {
	static final String NEWS = "/dcms/a/app/voip/";

	/** One news item of a market and language. */
	static final class Item {
		final int id;
		final String title, text;

		Item(int id, String title, String text) {
			this.id = id;
			this.title = title;
			this.text = text;
		}
	}

	/** Ad campaigns: market, id, package name, animation (Memo), plays allowed per period, period. */
	static final String[][] ADVERTS = { { "cacn", "31", "welcome", "adBgCircleBiggerAnim", "2", "day" },
			{ "cacn", "32", "summer", "adBiggerInCenterAnim", "3", "week" } };
	static final String ADS = "http://images-test.example/ads/";
	/** The campaigns run from a day before the server started for thirty days. */
	private static final long STARTED = System.currentTimeMillis();

	/** News per "market/language", newest first. */
	final Map<String, List<Item>> news = new LinkedHashMap<String, List<Item>>();
	private int lastId;

	static void register(ReplacementServer s) {
		NewsApi n = new NewsApi();
		List<String> markets = new ArrayList<String>();
		for (State.Nation nation : State.NATIONS.values())
			if (!markets.contains(nation.market))
				markets.add(nation.market);
		markets.add("uskr");
		markets.add("cakr");
		for (String market : markets) {
			n.add(s, market, "en", "Welcome to Softphone", "Calls to any phone from the " + market + " market.");
			n.add(s, market, "en", "New rates", "Lower rates per minute for the " + market + " market this month.");
		}
		for (String[] ad : ADVERTS) {
			byte[] zip = adPackage(ad[2] + "_en", ad[2] + ".jpg");
			byte[] served = ad == ADVERTS[0] ? zip : Arrays.copyOf(zip, zip.length / 2);
			s.on("/ads/" + ad[2] + "_en.zip", r -> {
				Reply reply = new Reply("");
				reply.body = served;
				reply.type = "application/zip";
				return reply;
			});
		}
	}

	/** The AdvertInfos of an account: the campaigns of its market, as the app parses them. */
	static List<Object> adverts(State.Account a) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
		List<Object> out = new ArrayList<Object>();
		for (String[] ad : ADVERTS)
			if (ad[0].equals(a.nation.market))
				out.add(map("AdvertInfo", map("Id", ad[1], "DownloadUrl", ADS + ad[2], "Memo", ad[3], "ShowUrl",
						"http://cms.example" + NEWS + ad[0] + "/en/index.html"), "Count", ad[4], "RefreshRules", ad[5],
						"ShowAdvertDateList", List.of(map("Begin", f.format(new Date(STARTED - 86400000L)), "End",
								f.format(new Date(STARTED + 30 * 86400000L))))));
		return out;
	}

	/** A zip with one folder holding one placeholder picture (a JPEG of a plain colour). */
	private static byte[] adPackage(String folder, String picture) {
		try {
			BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(0x1565C0));
			g.fillRect(0, 0, 320, 480);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry(folder + "/" + picture));
				ImageIO.write(image, "jpg", zip);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds a news item and serves its page and its market's index. */
	void add(ReplacementServer s, String market, String language, String title, String text) {
		String folder = NEWS + market + "/" + language + "/";
		List<Item> items = news.get(market + "/" + language);
		if (items == null) {
			news.put(market + "/" + language, items = new ArrayList<Item>());
			List<Item> list = items;
			s.on(folder + "index.html", r -> index(list));
		}
		Item item = new Item(++lastId, title, text);
		items.add(0, item);
		s.on(folder + item.id + ".html", r -> page(item.title, "<p>" + item.text + "</p>"));
	}

	private static Reply index(List<Item> items) {
		StringBuilder list = new StringBuilder("<ul>\n");
		for (Item item : items)
			list.append("<li><a href=\"").append(item.id).append(".html\">").append(item.title).append("</a></li>\n");
		return page("News", list.append("</ul>").toString());
	}

	private static Reply page(String title, String body) {
		Reply reply = new Reply("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head>\n<body><h1>" + title + "</h1>\n" + body + "\n</body></html>\n");
		reply.type = "text/html; charset=utf-8";
		return reply;
	}
}
