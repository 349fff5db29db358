/*
 * Schedules the app's notification and update jobs, runs them at once with Places.runJob, and
 * checks posted notifications and refreshed weather. Notifications are found by id, the place id
 * plus 1100 for the daily one, 1200 for severe alerts and 1300 for rain. Tests that fetch start a
 * local StubServer and stop it in finally.
 */
package com.studio.weather.forecast.jobs;

import static com.studio.weather.forecast.Places.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.evernote.android.job.JobManager;
import com.studio.weather.forecast.notifications.DailyNotification;
import com.studio.weather.forecast.services.UpdateFrequencyService;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private Notification posted(long id) {
        // The long id is compared with the notification's int id widened to long; null when
        // nothing with that id is active.
        for (StatusBarNotification n : notifications().getActiveNotifications())
            if (n.getId() == id) return n.getNotification();
        return null;
    }

    private boolean fresh(Address a) {
        WeatherEntity w = store().getWeatherForAddress(a.getId());
        // Fresh means stored weather fetched within the last 60 s; a place with none is not fresh.
        return w != null && System.currentTimeMillis() - w.getUpdated() < 60000;
    }

    @Test
    public void morningJobAtItsTimePostsTheDailyNotification() throws Exception {
        Address paris = add("Paris", 48.85, 2.35);
        forecast(paris, 68, 0.1, false, 0);
        Calendar now = Calendar.getInstance();
        // Both times set to the current hour and minute, so running the morning job counts as at
        // its time; its text must start with 20, from 68 °F.
        WeatherPreferences.setMorningNotificationTime(app(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        WeatherPreferences.setAfternoonNotificationTime(app(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        DailyNotification.startNotifications(app());
        runJob("job_morning_notification");
        assertTrue(runUntil(() -> posted(paris.getId() + 1100) != null));
        assertTrue(posted(paris.getId() + 1100).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("20"));
    }

    @Test
    public void notificationTimesJustBeforeMidnightAreScheduled() {
        // Times a minute or two before midnight must still give exactly one request per tag.
        WeatherPreferences.setMorningNotificationTime(app(), 23, 58);
        WeatherPreferences.setAfternoonNotificationTime(app(), 23, 59);
        DailyNotification.startNotifications(app());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_morning_notification").size());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_afternoon_notification").size());
    }

    @Test
    public void rainReminderPostsWhenNextHourPassesTheChosenChance() throws Exception {
        Address paris = add("Paris", 48.85, 2.35);
        // Next hour's chance is 0.8 against a chosen threshold of 70, and the text must show it as
        // 80.
        forecast(paris, 68, 0.8, false, 0);
        WeatherPreferences.setRainSnowAlarmEnabled(app(), true);
        WeatherPreferences.setRainSnowChanceOfPrecipitation(app(), "70");
        RainSnowReminderJob.schedule();
        runJob("job_rain_snow_reminder_tag");
        assertTrue(runUntil(() -> posted(paris.getId() + 1300) != null));
        assertTrue(posted(paris.getId() + 1300).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("80"));
    }

    @Test
    public void severeAlertPostsANotificationThatOpensTheAlert() throws Exception {
        Address paris = add("Paris", 48.85, 2.35);
        forecast(paris, 68, 0.1, true, 0);
        WeatherPreferences.setSevereAlertsEnabled(app(), true);
        SevereAlertsJob.schedule();
        runJob("job_severe_alerts_tag");
        assertTrue(runUntil(() -> posted(paris.getId() + 1200) != null));
        Notification alert = posted(paris.getId() + 1200);
        assertEquals("Storm warning", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Firing the content intent records MainActivity as the next started activity, carrying
        // the alert as the ALERT extra.
        alert.contentIntent.send();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Storm warning", ((Alert) opened.getParcelableExtra("ALERT")).getTitle());
        StubServer server = server();
        try {
            // Launching MainActivity with that intent, with the server running, must end in a
            // dialog titled with the alert.
            Robolectric.buildActivity(MainActivity.class, opened).setup();
            assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Storm warning".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void frequencyUpdateRefreshesEveryPlace() throws Exception {
        StubServer server = server();
        try {
            Address paris = add("Paris", 48.85, 2.35), lyon = add("Lyon", 45.76, 4.83);
            // Age 60 expires both places before the frequency job runs.
            forecast(paris, 68, 0.1, false, 60);
            forecast(lyon, 68, 0.1, false, 60);
            FrequencyUpdateJob.scheduleIfNotScheduled(app());
            runJob("job_frequency_update_data_tag");
            assertTrue(runUntil(() -> fresh(paris) && fresh(lyon)));
            // with the location looked up too, the work lasts until every place is fresh
            forecast(paris, 68, 0.1, false, 60);
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            Prefs.putString(app(), "last_gps_location", "{\"latitude\":48.85,\"longitude\":2.35}");
            store().saveGeoPlace(new GeoPlace(null, "48.8500", "2.3500", "Paris", "Paris"));
            // the GPS change starts the service (a second instance beside it would race it on the same places)
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the service start the GPS change queued, so only that one instance runs; it
            // must stop itself with both places fresh.
            UpdateFrequencyService service = Robolectric.buildService(UpdateFrequencyService.class, shadowOf(app()).getNextStartedService())
                    .create().startCommand(0, 1).get();
            assertTrue(runUntil(() -> shadowOf(service).isStoppedBySelf()));
            assertTrue(fresh(paris) && fresh(lyon));
        } finally {
            server.stop();
        }
    }
}
