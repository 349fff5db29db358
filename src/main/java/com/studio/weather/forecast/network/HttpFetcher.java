/*
 * Downloads the body of a URL with a plain GET request and returns it as one string. fetchUrl
 * opens the connection and passes its input stream to readStream, which joins the lines together.
 * Any failure along the way is printed, and the caller gets null instead of an exception.
 */
package com.studio.weather.forecast.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    /**
     * Returns null for a malformed URL, a connection error, an error status (which makes
     * getInputStream throw) or a read failure, so callers must check for null.
     */
    public String fetchUrl(String url) {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        String result = null;
        try {
            URL mUrl = new URL(url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            result = readStream(inputStream);
            Log.d("response", result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs only if a connection object was created; the stream close sits in the
            // same try, so a throwing disconnect also skips the close.
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private String readStream(InputStream is) throws IOException {
        // available() only estimates the bytes readable without blocking, so here it just sizes
        // the builder's starting capacity.
        StringBuilder sb = new StringBuilder(is.available());
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            // Lines are appended without separators, so line breaks in the body are dropped:
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e; // a body cut short is no answer
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
