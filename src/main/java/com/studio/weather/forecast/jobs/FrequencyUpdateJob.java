/*
 * Runs a periodic background job that hands a data refresh to UpdateFrequencyService through an
 * empty Intent. The job is scheduled under one fixed tag, and only when the network is connected.
 * The library finds this class by that tag when the job comes due. The period comes from the
 * user's saved update interval.
 */
package com.studio.weather.forecast.jobs;

import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.services.UpdateFrequencyService;
import com.utils.Logger;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FrequencyUpdateJob extends Job {

    @Override
    protected Result onRunJob(Params params) {
        Logger.debug("");
        // The job only enqueues the work, so it reports success as soon as the service is queued,
        // not when the refresh ends.
        UpdateFrequencyService.enqueue(getContext(), new Intent());
        return Result.SUCCESS;
    }

    public static void schedule(Context context) {
        // The interval comes from preferences and the flex is 5 minutes. Update-current is not
        // set, so each call adds another request under this tag.
        new JobRequest.Builder("job_frequency_update_data_tag")
                .setPeriodic(WeatherPreferences.getUpdateIntervalMillis(context), TimeUnit.MINUTES.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()
                .schedule();
    }

    public static void scheduleIfNotScheduled(Context context) {
        // The library may return null or an empty set when nothing is pending; both cases schedule
        // a new request, and any existing request blocks a duplicate.
        Set<JobRequest> jobSet = JobManager.instance().getAllJobRequestsForTag("job_frequency_update_data_tag");

        if (jobSet == null || jobSet.isEmpty()) {
            schedule(context);
        }
    }
}
