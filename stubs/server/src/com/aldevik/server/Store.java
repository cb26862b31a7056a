package com.aldevik.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data, held in memory: the seed file's tables (lists of rows keyed like the
 * server's replies) and single objects, and the sign-in tokens, picture and SMS codes it hands
 * out. Rows are changed in place; later lists read them back.
 */
final class Store {
	final Map<String, Object> mData;
	/** Token -> signed-in account row. */
	final Map<String, Map<String, Object>> mTokens = new ConcurrentHashMap<>();
	/** Device -> picture code; mobile -> SMS code. */
	final Map<String, String> mCaptchas = new ConcurrentHashMap<>(), mSmsCodes = new ConcurrentHashMap<>();
	/** The seed file's folder, against which the seed's file names are resolved. */
	final Path mDir;
	private final Random mRandom = new SecureRandom();

	@SuppressWarnings("unchecked")
	Store(Path seed) throws IOException {
		mData = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
		mDir = seed.toAbsolutePath().getParent();
	}

	/** The named table; an unknown name gives a new empty one. */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) mData.computeIfAbsent(name, k -> new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> object(String name) {
		return (Map<String, Object>) mData.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** The rows of table whose key equals value (compared as text, so 7 and "7" match). */
	List<Map<String, Object>> rows(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : table(table))
			if (same(row.get(key), value))
				rows.add(row);
		return rows;
	}

	Map<String, Object> row(String table, String key, Object value) {
		List<Map<String, Object>> rows = rows(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One more than the highest key in table. */
	long nextId(String table, String key) {
		long max = 0;
		for (Map<String, Object> row : table(table))
			max = Math.max(max, num(row, key));
		return max + 1;
	}

	String newToken(Map<String, Object> account) {
		String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
		mTokens.put(token, account);
		return token;
	}

	/** Draws, keeps and prints a new picture code for device. */
	String newCaptcha(String device) {
		String code = code("23456789ABCDEFGHJKLMNPQRSTUVWXYZ", 4);
		mCaptchas.put(device, code);
		System.out.println("Picture code for device " + device + ": " + code);
		return code;
	}

	/** The picture code stays valid until the device asks for a new one; case is ignored. */
	boolean captchaOk(String device, String code) {
		return code.equalsIgnoreCase(mCaptchas.getOrDefault(device, " "));
	}

	/** "Sends" a new SMS code to mobile: keeps it and prints it, so that a user can type it. */
	void sendSms(String mobile) {
		String code = code("0123456789", 6);
		mSmsCodes.put(mobile, code);
		System.out.println("SMS code for " + mobile + ": " + code);
	}

	boolean smsOk(String mobile, String code) {
		return !code.isEmpty() && code.equals(mSmsCodes.get(mobile));
	}

	private String code(String chars, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(chars.charAt(mRandom.nextInt(chars.length())));
		return sb.toString();
	}

	static boolean same(Object a, Object b) {
		return a != null && b != null && a.toString().equals(b.toString());
	}

	/** A row's number; missing or not a number gives 0. */
	static long num(Map<String, Object> row, String key) {
		Object value = row.get(key);
		if (value instanceof Number)
			return ((Number) value).longValue();
		try {
			return Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A row's list of rows (e.g. a province's cities); missing gives an empty list. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		Object value = row.get(key);
		return value instanceof List ? (List<Map<String, Object>>) value : Collections.emptyList();
	}

	/** A new row from key, value pairs. */
	static Map<String, Object> row(Object... keyValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2)
			row.put((String) keyValues[i], keyValues[i + 1]);
		return row;
	}
}
