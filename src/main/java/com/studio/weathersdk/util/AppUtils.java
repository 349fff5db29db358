/*
 * Static helpers for URL encoding, GPS state, reading city lists from assets, address components,
 * diacritic stripping and the weather language. The language used for requests and cache checks is
 * the one stored under "weather_language" in Prefs, with the device locale only as its default.
 */
package com.studio.weathersdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.utils.Logger;
import com.utils.Prefs;
import com.studio.weathersdk.models.search.AddressComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.Normalizer;

/**
 * Various helper methods for location, assets, text and language
 **/

public class AppUtils {
    /**
     * Form-encodes with UTF-8, so "Ha Noi" becomes "Ha+Noi"; null input or an encoding error
     * returns the input unchanged.
     */
    public static String urlEncode(String url) {
        String encodedUrl = url;
        try {
            if (url != null) {
                encodedUrl = URLEncoder.encode(url, "utf-8");
            }
        } catch (Exception e) {

        }
        return encodedUrl;
    }


    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network location being on does not count.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reads assets/cities/<countryName>.txt and joins its lines with no separator, so record
     * boundaries must be marked inside the text; a missing file or read error returns an empty
     * string.
     */
    public static String readCityFile(Context context, String countryName) {
        BufferedReader bufferedReader = null;
        String total = "";
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(
                    String.format("cities/%s.txt", countryName)), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            total = sb.toString().trim();
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignore) {
                }
            }
        }

        return total;
    }

    /**
     * Returns the long_name of the last component, or an empty string when the list is null or
     * empty; component itself must not be null.
     */
    public static String getLastComponentName(AddressComponent component) {
        if (component.address_components != null && !component.address_components.isEmpty()) {
            int size = component.address_components.size();
            return component.address_components.get(size - 1).long_name;
        }
        return "";
    }

    public static String normalizeText(String text) {
        try {
            // NFD splits accented letters into a base letter plus combining marks, which are then
            // removed. đ and Đ do not decompose, so they are replaced by hand, and any other
            // non-ASCII character is dropped; "Đà Nẵng" becomes "Da Nang".
            String tempStr = Normalizer.normalize(text, Normalizer.Form.NFD)
                    .replaceAll("đ", "d").replaceAll("Đ", "D")
                    .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "")
                    .replaceAll("[^\\p{ASCII}]", "")
                    .replaceAll("\\p{M}", "");
            // A name made only of non-Latin characters is stripped to nothing, so the original
            // text is returned instead.
            if (TextUtils.isEmpty(tempStr.trim())) {
                return text;
            }
            return tempStr;
        } catch (Exception e) {
            Logger.error(e);
        }
        return text;
    }

    public static String getLanguage(Context context) {
        String lang = "en";
        try {
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = conf.getLocales().get(0).getLanguage();
            } else {
                lang = conf.locale.getLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Prefs.getString(context, "weather_language", lang);
    }

    public static void setLanguage(Context context, String lang) {
        Logger.debug("language: " + lang);
        Prefs.putString(context, "weather_language", lang);
    }
}
