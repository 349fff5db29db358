/*
 * Shows the alert settings screen: two on/off switches, each paired with an overlay image, a row
 * for the rain/snow precipitation threshold, and rows that open location pickers. ButterKnife
 * binds the views in onCreateView, which also builds and attaches a new presenter; onViewCreated
 * then fills the controls from WeatherPreferences, so it relies on the presenter already existing.
 * Taps are handed to the presenter, which saves preferences, starts or cancels background work and
 * opens dialogs. The fragment keeps each switch and overlay in step with the stored flag, and it
 * unbinds and detaches together in onDestroyView.
 */
package com.studio.weather.forecast.ui.settings.alerts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseFragment;

public class AlertsSettingFragment extends BaseFragment implements AlertsSettingView {
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    @BindView(R.id.switch_severe_alerts)
    SwitchCompat switchSevereAlerts;
    @BindView(R.id.rl_severe_alerts)
    RelativeLayout rlSevereAlerts;
    @BindView(R.id.fr_locations_severe_alerts)
    FrameLayout frLocationsSevereAlerts;
    @BindView(R.id.switch_rain_snow_alarm)
    SwitchCompat switchRainSnowAlarm;
    @BindView(R.id.rl_rain_snow_alarm)
    RelativeLayout rlRainSnowAlarm;
    @BindView(R.id.tv_chance_of_precipitation)
    TextView tvChanceOfPrecipitation;
    @BindView(R.id.rl_chance_of_precipitation)
    RelativeLayout rlChanceOfPrecipitation;
    @BindView(R.id.iv_overlay_setting_severe_alerts)
    ImageView ivOverlaySettingSevereAlerts;
    @BindView(R.id.iv_overlay_rain_snow_alarm)
    ImageView ivOverlayRainSnowAlarm;

    /**
     * Captured in onCreate, which runs before onCreateView builds the presenter, and reused for
     * every preference read.
     */
    private Context context;
    private Unbinder unbinder;
    private AlertsSettingPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_alerts, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fresh presenter is made for each created view, so its address list is read again
        // whenever the view is recreated.
        presenter = new AlertsSettingPresenter(context);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches are set from the stored flags, not from restored view state, so the screen
        // always opens matching the saved preferences.
        presenter.refreshChancePrecipitation();
        switchSevereAlerts.setChecked(WeatherPreferences.isSevereAlertsEnabled(context));
        switchRainSnowAlarm.setChecked(WeatherPreferences.isRainSnowAlarmEnabled(context));
        updateSevereAlertsOverlay();
        updateRainSnowOverlay();
    }

    /**
     * The overlay is hidden while the feature is on and shown while it is off; because it reads
     * the stored flag, call it only after the flag has been written.
     */
    public void updateSevereAlertsOverlay() {
        if (WeatherPreferences.isSevereAlertsEnabled(context)) {
            ivOverlaySettingSevereAlerts.setVisibility(View.GONE);
        } else {
            ivOverlaySettingSevereAlerts.setVisibility(View.VISIBLE);
        }
    }

    public void updateRainSnowOverlay() {
        if (WeatherPreferences.isRainSnowAlarmEnabled(context)) {
            ivOverlayRainSnowAlarm.setVisibility(View.GONE);
        } else {
            ivOverlayRainSnowAlarm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChanceOfPrecipitation(String value) {
        tvChanceOfPrecipitation.setText(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field and removes the click listeners, so view fields must
        // not be used again until the next onCreateView binds them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.switch_severe_alerts, R.id.rl_severe_alerts})
    public void onSwitchSevereAlertsClicked() {
        // The new state is derived from the stored flag rather than toggled, so tapping the switch
        // or its row gives the same result: with the flag false, a tap on the switch (which flips
        // itself to true) or on the row (switch still false) both end with the switch set to true.
        this.switchSevereAlerts.setChecked(!WeatherPreferences.isSevereAlertsEnabled(context));
        // The switch now holds the new value, and that value is what gets saved.
        presenter.setSevereAlertsEnabled(switchSevereAlerts.isChecked());
        updateSevereAlertsOverlay();
    }

    @OnClick(R.id.fr_locations_severe_alerts)
    public void onLocationsSevereAlertsClicked() {
        presenter.showLocationsDialog(true);
    }

    @OnClick({R.id.switch_rain_snow_alarm, R.id.rl_rain_snow_alarm})
    public void onSwitchRainSnowAlarmClicked() {
        // Same derivation as the severe-alerts handler: the new state is the negation of the
        // stored rain/snow flag.
        this.switchRainSnowAlarm.setChecked(!WeatherPreferences.isRainSnowAlarmEnabled(context));
        presenter.setRainSnowAlarmEnabled(switchRainSnowAlarm.isChecked());
        updateRainSnowOverlay();
    }

    @OnClick(R.id.rl_chance_of_precipitation)
    public void onChanceOfPrecipitationClicked() {
        presenter.showChancePrecipitationDialog();
    }

    /**
     * This row has no bound field; only its click is wired.
     */
    @OnClick(R.id.rl_location_rain_snow_alarm)
    public void onLocationRainSnowAlarm() {
        presenter.showLocationsDialog(false);
    }

    /**
     * Giving the container and both overlays a listener makes them consume taps; the empty handler
     * means such taps change nothing.
     */
    @OnClick({R.id.fragment_container, R.id.iv_overlay_setting_severe_alerts, R.id.iv_overlay_rain_snow_alarm})
    public void onViewClicked() {

    }

    public static AlertsSettingFragment newInstance() {
        // The arguments bundle is left empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        AlertsSettingFragment fragment = new AlertsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
