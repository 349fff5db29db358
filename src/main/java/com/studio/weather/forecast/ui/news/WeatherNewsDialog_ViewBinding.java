/*
 * Connects a dialog object to the views inside its inflated layout and routes four click events to
 * the dialog's handler methods. The constructor looks up each view by resource id under the given
 * root, casts it to the expected widget type and stores it in a field on the dialog. Four of those
 * views also get click listeners and are remembered here. unbind reverses this: it clears the
 * dialog's view fields and detaches the listeners, and it may run at most once per binding.
 */
package com.studio.weather.forecast.ui.news;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class WeatherNewsDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings were already cleared.
     */
    private WeatherNewsDialog target;

    /**
     * Views that carry click listeners are kept so unbind can detach those listeners later; no
     * other use is made of them.
     */
    private View ivBackgroundView;
    private View tvLinkView;
    private View gotItView;
    private View moreDetailsView;

    public WeatherNewsDialog_ViewBinding(WeatherNewsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source, and the description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews' and method 'onClickContainer'");
        // castView fails with an error naming the field if the found view is not an ImageView,
        // rather than leaving a mistyped field.
        target.ivBackgroundWeatherNews = Utils.castView(view, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews'", ImageView.class);
        ivBackgroundView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a fast double tap calls onClickContainer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContainer();
            }
        });
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
        target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
        target.tvTempMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_min_unit, "field 'tvTempMinUnit'", TextView.class);
        target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
        target.tvTempMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_max_unit, "field 'tvTempMaxUnit'", TextView.class);
        // The field is filled from the ivPrecipType id, so field names and ids do not have to
        // match.
        target.ivSummary = Utils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivSummary'", ImageView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
        target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tvRainProbability'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings' and method 'onOpenAppSettings'");
        target.tvLinkToAppSettings = Utils.castView(view, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings'", TextView.class);
        tvLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenAppSettings();
            }
        });
        target.llTurnOffFeature = Utils.findRequiredViewAsType(source, R.id.ll_turn_off_feature, "field 'llTurnOffFeature'", LinearLayout.class);
        target.llContentNews = Utils.findRequiredViewAsType(source, R.id.ll_content_news, "field 'llContentNews'", LinearLayout.class);
        target.containerWeatherNews = Utils.findRequiredViewAsType(source, R.id.container_weather_news, "field 'containerWeatherNews'", CardView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        // This button only triggers a method and has no field on the dialog, so the local
        // reference is the only one kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onGotIt'");
        gotItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGotIt();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_details, "method 'onMoreDetails'");
        moreDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreDetails();
            }
        });
    }

    @Override
    public void unbind() {
        WeatherNewsDialog target = this.target;
        // A second call to unbind fails here instead of setting fields to null again and hitting
        // the already-null listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as used even if a later step throws.
        this.target = null;

        target.ivBackgroundWeatherNews = null;
        target.tvAddressName = null;
        target.tvDate = null;
        target.tvHour = null;
        target.tvHourType = null;
        target.tvTempMin = null;
        target.tvTempMinUnit = null;
        target.tvTempMax = null;
        target.tvTempMaxUnit = null;
        target.ivSummary = null;
        target.tvSummary = null;
        target.tvWind = null;
        target.tvRainProbability = null;
        target.tvLinkToAppSettings = null;
        target.llTurnOffFeature = null;
        target.llContentNews = null;
        target.containerWeatherNews = null;
        target.rlContainer = null;

        // Removing each listener drops the anonymous listener objects. Those objects hold the
        // dialog, so a view that outlives the dialog no longer keeps it reachable.
        ivBackgroundView.setOnClickListener(null);
        ivBackgroundView = null;
        tvLinkView.setOnClickListener(null);
        tvLinkView = null;
        gotItView.setOnClickListener(null);
        gotItView = null;
        moreDetailsView.setOnClickListener(null);
        moreDetailsView = null;
    }
}
