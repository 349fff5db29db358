/*
 * Reads and writes the app's user settings as static calls over the Prefs key-value store, each
 * getter supplying its own default when the key is unset. The unit and format setters also post a
 * SettingsEventMessage on the default EventBus so subscribers can refresh, while the other setters
 * only store the value. The morning and afternoon notification times share one JSON string holding
 * "morning" and "afternoon" objects, which is created with defaults on first use. Location lists
 * are stored as comma-separated id strings and parsed back into List<Long>.
 */
package com.studio.weather.forecast.settings;

import android.content.Context;

import com.utils.Logger;
import com.utils.Prefs;
import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.features.radar.RadarLayerType;
import com.studio.weather.forecast.models.PrecipitationUnit;
import com.studio.weather.forecast.models.PressureUnit;
import com.studio.weather.forecast.models.TimeOfDay;
import com.studio.weather.forecast.models.WindSpeedUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WeatherPreferences {

    /**
     * Set temperature unit
     *
     * @param context Context
     * @param unit C or F
     */
    public static void setTemperatureUnit(Context context, String unit) {
        // The value is stored before the event is posted, so a subscriber that reads the unit
        // while handling the event already sees the new one.
        Prefs.putValue(context, "temperature_unit", unit);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.TEMPERATURE_UNIT_CHANGED));
    }

    /**
     * Get temperature unit
     *
     * @param context Context
     * @return temperature unit, possible values are: C or F
     */
    public static String getTemperatureUnit(Context context) {
        return Prefs.getValue(context, "temperature_unit", "C");
    }

    /**
     * Check if temperate unit = fahrenheit
     *
     * @param context Context
     * @return true if unit = "F"
     */
    public static boolean isFahrenheit(Context context) {
        // The comparison is exact and case-sensitive, so a stored "f" or an unset key reads as
        // Celsius.
        return Prefs.getValue(context, "temperature_unit", "C").equals("F");
    }

    public static String getDateFormat(Context context) {
        // The default is the literal string "SYSTEM_DATE_FORMAT", which callers must treat as a
        // marker rather than a date pattern.
        return Prefs.getValue(context, "date_format", "SYSTEM_DATE_FORMAT");
    }

    public static void setDateFormat(Context context, String format) {
        Prefs.putValue(context, "date_format", format);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.DATE_FORMAT_CHANGED));
    }

    /**
     * Set unit for wind speed
     *
     * @param context       Context
     * @param windSpeedUnit wind speed unit
     */
    public static void setWindSpeedUnit(Context context, String windSpeedUnit) {
        Prefs.putValue(context, "wind_speed_unit", windSpeedUnit);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.WIND_SPEED_UNIT_CHANGED));
    }

    /**
     * Get unit for wind speed
     *
     * @param context Context
     * @return unit for wind speed, km/h by default
     */
    public static String getWindSpeedUnit(Context context) {
        return Prefs.getValue(context, "wind_speed_unit", WindSpeedUnit.Kmh.toString());
    }

    /**
     * Set time format
     *
     * @param context    Context
     * @param timeFormat possible values are: "12h" for 12-hour format time and "24h" for 24-hour format time
     */
    public static void setTimeFormat(Context context, String timeFormat) {
        Prefs.putValue(context, "time_format", timeFormat);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.TIME_FORMAT_CHANGED));
    }

    /**
     * Check if selected time format is 12-hour format
     *
     * @param context Context
     * @return true if format is 12-hour format
     */
    public static boolean is12HourFormat(Context context) {
        // Only the exact string "12h" counts as 12-hour; an unset key falls back to "24h", and any
        // other value also yields false.
        return Prefs.getValue(context, "time_format", "24h").equals("12h");
    }

    /**
     * Get time format, possible values are: 12h, 24h
     *
     * @param context Context
     * @return "12h" if 12-hour format is selected or "24h" if 24-hour format is selected
     */
    public static String getTimeFormat(Context context) {
        return Prefs.getValue(context, "time_format", "24h");
    }

    public static String getPressureUnit(Context context) {
        return Prefs.getValue(context, "pressure_unit", PressureUnit.mBar.toString());
    }

    public static void setPressureUnit(Context context, String pressureUnit) {
        Prefs.putValue(context, "pressure_unit", pressureUnit);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.PRESSURE_FORMAT_CHANGED));
    }

    public static void setPrecipitationUnit(Context context, String precipitationUnit) {
        Prefs.putValue(context, "precipitation_unit", precipitationUnit);
        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.PRECIPITATION_FORMAT_CHANGED));
    }

    public static String getPrecipitationUnit(Context context) {
        return Prefs.getValue(context, "precipitation_unit", PrecipitationUnit.mm.toString());
    }

    public static void setShowGpsDialog(Context context, boolean enable) {
        // This setter and the other dialog and count setters below post no settings event; readers
        // only see the new value on their next read.
        Prefs.putValue(context, "show_dialog_enable_gps", enable);
    }

    public static boolean isShowGpsDialog(Context context) {
        return Prefs.getValue(context, "show_dialog_enable_gps", true);
    }

    public static void setShowRateAppDialog(Context context, boolean enable) {
        Prefs.putValue(context, "show_dialog_rate_app", enable);
    }

    public static boolean isShowRateAppDialog(Context context) {
        return Prefs.getValue(context, "show_dialog_rate_app", true);
    }

    public static void setRateAppDialogCount(Context context, int count) {
        Prefs.putValue(context, "count_show_dialog_rate_app", count);
    }

    public static int getRateAppDialogCount(Context context) {
        return Prefs.getValue(context, "count_show_dialog_rate_app", 0);
    }

    public static void setUpdateFrequency(Context context, String updateFrequency) {
        // Stores the raw string and posts no event; getUpdateIntervalMillis is the only method
        // here that interprets it.
        Prefs.putValue(context, "update_frequency", updateFrequency);
    }

    public static String getUpdateFrequency(Context context) {
        return Prefs.getValue(context, "update_frequency", "30");
    }

    public static String getRadarLayerType(Context context) {
        return Prefs.getValue(context, "radar_layer_type", RadarLayerType.PRECIPITATION);
    }

    public static void setRadarLayerType(Context context, String radarLayerType) {
        Prefs.putValue(context, "radar_layer_type", radarLayerType);
    }

    /**
     * Maps the stored choice to milliseconds: "30" means minutes, while "1", "2" and "3" mean
     * hours. For example, "2" gives 2 * 60 * 60 * 1000 = 7,200,000 ms. The largest case is
     * 10,800,000 ms, which fits in int arithmetic before widening to long.
     */
    public static long getUpdateIntervalMillis(Context context) {
        String updateFrequency = Prefs.getValue(context, "update_frequency", "30");
        switch (updateFrequency) {
            case "30":
                return 30 * 60 * 1000;

            case "1":
                return 60 * 60 * 1000;

            case "2":
                return 2 * 60 * 60 * 1000;

            case "3":
                return 3 * 60 * 60 * 1000;
            // An unrecognised value falls back to the same 1,800,000 ms as the "30" default
            // instead of failing.
            default:
                return 30 * 60 * 1000;
        }
    }

    public static boolean isCurrentLocationEnabled(Context context) {
        return Prefs.getValue(context, "current_location_enable", true);
    }

    public static void setOngoingNotificationEnabled(Context context, boolean enabled) {
        Prefs.putValue(context, "ongoing_notification_enable", enabled);
    }

    public static boolean isOngoingNotificationEnabled(Context context) {
        return Prefs.getValue(context, "ongoing_notification_enable", false);
    }

    public static void setDailyNotificationEnabled(Context context, boolean enabled) {
        Prefs.putValue(context, "daily_notification_enable", enabled);
    }

    public static boolean isDailyNotificationEnabled(Context context) {
        return Prefs.getValue(context, "daily_notification_enable", true);
    }

    public static String getDailyNotificationFlag(Context context) {
        return Prefs.getValue(context, "daily_notification_flag", "");
    }

    public static void setDailyNotificationFlag(Context context, String flag) {
        Prefs.putValue(context, "daily_notification_flag", flag);
    }

    public static void setNotificationAppearance(Context context, String notificationAppearance) {
        Prefs.putValue(context, "notification_appear_on_ongoing_notification", notificationAppearance);
    }

    public static String getNotificationAppearance(Context context) {
        return Prefs.getValue(context, "notification_appear_on_ongoing_notification", "temperature");
    }

    public static void setOngoingLocationDisplayed(Context context, Long id) {
        // A location id of 0 is the default that getOngoingLocationDisplayed returns when nothing
        // was stored.
        Prefs.putValue(context, "ongoing_location_displayed", id);
    }

    public static Long getOngoingLocationDisplayed(Context context) {
        return Prefs.getValue(context, "ongoing_location_displayed", 0L);
    }

    public static void setOpaShowTime(Context context, long timeMillis) {
        Prefs.putValue(context, "opa_show_time", timeMillis);
    }

    /**
     * Returns true once more than 180,000 ms (three minutes) have passed since the stored time. A
     * gap of exactly 180,000 ms is not yet expired. Because the default is 0, an unset time always
     * counts as expired.
     */
    public static boolean isOpaTimeExpired(Context context) {
        long opaShowTime = Prefs.getValue(context, "opa_show_time", 0L);
        return System.currentTimeMillis() - opaShowTime > 3 * 60 * 1000;
    }

    public static void setExitAppAgainDialog(Context context, boolean enable) {
        Prefs.putValue(context, "show_dialog_exit_app_again", enable);
    }

    public static boolean isExitAppAgainDialogShown(Context context) {
        return Prefs.getValue(context, "show_dialog_exit_app_again", false);
    }

    public static String getCountryCodeByIp(Context context) {
        return Prefs.getValue(context, "country_code_by_ip", "");
    }

    public static void setCountryCodeByIp(Context context, String countryCode) {
        Prefs.putValue(context, "country_code_by_ip", countryCode);
    }

    public static boolean isDarkBackgroundEnabled(Context context) {
        return Prefs.getValue(context, "dark_background_enable", false);
    }

    public static boolean isSevereAlertsEnabled(Context context) {
        return Prefs.getValue(context, "severe_alerts_enable", false);
    }

    public static void setSevereAlertsEnabled(Context context, boolean enabled) {
        Prefs.putValue(context, "severe_alerts_enable", enabled);
    }

    public static List<Long> getSevereAlertsLocations(Context context) {
        // See parseLocationIds for how malformed lists are handled.
        return parseLocationIds(context, "severe_alerts_locations");
    }

    /**
     * The string is stored as given. To round-trip through getSevereAlertsLocations it must be ids
     * joined by commas with no spaces, such as "3,7,12".
     */
    public static void setSevereAlertsLocations(Context context, String locations) {
        Prefs.putValue(context, "severe_alerts_locations", locations);
    }

    public static boolean isRainSnowAlarmEnabled(Context context) {
        return Prefs.getValue(context, "rain_snow_alarm_enable", false);
    }

    public static void setRainSnowAlarmEnabled(Context context, boolean enabled) {
        Prefs.putValue(context, "rain_snow_alarm_enable", enabled);
    }

    public static String getRainSnowChanceOfPrecipitation(Context context) {
        // The chance is kept as a string, defaulting to "40"; callers must parse it themselves.
        return Prefs.getValue(context, "rain_snow_chance_of_precipitation", "40");
    }

    public static void setRainSnowChanceOfPrecipitation(Context context, String chanceOfPrecipitation) {
        Prefs.putValue(context, "rain_snow_chance_of_precipitation", chanceOfPrecipitation);
    }

    public static List<Long> getRainSnowAlarmLocations(Context context) {
        return parseLocationIds(context, "rain_snow_alarm_locations");
    }

    public static void setRainSnowAlarmLocations(Context context, String locations) {
        Prefs.putValue(context, "rain_snow_alarm_locations", locations);
    }

    public static boolean isDailyWeatherNewsEnabled(Context context) {
        return Prefs.getValue(context, "daily_weather_news_enable", false);
    }

    public static void setDailyWeatherNewsEnabled(Context context, boolean enabled) {
        Prefs.putValue(context, "daily_weather_news_enable", enabled);
    }

    public static Long getDailyWeatherNewsLocation(Context context) {
        return Prefs.getValue(context, "daily_weather_news_location", 0L);
    }

    public static void setDailyWeatherNewsLocation(Context context, Long locationId) {
        Prefs.putValue(context, "daily_weather_news_location", locationId);
    }

    public static void setShowProVersionDialog(Context context, boolean enable) {
        Prefs.putValue(context, "show_dialog_get_pro_version", enable);
    }

    public static boolean isShowProVersionDialog(Context context) {
        return Prefs.getValue(context, "show_dialog_get_pro_version", true);
    }

    public static void setProVersionDialogCount(Context context, int count) {
        Prefs.putValue(context, "count_show_dialog_get_pro_version", count);
    }

    public static int getProVersionDialogCount(Context context) {
        return Prefs.getValue(context, "count_show_dialog_get_pro_version", 0);
    }

    /**
     * A read with a side effect: if no settings JSON exists yet, initDailyNotificationSettings
     * first writes the defaults, and the string is then read again.
     */
    public static TimeOfDay getMorningNotificationTime(Context context) {
        TimeOfDay timeOfDay = new TimeOfDay();
        try {
            String dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            if (dailyNotificationSettingsJsonString.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            }

            JSONObject dailyNotificationSettingsJson = new JSONObject(dailyNotificationSettingsJsonString);
            // getJSONObject and getInt throw on a missing key or a wrong type. The catch below
            // then logs the error and returns the TimeOfDay as built by its constructor, or with
            // only hour set if "minutes" alone is missing.
            JSONObject morningJson = dailyNotificationSettingsJson.getJSONObject("morning");

            timeOfDay.hour = morningJson.getInt("hours");
            timeOfDay.minute = morningJson.getInt("minutes");
        } catch (Exception e) {
            Logger.logException(e);
        }

        return timeOfDay;
    }

    /**
     * Reads the "afternoon" object in the same way the morning getter reads "morning", including
     * creating the defaults on first use.
     */
    public static TimeOfDay getAfternoonNotificationTime(Context context) {
        TimeOfDay timeOfDay = new TimeOfDay();
        try {
            String dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            if (dailyNotificationSettingsJsonString.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            }

            JSONObject dailyNotificationSettingsJson = new JSONObject(dailyNotificationSettingsJsonString);
            JSONObject afternoonJson = dailyNotificationSettingsJson.getJSONObject("afternoon");

            timeOfDay.hour = afternoonJson.getInt("hours");
            timeOfDay.minute = afternoonJson.getInt("minutes");
        } catch (Exception e) {
            Logger.logException(e);
        }

        return timeOfDay;
    }

    /**
     * A read-modify-write of the whole JSON string, so the afternoon entry is kept unchanged. Hour
     * and minute are stored as given, without range checks.
     */
    public static void setMorningNotificationTime(Context context, int hour, int minute) {
        try {
            String dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            if (dailyNotificationSettingsJsonString.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            }

            JSONObject dailyNotificationSettingsJson = new JSONObject(dailyNotificationSettingsJsonString);
            JSONObject morningJson = dailyNotificationSettingsJson.getJSONObject("morning");
            morningJson.put("hours", hour);
            morningJson.put("minutes", minute);
            dailyNotificationSettingsJson.put("morning", morningJson);
            // Nothing is written if parsing or lookup failed above, so a bad stored string stays
            // as it was.
            Prefs.putValue(context, "daily_notification_settings", dailyNotificationSettingsJson.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Mirrors setMorningNotificationTime for the "afternoon" entry, keeping the morning entry
     * intact.
     */
    public static void setAfternoonNotificationTime(Context context, int hour, int minute) {
        try {
            String dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            if (dailyNotificationSettingsJsonString.isEmpty()) {
                initDailyNotificationSettings(context);
                dailyNotificationSettingsJsonString = Prefs.getValue(context, "daily_notification_settings", "");
            }

            JSONObject dailyNotificationSettingsJson = new JSONObject(dailyNotificationSettingsJsonString);
            JSONObject afternoonJson = dailyNotificationSettingsJson.getJSONObject("afternoon");
            afternoonJson.put("hours", hour);
            afternoonJson.put("minutes", minute);
            dailyNotificationSettingsJson.put("afternoon", afternoonJson);
            Prefs.putValue(context, "daily_notification_settings", dailyNotificationSettingsJson.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Writes the default schedule of 8:00 morning and 18:00 afternoon. If this fails, the stored
     * string stays empty, and the caller's new JSONObject("") throws inside the caller's own
     * catch.
     */
    private static void initDailyNotificationSettings(Context context) {
        try {
            JSONObject dailyNotificationSettingsJson = new JSONObject();

            JSONObject morningJson = new JSONObject();
            morningJson.put("hours", 8);
            morningJson.put("minutes", 0);

            JSONObject afternoonJson = new JSONObject();
            afternoonJson.put("hours", 18);
            afternoonJson.put("minutes", 0);

            dailyNotificationSettingsJson.put("morning", morningJson);
            dailyNotificationSettingsJson.put("afternoon", afternoonJson);
            Prefs.putValue(context, "daily_notification_settings", dailyNotificationSettingsJson.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static List<Long> getDailyNotificationLocations(Context context) {
        return parseLocationIds(context, "daily_notification_locations");
    }

    /**
     * Expects the same comma-separated, space-free id format that parseLocationIds reads back.
     */
    public static void setDailyNotificationLocations(Context context, String notificationLocations) {
        Prefs.putValue(context, "daily_notification_locations", notificationLocations);
    }

    // Parse location ids from string separated by , character
    private static List<Long> parseLocationIds(Context context, String key) {
        // The list is filled in order, so if parsing fails partway the ids before the bad element
        // are still returned.
        List<Long> locationIdList = new ArrayList<>();

        try {
            String locationIds = Prefs.getValue(context, key, "");
            if (!locationIds.isEmpty()) {
                // split drops trailing empty strings, so "3,7," gives [3, 7]. A leading comma in
                // ",3" yields an empty first element instead, which makes parseLong throw and
                // leaves the list empty.
                String[] ids = locationIds.split(",");

                for (String id : ids) {
                    // parseLong rejects spaces and non-digits: "3, 7" returns [3] after logging
                    // the NumberFormatException for " 7".
                    locationIdList.add(Long.parseLong(id));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return locationIdList;
    }
}
