/*
 * Shows saved addresses as cards in a RecyclerView, each with its name and, once weather data
 * exists, an icon, background and rounded temperature, or a loading spinner otherwise. The adapter
 * works directly on the list it is given, changing it in place on update and removal. Row creation
 * always inflates one layout into the inner ViewHolder, and binding passes from onBindViewHolder
 * through bindViewHolder into the holder's bind. Card taps go straight to the listener, while the
 * more button opens a popup whose remove action drops the row at once and tells the listener 1500
 * ms later.
 */
package com.studio.weather.forecast.ui.menu;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.BaseViewHolder;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ItemAddressAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by position in bind and edited in place by updateAddress and removeAddress, so the
     * caller's list sees the same changes.
     */
    private List<Address> addresses;
    /**
     * May be null; card taps and removal callbacks are then skipped.
     */
    private AddressListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place holders are made, and it
        // always returns a ViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    ItemAddressAdapter(Context context, List<Address> addresses, AddressListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    /**
     * viewType is ignored; attachToRoot is false because the RecyclerView attaches the row itself.
     */
    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Matches by id with equals, so stored ids must be non-null; only the first match is replaced
     * and refreshed, and an unknown id changes nothing.
     */
    void updateAddress(Address address) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId().equals(address.getId())) {
                addresses.set(i, address);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes only the first entry with the same id. Example: with [A, B, C] and B given, row 1 is
     * reported removed and the list becomes [A, C], so getItemCount returns 2.
     */
    private void removeAddress(Address address) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId().equals(address.getId())) {
                notifyItemRemoved(i);
                addresses.remove(i);
                break;
            }
        }
    }

    private void showItemMenu(View button, Address address) {
        PopupMenu popup = new PopupMenu(context, button);
        // The address captured when the menu opens is the one acted on.
        popup.setOnMenuItemClickListener(item -> this.onMenuItemSelected(address, item));
        popup.inflate(R.menu.menu_address_item);
        popup.show();
    }

    private boolean onMenuItemSelected(Address address, MenuItem item) {
        // Any item other than remove returns false, leaving the click unhandled.
        if (item.getItemId() != R.id.action_remove) return false;
        removeAddress(address);
        if (listener != null) {
            // The null check here is what lets notifyAddressRemoved call the listener without
            // checking again; the Handler posts to the looper of the thread handling the click.
            new Handler().postDelayed(() -> notifyAddressRemoved(address), 1500);
        }
        return true;
    }

    private void notifyAddressRemoved(Address address) {
        listener.onAddressRemoved(address);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Inner rather than static, so it reads the adapter's context, addresses and listener.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.iv_current_location)
        ImageView ivCurrentLocation;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.iv_summary)
        ImageView ivSummary;
        @BindView(R.id.tv_temperature)
        TextView tvTemperature;
        @BindView(R.id.tv_temperature_unit)
        TextView tvTemperatureUnit;
        @BindView(R.id.iv_address_more)
        ImageView ivAddressMore;
        @BindView(R.id.loading_icon)
        AVLoadingIndicatorView loadingIcon;
        @BindView(R.id.card_address_item)
        CardView cardAddressItem;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the binding class above.
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clear() {
            // Resets the row to placeholders, with the unit letter taken from the current
            // preference.
            tvAddressName.setText("--");
            tvTemperature.setText("--");
            if (WeatherPreferences.isFahrenheit(context)) {
                tvTemperatureUnit.setText("F");
            } else {
                tvTemperatureUnit.setText("C");
            }
            loadingIcon.hide();
            ivCurrentLocation.setVisibility(View.GONE);
            ivAddressMore.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // position must lie within addresses.
            Address address = addresses.get(position);
            WeatherEntity weatherEntity = address.getWeatherEntity();
            tvAddressName.setText(address.getAddressName());
            // Weather is drawn only when both the entity and its current data exist; otherwise the
            // spinner shows and only the name is set.
            if (weatherEntity != null && weatherEntity.getCurrently() != null) {
                // show weather information
                int hour = WeatherResources.getCurrentHour(weatherEntity);
                int smallDrawable = WeatherResources.getSmallIcon(weatherEntity.getCurrently().getIcon(), hour);
                UnitFormatter.loadImageResized(context, smallDrawable, R.drawable.cloudy_color, ivSummary);
                // Recomputes the same hour as above from the same entity.
                int background = WeatherResources.pickBackground(weatherEntity.getCurrently().getIcon(), WeatherResources.getCurrentHour(weatherEntity));
                UnitFormatter.loadImageResized(context, background, R.drawable.bg_clear_day, ivBackground);
                // The stored temperature is used unchanged for Fahrenheit and converted only for
                // Celsius, so it is held in Fahrenheit; for example 68.4 is shown as 68.
                if (WeatherPreferences.isFahrenheit(context)) {
                    tvTemperature.setText(String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                } else {
                    tvTemperature.setText(String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(weatherEntity.getCurrently().getTemperature()))));
                }
            } else {
                loadingIcon.show();
            }
            // Only ever shows the marker here; nothing in bind hides it for other addresses.
            if (address.isCurrentAddress()) {
                ivCurrentLocation.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind, so a reused card acts on the address now at
            // its position.
            cardAddressItem.setOnClickListener(v -> onCardClicked(address, v));
            ivAddressMore.setOnClickListener(v -> onMoreClicked(address, v));
        }

        private void onCardClicked(Address address, View view) {
            if (listener != null) {
                listener.onAddressClicked(address);
            }
        }

        private void onMoreClicked(Address address, View view) {
            // The popup is anchored to the more button itself.
            showItemMenu(ivAddressMore, address);
        }
    }

    /**
     * Receives card taps and, after the delay, completed removals.
     */
    public interface AddressListener {
        void onAddressClicked(Address address);

        void onAddressRemoved(Address address);
    }
}
