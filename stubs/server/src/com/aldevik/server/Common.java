package com.aldevik.server;

import java.util.Map;

/**
 * Common paths of the stand-in server that need no sign-in: the located city (tool.CityLocator
 * sends the position of each fix and reads location{name,id}). The city is the one of the city tree
 * whose centre ("lat", "lng" in the data) lies nearest, if it lies within reach; else the name is
 * empty, which the app shows as "定位失败".
 */
final class Common implements StubServer.Area {
	/** How far from a city's centre a position still counts as that city, in km. */
	private static final double REACH_KM = 100;

	@Override
	public void register(StubServer server) {
		server.on("zcommon/getDingwei", false, this::locate);
	}

	private Object locate(Call call) {
		double lat, lng;
		try {
			lat = Double.parseDouble(call.param("lat"));
			lng = Double.parseDouble(call.param("lng"));
		} catch (NumberFormatException e) {
			return Call.fail(-1, "位置不正确");
		}
		Map<String, Object> found = null;
		double nearest = REACH_KM;
		for (Map<String, Object> province : call.mStore.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items")) {
				if (!(city.get("lat") instanceof Number) || !(city.get("lng") instanceof Number))
					continue;
				double km = distance(lat, lng, ((Number) city.get("lat")).doubleValue(), ((Number) city.get("lng")).doubleValue());
				if (km <= nearest) {
					nearest = km;
					found = city;
				}
			}
		return Call.ok("location", found == null ? Store.row("name", "", "id", "")
				: Store.row("name", found.get("name"), "id", String.valueOf(found.get("id"))));
	}

	/** Great-circle distance in km between two positions given in degrees. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
