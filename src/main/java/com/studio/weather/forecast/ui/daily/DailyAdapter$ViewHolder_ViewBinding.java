/*
 * Wires a DailyAdapter.ViewHolder to its row layout. The constructor looks up each of the ten
 * views by resource id inside the given source view and assigns it to the matching holder field,
 * and unbind later clears those same fields. Every lookup is required, so a layout missing one of
 * the ids fails at construction with the field name in the message.
 */
package com.studio.weather.forecast.ui.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class DailyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled here; unbind sets this to null, which marks the binding
     * as cleared.
     */
    private DailyAdapter.ViewHolder target;

    public DailyAdapter$ViewHolder_ViewBinding(DailyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivThumbnailItem = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_item, "field 'ivThumbnailItem'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTempAndSummary = Utils.findRequiredViewAsType(source, R.id.tv_temp_and_summary, "field 'tvTempAndSummary'", TextView.class);
        target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tvRainProbability'", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
        target.tvCloudCover = Utils.findRequiredViewAsType(source, R.id.tv_cloud_cover, "field 'tvCloudCover'", TextView.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
        target.tvOzone = Utils.findRequiredViewAsType(source, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
        target.tvUvIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUvIndex'", TextView.class);
        target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    }

    @Override
    public void unbind() {
        DailyAdapter.ViewHolder target = this.target;
        // A second unbind call finds the target already null and throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row views, so they can no
        // longer be reached through it.
        target.ivThumbnailItem = null;
        target.tvTime = null;
        target.tvTempAndSummary = null;
        target.tvRainProbability = null;
        target.tvHumidity = null;
        target.tvCloudCover = null;
        target.tvWind = null;
        target.tvOzone = null;
        target.tvUvIndex = null;
        target.tvPressure = null;
    }
}
