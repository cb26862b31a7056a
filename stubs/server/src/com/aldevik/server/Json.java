package com.aldevik.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Minimal JSON reader and writer of the stand-in server (org.json is Android's only). Objects read
 * as LinkedHashMap, arrays as ArrayList, whole numbers as Long, other numbers as Double.
 */
final class Json {
	private final String mText;
	private int mPos;

	private Json(String text) {
		mText = text;
	}

	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.mPos < text.length())
			throw json.error();
		return value;
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private Object value() {
		space();
		if (mPos >= mText.length())
			throw error();
		char c = mText.charAt(mPos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			mPos++;
			space();
			if (mText.charAt(mPos) == '}') {
				mPos++;
				return map;
			}
			do {
				space();
				String key = string();
				space();
				expect(':');
				map.put(key, value());
				space();
			} while (next(','));
			expect('}');
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			mPos++;
			space();
			if (mText.charAt(mPos) == ']') {
				mPos++;
				return list;
			}
			do {
				list.add(value());
				space();
			} while (next(','));
			expect(']');
			return list;
		}
		if (c == '"')
			return string();
		for (String word : new String[] { "true", "false", "null" })
			if (mText.startsWith(word, mPos)) {
				mPos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		int start = mPos;
		while (mPos < mText.length() && "+-0123456789.eE".indexOf(mText.charAt(mPos)) >= 0)
			mPos++;
		String number = mText.substring(start, mPos);
		if (number.isEmpty())
			throw error();
		return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = mText.charAt(mPos++)) != '"') {
			if (c == '\\') {
				c = mText.charAt(mPos++);
				switch (c) {
				case 'n': c = '\n'; break;
				case 't': c = '\t'; break;
				case 'r': c = '\r'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case 'u':
					c = (char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16);
					mPos += 4;
					break;
				default: break;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private boolean next(char c) {
		if (mPos < mText.length() && mText.charAt(mPos) == c) {
			mPos++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!next(c))
			throw error();
	}

	private void space() {
		while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos)))
			mPos++;
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("Bad JSON at " + mPos);
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{')
					sb.append(',');
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof Collection) {
			sb.append('[');
			for (Object item : (Collection<?>) value) {
				if (sb.charAt(sb.length() - 1) != '[')
					sb.append(',');
				write(sb, item);
			}
			sb.append(']');
		} else if (value == null || value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String text) {
		sb.append('"');
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		sb.append('"');
	}
}
