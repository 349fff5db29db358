/*
 * Runs once per process, before any activity, receiver or service of the app is created: it
 * registers the job creator with JobManager, readies the weather SDK singleton, then enqueues
 * CheckSettingService work with an empty intent.
 */
package com.studio.weather.forecast;

import android.app.Application;
import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.studio.weather.forecast.jobs.WeatherJobCreator;
import com.studio.weather.forecast.services.CheckSettingService;
import com.studio.weathersdk.WeatherManager;

public class WeatherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new WeatherJobCreator());
        WeatherManager.getInstance().ensureInitialized(this);
        CheckSettingService.enqueueWork(this, new Intent()); // the receivers and jobs a boot would register
    }
}
