/*
 * Applies the app's chosen language to a Context by resolving a language string to a Locale and
 * building a configured Context. The choice is saved through Prefs. Both public entry points
 * return the Context that callers must then use for resources.
 */
package com.studio.weather.forecast.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.utils.Prefs;

import java.util.Locale;

public class LocaleUtils {

    public static String languageKey = "language_selected";

    public static Context applySavedLanguage(Context context) {
        String language = getSavedLanguage(context);
        return applyLocale(context, language);
    }

    public static Context setLanguage(Context context, String language) {
        saveLanguage(context, language);
        return applyLocale(context, language);
    }

    public static String getSavedLanguage(Context context) {
        // The fallback when nothing is saved is the current default locale, for example "en-US",
        // or just "en" when the locale has no country.
        String currentLang = Locale.getDefault().getLanguage()
                + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry());
        return Prefs.get(context, languageKey, currentLang);
    }

    @SuppressLint("ApplySharedPref")
    private static void saveLanguage(Context context, String language) {
        Prefs.put(context, languageKey, language);
    }

    private static Context applyLocale(Context context, String language) {
        Locale locale;
        // "auto" follows the device's system configuration instead of a fixed language.
        if (language.equals("auto"))
            locale = Resources.getSystem().getConfiguration().locale;
        else {
            // The Chinese codes are matched first because the general split would give "zh-rTW"
            // the country "rTW".
            switch (language) {
                case "zh":
                case "zh-rCN":
                    // Chinese (China) use zh-rCN, simplified chinese
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    // Chinese (Taiwan) use zh-rTW, traditional
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    // For example, "pt-BR" becomes Locale("pt","BR") and "fr" becomes
                    // Locale("fr"); anything after a second hyphen is ignored.
                    String[] locArr = language.split("-");
                    if (locArr.length > 1)
                        locale = new Locale(locArr[0], locArr[1]);
                    else
                        locale = new Locale(locArr[0]);
                    break;
            }
        }
        // This changes the process-wide default, so later calls to getSavedLanguage with nothing
        // saved fall back to this locale.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // On API 17 and up, the original context is left unchanged and a new one is returned.
        // Below that, the shared Resources are updated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    public static Locale getCurrentLocale(Resources res) {
        // From API 24 the configuration holds a list of locales, and its first entry is the
        // primary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return res.getConfiguration().getLocales().get(0);
        else
            return res.getConfiguration().locale;
    }
}
