/*
 * Opens the about screen, checks the version label, then clicks each action and inspects the
 * intent it starts. Afterwards Robolectric is told to check that started activities resolve, so
 * the feedback and rate clicks find no handler and each must show the no-app toast.
 */
package com.studio.weather.forecast.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void eachActionStartsTheIntentItNames() {
        // setup() drives the activity through create, start and resume, so its views are bound
        // before they are looked up.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.2", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        String pkg = about.getPackageName();

        Intent feedback = click(about, R.id.tv_feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());

        Intent share = click(about, R.id.tv_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + pkg));

        assertEquals("market://details?id=" + pkg, click(about, R.id.tv_rate).getDataString());
        assertTrue(click(about, R.id.tv_more_app).getDataString().startsWith("market://search?q=pub:"));

        shadowOf(about.getApplication()).checkActivities(true); // no mail or store app: each says so
        click(about, R.id.tv_feedback);
        click(about, R.id.tv_rate);
        // Two toasts, one for each click made after checkActivities; the earlier clicks were not
        // checked and showed none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(about.getString(R.string.msg_no_app_for_action), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles the main looper so queued work runs before the click, then pops the next started
     * activity from the shadow's queue, which is null if the click started nothing.
     */
    private static Intent click(AboutActivity about, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }
}
