/*
 * Backs the daily weather news settings screen. On construction it takes a snapshot of the active
 * non-ad addresses from the WeatherManager data store and builds a matching list of display
 * labels. The location picker dialog shows these labels, and the index picked in it maps straight
 * to an Address. persistDailyNewsEnabled stores the switch state. onLocationPicked stores the
 * chosen address id and passes its label to the hosting SettingsActivity.
 */
package com.studio.weather.forecast.ui.settings.news;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.studio.weather.forecast.util.NewsScreenHelper;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;
import com.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class WeatherNewsSettingPresenter extends BasePresenter<WeatherNewsSettingView> {
    /**
     * Matches addresses index for index; entry i is the label for addresses.get(i).
     */
    private List<String> addressNames = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this snapshot exists when the labels
     * are built. Addresses added later do not appear until a new presenter is made.
     */
    private List<Address> addresses = WeatherManager.getInstance().getDataStore().getActiveNonAdAddresses();
    private MaterialDialog dialog;

    WeatherNewsSettingPresenter(Context context) {
        super(context);

        addressNames.clear();
        // With no addresses, addressNames stays empty.
        if (addresses == null || addresses.isEmpty()) {
            return;
        }

        for (Address address : addresses) {
            addressNames.add(address.isCurrentAddress()? context.getString(R.string.lbl_current_location) :address.getAddressName());
        }
    }

    public void persistDailyNewsEnabled(boolean enabled) {
        WeatherPreferences.setDailyWeatherNewsEnabled(context, enabled);
        // Only enabling registers the screen receiver; disabling just stores the flag.
        if (enabled) NewsScreenHelper.registerScreenReceiver(context.getApplicationContext());
    }

    public void showLocationPicker() {
        // Stops repeated taps from stacking a second dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // For example, if the stored id equals addresses.get(2).getId(), index 2 starts selected;
        // if no id matches, index 0 does.
        long selectedId = WeatherPreferences.getDailyWeatherNewsLocation(context);
        int selectedIndex = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if(addresses.get(i).getId() == selectedId){
                selectedIndex = i;
                break;
            }
        }


        // selectedId is captured when the dialog opens, and onLocationPicked compares against it.
        // alwaysCallSingleChoiceCallback runs the callback on every tap.
        dialog = new MaterialDialog.Builder(context)
                .items(addressNames)
                .itemsCallbackSingleChoice(selectedIndex, (materialDialog, view, i, charSequence) -> isItemSelectable(materialDialog, view, i, charSequence))
                .alwaysCallSingleChoiceCallback().negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done)
                .onPositive((materialDialog, action) -> WeatherNewsSettingPresenter.this.onLocationPicked(selectedId, materialDialog, action))
                .build();
        dialog.show();
    }

    private void onLocationPicked(long selectedId, MaterialDialog materialDialog, DialogAction action) {
        try{
            // The preference is written only when the chosen id differs from the one stored when
            // the dialog opened.
            long id = addresses.get(materialDialog.getSelectedIndex()).getId();
            if(id != selectedId){
                WeatherPreferences.setDailyWeatherNewsLocation(context, id);
            }
            if(addresses.get(materialDialog.getSelectedIndex()).isCurrentAddress()){
                ((SettingsActivity)context).setLocationWeatherNews(context.getString(R.string.lbl_current_location));
            }else{
                ((SettingsActivity)context).setLocationWeatherNews(addresses.get(materialDialog.getSelectedIndex()).getAddressName());
            }
        }catch (Exception e){
            // Any exception here, such as a failed cast of context to SettingsActivity, is logged
            // instead of being thrown.
            Logger.logException(e);
        }

    }

    /**
     * Accepting every index lets each tap move the selection.
     */
    private static boolean isItemSelectable(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        return true;
    }
}
