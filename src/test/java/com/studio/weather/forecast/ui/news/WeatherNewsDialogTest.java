/*
 * Before each test, the default zones of java.util and Joda are moved so the local clock reads
 * seven in the morning. Paris is then stored with a forecast, the news flag is seeded, permissions
 * are granted and daily news is switched on through the settings screen. A user-present broadcast
 * must then show the news dialog for Paris only once, and its more-details button must start
 * MainActivity on that place, which is checked against a stub server. Both zones are put back
 * after each test.
 */
package com.studio.weather.forecast.ui.news;

import static com.studio.weather.forecast.Places.add;
import static com.studio.weather.forecast.Places.app;
import static com.studio.weather.forecast.Places.forecast;
import static com.studio.weather.forecast.Places.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppHarness;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.studio.weathersdk.models.Address;
import com.utils.Prefs;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherNewsDialogTest {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;
    /**
     * Saved at construction, before the setup changes them, so restoreClock can put them back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();
    private Address paris;

    @Before
    public void sevenInTheMorningWithTheFeatureOn() {
        // Picks the offset that makes local time 07:00 now. With 10:00 UTC into the day, 7h minus
        // 10h is -3h, floorMod gives 21h, and the next line turns that into -3h, so 10:00 minus 3h
        // is 07:00.
        int offset = (int) Math.floorMod(7 * HOUR - System.currentTimeMillis() % DAY, DAY);
        // Keeps the offset within -12h to +12h.
        if (offset > 12 * HOUR) offset -= DAY;
        TimeZone.setDefault(new SimpleTimeZone(offset, "Morning"));
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(offset));
        paris = add("Paris", 48.85, 2.35);
        forecast(paris, 68, 0.1, false, 0);
        // Seeds the news flag with a day other than today, so the first unlock in a test is not
        // treated as a repeat.
        Prefs.putString(app(), "show_weather_news_flag", "01/01/2000");
        // Overlay drawing and fine location are granted before the switch is clicked, and the
        // assertion after it checks that the feature did get enabled.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.ll_weather_news_settings).performClick();
        // Idles the main looper so the news settings opened by the click are on screen before
        // their switch is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.switch_daily_weather_news).performClick();
        assertTrue(WeatherPreferences.isDailyWeatherNewsEnabled(app()));
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    private Dialog unlock() throws Exception {
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Polls until a dialog is showing, then returns the latest dialog.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unlockShowsTodaysTemperatureOnlyOnce() throws Exception {
        Dialog news = unlock();
        // The dialog shows the stored forecast's maximum and the place name.
        assertEquals("23", ((TextView) news.findViewById(R.id.tv_temp_max)).getText().toString());
        assertEquals("Paris", ((TextView) news.findViewById(R.id.tv_address_name)).getText().toString());
        news.findViewById(R.id.btn_got_it).performClick();
        assertFalse(news.isShowing());
        // After got it, a second unlock must start no service and add no dialog: only one dialog
        // has been shown in all.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void moreDetailsOpensTheAppOnThePlace() throws Exception {
        unlock().findViewById(R.id.btn_more_details).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The place travels as the ADDRESS_ID extra; 0 is the default when the extra is missing.
        assertEquals((long) paris.getId(), opened.getLongExtra("ADDRESS_ID", 0));
        // A server is needed only here, since MainActivity fetches once it is built from the
        // intent.
        StubServer server = AppHarness.startServer(48.8566, 2.3522);
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
            AppHarness.waitFor(() -> AppHarness.homeShows(main, "Paris"));
        } finally {
            server.stop();
        }
    }
}
