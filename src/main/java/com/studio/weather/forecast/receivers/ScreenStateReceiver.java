/*
 * Starts the news-fetch service when the screen turns on or the user unlocks the device, provided
 * overlay permission is granted and NewsScreenHelper allows news. GetDataNewsService is enqueued
 * only when ToastUtils.isServiceRunning reports it is not running.
 */
package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.services.GetDataNewsService;
import com.studio.weather.forecast.util.NewsScreenHelper;
import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.ToastUtils;

public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PermissionUtils.hasOverlayPermission(context)) {
            Logger.log("Overlay permission not granted");
            return;
        }
        String action = intent.getAction();
        Logger.log("action: " + action);

        // A null action or any other action is ignored; the unlock action is matched by its string
        // value.
        if (action != null && (
                action.equals(Intent.ACTION_SCREEN_ON) ||
                        action.equals(Intent.ACTION_USER_PRESENT) ||
                        action.equals("android.intent.action.USER_UNLOCKED"))) {
            startNewsFetch(context);
        }
    }

    public void startNewsFetch(Context context) {
        if (!NewsScreenHelper.shouldShowNews(context)) return;

        // Exceptions from the running check or the enqueue are printed and swallowed, so a failed
        // start is silently skipped.
        try {
            //lets check if the service is already running
            if (!ToastUtils.isServiceRunning(context, GetDataNewsService.class)) {
                GetDataNewsService.enqueueWork(context, new Intent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
