/*
 * Each test launches the app through AppHarness at the Paris coordinates, against a stub server
 * shared by the class. It then drives the home screen and the drawer, polling the WeatherDataStore
 * and the views with waitFor until asynchronous work settles. Drawer places are added by saving an
 * address directly in the store and then finding its card, and removal goes through the card's
 * popup menu. One test stops and restarts the server to show the error view; another changes the
 * location mode and simulates a GPS fix to reach the low-accuracy dialog.
 */
package com.studio.weather.forecast.ui.main;

import static android.content.Context.LOCATION_SERVICE;
import static com.studio.weather.forecast.AppHarness.homeShows;
import static com.studio.weather.forecast.AppHarness.texts;
import static com.studio.weather.forecast.AppHarness.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppHarness;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final double LAT = 48.8566, LNG = 2.3522;
    /**
     * This name is used both for the saved address and to match text in the drawer and on home.
     */
    private static final String LONDON = "London, England, United Kingdom";
    private static StubServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private WeatherDataStore store;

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
        store = WeatherManager.getInstance().getDataStore();
    }

    @After
    public void finish() {
        AppHarness.finish(controller);
    }

    @Test
    public void currentPlaceForecastIsOnHome() throws Exception {
        // The launch at the Paris coordinates must have made a Paris address the current one.
        Address current = store.getCurrentAddress();
        assertTrue(current.getAddressName(), current.getAddressName().contains("Paris"));
        assertTrue(homeShows(activity, current.getAddressName()));
        // a later fetch of the same place may still be on its way to the screen: wait for the stored forecast to show
        waitFor(() -> (UnitFormatter.fahrenheitToCelsius(store.getCurrentAddress().getWeatherEntity().getCurrently().getTemperature()) + "°C")
                .contentEquals(AppHarness.currentTemperature(activity).getText()));
    }

    @Test
    public void secondPlaceChosenInDrawerIsShown() throws Exception {
        View card = addPlaceToDrawer(LONDON);
        // Clicking the card body selects the place.
        card.findViewById(R.id.card_address_item).performClick();
        waitFor(() -> homeShows(activity, LONDON));
    }

    @Test
    public void placeRemovedInDrawerIsGone() throws Exception {
        remove(addPlaceToDrawer(LONDON));
        waitFor(() -> store.getAddressByName(LONDON) == null);
        // Besides leaving the store, the name must be gone from the drawer list, while a current
        // place remains.
        assertTrue(!texts(activity.findViewById(R.id.rv_address)).contains(LONDON));
        assertNotNull(store.getCurrentAddress());
    }

    @Test
    public void currentPlaceIsSwitchedOffAndOnInDrawer() throws Exception {
        String here = store.getCurrentAddress().getAddressName();
        // Removing the current place's card clears the current address but keeps the stored
        // address, which the switch then turns back on.
        remove(drawerCard(here));
        waitFor(() -> store.getCurrentAddress() == null);
        assertNotNull(store.getAddressByName(here));
        // Waits for the switch row to show before it is used.
        waitFor(() -> activity.findViewById(R.id.rl_active_current_address).isShown());
        ((CompoundButton) activity.findViewById(R.id.switch_current_address_active)).setChecked(true);
        waitFor(() -> store.getCurrentAddress() != null);
    }

    @Test
    public void pullToRefreshEndsWhenTheStoreAnswers() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // Scrolls the content to the top, since a SwipeRefreshLayout starts a pull only when its
        // child cannot scroll further up.
        swipe.getChildAt(0).scrollTo(0, 0);
        // A down at y 10 is followed by an up at y 600 fifty milliseconds later; the layout must
        // accept the down, and the test then waits until refreshing ends.
        assertTrue(swipe.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        swipe.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 600, 0)); // the forecast is fresh
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void placeWithoutForecastShowsTheErrorWhileTheServerIsDownThenPullBringsItBack() throws Exception {
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.getPort();
        server.stop();
        try {
            // London has no stored forecast and the server is down, so choosing it must show the
            // error view with the not-loaded message.
            addPlaceToDrawer(LONDON).findViewById(R.id.card_address_item).performClick();
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
            View error = ((View) swipe.getParent()).findViewById(R.id.rl_error);
            waitFor(error::isShown);
            assertTrue(texts(error).contains(activity.getString(R.string.msg_weather_not_loaded)));
        } finally {
            // Restarted in finally, so later tests still have a server even if the checks above
            // fail.
            server = StubServer.start(port, LAT, LNG);
        }
        // With the server back, a pull must finish and bring London's forecast to home.
        pullToRefreshEndsWhenTheStoreAnswers();
        waitFor(() -> homeShows(activity, LONDON));
    }

    @Test
    public void backWithNothingOpenAsksToExit() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog carries the exit message and a never-show-again checkbox.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.msg_exit_app)));
        assertNotNull(dialog.findViewById(R.id.cb_never_show_again));
    }

    @Test
    public void widgetIntentOpensItsPlace() throws Exception {
        savePlace(LONDON);
        // The ADDRESS_NAME extra names the place to open; a second MainActivity is built with it
        // and torn down in finally.
        Intent widgetClick = new Intent(activity, MainActivity.class).putExtra("ADDRESS_NAME", LONDON);
        ActivityController<MainActivity> widget = Robolectric.buildActivity(MainActivity.class, widgetClick).setup();
        try {
            waitFor(() -> homeShows(widget.get(), LONDON));
        } finally {
            widget.pause().stop().destroy();
        }
    }

    @Test
    public void cancelOnTheLowAccuracyDialogStillLocates() throws Exception {
        // The current location mode is saved so that finally can restore it.
        int mode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
        // The test expects sensors-only mode to raise the low-accuracy prompt, and the simulated
        // GPS fix at London gives the relaunched activity a location to resolve.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        london.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getApplication().getSystemService(LOCATION_SERVICE)).simulateLocation(london);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitFor(() -> lowAccuracyDialog() != null);
            // Pressing cancel must still locate London and close the dialog.
            lowAccuracyDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            waitFor(() -> store.getCurrentAddress().getAddressName().contains("London"));
            assertNull(lowAccuracyDialog());
        } finally {
            again.pause().stop().destroy();
            Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, mode); // it outlives the test
        }
    }

    /**
     * Returns the first shown dialog that is still showing and whose views contain the
     * low-accuracy message, or null.
     */
    private AlertDialog lowAccuracyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.msg_alert_gps_low_accuracy_mode))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Stores the London coordinates with priority 2 under whatever name is given.
     */
    private void savePlace(String name) {
        Address place = new Address();
        place.setAddressName(name);
        place.setLatitude(51.5074);
        place.setLongitude(-0.1278);
        place.setPriority(2);
        store.saveAddress(place);
    }

    /**
     * Opens the card's overflow popup and runs its remove action directly on the menu.
     */
    private static void remove(View card) {
        card.findViewById(R.id.iv_address_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.action_remove, 0);
    }

    private View addPlaceToDrawer(String name) throws Exception {
        savePlace(name);
        return drawerCard(name);
    }

    /**
     * Opens the drawer and polls its rows until one contains the name. The one-element array lets
     * the lambda hand the row back, and if several rows match, the last one wins.
     */
    private View drawerCard(String name) throws Exception {
        ((MainActivity) activity).openDrawer();
        RecyclerView list = activity.findViewById(R.id.rv_address);
        View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) card[0] = list.getChildAt(i);
            }
            return card[0] != null;
        });
        return card[0];
    }
}
