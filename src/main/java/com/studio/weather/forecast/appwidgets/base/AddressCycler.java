/*
 * Moves a widget's selected address one step forward or back through the store's active non-ad
 * address list, wrapping at either end. Each step reads the widget's saved position from
 * WidgetSettings, saves the neighbouring address's id together with its new index, then asks
 * WidgetUpdater to redraw only that widget. The saved index is only meaningful against the current
 * list order.
 */
package com.studio.weather.forecast.appwidgets.base;

import android.content.Context;

import com.utils.Logger;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;

import java.util.List;

public class AddressCycler {
    private Context context;
    private WeatherDataStore addressRepository;

    public AddressCycler(Context context, WeatherDataStore addressRepository) {
        this.context = context;
        this.addressRepository = addressRepository;
    }

    /**
     * Plain lookup by id in the store, with no position or bounds checks.
     */
    public Address getAddress(long addressId) {
        return this.addressRepository.getAddressById(addressId);
    }

    public void selectNextAddress(Context context, int widgetId) {
        if (addressRepository != null) {
            try {
                List<Address> addressList = addressRepository.getActiveNonAdAddresses();
                int currentIndex = WidgetSettings.getAddressPosition(context, widgetId);
                Logger.d("[" + widgetId + "]: " + currentIndex);

                if (!addressList.isEmpty()) {
                    // Any index at or past the last slot, including one left over after the list
                    // shrank, wraps to the first address; with 3 addresses, index 2 goes to 0 and
                    // index 1 goes to 2.
                    if (currentIndex >= addressList.size() - 1) {
                        // End of list -> Jump to Top
                        WidgetSettings.saveWidgetAddress(context, widgetId, addressList.get(0).getId(), 0);
                    } else {
                        // Next item
                        int nextIndex = currentIndex + 1;
                        WidgetSettings.saveWidgetAddress(context, widgetId, addressList.get(nextIndex).getId(), nextIndex);
                    }
                }

                // Runs even when the list is empty and nothing was saved, so the widget still
                // redraws with its current selection.
                WidgetUpdater.updateWidgetById(context, widgetId);
                Logger.d("-> [" + widgetId + "]: " + WidgetSettings.getAddressPosition(context, widgetId));
            } catch (Exception e) {
                // Failures from the store, the settings or the updater are printed and swallowed,
                // and the caller gets no signal.
                e.printStackTrace();
            }
        }
    }

    public void selectPreviousAddress(Context context, int widgetId) {
        if (addressRepository != null) {
            try {
                List<Address> addressList = addressRepository.getActiveNonAdAddresses();

                // Get current position from widget settings
                int currentIndex = WidgetSettings.getAddressPosition(context, widgetId);
                Logger.d("[" + widgetId + "]: " + currentIndex);

                if (!addressList.isEmpty()) {
                    // Index 0, a negative index or one past the end all wrap to the last address;
                    // with 3 addresses, index 0 or 5 goes to 2 and index 2 goes to 1.
                    if (currentIndex <= 0 || currentIndex > addressList.size() - 1) {
                        // At top or out of bounds -> Wrap to Bottom
                        WidgetSettings.saveWidgetAddress(context, widgetId, addressList.get(addressList.size() - 1).getId(), addressList.size() - 1);
                    } else {
                        // Previous item
                        int prevIndex = currentIndex - 1;
                        WidgetSettings.saveWidgetAddress(context, widgetId, addressList.get(prevIndex).getId(), prevIndex);
                    }
                }

                // Update the widget
                WidgetUpdater.updateWidgetById(context, widgetId);
                Logger.d("-> [" + widgetId + "]: " + WidgetSettings.getAddressPosition(context, widgetId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
