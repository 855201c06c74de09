package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON for the replacement server: a reader that also takes the app's hand-built objects with
 * unquoted keys ({ phoneNumber:"5551234",CountryCode:"1"}), and a writer for maps, lists,
 * strings, numbers and booleans.
 */
final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
	static Object parse(String text) {
		Json j = new Json(text);
		Object value = j.value();
		j.space();
		if (j.i < j.s.length())
			throw j.error("trailing text");
		return value;
	}

	/** The object in text, or an empty map when text is not a JSON object. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> object(String text) {
		try {
			Object o = parse(text == null ? "" : text);
			if (o instanceof Map)
				return (Map<String, Object>) o;
		} catch (IllegalArgumentException e) {
			// not an object
		}
		return new LinkedHashMap<String, Object>();
	}

	/** The value of key, ignoring the key's case, as text ("" when absent). */
	static String text(Map<String, Object> map, String key) {
		for (Map.Entry<String, Object> e : map.entrySet())
			if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null)
				return String.valueOf(e.getValue());
		return "";
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException(what + " at " + i + " in " + s);
	}

	private void space() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private Object value() {
		space();
		if (i >= s.length())
			throw error("no value");
		char c = s.charAt(i);
		if (c == '{')
			return object();
		if (c == '[')
			return array();
		if (c == '"' || c == '\'')
			return string();
		String word = word();
		if (word.equals("true"))
			return Boolean.TRUE;
		if (word.equals("false"))
			return Boolean.FALSE;
		if (word.equals("null"))
			return null;
		try {
			return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
		} catch (NumberFormatException e) {
			throw error("bad value '" + word + "'");
		}
	}

	private String word() {
		int start = i;
		while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "+-._$".indexOf(s.charAt(i)) >= 0))
			i++;
		if (start == i)
			throw error("unexpected '" + s.charAt(i) + "'");
		return s.substring(start, i);
	}

	private Map<String, Object> object() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		i++;
		space();
		if (i < s.length() && s.charAt(i) == '}') {
			i++;
			return map;
		}
		while (true) {
			space();
			char c = i < s.length() ? s.charAt(i) : ' ';
			String key = c == '"' || c == '\'' ? string() : word();
			space();
			expect(':');
			map.put(key, value());
			space();
			if (i < s.length() && s.charAt(i) == ',') {
				i++;
				continue;
			}
			expect('}');
			return map;
		}
	}

	private List<Object> array() {
		List<Object> list = new ArrayList<Object>();
		i++;
		space();
		if (i < s.length() && s.charAt(i) == ']') {
			i++;
			return list;
		}
		while (true) {
			list.add(value());
			space();
			if (i < s.length() && s.charAt(i) == ',') {
				i++;
				continue;
			}
			expect(']');
			return list;
		}
	}

	private void expect(char c) {
		if (i >= s.length() || s.charAt(i) != c)
			throw error("expected '" + c + "'");
		i++;
	}

	private String string() {
		char quote = s.charAt(i++);
		StringBuilder b = new StringBuilder();
		while (i < s.length()) {
			char c = s.charAt(i++);
			if (c == quote)
				return b.toString();
			if (c != '\\') {
				b.append(c);
				continue;
			}
			char e = s.charAt(i++);
			switch (e) {
			case 'n': b.append('\n'); break;
			case 'r': b.append('\r'); break;
			case 't': b.append('\t'); break;
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'u':
				b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
				i += 4;
				break;
			default: b.append(e);
			}
		}
		throw error("unterminated string");
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first)
					b.append(',');
				first = false;
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object v : (List<?>) o) {
				if (!first)
					b.append(',');
				first = false;
				write(b, v);
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			quote(b, o.toString());
		}
	}

	private static void quote(StringBuilder b, String v) {
		b.append('"');
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c == '\n')
				b.append("\\n");
			else if (c == '\r')
				b.append("\\r");
			else if (c == '\t')
				b.append("\\t");
			else if (c < 0x20)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		b.append('"');
	}
}
