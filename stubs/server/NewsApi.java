package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
