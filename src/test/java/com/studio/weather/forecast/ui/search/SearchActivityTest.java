/*
 * Before each test, the app is launched against a stub server started once for the class, and the
 * famous-city list is awaited. The intent started by the add-location button is then used to build
 * SearchActivity. One test checks that typing alone suggests a famous city without storing a
 * network search. The other searches explicitly, picks the first result, and expects the search to
 * finish and home to show the place.
 */
package com.studio.weather.forecast.ui.search;

import static com.studio.weather.forecast.AppHarness.homeShows;
import static com.studio.weather.forecast.AppHarness.texts;
import static com.studio.weather.forecast.AppHarness.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppHarness;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static StubServer server;
    private ActivityController<Activity> main;
    private SearchActivity search;
    private WeatherDataStore store;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHarness.startServer(48.8566, 2.3522);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openSearchFromDrawer() throws Exception {
        main = AppHarness.launch(48.8566, 2.3522);
        store = WeatherManager.getInstance().getDataStore();
        // Waiting for the famous cities first lets typed text match them without the network.
        waitFor(() -> !store.getFamousCities().isEmpty());
        main.get().findViewById(R.id.iv_add_location).performClick();
        // Robolectric records the intent instead of starting the activity, so SearchActivity is
        // built by hand from that intent.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
    }

    @After
    public void finish() {
        AppHarness.finish(main);
    }

    /**
     * True when any view in the results list shows the text.
     */
    private boolean listed(String place) {
        return texts(search.findViewById(R.id.lv_addresses)).contains(place);
    }

    @Test
    public void famousCityIsSuggestedBeforeAnyNetworkSearch() throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText("Tok");
        waitFor(() -> listed("Tokyo, Japan"));
        // No stored search under the lower-cased query shows that the suggestion came from the
        // famous cities alone.
        assertFalse(store.hasSearchAddress("tok"));
    }

    @Test
    public void searchedCityChosenIsStoredAndShownOnHome() throws Exception {
        String munich = "Munich, Bavaria, Germany";
        ((EditText) search.findViewById(R.id.et_search)).setText("Munich");
        search.findViewById(R.id.iv_search).performClick();
        waitFor(() -> listed(munich));
        // The search button runs a lookup that the store keeps under the lower-cased query.
        assertTrue(store.hasSearchAddress("munich"));
        ListView list = search.findViewById(R.id.lv_addresses);
        // Clicking the first row picks the place; the search then closes, and home shows the place
        // once it is stored.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        waitFor(() -> store.getAddressByName(munich) != null && homeShows(main.get(), munich));
    }
}
