/*
 * Schedules a repeating once-a-day job at the morning time kept in the preferences and, when it
 * fires, passes an empty Intent to DailyNotificationService if daily notifications are enabled.
 * The time is read only inside schedule, so a new setting applies only after a fresh schedule
 * call. cancelAll works on the same tag string that schedule registers.
 */
package com.studio.weather.forecast.jobs;

import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.models.TimeOfDay;
import com.studio.weather.forecast.services.DailyNotificationService;
import com.utils.Logger;

import java.util.concurrent.TimeUnit;

public class MorningNotificationJob extends DailyJob {
    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        Logger.debug("job_morning_notification");
        // If notifications are disabled, CANCEL stops the DailyJob library from rescheduling. The
        // job then stays off until schedule is called again, while SUCCESS keeps the daily cycle
        // going.
        if (WeatherPreferences.isDailyNotificationEnabled(getContext())) {
            DailyNotificationService.enqueueWork(getContext(), new Intent());
            return DailyJobResult.SUCCESS;
        }
        return DailyJobResult.CANCEL;
    }

    /**
     * Both bounds are milliseconds after midnight. Wrapping the end by one day means 23:58 yields
     * start 86280000 and end 0 instead of a value past a full day.
     */
    public static void schedule(Context context) {
        TimeOfDay time = WeatherPreferences.getMorningNotificationTime(context);
        Logger.log("\njob_morning_notification"
                + "\ntime: " + time.hour + ":" + time.minute);

        // Runs once a day inside a two-minute window starting at the configured time
        DailyJob.schedule(new JobRequest.Builder("job_morning_notification")
                        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                        .setRequirementsEnforced(true),
                TimeUnit.HOURS.toMillis(time.hour) + TimeUnit.MINUTES.toMillis(time.minute),
                (TimeUnit.HOURS.toMillis(time.hour) + TimeUnit.MINUTES.toMillis(time.minute + 2)) % TimeUnit.DAYS.toMillis(1));
    }

    public static void cancelAll() {
        JobManager.instance().cancelAllForTag("job_morning_notification");
    }
}
