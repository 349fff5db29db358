/*
 * Static helpers that turn raw weather values into display strings in the unit stored in
 * WeatherPreferences, plus Glide image loading, an OK dialog, option label arrays, a language
 * lookup and an event post. Each formatter reads the stored unit string and compares it with an
 * enum constant's toString(). It converts from the base unit the code assumes: inches for
 * precipitation, mph for wind, Fahrenheit for temperature and hPa for pressure. It then reads the
 * preference again and passes it through the enum's valueOf() to pick the label, so a stored value
 * that is not a constant name makes valueOf throw. No state is shared between calls.
 */
package com.studio.weather.forecast.resources;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.models.PrecipitationUnit;
import com.studio.weather.forecast.models.PressureUnit;
import com.studio.weather.forecast.models.WindSpeedUnit;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class UnitFormatter {
  public static MaterialDialog createOkDialog(Context context) {
    // The dialog is built but not shown; it closes on an outside touch and has only a positive OK
    // button.
    return (new MaterialDialog.Builder(context)).canceledOnTouchOutside(true).positiveText(context.getString(R.string.action_ok)).build();
  }
  
  public static void loadImage(Context context, Object source, ImageView imageView) {
    // A null source or context returns early, so the view keeps whatever image it already had.
    if (source == null || context == null)
      return; 
    Glide.with(context).load(source).into(imageView);
  }
  
  public static void loadImageResized(Context context, Object source, int placeholderRes, ImageView imageView) {
    if (source == null || context == null)
      return; 
    // skipMemoryCache makes each call bypass Glide's in-memory cache, and the same resource is
    // shown while loading and on failure.
    Glide.with(context).load(source)
        .apply(new RequestOptions().skipMemoryCache(true).placeholder(placeholderRes).error(placeholderRes).centerCrop()).into(imageView);
  }
  
  public static String getDistanceUnitLabel(Context context, PrecipitationUnit precipitationUnit) {
    switch (precipitationUnit) {
      case mm:
        return context.getString(R.string.unit_mm);
      case in:
        return context.getString(R.string.unit_in);
      // A constant with no case here gets an empty label; the callers' trim() then drops the space
      // added before it.
      default:
        return "";
    }
    
  }

    public static String getPressureUnitLabel(Context context, PressureUnit pressureUnit) {
        switch(pressureUnit) {
            case inHg:
                return context.getString(R.string.unit_inHg);
            case mmHg:
                return context.getString(R.string.unit_mmHg);
            case hPa:
                return context.getString(R.string.unit_hPa);
            case mBar:
                return context.getString(R.string.unit_mBar);
            default: return "";
        }

    }

    public static String getSpeedUnitLabel(Context context, WindSpeedUnit windSpeedUnit) {
        switch(windSpeedUnit) {
            case Kmh:
                return context.getString(R.string.unit_km_per_h);
            case Mph:
                return context.getString(R.string.unit_mph);
            case Ms:
                return context.getString(R.string.unit_met_per_s);
            case Knot:
                return context.getString(R.string.unit_knot);
            case Fts:
                return context.getString(R.string.unit_fts);
            default :return "";
        }

    }
  
  
  public static String formatPrecipitation(Context context, double value, DecimalFormat format, boolean withSpace) {
    StringBuilder stringBuilder = new StringBuilder();
    // The value is taken to be inches, and the mm branch ignores the caller's format for its own
    // pattern. For example, 0.5 in / 0.03937 = 12.7000254, which prints as "12.7 mm" when a space
    // is requested.
    if (TextUtils.equals(WeatherPreferences.getPrecipitationUnit(context), PrecipitationUnit.mm.toString())) {
      stringBuilder.append(formatInchesAsMillimeters(value));
    } else {
      stringBuilder.append(format.format(value));
    } 
    if (withSpace)
      stringBuilder.append(" "); 
    stringBuilder.append(getDistanceUnitLabel(context, PrecipitationUnit.valueOf(WeatherPreferences.getPrecipitationUnit(context))));
    // trim() removes the trailing space when the label is empty.
    return stringBuilder.toString().trim();
  }
  
  public static String formatWindSpeed(Context context, double windSpeed, boolean withSpace) {
    StringBuilder stringBuilder = new StringBuilder();
    // Wind arrives in mph and every branch rounds to a whole number. For example, 10 mph gives 16
    // km/h, 4 m/s, 10 mph, 9 knots or 15 ft/s.
    if (TextUtils.equals(WeatherPreferences.getWindSpeedUnit(context), WindSpeedUnit.Kmh.toString()))  {
      stringBuilder.append(String.valueOf(Math.round(toKilometersPerHour(windSpeed))));
    }

    else if (TextUtils.equals(WeatherPreferences.getWindSpeedUnit(context), WindSpeedUnit.Ms.toString()))  {
      stringBuilder.append(String.valueOf(Math.round(toMetersPerSecond(windSpeed))));
    }
    else if (TextUtils.equals(WeatherPreferences.getWindSpeedUnit(context), WindSpeedUnit.Mph.toString()))  {
      stringBuilder.append(String.valueOf(Math.round(windSpeed)));
    }
    else if (TextUtils.equals(WeatherPreferences.getWindSpeedUnit(context), WindSpeedUnit.Knot.toString()))  {
      stringBuilder.append(String.valueOf(Math.round(toKnots(windSpeed))));
    }
   else  {
      stringBuilder.append(String.valueOf(Math.round(toFeetPerSecond(windSpeed))));
    }
    if (withSpace)
      stringBuilder.append(" ");
    stringBuilder.append(getSpeedUnitLabel(context, WindSpeedUnit.valueOf(WeatherPreferences.getWindSpeedUnit(context))));
    return stringBuilder.toString().trim();
  }
  
  public static String formatTemperature(Context context, double value) {
    StringBuilder stringBuilder = new StringBuilder();
    // The value is in Fahrenheit, so 77 stays "77" or becomes (77 - 32) / 1.8 = "25". No unit
    // symbol is appended.
    if (WeatherPreferences.isFahrenheit(context)) {
      stringBuilder.append(Math.round(value));
    } else {
      stringBuilder.append(Math.round(fahrenheitToCelsius(value)));
    } 
    return stringBuilder.toString().trim();
  }
  
  public static String formatPressure(Context context, double value, DecimalFormat format, boolean withSpace) {
    StringBuilder stringBuilder = new StringBuilder();
    // Pressure arrives in hPa, so 1013.25 gives about 760.0 mmHg and 29.92 inHg through the
    // caller's format. The hPa and mBar branches round it to 1013 unchanged, since the two units
    // are equal.
    if (TextUtils.equals(WeatherPreferences.getPressureUnit(context), PressureUnit.mmHg.toString())) {
      stringBuilder.append(format.format(toMmHg(value)));
    } else if (TextUtils.equals(WeatherPreferences.getPressureUnit(context), PressureUnit.inHg.toString())) {
      stringBuilder.append(format.format(toInchesOfMercury(value)));
    } else if (TextUtils.equals(WeatherPreferences.getPressureUnit(context), PressureUnit.hPa.toString())) {
      stringBuilder.append(Math.round(value));
    } else {
      stringBuilder.append(Math.round(value));
    } 
    if (withSpace)
      stringBuilder.append(" "); 
    stringBuilder.append(getPressureUnitLabel(context, PressureUnit.valueOf(WeatherPreferences.getPressureUnit(context))));
    return stringBuilder.toString().trim();
  }
  
  public static String formatHumidity(Context context, double value, boolean withSpace) {
    StringBuilder stringBuilder = new StringBuilder();
    // The value is a fraction, so 0.63 becomes "63". There is no trim() here, so the optional
    // space always stays.
    stringBuilder.append(Math.round(100.0D * value));
    if (withSpace)
      stringBuilder.append(" "); 
    stringBuilder.append(context.getString(R.string.unit_percent));
    return stringBuilder.toString();
  }
  
  public static String formatInchesAsMillimeters(double value) {
    DecimalFormat decimalFormat = new DecimalFormat("#0.0##");
    // 0.03937 is inches per millimetre, so dividing converts inches to millimetres.
    value /= 0.03937D;
    return decimalFormat.format(value);
  }
  
  public static long fahrenheitToCelsius(double value) {
    // The result is rounded to a whole degree, for example 50 °F gives 10.
    return Math.round((value - 32.0D) / 1.8D);
  }
  
  public static boolean isListEmpty(List list) {
    boolean isEmpty;
    // A null list counts as empty, so callers need no separate null check.
    if (list == null || list.isEmpty()) {
      isEmpty = true;
    } else {
      isEmpty = false;
    } 
    return isEmpty;
  }
  
  public static void publishAddressSelected(long addressId) {
    Event event = new Event(EventType.ADDRESS_SELECTED);
    event.setValue(addressId);
    // Subscribers to the default EventBus receive an ADDRESS_SELECTED event carrying the id.
    EventBus.getDefault().post(event);
  }
  
  public static String[] getTemperatureUnitOptions(Context context) {
    // The order is Celsius first, then Fahrenheit, each shown as its localized name with the
    // symbol in brackets.
    return new String[] { context.getString(R.string.lbl_celsius) + " (" + context.getString(R.string.temp_c) + ")", context.getString(R.string.lbl_fahrenheit) + " (" + context.getString(R.string.temp_f) + ")" };
  }
  
  public static String[] getPrecipitationChanceOptions() {
    // These thresholds are fixed strings and are not localized.
    return new String[] { "> 40%", "> 50%", "> 60%", "> 70%", "> 80%", "> 90%", "100%" };
  }
  
  public static String[] getForecastWindowOptions(Context context) {
    // Only the unit words are localized; the numbers are fixed.
    return new String[] { "30 " + context.getString(R.string.lbl_minutes), "1 " + context.getString(R.string.lbl_hour), "2 " + context.getString(R.string.lbl_hours), "3 " + context.getString(R.string.lbl_hours) };
  }
  
  // Matches the code against the language part first, then the country part, of each "language_country" entry.
  public static String findSupportedLanguage(Context context, String code) {
    String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
    List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
    // The first pass tries the whole array on the language part before any country match is tried,
    // so a language match always wins. Entries without an underscore are skipped, and a match
    // counts only if its language is listed in key_language_support.
    for (String countryCode : countryCodes) {
      String[] parts = countryCode.split("_");
      if (parts.length > 1 && parts[0].equalsIgnoreCase(code) && 
        list.contains(parts[0]))
        return parts[0]; 
    } 
    // A country match still returns the language part, so for a hypothetical entry "xx_YY" the
    // code "yy" yields "xx". null means no entry qualified.
    for (String countryCode : countryCodes) {
      String[] parts = countryCode.split("_");
      if (parts.length > 1 && parts[1].equalsIgnoreCase(code) && 
        list.contains(parts[0]))
        return parts[0]; 
    } 
    return null;
  }
  
  // Upper-cases the first character and every character after a space, apostrophe, hyphen or slash.
  public static String toTitleCase(String text) {
    boolean capitalizeNext = true;
    StringBuilder stringBuilder = new StringBuilder();
    // Every other character is lower-cased, so "hELLO o'neil-smith" becomes "Hello O'Neil-Smith".
    // A null text throws NullPointerException.
    for (char c : text.toCharArray()) {
      if (capitalizeNext) {
        c = Character.toUpperCase(c);
      } else {
        c = Character.toLowerCase(c);
      } 
      stringBuilder.append(c);
      if (" '-/".indexOf(c) >= 0)
        capitalizeNext = true; 
      else
        capitalizeNext = false; 
    } 
    return stringBuilder.toString();
  }
  
  public static double toInchesOfMercury(double value) {
    // Converts hPa to inches of mercury.
    return value * 0.029529983071445D;
  }
  
  public static double toKilometersPerHour(double value) {
    // 0.62137 is miles per kilometre, so dividing converts mph to km/h.
    return value / 0.62137D;
  }
  
  private static double toFeetPerSecond(double value) {
    // Converts mph to ft/s, since 5280 ft / 3600 s ≈ 1.4667.
    return value * 1.46666667D;
  }
  
  public static double toMetersPerSecond(double value) {
    // Converts mph to m/s using 1609.344 m per mile over 3600 s.
    return value / 3600.0D * 1609.344D;
  }
  
  public static double toMmHg(double value) {
    // Converts hPa to millimetres of mercury.
    return value * 0.750061683D;
  }

  private static double toKnots(double value) {
    // Converts mph to knots.
    return value * 0.86897624190065D;
  }
}
