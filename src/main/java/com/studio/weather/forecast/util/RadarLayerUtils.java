/*
 * Turns radar layer choices into menu items, URL query fragments, unit labels and JavaScript calls
 * for a radar map shown in a WebView. A layer appears in two forms: the string of a RadarLayer
 * constant and a short key such as "rain" or "rh". toLayerKey converts the first form into the
 * second, and the short keys are what buildLayerItems accepts and what the page scripts receive.
 * Unit choices are read from WeatherPreferences on every call, so a settings change takes effect
 * the next time a method runs. setOverlay switches the page overlay first and then sets its unit
 * through changeMetric.
 */
package com.studio.weather.forecast.util;

import android.content.Context;
import android.webkit.WebView;

import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.models.PrecipitationUnit;
import com.studio.weather.forecast.models.PressureUnit;
import com.studio.weather.forecast.models.RadarLayerItem;
import com.studio.weather.forecast.models.WindSpeedUnit;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.radar.layers.RadarLayer;

import java.util.ArrayList;
import java.util.List;

public class RadarLayerUtils {

    /**
     * The eight short keys, listed in the order buildLayerItems emits items; these are the values
     * toLayerKey returns.
     */
    public static String[] layerKeys = new String[]{"wind", "rain", "temp", "clouds", "rh", "pressure", "waves", "currents"};

    /**
     * Builds one item per recognised short key, each carrying a localized title, the RadarLayer
     * string and the same drawable twice. Output order is fixed by the checks below, not by the
     * input. For example, ["temp", "wind", "temp", "snow"] yields Wind then Temperature: the
     * duplicate collapses and the unknown key is ignored.
     */
    public static List<RadarLayerItem> buildLayerItems(Context context, List<String> listItem) {

        // Whenever ToastUtils.isEmpty reports the list as empty, a new empty list is returned and
        // no string resources are read.
        if (ToastUtils.isEmpty(listItem)) {
            return new ArrayList<>();
        }

        List<RadarLayerItem> layerItems = new ArrayList<>();

        if (listItem.contains("wind")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_wind), RadarLayer.WIND.toString(), R.drawable.radar_wind, R.drawable.radar_wind));
        }

        if (listItem.contains("rain")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_rain_snow), RadarLayer.RAIN_SNOW.toString(), R.drawable.radar_rain, R.drawable.radar_rain));
        }

        if (listItem.contains("temp")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_temperature), RadarLayer.TEMPERATURE.toString(), R.drawable.radar_temp, R.drawable.radar_temp));
        }

        if (listItem.contains("clouds")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_clouds), RadarLayer.CLOUDS.toString(), R.drawable.forecast, R.drawable.forecast));
        }

        if (listItem.contains("rh")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_humidity), RadarLayer.HUMIDITY.toString(), R.drawable.radar_humidity, R.drawable.radar_humidity));
        }

        if (listItem.contains("pressure")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_pressure), RadarLayer.PRESSURE.toString(), R.drawable.radar_pressure, R.drawable.radar_pressure));
        }

        if (listItem.contains("waves")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_waves), RadarLayer.WAVES.toString(), R.drawable.radar_sea_waves, R.drawable.radar_sea_waves));
        }

        if (listItem.contains("currents")) {
            layerItems.add(new RadarLayerItem(context.getString(R.string.lbl_radar_currents), RadarLayer.CURRENTS.toString(), R.drawable.radar_currents, R.drawable.radar_currents));
        }

        return layerItems;
    }

    public static String toLayerKey(String layer) {

        // WIND is matched case-sensitively and the rest ignore case. Any string that matches no
        // layer falls back to "wind", so a case mismatch on WIND still ends at "wind".
        if (layer.equals(RadarLayer.WIND.toString())) {
            return "wind";
        } else if (layer.equalsIgnoreCase(RadarLayer.RAIN_SNOW.toString())) {
            return "rain";
        } else if (layer.equalsIgnoreCase(RadarLayer.TEMPERATURE.toString())) {
            return "temp";
        } else if (layer.equalsIgnoreCase(RadarLayer.CLOUDS.toString())) {
            return "clouds";
        } else if (layer.equalsIgnoreCase(RadarLayer.HUMIDITY.toString())) {
            return "rh";
        } else if (layer.equalsIgnoreCase(RadarLayer.PRESSURE.toString())) {
            return "pressure";
        } else if (layer.equalsIgnoreCase(RadarLayer.WAVES.toString())) {
            return "waves";
        } else if (layer.equalsIgnoreCase(RadarLayer.CURRENTS.toString())) {
            return "currents";
        }

        return "wind";
    }

    /**
     * Gives the unit text that changeMetric passes to the page. Every branch assigns a non-empty
     * label, and an unrecognised layer gets "hPa".
     */
    private static String getUnitLabel(Context context, String layer) {
        String unitLabel;
        if (layer.equalsIgnoreCase(RadarLayer.TEMPERATURE.toString())) {
            if (WeatherPreferences.isFahrenheit(context)) {
                unitLabel = "°F";
            } else {
                unitLabel = "°C";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.WIND.toString()) || layer.equalsIgnoreCase(RadarLayer.CURRENTS.toString())) {
            // Wind and currents share the wind-speed preference; any value other than Mph or Ms
            // gives km/h.
            if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Mph.toString())) {
                unitLabel = "mph";
            } else if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Ms.toString())) {
                unitLabel = "m/s";
            } else {
                unitLabel = "km/h";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.PRESSURE.toString())) {
            // Any pressure preference other than inHg, mmHg or mBar gives hPa.
            if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.inHg.toString())) {
                unitLabel = "inHg";
            } else if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.mmHg.toString())) {
                unitLabel = "mmHg";
            } else if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.mBar.toString())) {
                unitLabel = "mBar";
            } else {
                unitLabel = "hPa";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.CLOUDS.toString())) {
            // Clouds follow the precipitation preference, the same way rain/snow does below.
            if (WeatherPreferences.getPrecipitationUnit(context).equalsIgnoreCase(PrecipitationUnit.in.toString())) {
                unitLabel = "in";
            } else {
                unitLabel = "mm";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.RAIN_SNOW.toString())) {
            if (WeatherPreferences.getPrecipitationUnit(context).equalsIgnoreCase(PrecipitationUnit.in.toString())) {
                unitLabel = "in";
            } else {
                unitLabel = "mm";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.WAVES.toString())) {
            // Wave height follows the wind-speed preference: Mph selects feet, and every other
            // choice selects metres.
            if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Mph.toString())) {
                unitLabel = "ft";
            } else {
                unitLabel = "m";
            }
        } else if (layer.equalsIgnoreCase(RadarLayer.HUMIDITY.toString())) {
            unitLabel = "%";
        } else {
            unitLabel = "hPa";
        }

        return unitLabel;
    }

    /**
     * Returns a query fragment that always starts with "&" and is appended to the radar URL. For
     * example, TEMPERATURE with Fahrenheit gives "&metric=F", WIND with Ms gives "&metricWind=ms",
     * and HUMIDITY matches no branch, leaving "&" alone.
     */
    public static String buildUrlParams(Context context, String selectedLayer) {

        // A null context or layer yields an empty string rather than "&", so callers can append
        // the result unconditionally.
        if (context == null || selectedLayer == null) return "";

        StringBuilder urlParams = new StringBuilder("&");

        if(selectedLayer.equalsIgnoreCase(RadarLayer.TEMPERATURE.toString())) {
            urlParams.append("metric=");
            if(WeatherPreferences.isFahrenheit(context)) {
                urlParams.append("F");
            } else {
                urlParams.append("C");
            }
        }

        // Currents reuse the wind-speed unit and the same metricWind parameter as wind.
        if(selectedLayer.equalsIgnoreCase(RadarLayer.WIND.toString()) || selectedLayer.equalsIgnoreCase(RadarLayer.CURRENTS.toString())) {
            urlParams.append("metricWind=");

            if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Mph.toString())) {
                urlParams.append("mph");
            } else if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Ms.toString())) { //M/S
                urlParams.append("ms");
            } else { //Km/h
                urlParams.append("kmh");
            }

        }

        if (selectedLayer.equalsIgnoreCase(RadarLayer.PRESSURE.toString())) {
            urlParams.append("metricPressure=");

            if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.inHg.toString())) { //inHg
                urlParams.append("inHg");
            } else if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.mmHg.toString())) {
                urlParams.append("mmHg");
            } else if (WeatherPreferences.getPressureUnit(context).equalsIgnoreCase(PressureUnit.mBar.toString())) {
                urlParams.append("mBar");
            } else {//hPa
                urlParams.append("hPa");
            }

        }

        if (selectedLayer.equalsIgnoreCase(RadarLayer.CLOUDS.toString())) {
            urlParams.append("metricClouds=");

            if (WeatherPreferences.getPrecipitationUnit(context).equalsIgnoreCase(PrecipitationUnit.in.toString())) {
                urlParams.append("in");
            } else {
                urlParams.append("mm");
            }
        }

        if (selectedLayer.equalsIgnoreCase(RadarLayer.RAIN_SNOW.toString())) {
            urlParams.append("metricRain=");

            if (WeatherPreferences.getPrecipitationUnit(context).equalsIgnoreCase(PrecipitationUnit.in.toString())) {
                urlParams.append("in");
            } else {
                urlParams.append("mm");
            }
        }

        // Wave units come from the wind-speed preference, matching getUnitLabel: mph gives "ft",
        // and everything else gives "m".
        if (selectedLayer.equalsIgnoreCase(RadarLayer.WAVES.toString())) {
            urlParams.append("metricWaves=");

            if (WeatherPreferences.getWindSpeedUnit(context).equalsIgnoreCase(WindSpeedUnit.Mph.toString())) {
                urlParams.append("ft");
            } else {
                urlParams.append("m");
            }
        }

        return urlParams.toString().trim();
    }

    /**
     * Maps a RadarLayer string to its localized title, with WIND matched case-sensitively. Unlike
     * toLayerKey there is no fallback, so an unrecognised layer gives an empty string.
     */
    public static String getLayerTitle(Context context, String layer) {
        if (layer.equals(RadarLayer.WIND.toString())) {
            return context.getString(R.string.lbl_radar_wind);
        } else if (layer.equalsIgnoreCase(RadarLayer.RAIN_SNOW.toString())) {
            return context.getString(R.string.lbl_radar_rain_snow);
        } else if (layer.equalsIgnoreCase(RadarLayer.TEMPERATURE.toString())) {
            return context.getString(R.string.lbl_temperature);
        } else if (layer.equalsIgnoreCase(RadarLayer.CLOUDS.toString())) {
            return context.getString(R.string.lbl_radar_clouds);
        } else if (layer.equalsIgnoreCase(RadarLayer.HUMIDITY.toString())) {
            return context.getString(R.string.lbl_radar_humidity);
        } else if (layer.equalsIgnoreCase(RadarLayer.PRESSURE.toString())) {
            return context.getString(R.string.lbl_radar_pressure);
        } else if (layer.equalsIgnoreCase(RadarLayer.WAVES.toString())) {
            return context.getString(R.string.lbl_radar_waves);
        } else if (layer.equalsIgnoreCase(RadarLayer.CURRENTS.toString())) {
            return context.getString(R.string.lbl_radar_currents);
        }

        return "";
    }

    public static void setMapView(WebView webView, double lat, double lon) {
        // Coordinates are joined with Double's string form; for example, lat 10.5 and lon -3.0
        // give "W.maps.setView([10.5,-3.0])". The script runs against the page currently loaded,
        // which must define W.
        String script = "W.maps.setView([" + lat + "," + lon + "])";

        try {
            // A failure here is printed and swallowed, leaving the map where it was.
            webView.loadUrl("javascript:" + script);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the overlay shown in the radar web view and updates its metric.
     */
    public static void setOverlay(Context context, WebView webView, String layer) {
        if (webView == null || context == null) return;

        // For example, TEMPERATURE becomes "W.store.set('overlay', 'temp')"; an unrecognised layer
        // selects the wind overlay through toLayerKey's fallback.
        String key = toLayerKey(layer);
        String script = "W.store.set('overlay', '" + key + "')";
        webView.loadUrl("javascript:" + script);

        // The metric is set after the overlay switch, and it targets W.overlays.<key> using the
        // same key as the overlay.
        changeMetric(context, webView, layer);

    }

    /**
     * Sends the current unit for a layer to the page. For example, PRESSURE with an mmHg
     * preference runs "W.overlays.pressure.setMetric('mmHg')", and an unknown layer runs
     * "W.overlays.wind.setMetric('hPa')" because of the two fallbacks.
     */
    public static void changeMetric(Context context, WebView webView, String layer) {
        String label = getUnitLabel(context, layer);
        // getUnitLabel reads preferences before the null check, so context must be non-null even
        // when webView is null.
        if (label.isEmpty() || webView == null) return;

        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("W.overlays." + toLayerKey(layer) + ".setMetric('");
        scriptBuilder.append(label);
        scriptBuilder.append("')");
        webView.loadUrl("javascript:" + scriptBuilder.toString());

        // Logs the full script sent to the page, which helps match a wrong unit on the map to the
        // label that was chosen.
        Logger.logDebug("changeMetric:\n" + scriptBuilder.toString());
    }
}
