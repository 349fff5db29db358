/*
 * Looks up each view of an address row inside the inflated row view and stores it in the matching
 * field of the holder, then drops all those references again in unbind. The constructor does all
 * the lookups at once, so the holder's fields are usable as soon as it returns. Unbind may run
 * only once per instance.
 */
package com.studio.weather.forecast.ui.menu;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ItemAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the holder until unbind; null afterwards marks the bindings as cleared.
	 */
	private ItemAddressAdapter.ViewHolder target;

	public ItemAddressAdapter$ViewHolder_ViewBinding(ItemAddressAdapter.ViewHolder target, View source) {
		this.target = target;

		// Each lookup is by resource id and checked against the expected view class; the quoted
		// field name only labels the error the library raises when the view is missing or of
		// another type.
		target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
		target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location, "field 'ivCurrentLocation'", ImageView.class);
		target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
		target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ImageView.class);
		target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
		target.tvTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'tvTemperatureUnit'", TextView.class);
		target.ivAddressMore = Utils.findRequiredViewAsType(source, R.id.iv_address_more, "field 'ivAddressMore'", ImageView.class);
		target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", AVLoadingIndicatorView.class);
		target.cardAddressItem = Utils.findRequiredViewAsType(source, R.id.card_address_item, "field 'cardAddressItem'", CardView.class);
	}

	@Override
	public void unbind() {
		ItemAddressAdapter.ViewHolder target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is dropped before the fields are nulled, so the holder is released even
		// though its fields are cleared through the local copy.
		this.target = null;

		target.ivBackground = null;
		target.ivCurrentLocation = null;
		target.tvAddressName = null;
		target.ivSummary = null;
		target.tvTemperature = null;
		target.tvTemperatureUnit = null;
		target.ivAddressMore = null;
		target.loadingIcon = null;
		target.cardAddressItem = null;
	}
}
