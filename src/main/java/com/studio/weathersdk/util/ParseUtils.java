/*
 * Parses JSON with Gson and turns a reverse-geocoding ResultSearch into a GeoPlace. buildGeoPlace
 * reads the first result and builds a full name from its components after the first. It builds a
 * short name from the first-level administrative area and the country, and formats the coordinates
 * to four decimals. Each address formatter falls back to the result's formatted_address if it
 * throws.
 */
package com.studio.weathersdk.util;

import android.content.Context;

import com.utils.JsonParser;
import com.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.search.Components;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Various methods for help parse data
 **/

public class ParseUtils {

    /**
     * Returns null for null data or malformed JSON; other exceptions from Gson reach the caller.
     */
    public static <T> T fromJson(String data, Class<T> classOfT) {
        if (data == null) return null;
        try {
            return new Gson().fromJson(data, new JsonParser.ClassTypeToken(classOfT));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static GeoPlace buildGeoPlace(Context context, String response, double latitude, double longitude) {
        try {
            GeoPlace geoPlace = new GeoPlace();

            // If parsing yields null, the dereference below throws and the method returns null; a
            // response with no results returns an empty GeoPlace instead.
            ResultSearch currentLocation = JsonParser.fromJson(response, ResultSearch.class);
            if (currentLocation.results != null && !currentLocation.results.isEmpty()) {
                String full_address_name = formatFullAddress(currentLocation.results.get(0));
                String full_address_name_short = formatShortAddress(currentLocation.results.get(0));

                // With the GPS provider off, the full name is replaced by the short one; the short
                // name is stored either way.
                if (!AppUtils.isGpsEnabled(context)) {
                    full_address_name = full_address_name_short;
                }

                // The US locale keeps '.' as the decimal separator on any device; "#.0000" turns
                // 21.028511 into "21.0285" and 0.5 into ".5000", with no leading zero.
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                decimalFormat.applyPattern("#.0000");
                // Formatting latitude & longitude
                String newLatitude = decimalFormat.format(latitude);
                String newLongitude = decimalFormat.format(longitude);

                geoPlace.setLatitude(newLatitude);
                geoPlace.setLongitude(newLongitude);
                geoPlace.setFull_address_name(full_address_name);
                geoPlace.setShort_address_name(full_address_name_short);
            }
            return geoPlace;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    private static String formatShortAddress(AddressComponent addressLocation) {
        try {
            StringBuilder formatAddress = new StringBuilder();
            ArrayList<Components> addressComponents = addressLocation.address_components;
            for (int i = 0; i < addressComponents.size(); i++) {
                // Example: components for a district, an area typed administrative_area_level_1
                // named "Ontario" and a country "Canada" give "Ontario, Canada"; with neither type
                // present, the result is empty, not formatted_address.
                if (addressComponents.get(i).types.contains("administrative_area_level_1")) {
                    formatAddress.append(addressComponents.get(i).long_name);
                }
                if (addressComponents.get(i).types.contains("country")) {
                    formatAddress.append(formatAddress.length() > 0 ? ", " : "").append(addressComponents.get(i).long_name);
                }
            }
            return formatAddress.toString().trim();
        } catch (Exception e) {
            Logger.error(e);
        }
        return addressLocation.formatted_address;
    }

    private static String formatFullAddress(AddressComponent addressLocation) {
        try {
            StringBuilder formatAddress = new StringBuilder();
            ArrayList<Components> addressComponents = addressLocation.address_components;
            // Starting at 1 skips the first component, so ["12", "Main St", "Springfield", "USA"]
            // gives "Main St, Springfield, USA"; a single component gives an empty string.
            for (int i = 1; i < addressComponents.size(); i++) {
                if (!formatAddress.toString().isEmpty()) formatAddress.append(", ");
                formatAddress.append(addressComponents.get(i).long_name);
            }
            return formatAddress.toString().trim();
        } catch (Exception e) {
            Logger.error(e);
        }
        return addressLocation.formatted_address;
    }
}
