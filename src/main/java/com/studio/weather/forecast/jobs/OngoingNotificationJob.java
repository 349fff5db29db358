/*
 * Periodically asks OngoingNotificationService to refresh the ongoing notification, but only while
 * the user has that setting enabled. Requests share one tag, so scheduling replaces the earlier
 * request and cancelAll stops it.
 */
package com.studio.weather.forecast.jobs;

import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.services.OngoingNotificationService;
import com.utils.Logger;

import java.util.concurrent.TimeUnit;

public class OngoingNotificationJob extends Job {

    @Override
    protected Result onRunJob(Params params) {
        Logger.debug("");
        // The setting is checked on every run, so turning it off stops the work even if the job is
        // still scheduled; that run then reports failure.
        if (WeatherPreferences.isOngoingNotificationEnabled(getContext())) {
            OngoingNotificationService.enqueueWork(getContext(), new Intent());
            return Result.SUCCESS;
        }
        return Result.FAILURE;
    }

    public static void schedule(Context context) {
        // Update-current replaces any request with this tag, so calling this again after the
        // interval setting changes applies the new period instead of stacking a second job.
        new JobRequest.Builder("job_ongoing_notification_tag")
                .setPeriodic(WeatherPreferences.getUpdateIntervalMillis(context), TimeUnit.MINUTES.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    public static void cancelAll() {
        JobManager.instance().cancelAllForTag("job_ongoing_notification_tag");
    }
}
