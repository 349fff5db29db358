/*
 * Runs the daily weather news setting: a switch that mirrors a stored preference, and an overlay
 * image that is shown while the setting is off. A click on the switch or its row either asks for
 * location permission or flips the preference through a presenter. The presenter is created and
 * attached with each new view and detached when that view is destroyed. Both the switch and the
 * overlay are computed from the stored preference, not from the switch's own checked state.
 */
package com.studio.weather.forecast.ui.settings.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.utils.PermissionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class WeatherNewsSettingFragment extends BaseFragment implements WeatherNewsSettingView {
    @BindView(R.id.switch_daily_weather_news)
    SwitchCompat switchDailyWeatherNews;
    @BindView(R.id.iv_overlay_setting_weather_news)
    ImageView ivOverlaySettingWeatherNews;
    /**
     * Captured in onCreate and used for every preference read and for the presenter, so it is null
     * before then.
     */
    private Context context;
    private WeatherNewsSettingPresenter presenter;
    private Unbinder unbinder;

    public WeatherNewsSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of WeatherNewsSettingFragment.
     */
    public static WeatherNewsSettingFragment newInstance() {
        Bundle args = new Bundle();

        WeatherNewsSettingFragment fragment = new WeatherNewsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_daily_news, container, false);
        unbinder = ButterKnife.bind(this, root);
        // A new presenter is built for each view and onDestroyView detaches it, so a recreated
        // view never reuses the old one.
        presenter = new WeatherNewsSettingPresenter(context);
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the switch from the stored value before the overlay, so both start from the same
        // preference.
        switchDailyWeatherNews.setChecked(WeatherPreferences.isDailyWeatherNewsEnabled(context));
        updateOverlayVisibility();

    }

    /**
     * Reads the preference, not the switch, so the overlay reflects a change only once the
     * presenter has stored it; stored true hides the overlay and false shows it.
     */
    public void updateOverlayVisibility() {
        if (WeatherPreferences.isDailyWeatherNewsEnabled(context)) {
            ivOverlaySettingWeatherNews.setVisibility(View.GONE);
        } else {
            ivOverlaySettingWeatherNews.setVisibility(View.VISIBLE);
        }
    }

    public void toggleDailyWeatherNews(){
        // The new state is the negation of the stored value, which overwrites whatever state the
        // SwitchCompat gave itself on the click. For example, stored false gives a checked switch,
        // and true is passed to the presenter.
        switchDailyWeatherNews.setChecked(!WeatherPreferences.isDailyWeatherNewsEnabled(context));
        presenter.persistDailyNewsEnabled(switchDailyWeatherNews.isChecked());
        updateOverlayVisibility();
    }
    @OnClick({R.id.switch_daily_weather_news, R.id.rl_daily_weather_news})
    public void onSwitchDailyWeatherNewsClicked() {
        // Turning the setting on needs location permission. When it is off and permission is
        // missing, the switch is forced back to unchecked, nothing is stored, and permission is
        // requested. Turning it off never checks permission.
        if(!WeatherPreferences.isDailyWeatherNewsEnabled(context) && !PermissionUtils.hasLocationPermission(context)){
            switchDailyWeatherNews.setChecked(false);
            PermissionUtils.requestLocationPermission(context);
        }else{
            toggleDailyWeatherNews();
        }

    }

    // Swallows clicks so they don't fall through to the views below.
    @OnClick({R.id.fragment_container, R.id.iv_overlay_setting_weather_news})
    public void fakeClick() {
    }

    @OnClick(R.id.fr_location_daily_weather_news)
    public void onLocationDailyWeatherNewsClicked() {
        presenter.showLocationPicker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbinding, the bound view fields are cleared, so no code may touch them past this
        // point.
        unbinder.unbind();
        presenter.detachView();
    }
}
