/*
 * Builds intents for sending feedback mail, sharing the app's store link, and opening store pages
 * for this app, its ".pro" package and the developer's other apps. Every intent goes through one
 * launcher, which shows a toast instead of crashing when no app can handle it. Store pages use the
 * market scheme, so they open only where some installed app handles that scheme.
 */
package com.studio.weather.forecast.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.keoxer.weather.radar.alert.R;
import com.utils.ToastUtils;

public class ShareIntents {

    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme; the address
        // comes from resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        start(context, intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, intent);
    }

    public static void rateApp(Context context) {
        openStore(context, "details?id=" + context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        openStore(context, "search?q=pub:" + context.getString(R.string.store_developer_name));
    }

    public static void openProVersion(Context context) {
        // A package "a.b" gives the path "details?id=a.b.pro".
        openStore(context, "details?id=" + context.getPackageName() + ".pro");
    }

    private static void openStore(Context context, String path) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
    }

    // Starts the intent, or says that no installed app takes it
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.msg_no_app_for_action);
        }
    }
}
