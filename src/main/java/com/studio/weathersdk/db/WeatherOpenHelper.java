/*
 * Opens the weather database through the generated DaoMaster helper; on upgrade it runs the
 * parent's upgrade, then applies schema steps in version order.
 */
package com.studio.weathersdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.studio.weathersdk.models.DaoMaster;

public class WeatherOpenHelper extends DaoMaster.OpenHelper {
    public WeatherOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Upgrading from 1 to 3 runs steps 2 and 3; only step 2 has SQL.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            applyMigration(db, version);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    private void applyMigration(SQLiteDatabase db, int version) {
        switch (version) {
            case 2:
                // Existing rows receive 'en' through the column default.
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'LANGUAGE' TEXT DEFAULT 'en';");
                break;
        }
    }
}
