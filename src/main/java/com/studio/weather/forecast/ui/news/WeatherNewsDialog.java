/*
 * Shows a full-width overlay dialog with the current weather for one address, built from an
 * inflated layout whose views ButterKnife binds into this object. show() stores the context,
 * address and weather entity, sets up the window and key handling, then calls updateWeather, which
 * fills the views and schedules a delayed resize of the background image to the measured content
 * height. The stored fields and the dialog are shared by every later method, so show must run
 * first. The buttons, repeated background taps and repeated back presses all end in dismissDialog,
 * and some also start MainActivity with extras.
 */
package com.studio.weather.forecast.ui.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaredrummler.android.util.HtmlBuilder;
import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.util.NewsScreenHelper;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the view of a single dialog; show() replaces the stored context, address, entity and
 * dialog each time it is called.
 */
public class WeatherNewsDialog {

    @BindView(R.id.iv_background_weather_news)
    ImageView ivBackgroundWeatherNews;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvHourType)
    TextView tvHourType;
    @BindView(R.id.tv_temp_min)
    TextView tvTempMin;
    @BindView(R.id.tv_temp_min_unit)
    TextView tvTempMinUnit;
    @BindView(R.id.tv_temp_max)
    TextView tvTempMax;
    @BindView(R.id.tv_temp_max_unit)
    TextView tvTempMaxUnit;
    @BindView(R.id.ivPrecipType)
    ImageView ivSummary;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.tvWind)
    TextView tvWind;
    @BindView(R.id.tv_rain_probability)
    TextView tvRainProbability;
    @BindView(R.id.tv_link_app_settings)
    TextView tvLinkToAppSettings;
    @BindView(R.id.ll_turn_off_feature)
    LinearLayout llTurnOffFeature;
    @BindView(R.id.ll_content_news)
    LinearLayout llContentNews;
    @BindView(R.id.container_weather_news)
    CardView containerWeatherNews;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    private Context context;
    private Address address;
    private WeatherEntity weatherEntity;
    private Dialog dialog;
    /**
     * Counts taps on the background image; nothing in this class resets it, so the count carries
     * over if show is called again on the same instance.
     */
    private int containerClickCount = 0;
    /**
     * Counts back presses across the instance's lifetime; like the tap count, it is never reset.
     */
    private int backKeyCount = 0;

    private Unbinder unbinder;


    /**
     * Display the news screen Dialog.
     */
    public void show(Context context, Address address, WeatherEntity weatherEntity, DialogInterface.OnDismissListener dismissListener) {
        try {

            this.context = context;
            this.address = address;
            this.weatherEntity = weatherEntity;

            View contentView = LayoutInflater.from(context).inflate(R.layout.view_weather_news, null);
            // Binding must come before any @BindView field is touched; the Unbinder is kept so
            // unbindViews can release the views later.
            unbinder = ButterKnife.bind(this, contentView);

            /*
             * Build the turn-off hint with a highlighted "App Settings" label.
             */
            HtmlBuilder sb = new HtmlBuilder();
            // The hint is the description in white, a space, then the settings label in bold and
            // in the accent colour.
            sb.font().color(Color.WHITE).text(context.getString(R.string.lbl_turn_off_feature_description)).close().append(" ");
            sb.b().font().color(Color.parseColor("#42A8D0")).text(context.getString(R.string.lbl_app_settings)).close();

            // The two-argument fromHtml overload only exists from API 24 (N); older devices fall
            // back to the deprecated one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvLinkToAppSettings.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvLinkToAppSettings.setText(Html.fromHtml(sb.toString()));
            }

            dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the card's own shape visible; if
            // getWindow() returned null, requireNonNull throws and the outer catch logs it.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside touch closes the dialog by itself; back presses are
            // counted in the key listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);


            // An overlay window type lets the dialog appear without an Activity; API 26+ requires
            // TYPE_APPLICATION_OVERLAY, and older releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialog.setOnDismissListener(dismissListener);

/*
Stretch the dialog to the screen width and center it
*/
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // copyFrom keeps the current window attributes, including the type set above, so only
            // the size and gravity are overridden.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            // The second back press shows a hint toast and the fourth dismisses; presses one and
            // three do nothing, and returning false leaves the event unconsumed.
            dialog.setOnKeyListener((dialog, keyCode, event) -> {

                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    backKeyCount++;

                    if (backKeyCount == 2) {
                        ToastUtils.showToast(context, R.string.msg_press_again_to_exit_dialog);
                    }

                    if (backKeyCount == 4) {
                        dismissDialog();
                    }
                }

                return false;
            });


            // The dialog is shown before it is filled, so if updateWeather fails it can dismiss
            // this visible dialog.
            dialog.show();


            updateWeather(weatherEntity);

            /*
             * Display the link to 'App Settings' if limit reached.
             */
            if (NewsScreenHelper.isTurnOffLimitReached(this.context)) {
                llTurnOffFeature.setVisibility(View.VISIBLE);
            } else {
                llTurnOffFeature.setVisibility(View.GONE);
            }

            /*
             * Give the card content layout a hint about sizing.
             */
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerWeatherNews.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = 32;
            params.rightMargin = 32;
            containerWeatherNews.setLayoutParams(params);

            // Both counters are updated only when every earlier step succeeded, because any
            // exception jumps straight to the catch.
            NewsScreenHelper.incrementTurnOffCount(this.context);
            NewsScreenHelper.markNewsShown(this.context);
        } catch (Exception e) {
            // A failure is only logged; a dialog shown before the failure stays on screen.
            Logger.error(e);
        }

    }

    /**
     * After unbinding, the bound fields are cleared, which is why the resize callbacks check for
     * null views.
     */
    public void unbindViews() {
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Resize the background image 250 ms later, once the content has been measured.
     */
    private void scheduleResize() {

        // new Handler() attaches to the calling thread's Looper, so updateWeather must run on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(this::resizeBackground, 250);
    }

    /**
     * Match the background image height to the measured content height (500 if not measured yet).
     */
    private void resizeBackground() {

        // The delayed callback may run after unbindViews, so a null container means there is
        // nothing left to resize.
        if (rlContainer != null) {

            int height = rlContainer.getMeasuredHeight();

            Logger.debug("height: " + height);

            // An unmeasured container reports 0, which falls back to 500; for example, a measured
            // 812 is used as is, while 0 becomes 500.
            if (height <= 0) {
                height = 500;
            }
            // The image's existing params object is changed in place, which requires its parent to
            // be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackgroundWeatherNews.getLayoutParams();
            params.height = height;

            // setLayoutParams is posted to the image's queue so the new height is applied in its
            // own layout pass.
            ivBackgroundWeatherNews.post(() -> applyBackgroundLayoutParams(params));
        }
    }

    /**
     * Called by the UI thread, set the layout parameters of `ivBackgroundWeatherNews`.
     */
    private void applyBackgroundLayoutParams(FrameLayout.LayoutParams params) {

        if (ivBackgroundWeatherNews != null) {
            ivBackgroundWeatherNews.setLayoutParams(params);
        }
    }

    /**
     * Update the UI elements.
     *
     * @param weatherEntity has new data for the user interface.
     */
    @SuppressLint("DefaultLocale")
    public void updateWeather(WeatherEntity weatherEntity) {


        // Stored first because findTodayData reads the field, not the parameter.
        this.weatherEntity = weatherEntity;

        try {
            Currently currently = weatherEntity.getCurrently();
            // May be null when no daily data exists; the temperature block below relies on it.
            DataDay dataDay = findTodayData();

            // The starting offset is replaced by the live zone offset including DST: the device
            // zone for the current address, the entity's timezone ID otherwise; a zone with raw +1
            // h and an active 1 h DST yields 7,200,000 ms.
            int offSet = WeatherResources.getUtcOffsetMillis(this.weatherEntity);
            if (address.getIsCurrentAddress()) {
                int timezoneOffset = TimeZone.getDefault().getRawOffset();
                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    timezoneOffset += TimeZone.getDefault().getDSTSavings();
                }
                if (offSet != timezoneOffset) {
                    offSet = timezoneOffset;
                }
            } else {
                // TimeZone.getTimeZone returns GMT for an unrecognised ID, giving an offset of 0.
                TimeZone tz = TimeZone.getTimeZone(this.weatherEntity.getTimezone());
                int timezoneOffset = tz.getRawOffset();
                if (tz.inDaylightTime(Calendar.getInstance().getTime())) {
                    timezoneOffset += tz.getDSTSavings();
                }
                if (offSet != timezoneOffset) {
                    offSet = timezoneOffset;
                }
            }
            // The local hour lets the background and icon choose a day or night variant.
            int hour = WeatherResources.getCurrentHour(weatherEntity);

            int backgroundDrawable = WeatherResources.pickBackground(weatherEntity.getCurrently().getIcon(), hour);
            int summary = WeatherResources.getSmallIcon(currently.getIcon(), hour);

            // dark background
            if (WeatherPreferences.isDarkBackgroundEnabled(context)) {
                backgroundDrawable = R.drawable.bg_dark_widget;
            }

            //background
            ivBackgroundWeatherNews.setImageResource(backgroundDrawable);

            //Summary
            ivSummary.setImageResource(summary);

            //date
            tvDate.setText(DateUtils.formatDayAndDate(context, weatherEntity.getTimezone()));


            //hour
            tvHour.setText(DateUtils.formatNow(offSet, "HH:mm"));
            // Cleared first so the 24-hour format shows no AM/PM marker; the 12-hour branch then
            // replaces both texts.
            tvHourType.setText("");
            if (WeatherPreferences.is12HourFormat(context)) {
                String hour12Digit = DateUtils.formatNow(offSet, "hh:mm");
                tvHour.setText(hour12Digit);

                String hourType = DateUtils.formatNow(offSet, "a");
                tvHourType.setText(hourType);
            }
            //summary
            tvSummary.setText(WeatherResources.getSummaryText(currently.getSummary(), context, true));


            //address name
            tvAddressName.setText(address.getAddressName());

            // The daily temperatures are stored in Fahrenheit and shown rounded, e.g. 77.4 becomes
            // 77; otherwise they are converted to Celsius first. If dataDay is null, the
            // dereference throws and the outer catch dismisses the dialog.
            if (WeatherPreferences.isFahrenheit(context)) {
                assert dataDay != null;
                tvTempMax.setText(String.format("%d", Math.round(dataDay.getTemperatureMax())));
                tvTempMin.setText(String.format("%d", Math.round(dataDay.getTemperatureMin())));
                tvTempMinUnit.setText(context.getString(R.string.temp_f));
                tvTempMaxUnit.setText(context.getString(R.string.temp_f));
            } else {
                assert dataDay != null;
                tvTempMax.setText(ToastUtils.formatNumber(Math.round(UnitFormatter.fahrenheitToCelsius(dataDay.getTemperatureMax()))));
                tvTempMin.setText(ToastUtils.formatNumber(Math.round(UnitFormatter.fahrenheitToCelsius(dataDay.getTemperatureMin()))));
                tvTempMinUnit.setText(context.getString(R.string.temp_c));
                tvTempMaxUnit.setText(context.getString(R.string.temp_c));

            }

            //wind
            String windSpeed = UnitFormatter.formatWindSpeed(context, weatherEntity.getCurrently().getWindSpeed(), true);
            String windBearing = WeatherResources.getWindDirection(currently.getWindBearing(), context);
            tvWind.setText(windSpeed + ", " + windBearing);

            //probability
            StringBuilder builder = new StringBuilder();
            // The result has the form "(label) NN%": a probability of 0.579 becomes 57 because the
            // cast truncates rather than rounds.
            builder.append("(").append(WeatherResources.getPrecipSummary(context, currently.getPrecipType())).append(")");

            try {
                builder.append(" ");
                int probability = (int) (currently.getPrecipProbability() * 100);
                builder.append(probability);
            } catch (NumberFormatException e) {
                builder.append(" 0");
            }
            builder.append("%");
            // trim only removes whitespace at either end.
            tvRainProbability.setText(builder.toString().trim());
            // The resize is scheduled after all texts are set, so the measured height reflects the
            // filled content.
            scheduleResize();
        } catch (Exception e) {
            // Any failure while filling the views closes the dialog instead of leaving it half
            // filled.
            dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Set the address shown in this news dialog.
     */
    public void setAddress(Address address) {
        // A null address is ignored; a non-null one needs the views to be bound, so show must have
        // run.
        if (address != null) {
            this.address = address;
            tvAddressName.setText(this.address.getAddressName());
        }
    }

    /**
     * @return today data
     */
    private DataDay findTodayData() {
        if (this.weatherEntity != null)
            try {
                // Each day's time is in seconds, so it is multiplied by 1000 and formatted as a
                // date in the location's timezone to compare with today. The first match is
                // returned; if none matches, the first day is used. An empty list throws in
                // get(0), which the catch turns into null.
                List<DataDay> dataList = weatherEntity.getDaily().getData();

                for (int i = 0; i < dataList.size(); i++) {
                    String date = ToastUtils.formatDate(dataList.get(i).getTime() * 1000L, weatherEntity.getTimezone(), "dd-MM-yyyy");
                    String todayDate = ToastUtils.formatDate(System.currentTimeMillis(), weatherEntity.getTimezone(), "dd-MM-yyyy");
                    if (date.equals(todayDate)) {
                        return dataList.get(i);
                    }
                }
                return dataList.get(0);
            } catch (Exception e) {
                Logger.error(e);
                return null;
            }
        else return null;
    }

    /**
     * Dismiss the dialog if it is showing.
     */
    private void dismissDialog() {

        // Clearing the field makes repeated calls no-ops; dismissing also fires the listener
        // passed to show.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Open the app on the second click on the background.
     */
    @OnClick(R.id.iv_background_weather_news)
    void onClickContainer() {
        // The first tap only counts; the second and every later tap open the app and dismiss.
        containerClickCount++;

        if (containerClickCount >= 2) {
            openMainActivity();
            dismissDialog();
        }

    }


    /**
     * Open the application settings.
     */
    @OnClick(R.id.tv_link_app_settings)
    void onOpenAppSettings() {
        // The dialog is closed first; the activity is then asked to open its settings, and an
        // OPEN_NAV_MENU event is posted on the default EventBus.
        dismissDialog();

        Intent appIntent = new Intent(context, MainActivity.class);
        appIntent.putExtra("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK is required when starting an Activity from a non-Activity
        // context, and CLEAR_TOP removes any activities above an existing MainActivity in its
        // task.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(appIntent);

        EventBus.getDefault().post(new SettingsEventMessage(SettingsEvent.OPEN_NAV_MENU));
    }

    /**
     * Dismiss the weather news screen dialog.
     */
    @OnClick(R.id.btn_got_it)
    void onGotIt() {
        dismissDialog();
    }


    /**
     * User clicked "More Details..." button.
     */
    @OnClick(R.id.btn_more_details)
    void onMoreDetails() {
        openMainActivity();
        dismissDialog();
    }

    private void openMainActivity() {
        Intent appIntent = new Intent(context, MainActivity.class);
        // The ADDRESS_ID extra tells MainActivity which address to show; address must have been
        // set by show or setAddress, or this throws.
        appIntent.putExtra("ADDRESS_ID", address.getId());
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(appIntent);
    }
}
