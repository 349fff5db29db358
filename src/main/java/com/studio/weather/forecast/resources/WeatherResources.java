/*
 * Maps weather condition codes such as "clear-day" or "rain" to Android drawable ids for
 * backgrounds and icons, and turns UV values, precipitation types, wind angles and English summary
 * phrases into localized strings from the app's string resources. Every member is static, and the
 * only state is the set of background arrays fixed when the class loads. A null condition is
 * replaced by an empty string, which matches no case and falls to each mapper's default. Several
 * mappers take an hour of day. getCurrentHour and getHourOfDay derive that hour from a
 * WeatherEntity's offset through getUtcOffsetMillis, giving the value those mappers compare
 * against their 6 to 18 day window.
 */
package com.studio.weather.forecast.resources;

import android.content.Context;

import com.utils.Logger;
import com.keoxer.weather.radar.alert.R;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.Random;

/**
 * Provides access to weather condition resources (backgrounds, icons etc).
 */
public class WeatherResources {
    /**
     * Each background array holds three drawable ids and is read only by pickBackground at a
     * random index of 0, 1 or 2. Every array must therefore keep at least three entries, or that
     * lookup throws ArrayIndexOutOfBoundsException. Conditions without separate day and night
     * images share one array.
     */
    private static final Integer[] clearDayBackgrounds = new Integer[]{R.drawable.bg_clear_day, R.drawable.bg_clear_day_1, R.drawable.bg_clear_day_2};
    private static final Integer[] clearNightBackgrounds = new Integer[]{R.drawable.bg_clear_night, R.drawable.bg_clear_night_1, R.drawable.bg_clear_night_2};
    private static final Integer[] cloudyDayBackgrounds = new Integer[]{R.drawable.bg_cloudy_day, R.drawable.bg_cloudy_day_1, R.drawable.bg_cloudy_day_2};
    private static final Integer[] cloudyNightBackgrounds = new Integer[]{R.drawable.bg_cloudy_night, R.drawable.bg_cloudy_night_1, R.drawable.bg_cloudy_night_2};
    private static final Integer[] partlyCloudyDayBackgrounds = new Integer[]{R.drawable.bg_partly_cloudy_day, R.drawable.bg_partly_cloudy_day_1, R.drawable.bg_partly_cloudy_day_2};
    private static final Integer[] partlyCloudyNightBackgrounds = new Integer[]{R.drawable.bg_partly_cloudy_night, R.drawable.bg_partly_cloudy_night_1, R.drawable.bg_partly_cloudy_night_2};
    private static final Integer[] fogBackgrounds = new Integer[]{R.drawable.bg_fog, R.drawable.bg_fog_1, R.drawable.bg_fog_2};
    private static final Integer[] rainBackgrounds = new Integer[]{R.drawable.bg_rain, R.drawable.bg_rain_1, R.drawable.bg_rain_2};
    private static final Integer[] windBackgrounds = new Integer[]{R.drawable.bg_wind_day_1, R.drawable.bg_wind_day_2, R.drawable.bg_wind_day};

    /**
     * Snow, sleet and cloudy have separate day and night arrays, which pickBackground chooses by
     * hourOfDay. Clear and partly cloudy differ: their condition codes already name the time of
     * day, so the hour is not consulted for them.
     */
    private static final Integer[] sleetDayBackgrounds = new Integer[]{R.drawable.bg_sleet_day, R.drawable.bg_sleet_day, R.drawable.bg_sleet_day};
    private static final Integer[] sleetNightBackgrounds = new Integer[]{R.drawable.bg_sleet_night, R.drawable.bg_sleet_night, R.drawable.bg_sleet_night};
    private static final Integer[] snowDayBackgrounds = new Integer[]{R.drawable.bg_snow_day, R.drawable.bg_snow_day, R.drawable.bg_snow_day};
    private static final Integer[] snowNightBackgrounds = new Integer[]{R.drawable.bg_snow_night, R.drawable.bg_snow_night, R.drawable.bg_snow_night};
    private static final Integer[] thunderstormBackgrounds = new Integer[]{R.drawable.bg_thunderstorm, R.drawable.bg_thunderstorm_1, R.drawable.bg_thunderstorm};

    /**
     * Picks a random background image.
     */
    public static int pickBackground(String condition, int hourOfDay) {
        // Mapping null to an empty string lets the string switch run without a
        // NullPointerException. The empty string matches no case, so bgType becomes -1 and the
        // splash drawable is returned.
        if (condition == null) { // Handle nulls
            condition = "";
        }

        // A new Random is created on each call, so repeated calls with the same condition and hour
        // can return different images. getBackgroundResource is the deterministic counterpart.
        Random random = new Random();
        int index = random.nextInt(3);

        if (index > 2) {
            index = 2;
        }

        int bgType;

        // The first switch turns the condition code into a numeric type and the second switch
        // picks the array. The two must stay in step: a code added to one but not the other ends
        // at the splash default.
        switch (condition) { // Switch on the condition
            case "clear-day":
                bgType = 0;
                break;
            case "clear-night":
                bgType = 1;
                break;
            case "rain":
                bgType = 2;
                break;
            case "snow":
                bgType = 3;
                break;
            case "sleet":
                bgType = 4;
                break;
            case "wind":
                bgType = 5;
                break;
            case "fog":
                bgType = 6;
                break;
            case "cloudy":
                bgType = 7;
                break;
            case "partly-cloudy-day":
                bgType = 8;
                break;
            case "partly-cloudy-night":
                bgType = 9;
                break;
            case "hail":
                bgType = 10;
                break;
            case "thunderstorm":
                bgType = 11;
                break;
            case "tornado":
                bgType = 12;
                break;
            default:
                bgType = -1;
                break;
        }

        switch (bgType) {
            case 0:
                return clearDayBackgrounds[index];
            case 1:
                return clearNightBackgrounds[index];
            case 2:
                return rainBackgrounds[index];
            case 3:
                // The day window is hours 6 through 18 inclusive. Hour 18 gives the day array,
                // while hours 19 and 5 give the night array. getBackgroundResource and
                // getWidgetIcon use the same bounds.
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return snowDayBackgrounds[index];
                } else {
                    return snowNightBackgrounds[index];
                }
            case 4:
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return sleetDayBackgrounds[index];
                } else {
                    return sleetNightBackgrounds[index];
                }
            case 5:
                return windBackgrounds[index];
            case 6:
                return fogBackgrounds[index];
            case 7:
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return cloudyDayBackgrounds[index];
                } else {
                    return cloudyNightBackgrounds[index];
                }
            case 8:
                return partlyCloudyDayBackgrounds[index];
            case 9:
                return partlyCloudyNightBackgrounds[index];
            // Hail and tornado each have a single fixed drawable, so the random index is ignored
            // for them.
            case 10:
                return R.drawable.bg_hail;
            case 11:
                return thunderstormBackgrounds[index];
            case 12:
                return R.drawable.bg_tornado;
            default:
                return R.drawable.bg_splash;
        }
    }

    /**
     * Gets the given background image for the condition.
     */
    public static int getBackgroundResource(String condition, int hourOfDay) {
        // Returns one fixed drawable per condition, so the same inputs always give the same id.
        // Null or an unknown code ends at bg_dark_widget, not at the splash image that
        // pickBackground falls back to.
        if (condition == null) { // Handle nulls
            condition = "";
        }

        switch (condition) { // Switch on the condition
            case "clear-day":
                return R.drawable.bg_clear_day;
            case "clear-night":
                return R.drawable.bg_clear_night_1;
            case "rain":
                return R.drawable.bg_rain_1;
            case "snow":
                // As in pickBackground, hours 6 to 18 select the day image; for example, hour 22
                // returns bg_snow_night.
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return R.drawable.bg_snow_day;
                } else {
                    return R.drawable.bg_snow_night;
                }
            case "sleet":
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return R.drawable.bg_sleet_day;
                } else {
                    return R.drawable.bg_sleet_night;
                }
            case "wind":
                return R.drawable.bg_wind_day_1;
            case "fog":
                return R.drawable.bg_fog_2;
            case "cloudy":
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return R.drawable.bg_cloudy_day_1;
                } else {
                    return R.drawable.bg_cloudy_night;
                }
            case "partly-cloudy-day":
                return R.drawable.bg_partly_cloudy_day_1;
            case "partly-cloudy-night":
                return R.drawable.bg_partly_cloudy_night;
            case "hail":
                return R.drawable.bg_hail;
            case "thunderstorm":
                return R.drawable.bg_thunderstorm;
            case "tornado":
                return R.drawable.bg_tornado;
            default:
                return R.drawable.bg_dark_widget;
        }
    }

    /**
     * Gets the given icon for the condition.
     */
    public static int getWidgetIcon(String condition, int hourOfDay) {
        if (condition == null) { // Handle nulls
            condition = "";
        }

        // Only cloudy uses hourOfDay here, because clear and partly cloudy take their day or night
        // icon from the condition code itself. An unrecognised or null code shows the generic
        // cloudy icon.
        switch (condition) { // Switch on the condition and return drawable resource
            case "clear-day":
                return R.drawable.sun;
            case "clear-night":
                return R.drawable.clear_night;
            case "rain":
                return R.drawable.rain;
            case "snow":
                return R.drawable.snow;
            case "sleet":
                return R.drawable.sleet;
            case "wind":
                return R.drawable.windy;
            case "fog":
                return R.drawable.fog;
            case "cloudy":
                if (hourOfDay >= 6 && hourOfDay < 19) {
                    return R.drawable.cloudy_day;
                } else {
                    return R.drawable.cloudy_night;
                }
            case "partly-cloudy-day":
                return R.drawable.partly_day;
            case "partly-cloudy-night":
                return R.drawable.partly_night;
            case "hail":
                return R.drawable.hail;
            case "thunderstorm":
                return R.drawable.thunderstorm;
            case "tornado":
                return R.drawable.tornado;
            default:
                return R.drawable.cloudy;
        }
    }

    /**
     * Gets the offset in millis (UTC offset).
     */
    public static int getUtcOffsetMillis(WeatherEntity weather) {
        // A null entity is treated as UTC, that is, an offset of zero.
        if (weather == null) {
            return 0;
        }

        // getOffset is taken as hours, scaled by 3,600,000 in float arithmetic, then truncated to
        // int. An offset of 5.5 gives 19,800,000 ms, and -8 gives -28,800,000 ms.
        return (int) (weather.getOffset() * 60.0F * 60.0F * 1000.0F);
    }

    /**
     * Gets the current hour of the day (24-hour) based on the current offset.
     */
    public static int getCurrentHour(WeatherEntity weather) {
        // With no entity the method returns noon, which lies inside the day window the mappers
        // use. Otherwise the current time is multiplied by 1000, so getTime is treated as seconds.
        // It is then formatted with pattern HH at the entity's offset, and Integer.parseInt turns
        // that text into the hour.
        if (weather == null) { // Handle nulls
            return 12;
        }

        // Format the time
        String result = DateUtils.formatWithOffset(weather.getCurrently().getTime()
                * 1000L, getUtcOffsetMillis(weather), "HH");

        // Return the parsed int
        return Integer.parseInt(result);
    }

    /**
     * Gets the hour of the day from the provided epoch time.
     */
    public static int getHourOfDay(long epochMilliseconds, WeatherEntity weather) {
        // Unlike getCurrentHour, the epoch value passed in is already in milliseconds and is used
        // unscaled; a null entity again yields 12. The text DateUtils returns for pattern HH goes
        // to Integer.parseInt, which throws NumberFormatException if it is not a plain integer.
        if (weather == null) {
            return 12;
        }

        // Format the hour
        String result = DateUtils.formatWithOffset(epochMilliseconds,
                getUtcOffsetMillis(weather), "HH");

        // Return the int
        return Integer.parseInt(result);
    }

    /**
     * Gets the small icon for the condition.
     */
    public static int getSmallIcon(String condition, int hourOfDay) {
        if (condition == null) { // Handle nulls
            condition = "";
        }

        // Hail falls through to the rain case and shares its icon, and thunderstorm uses a colored
        // drawable. Null or unknown codes show the partly cloudy day icon.
        switch (condition) { // Switch on the condition
            case "clear-day":
                return R.drawable.ic_sun;
            case "clear-night":
                return R.drawable.ic_night;
            case "rain":
            case "hail":
                return R.drawable.ic_rain;
            case "snow":
                return R.drawable.ic_snow;
            case "sleet":
                return R.drawable.ic_sleet;
            case "wind":
                return R.drawable.ic_wind;
            case "fog":
                return R.drawable.ic_fog;
            case "cloudy":
                return R.drawable.ic_cloudy;
            case "partly-cloudy-day":
                return R.drawable.ic_partly_cloudy_day;
            case "partly-cloudy-night":
                return R.drawable.ic_partly_cloudy_night;
            case "thunderstorm":
                return R.drawable.thunderstorm_color;
            case "tornado":
                return R.drawable.ic_tornado;
            default:
                return R.drawable.ic_partly_cloudy_day;
        }
    }

    /**
     * Gets a localized label for the UV index.
     */
    public static String getUvLabel(Context context, float uvIndex) {
        // The bands are half-open: below 3 is low, 3 up to under 6 is moderate, 6 up to under 8 is
        // high, 8 up to under 11 is very high, and 11 or more is extreme. For example, 5.9 is
        // moderate and 6.0 is high. Negative values count as low, and NaN fails every comparison
        // and lands on extreme.
        if (uvIndex < 3) {
            return context.getString(R.string.uv_low);
        } else if (uvIndex < 6) {
            return context.getString(R.string.uv_moderate);
        } else if (uvIndex < 8) {
            return context.getString(R.string.uv_high);
        } else if (uvIndex < 11) {
            return context.getString(R.string.uv_very_high);
        } else {
            return context.getString(R.string.uv_extreme);
        }
    }

    /**
     * Gets a localized summary string from the precipitation type.
     */
    public static String getPrecipSummary(Context context, String precipType) {
        // Without a context no string can be loaded, so an empty string is returned.
        if (context == null) { // Handle nulls
            return "";
        }

        // A missing type and any type other than snow or sleet both give the rain summary.
        if (precipType == null || precipType.isEmpty()) { // Return the default
            return context.getString(R.string.summary_rain);
        }

        switch (precipType) { // Switch on the precipitation type
            case "snow":
                return context.getString(R.string.summary_snow);
            case "sleet":
                return context.getString(R.string.summary_sleet);
            default:
                return context.getString(R.string.summary_rain);
        }
    }

    /**
     * Gets a drawable resource from the precipitation type.
     */
    public static int getPrecipIcon(Context context, String precipType) {
        // Unlike getPrecipSummary, a null context still yields a usable icon, the rain one.
        if (context == null) { // Handle nulls
            return R.drawable.ic_chance_of_rain;
        }

        if (precipType == null || precipType.isEmpty()) { // Return the default
            return R.drawable.ic_chance_of_rain;
        }

        // Sleet reuses the snow icon, so only two different icons are ever returned.
        switch (precipType) {
            case "snow":
                return R.drawable.ic_chance_of_snow;
            case "sleet":
                return R.drawable.ic_chance_of_snow;
            default:
                return R.drawable.ic_chance_of_rain;
        }
    }

    /**
     * Converts a bearing in degrees to one of 16 localized compass points. Without a context no
     * names can be loaded, so the result is an empty string.
     */
    public static String getWindDirection(double angle, Context context) {
        if (context == null) {
            return "";
        }

        // The order matters. Index i covers the 22.5-degree sector centred on i times 22.5
        // degrees, starting at north and turning clockwise through east, south and west.
        String[] directions = {
                context.getString(R.string.direction_north),
                context.getString(R.string.direction_north_north_east),
                context.getString(R.string.direction_north_east),
                context.getString(R.string.direction_east_north_east),
                context.getString(R.string.direction_east),
                context.getString(R.string.direction_east_south_east),
                context.getString(R.string.direction_south_east),
                context.getString(R.string.direction_south_south_east),
                context.getString(R.string.direction_south),
                context.getString(R.string.direction_south_south_west),
                context.getString(R.string.direction_south_west),
                context.getString(R.string.direction_west_south_west),
                context.getString(R.string.direction_west),
                context.getString(R.string.direction_west_north_west),
                context.getString(R.string.direction_north_west),
                context.getString(R.string.direction_north_north_west)
        };
        // Adding 11.25 moves the sector edges so that each point is centred on its own bearing.
        // For example, 350 gives 361.25 / 22.5 = 16.05, which truncates to 16, and % 16 wraps it
        // to 0, north; 100 gives 4, east. The angle is expected to be at least -11.25, because a
        // lower value gives a negative quotient that Java's % keeps negative, and the array lookup
        // then throws.
        return directions[(int) ((angle + 11.25) / 22.5) % 16];
    }

    /**
     * Localizes an English summary. When split is set, compound phrases are broken on " and " and
     * the translated parts are joined with the localized summary_and word.
     */
    public static String getSummaryText(String text, Context context, boolean split) {
        // With no context or no text, the input is returned as is, so null never reaches
        // translateSummary from here.
        if (context == null || text == null) {
            return text;
        }
        // The contains test matches "and" anywhere, for example inside "Sandstorm", but split cuts
        // only on " and " with spaces. Such a word yields one part and is translated whole. With
        // split true, "Rain and Breezy" becomes "Rain" and "Breezy", translated separately.
        if (split && text.contains("and")) {
            String[] parts = text.split(" and ");
            StringBuilder result = new StringBuilder();
            for (int z = 0; z < parts.length; z++) {
                // The localized conjunction goes between parts, never before the first part.
                if (z > 0) {
                    result.append(" ");
                    result.append(context.getString(R.string.summary_and));
                    result.append(" ");
                }
                result.append(translateSummary(parts[z].trim(), context));
            }
            // Trimming removes the outer spaces left when the first or last part translates to an
            // empty string.
            return result.toString().trim();
        } else {
            return translateSummary(text, context);
        }
    }


    /**
     * Maps exact, case-sensitive English phrases to string resources. Any other phrase is returned
     * unchanged through the default case.
     */
    private static String translateSummary(String summary, Context context) {
        if (context == null) {
            return summary;
        }
        // Starts empty so that, if getString throws, the catch logs the exception and the method
        // returns an empty string rather than the input.
        String translated = "";
        try {
            // A null summary makes this switch throw NullPointerException. The catch below logs
            // it, so the result is an empty string.
            switch (summary) {
                case "Fair": {
                    translated = context.getString(R.string.summary_fair);
                    break;
                }
                case "Clear": {
                    translated = context.getString(R.string.summary_clear);
                    break;
                }
                case "Overcast": {
                    translated = context.getString(R.string.summary_overcast);
                    break;
                }
                case "Mostly Cloudy": {
                    translated = context.getString(R.string.summary_mostly_cloudy);
                    break;
                }
                case "Partly Cloudy": {
                    translated = context.getString(R.string.summary_partly_cloudy);
                    break;
                }
                case "Tornadoes": {
                    translated = context.getString(R.string.summary_tornadoes);
                    break;
                }
                case "Cold": {
                    translated = context.getString(R.string.summary_cold);
                    break;
                }
                case "Dry": {
                    translated = context.getString(R.string.summary_dry);
                    break;
                }
                case "Light Rain": {
                    translated = context.getString(R.string.summary_light_rain);
                    break;
                }
                case "Drizzle": {
                    translated = context.getString(R.string.summary_drizzle);
                    break;
                }
                case "Blustery": {
                    translated = context.getString(R.string.summary_blustery);
                    break;
                }
                case "Haze": {
                    translated = context.getString(R.string.summary_haze);
                    break;
                }
                case "Humid": {
                    translated = context.getString(R.string.summary_humid);
                    break;
                }
                case "Smoky": {
                    translated = context.getString(R.string.summary_smoky);
                    break;
                }
                case "Partly Sunny": {
                    translated = context.getString(R.string.summary_partly_sunny);
                    break;
                }
                case "Dust": {
                    translated = context.getString(R.string.summary_dust);
                    break;
                }
                case "Avalanche": {
                    translated = context.getString(R.string.summary_avalanche);
                    break;
                }
                case "Ice Crystals": {
                    translated = context.getString(R.string.summary_ice_crystals);
                    break;
                }
                case "Ice Pellet": {
                    translated = context.getString(R.string.summary_ice_pellet);
                    break;
                }
                case "Drought": {
                    translated = context.getString(R.string.summary_drought);
                    break;
                }
                case "Wildfire": {
                    translated = context.getString(R.string.summary_wildfire);
                    break;
                }
                case "Blizzard": {
                    translated = context.getString(R.string.summary_blizzard);
                    break;
                }
                case "Mist": {
                    translated = context.getString(R.string.summary_mist);
                    break;
                }
                case "Heavy Rain": {
                    translated = context.getString(R.string.summary_heavy_rain);
                    break;
                }
                case "Thunderstorm": {
                    translated = context.getString(R.string.summary_thunderstorm);
                    break;
                }
                case "Showers": {
                    translated = context.getString(R.string.summary_showers);
                    break;
                }
                case "Sandstorm": {
                    translated = context.getString(R.string.summary_sandstorm);
                    break;
                }
                case "Snowstorm": {
                    translated = context.getString(R.string.summary_snowstorm);
                    break;
                }
                case "Breezy": {
                    translated = context.getString(R.string.summary_breezy);
                    break;
                }
                case "Rain": {
                    translated = context.getString(R.string.summary_rain);
                    break;
                }
                case "Mostly Sunny": {
                    translated = context.getString(R.string.summary_mostly_sunny);
                    break;
                }
                // The compound phrases match only when a whole phrase reaches this method, which
                // from getSummaryText happens only with split false, since split true breaks them
                // on " and ".
                case "Rain and Breezy": {
                    translated = context.getString(R.string.summary_rain_and_breezy);
                    break;
                }
                case "Breezy and Partly Cloudy": {
                    translated = context.getString(R.string.summary_breezy_and_partly_cloudy);
                    break;
                }
                case "Humid and Overcast": {
                    translated = context.getString(R.string.summary_humid_and_overcast);
                    break;
                }
                case "Humid and Partly Cloudy": {
                    translated = context.getString(R.string.summary_humid_and_partly_cloudy);
                    break;
                }
                case "Hot": {
                    translated = context.getString(R.string.summary_hot);
                    break;
                }
                case "Wet": {
                    translated = context.getString(R.string.summary_wet);
                    break;
                }
                default: {
                    translated = summary;
                    break;
                }
            }
        } catch (Exception e) {
            // Logging here keeps a failed resource lookup from propagating to the caller, and the
            // method then returns the initial empty string.
            Logger.logException(e);
        }
        return translated;
    }


}
