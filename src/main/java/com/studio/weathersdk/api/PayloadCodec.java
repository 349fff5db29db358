/*
 * Wraps request parameters and unwraps response bodies in a text encoding shared by
 * WeatherRequests and ApiCallback, and keeps the API key in preferences. Encoding trims the text,
 * gzips it, Base64-encodes it, inserts five random characters after the tenth Base64 character,
 * adds five random characters at each end and URL-encodes the whole. Decoding strips five
 * characters from each end and the five after the first ten, Base64-decodes, gunzips when the gzip
 * header is present, and URL-decodes the result.
 */
package com.studio.weathersdk.api;

import android.content.Context;
import android.util.Base64;

import com.utils.Prefs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class PayloadCodec {
    private static final String CHAR_LIST = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Encode Payload
     *
     * @param params String
     * @return encoded String
     */
    static String encodePayload(String params) {
        params = params.trim();
        byte[] gzip = gzipString(params);
        String s = Base64.encodeToString(gzip, Base64.DEFAULT);
        // Example: Base64 text "ABCDEFGHIJKL" becomes "ABCDEFGHIJ", then five random characters,
        // then "KL".
        s = s.substring(0, 10) + randomAlphanumeric(5) + s.substring(10);
        String prefix = randomAlphanumeric(5);
        String suffix = randomAlphanumeric(5);
        String result = prefix + s + suffix;
        // Base64.DEFAULT wraps its output every 76 characters, so those newlines are removed
        // before URL encoding.
        result = result.replace("\n", "");
        result = urlEncode(result);
        return result;
    }

    /**
     * Decode Encoded Payload
     *
     * @param encodedString String to decode
     * @return decoded String
     */
    static String decodePayload(String encodedString) {
        try {
            if (encodedString == null || encodedString.isEmpty())
                return null;

            // Example: a 40-character input loses its last and first five characters, leaving 30;
            // cutting characters 10 to 14 leaves 25 for Base64 decoding. Inputs shorter than 25
            // characters throw here and yield null.
            String params = encodedString.substring(0, encodedString.length() - 5);
            params = params.substring(5);
            String s = params.substring(0, 10) + params.substring(15);
            byte[] data = Base64.decode(s, Base64.DEFAULT);
            String str = gunzipToString(data);
            str = urlDecode(str);
            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /*
     * GZIP the given String and return a byte array
     */
    private static byte[] gzipString(String str) {
        // Stays null when compression throws; the exception is discarded.
        byte[] bytes = null;
        try {
            // Start gzipping
            ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gos = new GZIPOutputStream(baos);
            gos.write(str.getBytes("UTF-8"));
            gos.close();
            bytes = baos.toByteArray();
            baos.close();
        } catch (Exception ex) {
        }
        return bytes;
    }

    /*
     * Un-ZIP content of a byte array and return as String
     */
    private static String gunzipToString(byte[] zipped) {
        // Null or empty input gives an empty string, and data without the gzip header is turned
        // into a string in the platform charset.
        if (zipped == null || zipped.length == 0)
            return "";

        String str = "";
        try {
            // Check whether data is actually gzipped
            if (isGzipped(zipped)) {
                GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(zipped));
                BufferedReader br = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine drops line breaks, so multi-line content comes back joined onto one
                // line.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                str = sb.toString();
            } else {
                str = new String(zipped);
            }
        } catch (Exception | OutOfMemoryError ex) {
        }

        return str;
    }

    private static boolean isGzipped(byte[] zipped) {
        // Tests for the two-byte gzip magic number; a one-byte array throws here, and
        // gunzipToString then returns an empty string.
        return (zipped[0] == 0x1f) && (zipped[1] == (byte) 0x8b);
    }

    private static String randomAlphanumeric(int count) {
        SecureRandom random = new SecureRandom();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // Each character is drawn uniformly from the 62 letters and digits of CHAR_LIST.
            int k = random.nextInt(CHAR_LIST.length());
            result.append(CHAR_LIST.charAt(k));
        }
        return result.toString();
    }

    /**
     * UrlEncode
     */
    static String urlEncode(String s) {
        // Returns the input unchanged when it is null or encoding throws; urlDecode behaves the
        // same way.
        try {
            if (s != null)
                s = URLEncoder.encode(s, "utf-8");
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * UrlDecode
     */
    static String urlDecode(String s) {
        try {
            if (s != null)
                s = URLDecoder.decode(s, "utf-8");
        } catch (Exception ex) {
        }
        return s;
    }

    static void saveApiKey(Context context, String apikey) {
        // Stored under the preference key API_KEY; loadApiKey returns an empty string until a key
        // is saved.
        Prefs.putString(context, "API_KEY", apikey);
    }

    static String loadApiKey(Context context) {
        return Prefs.getString(context, "API_KEY", "");
    }
}
