/*
 * Gives tests a shared kit around the Robolectric Application: store reopens the SDK's data store
 * whenever the Application changes, add and forecast write places and synthetic forecasts straight
 * into it, and runUntil and runJob push started services and scheduled jobs through without the
 * real scheduler. Tests use them in order: add a place, give it a forecast, then create widgets or
 * run jobs and wait with runUntil.
 */
package com.studio.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.util.ParseUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test kit: places with stored forecasts, the stand-in server, and running started services and jobs. */
public class Places {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Application opened;

    /** The SDK's store, opened afresh for each test's Application (the singleton outlives a test in one JVM). */
    public static WeatherDataStore store() {
        // Reopens when a test has a new Application object or the store is closed; the assignment
        // inside the call records which one it was opened for.
        if (opened != app() || WeatherManager.getInstance().getDataStore() == null) WeatherManager.getInstance().open(opened = app());
        return WeatherManager.getInstance().getDataStore();
    }

    public static StubServer server() throws Exception {
        return AppHarness.startServer(48.8566, 2.3522);
    }

    public static Address add(String name, double lat, double lng) {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setIsActive(true);
        // Priority is the count of active places already stored, so each new place goes last: the
        // second place added gets 1.
        address.setPriority(store().getActiveNonAdAddresses().size());
        store().saveAddress(address);
        return store().getAddressByName(name);
    }

    /** Stores a forecast at °F temperature, next hour's precipitation chance, optional alert; one ageMin >= 15 old is due for refresh. */
    public static void forecast(Address a, double tempF, double nextHourChance, boolean alert, int ageMin) {
        // Seconds, matching the JSON time fields.
        long now = System.currentTimeMillis() / 1000;
        StringBuilder hours = new StringBuilder();
        // 24 hourly entries an hour apart from now; hour i has temperature tempF + i and chance
        // 0.1, except hour 1, which gets nextHourChance. With tempF 68, hour 2 reads 70.
        for (int i = 0; i < 24; i++) {
            hours.append(i == 0 ? "" : ",").append("{\"time\":").append(now + i * 3600).append(",\"icon\":\"rain\",\"temperature\":")
                    .append(tempF + i).append(",\"precipType\":\"rain\",\"precipProbability\":").append(i == 1 ? nextHourChance : 0.1).append('}');
        }
        String json = "{\"timezone\":\"UTC\",\"offset\":0,\"currently\":{\"time\":" + now + ",\"summary\":\"Rain\",\"icon\":\"rain\","
                + "\"temperature\":" + tempF + ",\"humidity\":0.5,\"precipType\":\"rain\",\"precipProbability\":0.6},"
                + "\"hourly\":{\"data\":[" + hours + "]},\"daily\":{\"data\":[{\"time\":" + now + ",\"icon\":\"rain\","
                + "\"temperatureMin\":" + (tempF - 5) + ",\"temperatureMax\":" + (tempF + 5) + "}]}"
                + (alert ? ",\"alerts\":[{\"title\":\"Storm warning\",\"description\":\"Gale\",\"time\":" + (now - 60) + ",\"expires\":" + (now + 3600) + "}]" : "")
                + "}";
        WeatherEntity entity = ParseUtils.fromJson(json, WeatherEntity.class);
        entity.setLanguage("en");
        entity.setLatitude(a.getLatitude());
        entity.setLongitude(a.getLongitude());
        store().updateWeather(a.getId(), entity);
        // Any ageMin of 15 or more has the same effect of marking stored weather expired; below 15
        // it stays current.
        if (ageMin >= 15) store().expireWeatherEntities();
    }

    /** Runs started services and the main looper until done holds (or 10 s pass). */
    public static boolean runUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Each round drains every queued service start, creating the service and delivering
            // one start command with flags 0 and startId 1.
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
                        .create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // done is checked only after services ran and the looper advanced 100 ms; after 10
            // real seconds the method returns false instead of throwing.
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void runJob(String tag) {
        // The first request for the tag; throws NoSuchElementException when none is scheduled.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat(tag), request.getJobId());
        // Executes the pending request through the job library's common path with a platform job
        // service, without waiting for its scheduled time.
        common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }
}
