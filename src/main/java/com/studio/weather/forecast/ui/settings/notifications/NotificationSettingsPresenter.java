/*
 * Shows and edits the notification settings: the status-bar appearance (temperature or
 * conditions), the location in the ongoing notification, the locations for daily notifications,
 * and the morning and afternoon daily times. loadLocations must run first, because it fills
 * addresses and addressNames, which the location dialogs index by position, and it reads
 * morningTime and afternoonTime, which showTimePicker uses as starting values. Dialog callbacks
 * keep the current choice in unitIndex or locationIndex, and the confirm handler reads that field.
 * Each confirmed change is written to WeatherPreferences first, and only then is the ongoing
 * service or daily notification scheduling restarted, so the restart reads the new value.
 */
package com.studio.weather.forecast.ui.settings.notifications;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.jobs.OngoingNotificationJob;
import com.studio.weather.forecast.models.TimeOfDay;
import com.studio.weather.forecast.notifications.DailyNotification;
import com.studio.weather.forecast.notifications.OngoingNotification;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsPresenter extends BasePresenter<NotificationSettingView> {

    /**
     * Runs in the same order as addresses: entry i labels addresses.get(i), so dialog positions
     * map straight back to address ids.
     */
    private List<String> addressNames = new ArrayList<>();
    /**
     * Stays null until loadLocations runs, and the location dialogs call addresses.size(), so they
     * need loadLocations to have been called first.
     */
    private List<Address> addresses;

    /**
     * Index 0 means "temperature" and 1 means "conditions", the same order onUnitConfirmed uses
     * when it writes the preference.
     */
    private int unitIndex = 0;
    private int locationIndex = 0;

    /**
     * The three list dialogs share this one field, so the isShowing check at the start of each
     * stops a second list dialog from opening over the first.
     */
    private MaterialDialog dialog;
    private TimeOfDay morningTime;
    private TimeOfDay afternoonTime;
    private TimePickerDialog timePickerDialog;

    NotificationSettingsPresenter(Context context) {
        super(context);
    }

    public void loadLocations() {

        this.addresses = WeatherManager.getInstance().getDataStore().getActiveNonAdAddresses();
        this.addressNames.clear();

        // The current-location entry gets the localized label instead of its stored address name.
        if (addresses != null && !addresses.isEmpty())
            for (Address address : addresses)
                addressNames.add(address.isCurrentAddress() ? context.getString(R.string.lbl_current_location) : address.getAddressName());

        updateUnitSummary();
        updateMorningTime();
        updateAfternoonTime();
    }

    private void updateUnitSummary() {
        if (getView() != null) {
            String appearance = WeatherPreferences.getNotificationAppearance(context);

            // Any stored value other than "temperature" shows the conditions label.
            if (appearance.equals("temperature"))
                getView().showStatusBarInfo(context.getString(R.string.lbl_temperature));
            else
                getView().showStatusBarInfo(context.getString(R.string.lbl_conditions));
        }
    }

    private void updateAfternoonTime() {
        afternoonTime = WeatherPreferences.getAfternoonNotificationTime(context);

        final StringBuilder timeStr = new StringBuilder();

        // Afternoon hours are stored in 24h form; shift them for the 12h display
        int hour = afternoonTime.hour;
        // Example: with 12-hour format, a stored 15:30 shows as "03:30". A stored 12:xx is left as
        // 12, since noon is already correct on a 12-hour clock.
        if (WeatherPreferences.is12HourFormat(context) && afternoonTime.hour > 12)
            hour = afternoonTime.hour - 12;

        timeStr.append(ToastUtils.formatTwoDigits(hour));
        timeStr.append(":");
        timeStr.append(ToastUtils.formatTwoDigits(afternoonTime.minute));
        if (WeatherPreferences.is12HourFormat(context)) {
            timeStr.append(" ");
            // The afternoon passes false to getAmPmMarker and the morning passes true.
            timeStr.append(DateUtils.getAmPmMarker(false));
        }

        if (getView() != null)
            getView().showAfternoonTime(timeStr.toString().trim());
    }

    private void updateMorningTime() {
        morningTime = WeatherPreferences.getMorningNotificationTime(context);

        final StringBuilder timeStr = new StringBuilder();

        // No hour shift is needed here, because onTimeSet only saves morning hours below 12. Hour
        // 0 is shown as "00".
        timeStr.append(ToastUtils.formatTwoDigits(morningTime.hour));
        timeStr.append(":");
        timeStr.append(ToastUtils.formatTwoDigits(morningTime.minute));

        if (WeatherPreferences.is12HourFormat(context)) {
            timeStr.append(" ");
            timeStr.append(DateUtils.getAmPmMarker(true));
        }

        if (getView() != null)
            getView().showMorningTime(timeStr.toString().trim());
    }


    public void setOngoingNotificationEnabled(boolean value) {
        WeatherPreferences.setOngoingNotificationEnabled(context, value);

        // The preference is saved before the service starts, so the service reads the new enabled
        // state.
        if (value) {
            OngoingNotification.startOngoingService(context);
            OngoingNotificationJob.schedule(context);
        } else {
            OngoingNotification.cancelOngoingNotification(context);
            OngoingNotificationJob.cancelAll();
        }
    }

    public void setDailyNotificationEnabled(boolean value) {
        WeatherPreferences.setDailyNotificationEnabled(context, value);

        if (value)
            DailyNotification.startNotifications(context);
        else
            DailyNotification.stopNotifications(context);
    }

    public void showUnitDialog() {

        if (dialog != null && dialog.isShowing())
            return;

        String unit = WeatherPreferences.getNotificationAppearance(context);

        // Any appearance other than "conditions", including "temperature", preselects index 0.
        unitIndex = 0;

        if (unit.equals("conditions"))
            unitIndex = 1;

        dialog = new MaterialDialog.Builder(context)
                .items(R.array.information_notification_entries_list_preference)
                .itemsCallbackSingleChoice(unitIndex, this::onUnitSelected)
                .alwaysCallSingleChoiceCallback()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((md, action) -> onUnitConfirmed(unit, md, action))
                .build();

        dialog.show();

    }

    private boolean onUnitSelected(MaterialDialog md, View v, int index, CharSequence label) {
        unitIndex = index;
        // Returning true lets the dialog accept the tapped item.
        return true;
    }

    private void onUnitConfirmed(String previousAppearance, MaterialDialog md, DialogAction action) {
        String[] entryValues = context.getResources()
                .getStringArray(R.array.information_notification_entryvalues_list_preference);

        // If the choice is unchanged, nothing is written and the service is not restarted.
        if (entryValues[unitIndex].equals(previousAppearance))
            return;

        if (unitIndex == 0)
            WeatherPreferences.setNotificationAppearance(context, "temperature");
        else
            WeatherPreferences.setNotificationAppearance(context, "conditions");

        updateUnitSummary();
        // Restarting the service redraws the ongoing notification in the new appearance.
        OngoingNotification.startOngoingService(context);
    }

    public void showLocationDialog() {

        if (dialog != null && dialog.isShowing())
            return;

        long savedLocationId = WeatherPreferences.getOngoingLocationDisplayed(context);

        // If the saved id matches no active address, the first entry is preselected.
        locationIndex = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == savedLocationId) {
                locationIndex = i;
                break;
            }
        }

        dialog = new MaterialDialog.Builder(context)
                .items(addressNames)
                .itemsCallbackSingleChoice(locationIndex, this::onLocationSelected)
                .alwaysCallSingleChoiceCallback()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((md, action) -> onLocationConfirmed(savedLocationId, md, action))
                .build();

        dialog.show();

    }

    private boolean onLocationSelected(MaterialDialog md, View v, int index, CharSequence label) {
        locationIndex = index;

        return true;
    }

    private void onLocationConfirmed(long savedLocationId, MaterialDialog md, DialogAction action) {
        try {
            // An out-of-range locationIndex, for example when the list is empty, is caught here,
            // and the stored location stays unchanged.
            long newLocId = addresses.get(locationIndex).getId();

            // Re-selecting the location already stored skips the service restart.
            if (newLocId != savedLocationId) {
                WeatherPreferences.setOngoingLocationDisplayed(context, newLocId);

                OngoingNotification.startOngoingService(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTimePicker(boolean morning) {

        if (timePickerDialog != null && timePickerDialog.isShowing())
            return;

        // The time comes from the fields set by loadLocations, not from a fresh read of
        // preferences.
        TimeOfDay time;

        if (morning)
            time = morningTime;
        else
            time = afternoonTime;

        timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minutes) -> onTimeSet(morning, view, hourOfDay, minutes),
                time.hour, time.minute, !WeatherPreferences.is12HourFormat(context));

        timePickerDialog.setTitle(morning ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));

        timePickerDialog.show();
    }

    // Morning times must lie before noon and afternoon times from noon on
    private void onTimeSet(boolean morning, TimePicker view, int hourOfDay, int minutes) {
        if (morning) {
            // Example: choosing 12:15 for the morning is rejected here, while 11:59 is accepted.
            if (hourOfDay >= 12) {
                String alertMessage = context.getString(R.string.msg_alert_setting_morning_time);

                if (WeatherPreferences.is12HourFormat(context)) {
                    // The message's 24-hour range ends are rewritten for a 12-hour user. For
                    // example, "11:59" becomes "11:59 AM".
                    alertMessage = alertMessage
                            .replaceAll("00\\:00", "00:00 AM")
                            .replaceAll("11\\:59", "11:59 AM");
                }

                if (getView() != null)
                    getView().showAlertMessage(alertMessage);

                // Returning early drops the picked time and skips the rescheduling at the end of
                // the method.
                return;
            } else {
                WeatherPreferences.setMorningNotificationTime(context, hourOfDay, minutes);

                updateMorningTime();
            }
        } else {
            // Example: choosing 09:00 for the afternoon is rejected, while 12:00 is accepted and
            // later shown as "12:00" with the afternoon marker.
            if (hourOfDay < 12) {
                String alertMessage = context.getString(R.string.msg_alert_setting_afternoon_time);

                if (WeatherPreferences.is12HourFormat(context)) {
                    alertMessage = alertMessage
                            .replaceAll("12\\:00", "12:00 PM")
                            .replaceAll("23\\:59", "11:59 PM");
                }

                if (getView() != null)
                    getView().showAlertMessage(alertMessage);

                return;
            } else {
                WeatherPreferences.setAfternoonNotificationTime(context, hourOfDay, minutes);
                updateAfternoonTime();
            }
        }

        // This line is reached only after a valid time is saved, so daily notifications are
        // restarted with the new schedule.
        DailyNotification.startNotifications(context);
    }

    public void showLocationsDialog() {

        if (dialog != null && dialog.isShowing())
            return;

        List<Long> savedLocations = WeatherPreferences.getDailyNotificationLocations(context);

        Integer[] selIndexes;

        // With nothing saved, the first entry is preselected.
        if (savedLocations.isEmpty()) {
            selIndexes = new Integer[1];
            selIndexes[0] = 0;
        } else {

            List<Integer> selectedIndexes = new ArrayList<>();

            for (int i = 0; i < addresses.size(); i++) {
                // Saved ids that match no active address are not preselected.
                if (savedLocations.contains(addresses.get(i).getId()))
                    selectedIndexes.add(i);
            }

            selIndexes = new Integer[selectedIndexes.size()];
            selectedIndexes.toArray(selIndexes);
        }

        dialog = new MaterialDialog.Builder(context)
                .items(addressNames)
                .itemsCallbackMultiChoice(selIndexes, (md, indexes, labels) -> allowMultiSelection(md, indexes, labels))
                .alwaysCallMultiChoiceCallback()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((md, action) -> onLocationsConfirmed(md, action))
                .build();

        dialog.show();
    }

    private void onLocationsConfirmed(MaterialDialog md, DialogAction action) {
        // The final choice is read from the dialog itself, not from a field, so no selection state
        // is kept between taps.
        Integer[] indexes = md.getSelectedIndices();
        StringBuilder stringBuilder = new StringBuilder();

        if (indexes != null && indexes.length > 0)
            for (Integer index : indexes) {
                // A comma goes before every id after the first. For example, ids 4 and 9 are
                // stored as "4,9", and an empty selection stores "".
                if (!stringBuilder.toString().isEmpty())
                    stringBuilder.append(",");

                try {
                    // An index that cannot be resolved is skipped, and the other ids are still
                    // stored.
                    stringBuilder.append(String.valueOf(addresses.get(index.intValue()).getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        WeatherPreferences.setDailyNotificationLocations(context, stringBuilder.toString().trim());
    }

    /**
     * Accepting every change includes clearing all checks, which leads onLocationsConfirmed to
     * store an empty list.
     */
    private static boolean allowMultiSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

        return true;
    }
}
