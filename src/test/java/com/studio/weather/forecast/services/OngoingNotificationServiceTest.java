/*
 * Enables the ongoing notification, stores a forecast for one place and runs the service. It then
 * reads the posted notification by inflating its RemoteViews, clears the shade, and clicks the
 * refresh icon in that inflated view to check that the service posts again.
 */
package com.studio.weather.forecast.services;

import static com.studio.weather.forecast.Places.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationServiceTest {
    /**
     * Scans the active notifications for the one with id 112233 and returns its Notification, or
     * null while none is posted.
     */
    private Notification ongoing() {
        for (android.service.notification.StatusBarNotification n : notifications().getActiveNotifications())
            if (n.getId() == 112233) return n.getNotification();
        return null;
    }

    @Test
    public void postsThePlacesTemperatureAndPostsAgainOnRefresh() throws Exception {
        WeatherPreferences.setOngoingNotificationEnabled(app(), true);
        forecast(add("Paris", 48.85, 2.35), 68, 0.1, false, 0);
        OngoingNotificationService.enqueueWork(app(), new Intent());
        assertTrue(runUntil(() -> ongoing() != null));
        // Applying the content view to a throwaway FrameLayout yields real views whose text can be
        // read.
        View view = ongoing().contentView.apply(app(), new FrameLayout(app()));
        assertEquals("20", ((TextView) view.findViewById(R.id.tv_notification_temperature)).getText().toString());

        // Clearing first means the next non-null ongoing() can only come from the post that the
        // refresh click causes.
        notifications().cancelAll();
        view.findViewById(R.id.iv_refresh_notification).performClick();
        assertTrue(runUntil(() -> ongoing() != null));
    }
}
