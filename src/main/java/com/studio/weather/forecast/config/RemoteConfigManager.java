/*
 * Wraps Firebase Remote Config in a lazily created singleton. fetchConfig initializes Firebase on
 * first use and fetches values with a one-hour cache. On success it activates them and passes the
 * API app ids to the weather SDK. Each getter reads the active values, but returns false or a
 * built-in fallback while no config object exists, before the first fetchConfig or after
 * initialization failed.
 */
package com.studio.weather.forecast.config;

import android.content.Context;

import com.utils.Logger;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppConfig;
import com.studio.weathersdk.WeatherManager;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;
    /**
     * Stays null until initRemoteConfig reaches getInstance, and each getter checks it.
     */
    private FirebaseRemoteConfig firebaseConfig;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Any exception is logged and reported as false, so fetchConfig stops before fetching.
     */
    private boolean initRemoteConfig(Context context) {
        try {
            FirebaseApp.initializeApp(context.getApplicationContext());
            firebaseConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
            firebaseConfig.setConfigSettings(configSettings);
            // Until fetched values are activated, getString and getLong return these XML defaults.
            firebaseConfig.setDefaults(R.xml.remote_config_defaults);
            return true;
        } catch (Exception ex) {
            Logger.logError(ex);
            return false;
        }
    }

    public void fetchConfig(Context context) {

        if (firebaseConfig == null) {
            if (!initRemoteConfig(context)) {
                return;
            }
        }

        long cacheExpiration = 3600 * 1;// 1 Hour in seconds
        if (firebaseConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // in developer mode the cached values are never used
            cacheExpiration = 0;
        }

        // The fetch completes asynchronously, so the new values reach the getters only once
        // onFetchComplete activates them.
        firebaseConfig.fetch(cacheExpiration)
                .addOnCompleteListener(task -> onFetchComplete(context, task));

    }

    private void onFetchComplete(Context context, Task<Void> task) {

        if (task.isSuccessful()) {
            if (firebaseConfig != null) {
                // Activating first makes getString below return the freshly fetched app ids.
                firebaseConfig.activateFetched();

                WeatherManager.setApiAppIds(context, firebaseConfig.getString("api_app_ids"));
            }
        } else {
            Logger.logDebug("Fetch Failed");
        }

    }

    public boolean isRadarHidden() {
        // The radar is hidden only when the key holds exactly 1.
        return firebaseConfig != null && firebaseConfig.getLong("hide_radar") == 1;
    }

    public boolean isSmartBannerEnabled() {
        if (firebaseConfig == null) return false;

        if (AppConfig.isStudioBuild) {
            return firebaseConfig.getLong("enable_smart_banner_studio") == 1;
        }

        return firebaseConfig.getLong("enable_smart_banner_storevn") == 1;
    }

    public String getRadarDomain() {
        if (firebaseConfig != null) {
            return firebaseConfig.getString("radar_domain");
        }
        // Fallbacks apply only without a config object; otherwise the remote or default value is
        // returned.
        return "http://radar.forecast.example/en/radar-mobile";
    }

    public String getRadarAppId() {
        if (firebaseConfig != null) {
            return firebaseConfig.getString("radar_app_id");
        }
        return "com.graph.weather.forecast.channel";
    }

    public boolean isRadarAppIdEnabled() {
        return firebaseConfig != null && firebaseConfig.getLong("enable_radar_app_id") == 1;
    }
}
