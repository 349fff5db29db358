/*
 * One stub server, started for the whole class at the Paris coordinates, answers the app's
 * requests. Before each test the app is launched there, and the current address's stored forecast
 * is kept as the expected data. Each test opens a screen by clicking and polls with waitFor until
 * asynchronous loading has filled the views. It then compares the shown text with values formatted
 * by the same DateUtils, UnitFormatter and WeatherResources helpers, and most tests press back and
 * wait for the container to empty. Fragments are looked up through the activity's support manager
 * and through HomeFragment's child manager.
 */
package com.studio.weather.forecast.ui.home;

import static com.studio.weather.forecast.AppHarness.returnTo;
import static com.studio.weather.forecast.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppHarness;
import com.studio.weather.forecast.Places;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.home.views.graphs.BarChartTemperatureFragment;
import com.studio.weather.forecast.ui.radar.RadarFragment;
import com.studio.weather.forecast.ui.radar.layers.RadarLayer;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Daily, hourly, graphs and radar open from the started app's home screen, show the place's data and close on back. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailScreensTest {
    /**
     * The same coordinates go to the stub server and to the launch, so the place the app locates
     * is the one the server answers for.
     */
    private static final double LAT = 48.8566, LNG = 2.3522;
    private static StubServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private WeatherEntity weather;
    private List<DataDay> days;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHarness.startServer(LAT, LNG);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() throws Exception {
        controller = AppHarness.launch(LAT, LNG);
        activity = controller.get();
        // Read after launch, so the expected values come from the forecast the app itself stored
        // for the current place.
        weather = WeatherManager.getInstance().getDataStore().getCurrentAddress().getWeatherEntity();
        days = weather.getDaily().getData();
    }

    @After
    public void finish() {
        AppHarness.finish(controller);
    }

    /**
     * Seconds become milliseconds and are shown in the place's UTC offset rather than the device
     * zone; for example, 3600 s with a zero offset gives 01:00.
     */
    private String hour(long seconds) {
        return DateUtils.formatWithOffset(seconds * 1000L, WeatherResources.getUtcOffsetMillis(weather), "HH:mm");
    }

    /**
     * Clicks the section's more button, then waits, because the detail fragment and its rows
     * appear only after the click is processed; returns the filled list.
     */
    private RecyclerView openList(View button) throws Exception {
        button.performClick();
        View detail = activity.findViewById(R.id.fr_fragment_detail);
        waitFor(() -> detail.findViewById(R.id.rv_hourly_daily) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_hourly_daily)).getChildCount() > 0);
        return detail.findViewById(R.id.rv_hourly_daily);
    }

    /**
     * Waits until back has emptied the given container, so the home check runs only once the
     * detail screen is gone.
     */
    private void backToHome(int containerId) throws Exception {
        activity.onBackPressed();
        waitFor(() -> ((ViewGroup) activity.findViewById(containerId)).getChildCount() == 0);
        assertTrue(AppHarness.homeShows(activity, null));
    }

    private FragmentManager fragments() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * Returns the first fragment of the type held directly by that manager, or null; nested
     * managers are not searched, hence the explicit getChildFragmentManager calls.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void dailyListsTheComingDays() throws Exception {
        RecyclerView list = openList(activity.findViewById(R.id.fr_daily_weather).findViewById(R.id.rl_more));
        // The list has one row fewer than the stored days, because its first row is days.get(1),
        // so today is not listed.
        assertEquals(days.size() - 1, list.getChildCount());
        String date = DateUtils.formatDate(activity, days.get(1).getTime() * 1000L, WeatherResources.getUtcOffsetMillis(weather), true);
        assertEquals(date.trim(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // The day is rebuilt in a zone with the place's offset, so the weekday and day of month
        // checked below follow the place's calendar.
        DateTime day = new DateTime(days.get(1).getTime() * 1000L, DateTimeZone.forOffsetMillis(WeatherResources.getUtcOffsetMillis(weather)));
        assertTrue(date, date.startsWith(day.dayOfWeek().getAsText() + ", ") && date.contains(" " + day.getDayOfMonth() + ",")); // the place's day, not the device's
        backToHome(R.id.fr_fragment_detail);
    }

    @Test
    public void dailyAndHomeAreWholeOnReturnFromTheBackStack() throws Exception {
        openList(activity.findViewById(R.id.fr_daily_weather).findViewById(R.id.rl_more));
        // Restores the detail container from HomeFragment's child back stack through returnTo; the
        // list must come back with all its rows.
        returnTo(find(fragments(), HomeFragment.class).getChildFragmentManager(), R.id.fr_fragment_detail);
        assertEquals(days.size() - 1, ((RecyclerView) activity.findViewById(R.id.rv_hourly_daily)).getChildCount());
        backToHome(R.id.fr_fragment_detail);
        // Then does the same for the activity's own container, after which home must be whole
        // again.
        returnTo(fragments(), R.id.fragment_container);
        waitFor(() -> AppHarness.homeShows(activity, null));
    }

    @Test
    public void hourlyListsTheComingHoursAndTheChosenDaysHours() throws Exception {
        RecyclerView list = openList(activity.findViewById(R.id.fr_hourly_weather).findViewById(R.id.rl_more));
        assertEquals(weather.getHourly().getData().size(), list.getChildCount());
        // Row 0 carries the first hourly entry's time, formatted the same way.
        assertEquals(hour(weather.getHourly().getData().get(0).getTime()), ((TextView) list.getChildAt(0).findViewById(R.id.tv_hour)).getText());
        backToHome(R.id.fr_fragment_detail);

        RecyclerView dayItems = activity.findViewById(R.id.rv_daily);
        // Home's daily row at index 1 opens the hours of days.get(2), so those rows also start at
        // the day after today.
        RecyclerView dayHours = openList(dayItems.getChildAt(1));
        // The hours arrive after the list first has children, so the test waits for all 24.
        waitFor(() -> dayHours.getChildCount() == 24);
        assertEquals(hour(days.get(2).getTime()), ((TextView) dayHours.getChildAt(0).findViewById(R.id.tv_hour)).getText());
        backToHome(R.id.fr_fragment_detail);
    }

    @Test
    public void graphsShowTheSixCharts() throws Exception {
        activity.findViewById(R.id.ll_graph_view).findViewById(R.id.rl_more).performClick();
        View graphs = activity.findViewById(R.id.fr_fragment_detail);
        // The dew point chart is waited on as the sign that the charts have been built.
        waitFor(() -> graphs.findViewById(R.id.frame_contain_graph_dew_point) != null
                && graphs.findViewById(R.id.frame_contain_graph_dew_point).findViewById(R.id.lineChart) != null);
        RecyclerView bars = graphs.findViewById(R.id.frame_contain_graph_temperature).findViewById(R.id.rvGraphTemperature);
        // The first temperature bar shows the following day's maximum, converted with
        // UnitFormatter.fahrenheitToCelsius.
        String max = String.valueOf(UnitFormatter.fahrenheitToCelsius(days.get(1).getTemperatureMax()));
        assertEquals(max, ((TextView) bars.getChildAt(0).findViewById(R.id.tv_temp_max)).getText().toString());
        YAxis wind = ((LineChart) graphs.findViewById(R.id.frame_contain_graph_wind).findViewById(R.id.lineChart)).getAxisLeft();
        // The wind axis label at its maximum ends with the km/h unit string, and the humidity
        // label for 0.5 ends with a percent sign.
        assertTrue(wind.getFormattedLabel(wind.getAxisMaximum()).endsWith(activity.getString(R.string.unit_km_per_h)));
        YAxis humidity = ((LineChart) graphs.findViewById(R.id.frame_contain_graph_humidity).findViewById(R.id.lineChart)).getAxisLeft();
        assertTrue(humidity.getFormattedLabel(0.5f).endsWith("%"));
        backToHome(R.id.fr_fragment_detail);
    }

    @Test
    public void homeTemperatureBarsTakeAnotherPlacesDays() throws Exception {
        View pager = activity.findViewById(R.id.viewPager_graphs);
        // Waits for the home bar chart to have rows, so the later zero count shows a change rather
        // than an empty start.
        waitFor(() -> pager.findViewById(R.id.rvDay) != null && ((RecyclerView) pager.findViewById(R.id.rvDay)).getChildCount() > 0);
        Address other = Places.add("Elsewhere", 51.5, -0.1);
        Places.forecast(other, 50, 0.1, false, 0); // a single day: none follows today
        // The count is read without waiting, so pointing the bar fragment at the other place's id
        // must redraw it within that call.
        find(find(fragments(), HomeFragment.class).getChildFragmentManager(), BarChartTemperatureFragment.class).setAddressId(other.getId());
        assertEquals(0, ((RecyclerView) pager.findViewById(R.id.rvDay)).getChildCount());
    }

    @Test
    public void radarShowsThePlaceWithTheChosenLayer() throws Exception {
        Address place = WeatherManager.getInstance().getDataStore().getCurrentAddress();
        // While the loading dialog is up, the radar container stays empty.
        find(fragments(), HomeFragment.class).showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragment_radar)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        find(fragments(), HomeFragment.class).hideLoading();
        // The layer preference is set before the click, so the radar opens on wind and its URL
        // names overlay=wind along with the place's coordinates.
        WeatherPreferences.setRadarLayerType(activity, RadarLayer.WIND.toString());
        activity.findViewById(R.id.rl_radar).performClick();
        waitFor(() -> activity.findViewById(R.id.wv_radar) != null);
        WebView web = activity.findViewById(R.id.wv_radar);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("lat=" + place.getLatitude() + "&lon=" + place.getLongitude()) && url.contains("overlay=wind"));
        ViewGroup layers = activity.findViewById(R.id.ll_radar_layers);
        // The third entry in the layer row selects temperature: the preference is saved and the
        // web view reloads with a temperature overlay.
        layers.getChildAt(2).performClick();
        assertEquals(RadarLayer.TEMPERATURE.toString(), WeatherPreferences.getRadarLayerType(activity));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("overlays.temp"));
        backToHome(R.id.fragment_radar);
    }

    @Test
    public void radarForAPlaceNoLongerStoredOpens() throws Exception {
        // An id of -1 matches no stored place, yet the radar must still build its web view.
        FragmentUtils.add(fragments(), RadarFragment.newInstance(-1), R.id.fragment_radar);
        waitFor(() -> activity.findViewById(R.id.wv_radar) != null);
    }
}
