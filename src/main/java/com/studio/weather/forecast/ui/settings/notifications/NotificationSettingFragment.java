/*
 * Runs the notification settings screen, which has two separate toggles, ongoing and daily. Each
 * toggle has a switch, a clickable row and an overlay image that is shown while that toggle is
 * off. The presenter is built once in onCreate, attached each time a view is created and detached
 * when the view is destroyed. The status bar, morning and afternoon texts are set through the view
 * interface methods. Toggle handlers take the new state from the stored preference, pass it to the
 * presenter, then set the overlay from the switch. The remaining rows only ask the presenter to
 * open a dialog or picker.
 */
package com.studio.weather.forecast.ui.settings.notifications;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class NotificationSettingFragment extends BaseFragment implements NotificationSettingView {
    @BindView(R.id.tv_information_on_status_bar)
    TextView tvInformationOnStatusBar;
    @BindView(R.id.rl_information_on_status_bar)
    RelativeLayout rlInformationOnStatusBar;
    @BindView(R.id.rl_location_ongoing_notification)
    RelativeLayout rlLocationOngoingNotification;
    @BindView(R.id.tv_morning_time)
    TextView tvMorningTime;
    @BindView(R.id.rl_morning_time)
    RelativeLayout rlMorningTime;
    @BindView(R.id.tv_afternoon_time)
    TextView tvAfternoonTime;
    @BindView(R.id.rl_afternoon_time)
    RelativeLayout rlAfternoonTime;
    @BindView(R.id.tv_locations)
    TextView tvLocations;
    @BindView(R.id.rl_locations_daily_notification)
    RelativeLayout rlLocationsDailyNotification;
    @BindView(R.id.switch_ongoing_notification)
    SwitchCompat switchOngoingNotification;
    @BindView(R.id.rl_ongoing_notification)
    RelativeLayout rlOngoingNotification;
    @BindView(R.id.iv_overlay_setting_ongoing_notification)
    ImageView ivOverlaySettingOngoingNotification;
    @BindView(R.id.switch_daily_notification)
    SwitchCompat switchDailyNotification;
    @BindView(R.id.rl_daily_notification)
    RelativeLayout rlDailyNotification;
    @BindView(R.id.iv_overlay_setting_daily_notification)
    ImageView ivOverlaySettingDailyNotification;
    /**
     * Taken in onCreate and used both for preference reads and to build the presenter.
     */
    private Context context;
    /**
     * Outlives each view: it is created once per fragment, while attach and detach follow the view
     * lifecycle.
     */
    private NotificationSettingsPresenter presenter;
    private Unbinder unbinder;

    public NotificationSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of NotificationSettingFragment.
     */
    public static NotificationSettingFragment newInstance() {
        Bundle args = new Bundle();

        NotificationSettingFragment fragment = new NotificationSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        presenter = new NotificationSettingsPresenter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_notification, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before refreshSwitches asks it to load locations, so it
        // already has its view at that point.
        presenter.attachView(this);
        refreshSwitches();
        // The overlays read the switch state, so they must run after refreshSwitches has set the
        // switches from the preferences.
        updateOngoingOverlay();
        updateDailyOverlay();
    }

    private void refreshSwitches() {
        presenter.loadLocations();
        switchOngoingNotification.setChecked(WeatherPreferences.isOngoingNotificationEnabled(context));
        switchDailyNotification.setChecked(WeatherPreferences.isDailyNotificationEnabled(context));
    }

    /**
     * The ongoing overlay follows the ongoing switch only: it is gone when the switch is checked
     * and visible when it is not.
     */
    private void updateOngoingOverlay() {
        if (switchOngoingNotification.isChecked()) {
            ivOverlaySettingOngoingNotification.setVisibility(View.GONE);
        } else {
            ivOverlaySettingOngoingNotification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for the daily toggle, based only on the daily switch.
     */
    private void updateDailyOverlay() {
        if (switchDailyNotification.isChecked()) {
            ivOverlaySettingDailyNotification.setVisibility(View.GONE);
        } else {
            ivOverlaySettingDailyNotification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStatusBarInfo(String info) {
        tvInformationOnStatusBar.setText(info);
    }

    @Override
    public void showMorningTime(String morning) {
        tvMorningTime.setText(morning);
    }

    @Override
    public void showAfternoonTime(String afternoon) {
        tvAfternoonTime.setText(afternoon);
    }

    @Override
    public void showAlertMessage(String message) {
        // Sends alert text to the base fragment's error display instead of a view of its own.
        showError(message);
    }

    @OnClick({R.id.switch_ongoing_notification, R.id.rl_ongoing_notification})
    public void onSwitchOngoingNotificationClicked() {
        // The new state is the negation of the stored preference, not of the switch, so a click
        // the SwitchCompat already toggled is overwritten. Stored true gives an unchecked switch
        // and passes false to the presenter.
        switchOngoingNotification.setChecked(!WeatherPreferences.isOngoingNotificationEnabled(context));
        presenter.setOngoingNotificationEnabled(switchOngoingNotification.isChecked());
        updateOngoingOverlay();
    }

    @OnClick(R.id.rl_information_on_status_bar)
    public void onInformationOnStatusBarClicked() {
        presenter.showUnitDialog();
    }

    @OnClick(R.id.rl_location_ongoing_notification)
    public void onLocationOngoingNotificationClicked() {
        presenter.showLocationDialog();
    }

    @OnClick({R.id.switch_daily_notification, R.id.rl_daily_notification})
    public void onSwitchDailyNotificationClicked() {
        // Follows the same pattern as the ongoing toggle, so switch, stored value and overlay
        // change in the same order.
        switchDailyNotification.setChecked(!WeatherPreferences.isDailyNotificationEnabled(context));
        presenter.setDailyNotificationEnabled(switchDailyNotification.isChecked());
        updateDailyOverlay();
    }

    @OnClick(R.id.rl_morning_time)
    public void onMorningTimeClicked() {
        // The flag picks which time is edited: true for morning here, false for afternoon in the
        // next handler.
        presenter.showTimePicker(true);
    }

    @OnClick(R.id.rl_afternoon_time)
    public void onAfternoonTimeClicked() {
        presenter.showTimePicker(false);
    }

    @OnClick(R.id.rl_locations_daily_notification)
    public void onLocationsDailyNotificationClicked() {
        presenter.showLocationsDialog();
    }

    // Swallows clicks so they don't fall through to the views below.
    @OnClick({R.id.fragment_container, R.id.iv_overlay_setting_ongoing_notification, R.id.iv_overlay_setting_daily_notification})
    public void fakeClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks let teardown go on even if the presenter or the binding was never
        // created.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
