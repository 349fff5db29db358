package com.studio.weather.forecast;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.studio.weather.forecast.jobs.WeatherJobCreator;
import com.studio.weathersdk.WeatherManager;

public class WeatherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new WeatherJobCreator());
        WeatherManager.getInstance().ensureInitialized(this);
    }
}
