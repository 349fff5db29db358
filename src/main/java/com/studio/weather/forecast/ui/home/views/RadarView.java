/*
 * Shows a radar preview tile with the location's coordinates and reports taps to a HomeView given
 * later through setListener.
 */
package com.studio.weather.forecast.ui.home.views;

import android.content.Context;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.studio.weather.forecast.ui.home.HomeView;

import java.util.Locale;

public class RadarView extends BaseSubview {

    private HomeView listener;

    public RadarView(Context context) {
        super(context);
        findViewById(R.id.rl_radar).setOnClickListener(v -> {
            // Taps that come before setListener is called are ignored.
            if (listener != null) {
                listener.onRadarClicked();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.subview_radar;
    }

    public void setListener(HomeView listener) {
        this.listener = listener;
    }

    /**
     * Locale.US keeps a dot as the decimal sign; 21.02851, 105.8542 becomes "21.0285, 105.8542".
     */
    public void setLocation(double lat, double lng) {
        ((TextView) findViewById(R.id.tv_radar_location)).setText(String.format(Locale.US, "%.4f, %.4f", lat, lng));
    }
}
