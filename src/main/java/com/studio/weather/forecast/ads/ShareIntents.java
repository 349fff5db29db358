package com.studio.weather.forecast.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.keoxer.weather.radar.alert.R;

public class ShareIntents {

    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(intent);
    }

    public static void rateApp(Context context) {
        openStore(context, "details?id=" + context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        openStore(context, "search?q=pub:" + context.getString(R.string.store_developer_name));
    }

    public static void openProVersion(Context context) {
        openStore(context, "details?id=" + context.getPackageName() + ".pro");
    }

    private static void openStore(Context context, String path) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
    }
}
