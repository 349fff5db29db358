/*
 * Holds one process-wide instance that owns the network repository and the greenDAO database
 * session, tied to one Android context at a time. ensureInitialized opens everything when no
 * context or no store is held. open first closes any earlier state, then builds the repository,
 * loads the app ids from preferences, and opens the "weather-db" database, wrapping its session in
 * a WeatherDataStore. release closes only when the given context has the same hash code as the
 * held one and savesInFlight is zero, so a running save keeps the store open. apiAppIds is a
 * static array shared by the whole process.
 */
package com.studio.weathersdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.utils.Logger;
import com.utils.Prefs;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.db.WeatherOpenHelper;
import com.studio.weathersdk.api.IpLookupApi;
import com.studio.weathersdk.api.WeatherApi;
import com.studio.weathersdk.api.WeatherRequests;
import com.studio.weathersdk.models.DaoMaster;
import com.studio.weathersdk.models.DaoSession;

import org.greenrobot.greendao.database.Database;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton object with global state
 */
public class WeatherManager {

    /**
     * Filled from the "api_app_ids" preference by splitting on commas, e.g. "a,b" gives two
     * entries and "a" gives one; an empty stored value leaves the array as it was.
     */
    public static String[] apiAppIds;


    /**
     * Set by open and cleared by close; release compares its hash code against the caller's
     * context.
     */
    private Context context;
    private Database database;
    private DaoSession daoSession;
    private WeatherDataStore dataStore;
    private WeatherRequests repository;
    // Weather saves running on the io thread: the store is not released under them
    public final AtomicInteger savesInFlight = new AtomicInteger();

    /*--------------------------------------------------------------*/
    @SuppressLint("StaticFieldLeak")
    private static WeatherManager instance;



    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    public WeatherRequests getRepository() {
        return repository;
    }

    public WeatherDataStore getDataStore() {
        return dataStore;
    }

    // only one context at a time can use repository and database
    public void ensureInitialized(Context context) {
        // Also reopens when an earlier open failed to build the store, which retries the database;
        // a different context passed while one is held does not cause a reopen.
        if (this.context == null || dataStore == null) {
            open(context);
        }
    }

    // if active context matches given and no save is running -> release repository and database
    public void release(Context context) {
        // Contexts are matched by hashCode, not by reference, and a null argument never closes
        // anything.
        if (savesInFlight.get() == 0 && this.context != null && context != null && context.hashCode() == this.context.hashCode()) {
            close();
        }
    }

    public static void setApiAppIds(Context context, String newValue) {
        Prefs.putString(context, "api_app_ids", newValue);
        // Clearing first means an empty new value leaves apiAppIds null rather than keeping the
        // old list.
        apiAppIds = null;
        loadApiAppIds(context);
    }

    private static void loadApiAppIds(Context context) {
        try {
            String savedAppIds = Prefs.getString(context, "api_app_ids", "");
            if (!TextUtils.isEmpty(savedAppIds)) {
                if (savedAppIds.contains(",")) {
                    // String.split drops trailing empty strings, so "a,b," still yields two ids.
                    apiAppIds = savedAppIds.split(",");
                }
                else {
                    apiAppIds = new String[] {savedAppIds};
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /*--------------------------------------------------------------*/
    public void open(final Context context) {

        // Releases the previous session and database, if any, before this context takes over.
        close();
        this.context = context;
        // Turns logging off process-wide on every open.
        Logger.enabled = false;
        initRepository();
        loadApiAppIds(context);

        // Main database
        try {
            // On failure dataStore is left null while context and repository stay set, so the next
            // ensureInitialized retries the open.
            database = new WeatherOpenHelper(this.context, "weather-db").getWritableDb();
            daoSession = new DaoMaster(database).newSession();
            dataStore = new WeatherDataStore(this.context, daoSession);
        }
        catch (Exception e) {
            e.printStackTrace();
            dataStore = null;
        }
    }

    /*--------------------------------------------------------------*/
    public void initRepository() {

        // Both API services are built again on every open, and the repository is replaced with one
        // that uses them.
        final WeatherApi apiService = WeatherApi.WeatherApiFactory.createService().create(WeatherApi.class);

        final IpLookupApi iplookupApiService = IpLookupApi.IpLookupApiFactory.createService().create(IpLookupApi.class);

        this.repository = new WeatherRequests(apiService, iplookupApiService);
    }

    /*--------------------------------------------------------------*/
    private void close() {
        try {
            // Does nothing when no context is held, so a second close is harmless.
            if (this.context != null) {
                if (daoSession != null) {
                    // The session cache is cleared before its database is closed, so no cached
                    // entities outlive the connection.
                    daoSession.clear();
                    daoSession = null;
                }
                if (database != null) {
                    database.close();
                    database = null;
                }
                context = null;
                dataStore = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
