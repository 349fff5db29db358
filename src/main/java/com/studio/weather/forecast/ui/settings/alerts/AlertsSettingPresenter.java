/*
 * Carries out the alert settings actions. It stores the two feature flags, the rain/snow
 * precipitation threshold and a location list for each feature in WeatherPreferences. After each
 * change it starts the matching service and schedules or cancels the matching job. The address
 * list is read once, at construction, and paired by index with display names, so a dialog position
 * maps straight to an address. Both dialogs share one dialog field, which stops a second dialog
 * from opening while one is showing.
 */
package com.studio.weather.forecast.ui.settings.alerts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.jobs.RainSnowReminderJob;
import com.studio.weather.forecast.jobs.SevereAlertsJob;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.services.RainSnowReminderService;
import com.studio.weather.forecast.services.SevereAlertsService;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

class AlertsSettingPresenter extends BasePresenter<AlertsSettingView> {
    /**
     * Holds names at the same index as addresses; the current-location entry gets a fixed label
     * instead of its address name.
     */
    private List<String> addressNames = new ArrayList<>();
    private List<Address> addresses;
    private MaterialDialog dialog;

    AlertsSettingPresenter(Context context) {
        super(context);
        // Read only here, so addresses added later are not offered until a new presenter is built.
        this.addresses = WeatherManager.getInstance().getDataStore().getActiveNonAdAddresses();
        this.addressNames.clear();
        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                this.addressNames.add(address.isCurrentAddress() ? context.getString(R.string.lbl_current_location) : address.getAddressName());
            }
        }
    }

    public void refreshChancePrecipitation() {
        if (getView() != null) {
            // For example, a stored value of "30" is shown as "> 30%"; nothing is shown while no
            // view is attached.
            getView().showChanceOfPrecipitation("> " + WeatherPreferences.getRainSnowChanceOfPrecipitation(context) + "%");
        }
    }

    public void setSevereAlertsEnabled(boolean value) {
        WeatherPreferences.setSevereAlertsEnabled(context, value);
        if (value) {
            // Enabling starts one service run now and schedules the recurring job; disabling only
            // cancels the job.
            SevereAlertsService.enqueue(context, new Intent());
            SevereAlertsJob.schedule();
        } else {
            SevereAlertsJob.cancelAll();
        }
    }

    public void setRainSnowAlarmEnabled(boolean value) {
        WeatherPreferences.setRainSnowAlarmEnabled(context, value);
        if (value) {
            // Same pattern for rain/snow: enqueue a run and schedule on enable, cancel the job on
            // disable.
            RainSnowReminderService.enqueueWork(context, new Intent());
            RainSnowReminderJob.schedule();
        } else {
            RainSnowReminderJob.cancelAll();
        }
    }

    public void showChancePrecipitationDialog() {
        // The single dialog field guards both dialogs, so neither opens while either one is
        // showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String current = WeatherPreferences.getRainSnowChanceOfPrecipitation(context);
        String[] values = context.getResources().getStringArray(R.array.chance_of_precipitation_entryvalues_list_preference);
        // Selects the stored value's position and falls back to the first entry if it is absent;
        // with values {"30","50","70"} and a stored "50", index is 1.
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                index = i;
                break;
            }
        }
        // The option labels must match values in order, because the selected index is looked up in
        // values when Done is pressed.
        dialog = new MaterialDialog.Builder(context)
                .items(UnitFormatter.getPrecipitationChanceOptions())
                .itemsCallbackSingleChoice(index, AlertsSettingPresenter::allowSingleChoice)
                .alwaysCallSingleChoiceCallback()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((mDialog, action) -> onChancePrecipitationSelected(values, current, mDialog, action))
                .build();
        dialog.show();
    }

    private void onChancePrecipitationSelected(String[] values, String current, MaterialDialog mDialog, DialogAction action) {
        // Pressing Done without changing the choice writes nothing and starts nothing.
        if (values[mDialog.getSelectedIndex()].equals(current)) {
            return;
        }
        WeatherPreferences.setRainSnowChanceOfPrecipitation(context, values[mDialog.getSelectedIndex()]);
        // A new threshold triggers a fresh rain/snow service run and updates the row's label.
        RainSnowReminderService.enqueueWork(context, new Intent());
        refreshChancePrecipitation();
    }

    public void showLocationsDialog(boolean severeAlerts) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The rain/snow list is read first and replaced by the severe-alerts list when
        // severeAlerts is true.
        List<Long> locations = WeatherPreferences.getRainSnowAlarmLocations(context);
        if (severeAlerts) {
            locations = WeatherPreferences.getSevereAlertsLocations(context);
        }
        Integer[] indexes;
        if (locations.isEmpty()) {
            // Nothing saved yet: preselect the first location
            indexes = new Integer[]{0};
        } else {
            List<Integer> selected = new ArrayList<>();
            // Saved ids are turned into list positions, and ids not in addresses are dropped; with
            // address ids [5, 9, 12] and saved [12, 5], the preselected indexes are [0, 2].
            for (int i = 0; i < addresses.size(); i++) {
                if (locations.contains(addresses.get(i).getId())) {
                    selected.add(i);
                }
            }
            indexes = new Integer[selected.size()];
            selected.toArray(indexes);
        }
        dialog = new MaterialDialog.Builder(context)
                .items(addressNames)
                .itemsCallbackMultiChoice(indexes, AlertsSettingPresenter::allowMultiChoice)
                .alwaysCallMultiChoiceCallback()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((mDialog, action) -> onLocationsSelected(severeAlerts, mDialog, action))
                .build();
        dialog.show();
    }

    private void onLocationsSelected(boolean severeAlerts, MaterialDialog mDialog, DialogAction action) {
        Integer[] indexes = mDialog.getSelectedIndices();
        StringBuilder locations = new StringBuilder();
        // Joins the ids with commas, adding a comma only once something is written; indexes [0, 2]
        // over ids [5, 9, 12] give "5,12", and an empty selection gives "".
        if (indexes != null && indexes.length > 0) {
            for (Integer index : indexes) {
                if (!locations.toString().isEmpty()) {
                    locations.append(",");
                }

                // An index with no matching address is logged and skipped, so the remaining ids
                // are still saved.
                try {
                    locations.append(String.valueOf(addresses.get(index).getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (severeAlerts) {
            // The saved list replaces the previous one, and the matching service is enqueued so it
            // runs with the new locations.
            WeatherPreferences.setSevereAlertsLocations(context, locations.toString().trim());
            SevereAlertsService.enqueue(context, new Intent());
        } else {
            WeatherPreferences.setRainSnowAlarmLocations(context, locations.toString().trim());
            RainSnowReminderService.enqueueWork(context, new Intent());
        }
    }

    /**
     * Returning true accepts every selection change, so the chosen item stays marked.
     */
    private static boolean allowSingleChoice(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }

    /**
     * Returning true likewise accepts every change to the multi-choice selection.
     */
    private static boolean allowMultiChoice(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        return true;
    }
}
