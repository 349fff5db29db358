/*
 * Robolectric tests that open the settings screen from the main activity's drawer and check that
 * changed settings reach the stored preferences, the home screen and the job scheduler. Each test
 * stores Fahrenheit, launches the main activity at Paris coordinates against a stub server, opens
 * the drawer, clicks the settings icon and builds the settings activity from the intent that click
 * started. The helpers click a view and run the main looper, open a settings page and wait for its
 * container, or pick an entry from a list dialog and confirm it. The server is shared by the whole
 * class, and the main activity is finished after each test.
 */
package com.studio.weather.forecast.ui.settings;

import static com.studio.weather.forecast.AppHarness.returnTo;
import static com.studio.weather.forecast.AppHarness.texts;
import static com.studio.weather.forecast.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppHarness;
import com.studio.weather.forecast.models.TimeOfDay;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Started once for the class at the same coordinates the main activity is launched with, and
     * stopped after the last test.
     */
    private static StubServer server;
    private ActivityController<Activity> main;
    private SettingsActivity settings;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHarness.startServer(48.8566, 2.3522);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openSettingsFromDrawer() throws Exception {
        // Fahrenheit is stored before launch so the home screen first shows °F, which the unit
        // test waits for before it switches.
        WeatherPreferences.setTemperatureUnit(RuntimeEnvironment.getApplication(), "F");
        main = AppHarness.launch(48.8566, 2.3522);
        ((MainActivity) main.get()).openDrawer();
        main.get().findViewById(R.id.iv_settings).performClick();
        // Running the looper lets the click's posted work start the settings intent before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // setup takes the activity through create, start and resume, so its views can be found and
        // clicked at once.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    @After
    public void finish() {
        AppHarness.finish(main);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a dialog being shown or a fragment
        // transaction, before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(int row) throws Exception {
        click(row);
        // The page counts as open once the settings activity has a view with the
        // fragment_container id, which waitFor polls for.
        waitFor(() -> settings.findViewById(R.id.fragment_container) != null);
    }

    /**
     * item is the zero-based position in the dialog's list. The item is clicked through the list's
     * child view at that position, and then the positive button confirms the choice.
     */
    private void choose(int row, int item) {
        click(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(item), item, item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when nothing matches; a view that is not a ViewGroup never enters the loop.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Matches by substring, so "°F" is found inside a full temperature text.
     */
    private boolean homeShows(String text) {
        for (String shown : texts(main.get().findViewById(R.id.container_weather_data))) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void celsiusAndWindUnitReachTheHomeScreen() throws Exception {
        // Waiting for °F first means the later check that °F is gone shows a real change, not a
        // screen that had not loaded yet.
        waitFor(() -> homeShows("°F"));
        open(R.id.tv_unit_settings);
        // Entry 0 of the temperature dialog must store "C", as asserted below; entry 1 of the wind
        // dialog must show the unit_mph string on the home screen.
        choose(R.id.ll_temperature_unit, 0);
        choose(R.id.ll_wind_speed_unit, 1);
        waitFor(() -> homeShows("°C") && !homeShows("°F") && homeShows(settings.getString(R.string.unit_mph)));
        assertEquals("C", WeatherPreferences.getTemperatureUnit(settings));
    }

    @Test
    public void morningTimeIsStoredAndScheduled() throws Exception {
        open(R.id.tv_notification_settings);
        click(R.id.rl_morning_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is 7 × 60 + 30 = 450 minutes, the value checked below.
        picker.updateTime(7, 30);
        // There is no looper idle after the confirm, so the preference, the label and the job must
        // all be in place by the time the click returns.
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        TimeOfDay morning = WeatherPreferences.getMorningNotificationTime(settings);
        assertEquals(7 * 60 + 30, morning.hour * 60 + morning.minute);
        assertEquals("07:30", ((TextView) settings.findViewById(R.id.tv_morning_time)).getText().toString());
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("job_morning_notification");
        assertEquals(1, jobs.size());
        // 450 minutes × 60 000 ms = 27 000 000 ms, the offset the scheduled job carries.
        assertEquals(27000000L, jobs.iterator().next().getExtras().getLong("EXTRA_START_MS", -1));
    }

    @Test
    public void notificationSettingsShowTheirTimesOnReturnFromTheBackStack() throws Exception {
        open(R.id.tv_notification_settings);
        // The label is read before returning through the back stack, so the text is compared
        // against what was first shown.
        String morning = ((TextView) settings.findViewById(R.id.tv_morning_time)).getText().toString();
        assertTrue(morning.length() > 0);
        returnTo(settings.getSupportFragmentManager(), R.id.fr_setting_detail); // the settings' view is made again
        assertEquals(morning, ((TextView) settings.findViewById(R.id.tv_morning_time)).getText().toString());
    }

    @Test
    public void severeAlertsSwitchSchedulesAndCancelsItsJob() throws Exception {
        open(R.id.tv_alerts_settings);
        // The switch turns the alert on and the row click below turns it off, so both views change
        // the same setting.
        click(R.id.switch_severe_alerts);
        assertTrue(WeatherPreferences.isSevereAlertsEnabled(settings));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_severe_alerts_tag").size());
        click(R.id.rl_severe_alerts);
        assertTrue(JobManager.instance().getAllJobRequestsForTag("job_severe_alerts_tag").isEmpty());
    }

    @Test
    public void ongoingNotificationSwitchSchedulesAndCancelsItsJob() throws Exception {
        open(R.id.tv_notification_settings);
        click(R.id.switch_ongoing_notification);
        assertTrue(WeatherPreferences.isOngoingNotificationEnabled(settings));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_ongoing_notification_tag").size());
        click(R.id.rl_ongoing_notification);
        assertTrue(JobManager.instance().getAllJobRequestsForTag("job_ongoing_notification_tag").isEmpty());
    }
}
