/*
 * Tells the job library which Job class to build for each tag. Each tag must equal exactly the
 * literal passed to JobRequest.Builder when that job was scheduled.
 */
package com.studio.weather.forecast.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class WeatherJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        // A tag with no matching case falls through to null, which the library treats as a tag
        // this creator does not handle, so the job does not run here.
        switch (tag) {
            case "job_ongoing_notification_tag":
                return new OngoingNotificationJob();
            case "job_morning_notification":
                return new MorningNotificationJob();
            case "job_afternoon_notification":
                return new AfternoonNotificationJob();
            case "job_severe_alerts_tag":
                return new SevereAlertsJob();
            case "job_rain_snow_reminder_tag":
                return new RainSnowReminderJob();
            case "job_frequency_update_data_tag":
                return new FrequencyUpdateJob();
        }
        return null;
    }
}
