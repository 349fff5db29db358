/*
 * Stores places and forecasts through Places, creates app widgets of several provider sizes with
 * ShadowAppWidgetManager and reads their rendered views back. Each test writes its data before
 * creating the widget, so the first update already sees the place; clicks and the services they
 * start are driven through runUntil. Tests that need the network start a local StubServer and stop
 * it in finally.
 */
package com.studio.weather.forecast.appwidgets;

import static com.studio.weather.forecast.Places.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.items.WidgetHourlyService;
import com.studio.weather.forecast.services.WidgetDataService;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.util.ParseUtils;
import com.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    /**
     * Built per test instance, so it wraps the widget manager of that test's Application.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));

    private String text(int widgetId, int viewId) {
        // Throws if the widget's layout lacks the view or it is not a TextView.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void bothFamiliesShowThePlacesTemperature() {
        forecast(add("Paris", 48.85, 2.35), 68, 0.1, false, 0);
        int small = widgets.createWidget(WidgetProvider_4x2.class, R.layout.view_widget_4x2);
        int large = widgets.createWidget(WidgetProvider_5x3.class, R.layout.view_widget_5x3);
        // 68 °F converted to Celsius is (68 − 32) × 5 / 9 = 20, the text both sizes must show.
        assertEquals("20", text(small, R.id.tv_widget_temperature));
        assertEquals("20", text(large, R.id.tv_widget_temperature));
        assertEquals("Paris", text(large, R.id.tv_widget_address_name));
    }

    @Test
    public void bothFamiliesShowTheTemperatureWithoutDailyData() {
        WeatherEntity weather = ParseUtils.fromJson("{\"timezone\":\"UTC\",\"currently\":{\"time\":" + System.currentTimeMillis() / 1000
                + ",\"icon\":\"rain\",\"temperature\":68},\"hourly\":{\"data\":[]},\"daily\":{\"data\":[]}}", WeatherEntity.class);
        store().updateWeather(add("Paris", 48.85, 2.35).getId(), weather);
        int small = widgets.createWidget(WidgetProvider_4x2.class, R.layout.view_widget_4x2);
        int large = widgets.createWidget(WidgetProvider_5x3.class, R.layout.view_widget_5x3);
        assertEquals("20", text(small, R.id.tv_widget_temperature));
        assertEquals("20", text(large, R.id.tv_widget_temperature));
    }

    @Test
    public void nextMovesTheWidgetToTheSecondPlace() throws Exception {
        forecast(add("Paris", 48.85, 2.35), 68, 0.1, false, 0);
        forecast(add("Lyon", 45.76, 4.83), 50, 0.1, false, 0);
        int id = widgets.createWidget(WidgetProvider_4x4.class, R.layout.view_widget_4x4);
        widgets.getViewFor(id).findViewById(R.id.iv_next_widget).performClick();
        // The click is handled through started services, so runUntil must run them; Lyon was added
        // second and comes next. Its 50 °F gives 10 °C.
        assertTrue(runUntil(() -> "Lyon".equals(text(id, R.id.tv_widget_address_name))));
        assertEquals("10", text(id, R.id.tv_widget_temperature));
    }

    @Test
    public void refreshFetchesFromTheServerAndRedraws() throws Exception {
        StubServer server = server();
        try {
            Address paris = add("Paris", 48.85, 2.35);
            // −40 reads the same in both scales, and age 60 marks the entry expired so the refresh
            // has reason to fetch.
            forecast(paris, -40, 0.1, false, 60);
            int id = widgets.createWidget(WidgetProvider_5x2.class, R.layout.view_widget_5x2);
            assertEquals("-40", text(id, R.id.tv_widget_temperature));
            widgets.setAlwaysRecreateViewsDuringUpdate(true);
            widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).performClick();
            // With views recreated on each update, idling alone must still show the stored value:
            // the click by itself brings no new data.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("-40", text(id, R.id.tv_widget_temperature));
            widgets.setAlwaysRecreateViewsDuringUpdate(false);
            assertTrue(runUntil(() -> !"-40".equals(text(id, R.id.tv_widget_temperature))));
            long updated = store().getAddressById(paris.getId()).getWeatherEntity().getUpdated();
            // The stored weather must have been fetched within the last minute, and the refresh
            // button must be visible again.
            assertTrue(System.currentTimeMillis() - updated < 60000);
            assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void refreshOfACurrentPlaceAwaitingItsFixEndsOnceLocated() throws Exception {
        // A current-location place named Here at 0, 0; the last GPS location and a saved GeoPlace
        // at the same coordinates let the refresh resolve the name Paris.
        store().updateCurrentLocation("Here", "", 0, 0, false);
        Address here = store().getCurrentAddress();
        forecast(here, 68, 0.1, false, 0);
        Prefs.putString(app(), "last_gps_location", "{\"latitude\":48.85,\"longitude\":2.35}");
        store().saveGeoPlace(new GeoPlace(null, "48.8500", "2.3500", "Paris", "Paris"));
        Intent refresh = new Intent().putExtra("com.keoxer.weather.radar.alert.WIDGET_REFRESH", "").putExtra("ADDRESS_ID", here.getId());
        // Started directly with the refresh extra and the place's ADDRESS_ID; the test waits for
        // the service to stop itself.
        WidgetDataService service = Robolectric.buildService(WidgetDataService.class, refresh).create().startCommand(0, 1).get();
        assertTrue(runUntil(() -> shadowOf(service).isStoppedBySelf()));
        assertEquals("Paris", store().getCurrentAddress().getAddressName());
    }

    @Test
    public void hourlyListGivesThePlacesHours() {
        Address paris = add("Paris", 48.85, 2.35);
        forecast(paris, 68, 0.1, false, 0);
        int id = widgets.createWidget(WidgetProvider_4x3.class, R.layout.view_widget_4x3);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetHourlyService.class).onGetViewFactory(intent);
        // onCreate must run before getCount; 5 rows come from the 24 stored hours. Row 2's 21
        // matches hour 2 of the series, 70 °F, about 21.1 °C.
        factory.onCreate();
        assertEquals(5, factory.getCount());
        RemoteViews row = factory.getViewAt(2);
        View view = row.apply(app(), new FrameLayout(app()));
        assertEquals("21", ((TextView) view.findViewById(R.id.tv_item_widget_temperature)).getText().toString());
    }
}
