/*
 * Every 30 minutes, with a 5-minute flex and a connected network, queues a severe-weather check in
 * SevereAlertsService if alerts are enabled. It uses a fixed tag that WeatherJobCreator maps back
 * to this class.
 */
package com.studio.weather.forecast.jobs;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.services.SevereAlertsService;
import com.utils.Logger;

import java.util.concurrent.TimeUnit;

public class SevereAlertsJob extends Job {

    @Override
    protected Result onRunJob(Params params) {
        Logger.debug("");
        // When alerts are disabled, the run returns failure and the service is never called.
        if (WeatherPreferences.isSevereAlertsEnabled(getContext())) {
            SevereAlertsService.enqueue(getContext(), new Intent());
            return Result.SUCCESS;
        }
        return Result.FAILURE;
    }

    public static void schedule() {
        // The period is fixed rather than taken from preferences, so no Context is needed.
        new JobRequest.Builder("job_severe_alerts_tag")
                .setPeriodic(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()
                .schedule();
    }

    public static void cancelAll() {
        JobManager.instance().cancelAllForTag("job_severe_alerts_tag");
    }
}
