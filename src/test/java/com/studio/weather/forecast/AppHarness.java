/*
 * Drives the whole app under Robolectric for end-to-end tests. startServer brings up a StubServer
 * on a free local port and points three URL system properties at it; launch then grants location,
 * feeds a GPS fix and starts the launcher activity, waiting until the home screen shows a place
 * and temperature. waitFor advances the main looper until a condition holds, texts collects
 * visible text, and finish tears the activity down and releases WeatherManager. Call startServer
 * before launch so the properties and the reopened store exist when the activity starts.
 */
package com.studio.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weathersdk.WeatherManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server and the app as a user would: a location fix, then the launcher activity. */
public class AppHarness {

    public static StubServer startServer(double lat, double lng) throws Exception {
        // Port 0 here; the port actually bound is read back through getPort for the URLs.
        StubServer server = StubServer.start(0, lat, lng);
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("weather.api.url", url);
        System.setProperty("iplookup.api.url", url);
        System.setProperty("countrycode.url", url + "pep/gcc");
        // Clearing opened makes Places.store reopen WeatherManager for the current Application,
        // after the properties above are set.
        Places.opened = null;
        Places.store();
        return server;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(double lat, double lng) throws Exception {
        // a fresh EventBus, as in a new process: Robolectric drops the main looper's messages between tests, which can
        // leave the old bus's main-thread poster waiting for one that never runs, and no event from a background thread arrives
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped now so the fix is recent; simulateLocation records it as the latest GPS fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // getLaunchIntentForPackage returns null when no launcher activity exists, and
        // getComponent then throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> main = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the views are attached
        // before waiting.
        ActivityController<Activity> controller = Robolectric.buildActivity(main, launcher).setup();
        waitFor(() -> homeShows(controller.get(), null));
        return controller;
    }

    /** Whether the home screen shows a place (the given one, if any) with its current temperature. */
    public static boolean homeShows(Activity activity, String place) {
        TextView name = activity.findViewById(R.id.tv_address_name);
        TextView temperature = currentTemperature(activity);
        // contentEquals compares characters, so a styled CharSequence still matches a plain
        // String; a null place accepts any non-empty name.
        return name != null && name.length() > 0 && (place == null || place.contentEquals(name.getText()))
                && temperature != null && temperature.isShown() && temperature.length() > 0;
    }

    public static TextView currentTemperature(Activity activity) {
        View details = activity.findViewById(R.id.fr_detail_weather);
        // Null when the detail fragment's view is not in the layout yet.
        return details == null ? null : details.findViewById(R.id.tv_temperature);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms real sleep plus 100 ms of looper time: about 10 s wall clock
        // and 40 s of main-thread time before the last check throws. The real sleep gives
        // background threads time to run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static List<String> texts(View view, List<String> out) {
        // isShown also requires every ancestor to be visible, so hidden containers are skipped;
        // the walk is depth-first, so out follows layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    /** Covers the container's fragment with another on the back stack and returns to it, which makes its view again. */
    public static void returnTo(FragmentManager fm, int containerId) {
        // commit is asynchronous, but popBackStackImmediate first runs pending transactions, so
        // both the replace and its undo happen here and the original fragment's view is created
        // anew.
        fm.beginTransaction().replace(containerId, new Fragment(), null).addToBackStack(null).commit();
        fm.popBackStackImmediate();
    }

    public static void finish(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        WeatherManager.getInstance().release(RuntimeEnvironment.getApplication());
    }
}
