/*
 * Settings hub: each row opens a detail fragment stacked over the list, the about row starts a
 * separate activity, and the weather news row shows which saved location that feature uses. The
 * news fragment is kept in a field so a later permission result can be routed to it if it is still
 * attached.
 */
package com.studio.weather.forecast.ui.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.about.AboutActivity;
import com.studio.weather.forecast.ui.base.BaseActivity;
import com.studio.weather.forecast.ui.settings.alerts.AlertsSettingFragment;
import com.studio.weather.forecast.ui.settings.news.WeatherNewsSettingFragment;
import com.studio.weather.forecast.ui.settings.notifications.NotificationSettingFragment;
import com.studio.weather.forecast.ui.settings.units.UnitSettingFragment;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;

import java.util.List;
import java.util.Objects;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_location_weather_news)
    TextView tvLocationWeatherNews;
    /**
     * Null until the news row is first tapped; each tap replaces it with a new instance.
     */
    private WeatherNewsSettingFragment weatherNewsSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_settings));
        // Runs only on create, so a change to the stored choice shows here only through
        // setLocationWeatherNews or a fresh onCreate.
        showWeatherNewsLocation();
    }

    private void showWeatherNewsLocation() {
        List<Address> addresses = WeatherManager.getInstance().getDataStore().getActiveNonAdAddresses();
        long id = WeatherPreferences.getDailyWeatherNewsLocation(this);
        // Falls back to the first active non-ad address, then takes any address whose id equals
        // the stored one: with ids 3 and 7 and a stored 7, address 7 is shown, while a stored 9
        // keeps address 3. The loop does not break, so with duplicate ids the last one wins.
        Address address = addresses.isEmpty() ? null : addresses.get(0);
        for (Address a : addresses) {
            if (a.getId() == id) address = a;
        }
        // With no addresses the label is left untouched; the current-location entry shows a
        // generic label instead of its own name.
        if (address != null) {
            setLocationWeatherNews(address.isCurrentAddress() ? getString(R.string.lbl_current_location) : address.getAddressName());
        }
    }

    public void setLocationWeatherNews(String location) {
        tvLocationWeatherNews.setText(location);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void openSetting(Fragment fragment) {
        // add rather than replace keeps the settings list beneath, and the back stack entry lets
        // Back remove the detail fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fr_setting_detail, fragment, null).addToBackStack(null).commit();
    }

    @OnClick(R.id.tv_unit_settings)
    public void onUnitSettingsClicked() {
        openSetting(UnitSettingFragment.newInstance());
    }

    @OnClick(R.id.tv_notification_settings)
    public void onNotificationSettingsClicked() {
        openSetting(NotificationSettingFragment.newInstance());
    }

    @OnClick(R.id.tv_alerts_settings)
    public void onAlertsSettingsClicked() {
        openSetting(AlertsSettingFragment.newInstance());
    }

    @OnClick(R.id.ll_weather_news_settings)
    public void onWeatherNewsSettingsClicked() {
        weatherNewsSettingFragment = WeatherNewsSettingFragment.newInstance();
        openSetting(weatherNewsSettingFragment);
    }

    @OnClick(R.id.tv_about)
    public void onAboutClicked() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Toggles only when the news fragment is still in the manager and the first grant result
        // is granted; the request code is not checked, and an empty result array skips the toggle.
        if (getSupportFragmentManager().getFragments().contains(weatherNewsSettingFragment)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            weatherNewsSettingFragment.toggleDailyWeatherNews();
        }
    }
}
