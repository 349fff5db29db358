/*
 * Checks that a boot-completed broadcast makes the app schedule its jobs with the JobManager. Once
 * the ongoing notification is enabled, all four job tags must appear, a cancelled job must come
 * back on a second boot, and that second boot must still leave exactly one ongoing-notification
 * request.
 */
package com.studio.weather.forecast.receivers;

import static com.studio.weather.forecast.Places.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.studio.weather.forecast.settings.WeatherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {
    /**
     * True when the JobManager holds at least one request for the tag.
     */
    private boolean scheduled(String tag) {
        return !JobManager.instance().getAllJobRequestsForTag(tag).isEmpty();
    }

    @Test
    public void bootReschedulesTheEnabledJobs() throws Exception {
        WeatherPreferences.setOngoingNotificationEnabled(app(), true);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        assertTrue(runUntil(() -> scheduled("job_ongoing_notification_tag") && scheduled("job_morning_notification")
                && scheduled("job_afternoon_notification") && scheduled("job_frequency_update_data_tag")));
        // Cancels only the update job, so the next boot has exactly one missing tag to bring back.
        JobManager.instance().cancelAllForTag("job_frequency_update_data_tag");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        assertTrue(runUntil(() -> scheduled("job_frequency_update_data_tag")));
        // After two boots there is still a single ongoing-notification request, not two.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_ongoing_notification_tag").size());
    }
}
