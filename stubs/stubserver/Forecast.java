// Stands in for the Dark Sky forecast and time-machine answers behind the weather proxy api.php:
// values computed from latitude, longitude, season and hour (US units, as Dark Sky's default).
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.StubServer.map;

final class Forecast {
    private final double lat, lng;
    private final String tz;
    private final ZoneId zone;

    Forecast(double lat, double lng, StubServer.City near) {
        this.lat = lat;
        this.lng = lng;
        long h = Math.round(lng / 15);
        // Dark Sky names a real zone for any point; here a point 500 km or more from the city gets
        // a fixed offset from its longitude, e.g. lng -75 gives h = -5 and "Etc/GMT+5" (Etc signs
        // are inverted), with no daylight saving.
        tz = StubServer.km(lat, lng, near.lat, near.lng) < 500 ? near.tz
                : h == 0 ? "Etc/GMT" : "Etc/GMT" + (h > 0 ? "-" : "+") + Math.abs(h);
        zone = ZoneId.of(tz);
    }

    Map<String, Object> build(long now, boolean timeMachine) {
        ZonedDateTime day0 = Instant.ofEpochSecond(now).atZone(zone).toLocalDate().atStartOfDay(zone);
        long first = timeMachine ? day0.toEpochSecond() : now - Math.floorMod(now, 3600);
        List<Map<String, Object>> hours = new ArrayList<>(), days = new ArrayList<>();
        for (int i = 0; i < (timeMachine ? 24 : 48); i++) hours.add(hour(first + i * 3600L));
        for (int i = 0; i < (timeMachine ? 1 : 8); i++) days.add(day(day0.plusDays(i)));
        // Unlike Dark Sky, there is no flags or minutely block, and build has no units or exclude
        // choice, so values are always US units.
        Map<String, Object> out = map("latitude", lat, "longitude", lng, "timezone", tz,
                "offset", zone.getRules().getOffset(Instant.ofEpochSecond(now)).getTotalSeconds() / 3600.0,
                "currently", hour(now),
                "hourly", map("summary", sentence(mode(hours, "summary"), " throughout the day."), "icon", mode(hours, "icon"), "data", hours),
                "daily", map("summary", sentence(mode(days, "summary"), " this week."), "icon", mode(days, "icon"), "data", days));
        // At most one alert is made, from the computed values, where Dark Sky lists any number of
        // agency alerts; e.g. a temperatureMax of 96 gives a Heat Advisory ending a day after
        // local midnight.
        Map<String, Object> alert = timeMachine ? null : alert(now, days.get(0), hours.subList(0, 24));
        if (alert != null) out.put("alerts", List.of(alert));
        return out;
    }

    private Map<String, Object> hour(long t) {
        double days = t / 86400.0, doy = days % 365.2422, phi = Math.toRadians(lat);
        double solarHour = ((t % 86400) / 3600.0 + lng / 15 + 48) % 24;
        double decl = declination(doy);
        double sinEl = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(Math.toRadians((solarHour - 12) * 15));
        double cloud = clamp(0.5 + 0.6 * Math.sin(days * 1.3 + lat * 0.7) * Math.cos(days * 0.45 + lng * 0.3));
        double pp = clamp((cloud - 0.6) * 2.5), intensity = pp * pp * 0.15;
        double season = Math.signum(lat) * Math.sin(2 * Math.PI * (doy - 110) / 365.2422);
        double celsius = 29 - 0.0055 * lat * lat + Math.min(10, 0.22 * Math.abs(lat)) * season
                + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24) - 3 * cloud;
        double temp = celsius * 9 / 5 + 32, humidity = clamp(0.4 + 0.4 * cloud + 0.15 * pp);
        double wind = 3 + 27 * Math.pow(Math.abs(Math.sin(days * 0.8 + lng * 0.2 + lat * 0.1)), 4);
        String type = temp <= 34 ? "snow" : "rain", icon = icon(pp, type, wind, cloud, sinEl > 0);
        Map<String, Object> m = map("time", t, "summary", summary(icon, pp, cloud), "icon", icon,
                "precipIntensity", r(intensity, 4), "precipProbability", r(pp, 2), "temperature", r(temp, 2),
                "apparentTemperature", r(temp < 50 ? temp - 0.3 * wind : temp > 80 ? temp + 10 * (humidity - 0.4) : temp, 2),
                "dewPoint", r(temp - (1 - humidity) * 36, 2), "humidity", r(humidity, 2),
                "pressure", r(1013 + 14 * (0.5 - cloud), 1), "windSpeed", r(wind, 2),
                "windBearing", Math.floorMod((long) (lng * 7 + days * 40), 360), "cloudCover", r(cloud, 2),
                "uvIndex", Math.round(Math.max(0, sinEl) * 11 * (1 - 0.6 * cloud)), "visibility", r(10 - 7 * pp, 2),
                "ozone", r(300 + 40 * Math.sin(phi) + 10 * cloud, 1));
        if (intensity > 0) m.put("precipType", type);
        return m;
    }

    private Map<String, Object> day(ZonedDateTime start) {
        long t0 = start.toEpochSecond();
        List<Map<String, Object>> hs = new ArrayList<>();
        for (int i = 0; i < 24; i++) hs.add(hour(t0 + i * 3600L));
        Map<String, Object> tMax = ext(hs, "temperature", 1), tMin = ext(hs, "temperature", -1), pMax = ext(hs, "precipIntensity", 1);
        Map<String, Object> aMax = ext(hs, "apparentTemperature", 1), aMin = ext(hs, "apparentTemperature", -1);
        double phi = Math.toRadians(lat), decl = declination((t0 / 86400.0 + 0.5) % 365.2422);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        // cosH is clamped, so polar day puts sunrise and sunset 12 hours either side of solar noon
        // and polar night puts both at noon, where Dark Sky leaves these fields out.
        long halfDay = Math.round(Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15 * 3600);
        long noon = start.toLocalDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round((12 - lng / 15) * 3600);
        double pp = d(ext(hs, "precipProbability", 1), "precipProbability"), cloud = mean(hs, "cloudCover");
        String type = mean(hs, "temperature") <= 34 ? "snow" : "rain", icon = icon(pp, type, mean(hs, "windSpeed"), cloud, true);
        // precipAccumulation is always present, 0 for rain, where Dark Sky defines it only when
        // snow is expected.
        Map<String, Object> m = map("time", t0, "summary", summary(icon, pp, cloud), "icon", icon,
                "sunriseTime", noon - halfDay, "sunsetTime", noon + halfDay,
                "moonPhase", r(((t0 - 947182440) / 86400.0 / 29.530588) % 1, 2),
                "precipIntensity", r(mean(hs, "precipIntensity"), 4), "precipIntensityMax", pMax.get("precipIntensity"),
                "precipIntensityMaxTime", pMax.get("time"), "precipProbability", pp,
                "precipAccumulation", r(type.equals("snow") ? mean(hs, "precipIntensity") * 240 : 0, 2),
                "temperatureMin", tMin.get("temperature"), "temperatureMinTime", tMin.get("time"),
                "temperatureMax", tMax.get("temperature"), "temperatureMaxTime", tMax.get("time"),
                "apparentTemperatureMin", aMin.get("apparentTemperature"), "apparentTemperatureMinTime", aMin.get("time"),
                "apparentTemperatureMax", aMax.get("apparentTemperature"), "apparentTemperatureMaxTime", aMax.get("time"),
                "dewPoint", r(mean(hs, "dewPoint"), 2), "humidity", r(mean(hs, "humidity"), 2),
                "pressure", r(mean(hs, "pressure"), 1), "windSpeed", r(mean(hs, "windSpeed"), 2),
                "windBearing", hs.get(12).get("windBearing"), "cloudCover", r(cloud, 2),
                "uvIndex", ext(hs, "uvIndex", 1).get("uvIndex"), "visibility", r(mean(hs, "visibility"), 2),
                "ozone", r(mean(hs, "ozone"), 1));
        if (d(pMax, "precipIntensity") > 0) m.put("precipType", type);
        return m;
    }

    // An advisory when today's computed heat or the next day's wind calls for one.
    private Map<String, Object> alert(long now, Map<String, Object> today, List<Map<String, Object>> next24) {
        Map<String, Object> windiest = ext(next24, "windSpeed", 1);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
        String title, text;
        long expires;
        if (d(today, "temperatureMax") >= 95) {
            title = "Heat Advisory";
            expires = (Long) today.get("time") + 86400;
            text = "Temperatures up to " + Math.round(d(today, "temperatureMax")) + "°F expected around "
                    + hhmm.format(Instant.ofEpochSecond((Long) today.get("temperatureMaxTime"))) + ".";
        } else if (d(windiest, "windSpeed") >= 25) {
            title = "Wind Advisory";
            expires = (Long) windiest.get("time") + 3 * 3600;
            text = "Winds up to " + Math.round(d(windiest, "windSpeed")) + " mph expected around "
                    + hhmm.format(Instant.ofEpochSecond((Long) windiest.get("time"))) + ".";
        } else return null;
        return map("title", title, "time", now, "expires", expires, "description", text,
                "uri", "https://forecast.weather.gov/MapClick.php?lat=" + lat + "&lon=" + lng);
    }

    private static String icon(double pp, String type, double wind, double cloud, boolean day) {
        if (pp >= 0.5) return type;
        if (wind >= 20) return "wind";
        if (cloud >= 0.8) return "cloudy";
        if (cloud >= 0.4) return day ? "partly-cloudy-day" : "partly-cloudy-night";
        return day ? "clear-day" : "clear-night";
    }

    private static String summary(String icon, double pp, double cloud) {
        switch (icon) {
            case "rain": return pp >= 0.9 ? "Heavy Rain" : pp >= 0.7 ? "Rain" : "Light Rain";
            case "snow": return pp >= 0.9 ? "Snowstorm" : "Snow";
            case "wind": return "Breezy";
            case "cloudy": return cloud >= 0.95 ? "Overcast" : "Mostly Cloudy";
            case "clear-day": case "clear-night": return "Clear";
            default: return "Partly Cloudy";
        }
    }

    private static double declination(double doy) {
        return Math.toRadians(23.44) * Math.sin(2 * Math.PI * (doy - 80) / 365.2422);
    }

    private static String sentence(String s, String tail) {
        return s.charAt(0) + s.substring(1).toLowerCase() + tail;
    }

    private static String mode(List<Map<String, Object>> list, String key) {
        return list.stream().collect(Collectors.groupingBy(m -> (String) m.get(key), Collectors.counting()))
                .entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    private static Map<String, Object> ext(List<Map<String, Object>> list, String key, int sign) {
        Function<Map<String, Object>, Double> v = m -> sign * d(m, key);
        return list.stream().max(Comparator.comparing(v)).get();
    }

    private static double mean(List<Map<String, Object>> list, String key) {
        return list.stream().mapToDouble(m -> d(m, key)).average().orElse(0);
    }

    private static double d(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    private static double r(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
