/*
 * Shows the user's current unit and format choices (temperature, time, date, wind speed, pressure,
 * precipitation) and lets each be changed through a single-choice MaterialDialog. onCreate
 * captures the context, onCreateView binds the views, and onViewCreated fills the labels from
 * WeatherPreferences and then loads the option arrays from resources, so no row click can work
 * before onViewCreated has run. A row click turns the stored preference into a preselected index
 * and opens a dialog. The selection callback keeps the picked index in a field, and the Done
 * button writes the matching value back, refreshes that row's label and, for some settings,
 * updates widgets. One shared dialog field stops a second dialog from opening while one is
 * showing.
 */
package com.studio.weather.forecast.ui.settings.units;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.WidgetUpdater;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.models.PrecipitationUnit;
import com.studio.weather.forecast.models.PressureUnit;
import com.studio.weather.forecast.models.WindSpeedUnit;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.settings.DateFormatOptions;
import com.studio.weather.forecast.notifications.OngoingNotification;
import com.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UnitSettingFragment extends BaseFragment {

    @BindView(R.id.tv_temperature_unit)
    TextView tvTemperatureUnit;
    @BindView(R.id.tv_time_format)
    TextView tvTimeFormat;
    @BindView(R.id.tv_date_format)
    TextView tvDateFormat;
    @BindView(R.id.tv_wind_speed_unit)
    TextView tvWindSpeedUnit;
    @BindView(R.id.tv_pressure_unit)
    TextView tvPressureUnit;
    @BindView(R.id.tv_precipitation_unit)
    TextView tvPrecipitationUnit;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Taken once in onCreate, after the fragment is attached, and reused by every handler below.
     */
    private Context context;
    /**
     * Shared by all six rows. Each click handler returns early while this dialog is showing, so
     * only one picker is open at a time.
     */
    private MaterialDialog dialog;
    /**
     * Each index field carries the highlighted position from a dialog's selection callback to its
     * Done handler. It is also the position in the matching values array that gets saved.
     */
    private int timeFormatIndex = 0;
    private String[] timeFormatEntries;
    private String[] timeFormatValues;

    private int temperatureUnitIndex = 0;
    private String[] temperatureUnitEntries;
    private String[] temperatureUnitValues;

    private int windSpeedIndex = 0;
    private String[] windSpeedEntries;
    private String[] windSpeedValues;

    private int pressureIndex = 0;
    private String[] pressureEntries;
    private String[] pressureValues;

    private int precipitationIndex = 0;
    private String[] precipitationEntries;
    private String[] precipitationValues;

    /**
     * Cached stored date pattern, the "SYSTEM_DATE_FORMAT" marker, or empty. It is used to
     * preselect the date dialog and is updated when that dialog is confirmed.
     */
    private String dateFormat = "";

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static UnitSettingFragment newInstance() {
        Bundle bundle = new Bundle();
        UnitSettingFragment fragment = new UnitSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_units, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The labels are filled before the arrays below are loaded. This order works because the
        // label methods read only preferences, not these arrays.
        refreshUnitLabels();
        timeFormatEntries = context.getResources().getStringArray(R.array.time_format_entries_list_preference);
        timeFormatValues = context.getResources().getStringArray(R.array.time_format_entryvalues_list_preference);

        // Temperature entries come from UnitFormatter rather than a resource array, but they are
        // still paired by position with temperatureUnitValues.
        temperatureUnitEntries = UnitFormatter.getTemperatureUnitOptions(context);
        temperatureUnitValues = context.getResources().getStringArray(R.array.temperature_unit_entryvalues_list_preference);

        windSpeedEntries = context.getResources().getStringArray(R.array.wind_speed_entries_list_preference);
        windSpeedValues = context.getResources().getStringArray(R.array.wind_speed_entryvalues_list_preference);

        pressureEntries = context.getResources().getStringArray(R.array.pressure_entries_list_preference);
        pressureValues = context.getResources().getStringArray(R.array.pressure_entryvalues_list_preference);

        precipitationEntries = context.getResources().getStringArray(R.array.precipitation_entries_list_preference);
        precipitationValues = context.getResources().getStringArray(R.array.precipitation_entryvalues_list_preference);
    }

    /**
     * Redraws every row label from the stored preferences. The time row shows the stored value
     * string itself, and the date row shows today's date formatted with the stored pattern.
     */
    private void refreshUnitLabels() {
        dateFormat = WeatherPreferences.getDateFormat(context);
        tvTimeFormat.setText(WeatherPreferences.getTimeFormat(context));
        // An empty pattern and the "SYSTEM_DATE_FORMAT" marker both fall back to the "System"
        // label instead of being used as a pattern.
        tvDateFormat.setText(!TextUtils.isEmpty(dateFormat) && !"SYSTEM_DATE_FORMAT".equals(dateFormat) ? ToastUtils.formatDate(System.currentTimeMillis(), dateFormat) : context.getString(R.string.lbl_system));

        updateTemperatureLabel();
        updateWindSpeedLabel();
        updatePressureLabel();
        updatePrecipitationLabel();
    }

    private void updateTemperatureLabel() {
        if (WeatherPreferences.isFahrenheit(context)) {
            tvTemperatureUnit.setText(getString(R.string.temp_f));
        } else {
            tvTemperatureUnit.setText(getString(R.string.temp_c));
        }
    }

    /**
     * Compares the stored string with each enum constant's toString. If the stored value matches
     * none of them, the label keeps its previous text. The same holds for the pressure and
     * precipitation methods below.
     */
    private void updateWindSpeedLabel() {
        if (WeatherPreferences.getWindSpeedUnit(context).equals(WindSpeedUnit.Kmh.toString())) {
            tvWindSpeedUnit.setText(getString(R.string.unit_km_per_h));
        } else if (WeatherPreferences.getWindSpeedUnit(context).equals(WindSpeedUnit.Mph.toString())) {
            tvWindSpeedUnit.setText(getString(R.string.unit_mph));
        } else if (WeatherPreferences.getWindSpeedUnit(context).equals(WindSpeedUnit.Ms.toString())) {
            tvWindSpeedUnit.setText(getString(R.string.unit_met_per_s));
        } else if (WeatherPreferences.getWindSpeedUnit(context).equals(WindSpeedUnit.Fts.toString())) {
            tvWindSpeedUnit.setText(getString(R.string.unit_fts));
        } else if (WeatherPreferences.getWindSpeedUnit(context).equals(WindSpeedUnit.Knot.toString())) {
            tvWindSpeedUnit.setText(getString(R.string.unit_knot));
        }
    }

    private void updatePressureLabel() {
        if (WeatherPreferences.getPressureUnit(context).equals(PressureUnit.mBar.toString())) {
            tvPressureUnit.setText(getString(R.string.unit_mBar));
        } else if (WeatherPreferences.getPressureUnit(context).equals(PressureUnit.hPa.toString())) {
            tvPressureUnit.setText(getString(R.string.unit_hPa));
        } else if (WeatherPreferences.getPressureUnit(context).equals(PressureUnit.inHg.toString())) {
            tvPressureUnit.setText(getString(R.string.unit_inHg));
        } else if (WeatherPreferences.getPressureUnit(context).equals(PressureUnit.mmHg.toString())) {
            tvPressureUnit.setText(getString(R.string.unit_mmHg));
        }
    }

    private void updatePrecipitationLabel() {
        if (WeatherPreferences.getPrecipitationUnit(context).equals(PrecipitationUnit.mm.toString())) {
            tvPrecipitationUnit.setText(getString(R.string.unit_mm));
        } else if (WeatherPreferences.getPrecipitationUnit(context).equals(PrecipitationUnit.in.toString())) {
            tvPrecipitationUnit.setText(getString(R.string.unit_in));
        }
    }


    @OnClick(R.id.ll_temperature_unit)
    public void showDialogChangeTempUnit() {
        if (dialog != null && dialog.isShowing()) return;
        // The index is reset on every open. It becomes 1 when Fahrenheit is stored, so the
        // temperature arrays must list Celsius first and Fahrenheit second for the right item to
        // be preselected.
        temperatureUnitIndex = 0;
        if (WeatherPreferences.isFahrenheit(context)) temperatureUnitIndex = 1;
        // Inside these lambdas, "dialog" is the callback parameter, not the field.
        // alwaysCallSingleChoiceCallback makes the selection callback fire on each tap, so the
        // index field tracks the highlighted item before Done is pressed.
        dialog = new MaterialDialog.Builder(context)
                .items(temperatureUnitEntries)
                .itemsCallbackSingleChoice(temperatureUnitIndex, (dialog, view, which, text) -> onTemperatureUnitSelected(dialog, view, which, text)).alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_done)).onPositive((dialog, action) -> onTemperatureUnitConfirmed(dialog, action))
                .build();
        dialog.show();
    }

    /**
     * Records the tapped position. Cancel does not undo it, but the next open resets it from the
     * preferences.
     */
    private boolean onTemperatureUnitSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        temperatureUnitIndex = which;
        return true;
    }

    private void onTemperatureUnitConfirmed(MaterialDialog dialog, DialogAction action) {
        // Returns early when the chosen value equals the stored one, so an unchanged choice does
        // not restart the ongoing notification or refresh widgets.
        if (WeatherPreferences.getTemperatureUnit(context).equals(temperatureUnitValues[temperatureUnitIndex]))
            return;
        WeatherPreferences.setTemperatureUnit(context, temperatureUnitValues[temperatureUnitIndex]);
        updateTemperatureLabel();
        // The ongoing notification is restarted only when it is enabled, so it can redraw with the
        // new unit. Widgets are refreshed in every case where the unit changed.
        if (WeatherPreferences.isOngoingNotificationEnabled(context)) {
            OngoingNotification.startOngoingService(context);
        }
        WidgetUpdater.updateAllWidgets(context);
    }

    @OnClick(R.id.ll_time_format)
    public void onTimeFormatClicked() {
        if (dialog != null && dialog.isShowing()) return;
        timeFormatIndex = 0;
        // Position 0 is used for 12-hour format and 1 for 24-hour format, so the time format
        // arrays must follow that order.
        if (!WeatherPreferences.is12HourFormat(context)) timeFormatIndex = 1;
        dialog = new MaterialDialog.Builder(context)
                .items(timeFormatEntries)
                .itemsCallbackSingleChoice(timeFormatIndex, (dialog, view, which, text) -> onTimeFormatSelected(dialog, view, which, text)).alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_done)).onPositive((dialog, action) -> onTimeFormatConfirmed(dialog, action))
                .build();
        dialog.show();
    }

    private boolean onTimeFormatSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        this.timeFormatIndex = which;
        return true;
    }

    /**
     * Unlike the temperature handler, this one saves and refreshes widgets even when the value has
     * not changed. The label is set to the value string, which matches what refreshUnitLabels
     * shows.
     */
    private void onTimeFormatConfirmed(MaterialDialog dialog, DialogAction action) {
        WeatherPreferences.setTimeFormat(context, timeFormatValues[timeFormatIndex]);
        tvTimeFormat.setText(timeFormatValues[timeFormatIndex]);
        WidgetUpdater.updateAllWidgets(context);
    }

    @SuppressLint("SimpleDateFormat")
    @OnClick(R.id.ll_date_format)
    public void onDateFormatClicked() {
        if (dialog != null && dialog.isShowing()) return;
        MaterialDialog.Builder dialogDateBuilder = new MaterialDialog.Builder(context).title(R.string.lbl_choose_date_format);

        List<String> dateFormats = new ArrayList<>();
        // The device's date format setting may be null or empty. In that case the locale's medium
        // date format is used for the first item.
        String systemDateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        java.text.DateFormat skeletonFormat = TextUtils.isEmpty(systemDateFormat) ? DateFormat.getMediumDateFormat(context.getApplicationContext()) : new SimpleDateFormat(systemDateFormat);
        // Item 0 is a sample of today's date in the system format, followed by the "System" label.
        // java.text.DateFormat.format accepts the Long millisecond value as a date.
        dateFormats.add(skeletonFormat.format(System.currentTimeMillis()).trim() + " (" + context.getString(R.string.lbl_system) + ")");
        // Items 1 to n show today's date in each DateFormatOptions pattern with the pattern in
        // parentheses. Item i + 1 therefore corresponds to pattern i.
        for (int i = 0; i < DateFormatOptions.dateFormats.length; i++) {
            dateFormats.add(ToastUtils.formatDate(System.currentTimeMillis(), DateFormatOptions.dateFormats[i]) + " (" + DateFormatOptions.dateFormats[i] + ")");
        }
        // Converts the cached pattern to a dialog position by adding one for the system item. For
        // example, a stored pattern equal to dateFormats[2] gives index 3. The marker, an empty
        // value or an unknown pattern matches nothing and leaves index 0. The loop does not break,
        // so the last equal entry wins.
        int index = 0;
        for (int i = 0; i < DateFormatOptions.dateFormats.length; i++) {
            if (DateFormatOptions.dateFormats[i].equals(dateFormat)) {
                index = i + 1;
            }
        }
        // The selection callback is left inert and the Done handler reads the choice straight from
        // the dialog, so no index field is used here.
        dialog = dialogDateBuilder.items(dateFormats).itemsCallbackSingleChoice(index, (dialog, view, which, text) -> ignoreSelection(dialog, view, which, text))
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_done).onPositive((dialog, action) -> onDateFormatConfirmed(dialog, action)).build();
        dialog.show();
    }

    private void onDateFormatConfirmed(MaterialDialog dialog, DialogAction action) {
        // Position 0 is stored as the "SYSTEM_DATE_FORMAT" marker, and position n is stored as
        // dateFormats[n - 1], which undoes the offset added when the list was built.
        int which = dialog.getSelectedIndex();
        if (which == 0) {
            dateFormat = "SYSTEM_DATE_FORMAT";
        } else {
            dateFormat = DateFormatOptions.dateFormats[which - 1];
        }
        WeatherPreferences.setDateFormat(context, dateFormat);
        // Uses the same label rule as refreshUnitLabels. The marker shows "System", and any other
        // pattern shows today's date in that pattern.
        tvDateFormat.setText(!TextUtils.isEmpty(dateFormat) && !"SYSTEM_DATE_FORMAT".equals(dateFormat) ? ToastUtils.formatDate(System.currentTimeMillis(), dateFormat) : context.getString(R.string.lbl_system));
        WidgetUpdater.updateAllWidgets(context);
    }

    @OnClick(R.id.ll_wind_speed_unit)
    public void onWindSpeedUnitClicked() {
        if (dialog != null && dialog.isShowing()) return;
        // Finds the stored unit's position in the values array. If nothing matches, windSpeedIndex
        // keeps its earlier value: 0 on the first open, or the last position tapped in a cancelled
        // dialog.
        String unit = WeatherPreferences.getWindSpeedUnit(context);
        for (int i = 0; i < windSpeedValues.length; i++) {
            if (windSpeedValues[i].equals(unit)) {
                windSpeedIndex = i;
                break;
            }
        }
        dialog = new MaterialDialog.Builder(context)
                .items(windSpeedEntries)
                .itemsCallbackSingleChoice(windSpeedIndex, (dialog, view, which, text) -> onWindSpeedSelected(dialog, view, which, text)).alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_done)).onPositive((dialog, action) -> onWindSpeedConfirmed(dialog, action))
                .build();
        dialog.show();
    }

    private boolean onWindSpeedSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        windSpeedIndex = which;
        return true;
    }

    /**
     * Saves the value and redraws this row. Unlike the temperature and time handlers, it does not
     * refresh widgets or the notification.
     */
    private void onWindSpeedConfirmed(MaterialDialog dialog, DialogAction action) {
        WeatherPreferences.setWindSpeedUnit(context, windSpeedValues[windSpeedIndex]);
        updateWindSpeedLabel();
    }

    @OnClick(R.id.ll_pressure_unit)
    public void onPressureUnitClicked() {
        if (dialog != null && dialog.isShowing()) return;
        // Uses the same lookup as for wind speed. With no match, pressureIndex keeps its previous
        // value.
        String unit = WeatherPreferences.getPressureUnit(context);
        for (int i = 0; i < pressureValues.length; i++) {
            if (pressureValues[i].equals(unit)) {
                pressureIndex = i;
                break;
            }
        }
        dialog = new MaterialDialog.Builder(context)
                .items(pressureEntries)
                .itemsCallbackSingleChoice(pressureIndex, (dialog, view, which, text) -> onPressureSelected(dialog, view, which, text)).alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_done)).onPositive((dialog, action) -> onPressureConfirmed(dialog, action))
                .build();
        dialog.show();
    }

    private boolean onPressureSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        pressureIndex = which;
        return true;
    }

    /**
     * Saves even when the choice is unchanged, then redraws the pressure row only.
     */
    private void onPressureConfirmed(MaterialDialog dialog, DialogAction action) {
        WeatherPreferences.setPressureUnit(context, pressureValues[pressureIndex]);
        updatePressureLabel();
    }

    @OnClick(R.id.ll_precipitation_unit)
    public void onPrecipitationUnitClicked() {
        if (dialog != null && dialog.isShowing()) return;
        // Uses the same lookup again. With no match, precipitationIndex keeps 0 or the last tapped
        // position.
        String unit = WeatherPreferences.getPrecipitationUnit(context);
        for (int i = 0; i < precipitationValues.length; i++) {
            if (precipitationValues[i].equals(unit)) {
                precipitationIndex = i;
                break;
            }
        }
        dialog = new MaterialDialog.Builder(context)
                .items(precipitationEntries)
                .itemsCallbackSingleChoice(precipitationIndex, (dialog, view, which, text) -> onPrecipitationSelected(dialog, view, which, text)).alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_done)).onPositive((dialog, action) -> onPrecipitationConfirmed(dialog, action))
                .build();
        dialog.show();
    }

    /**
     * Works like the other selection callbacks. The index is read by onPrecipitationConfirmed when
     * Done is pressed.
     */
    private boolean onPrecipitationSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        precipitationIndex = which;
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView. The arrays and index fields stay set
        // until the fragment itself goes away.
        unbinder.unbind();
    }

    /**
     * Writes the value at the tapped position and redraws only the precipitation label.
     */
    private void onPrecipitationConfirmed(MaterialDialog dialog, DialogAction action) {
        WeatherPreferences.setPrecipitationUnit(context, precipitationValues[precipitationIndex]);
        updatePrecipitationLabel();
    }

    @OnClick(R.id.fragment_container)
    public void onFragmentContainerClicked() {
        // Consumes clicks on the container; nothing else to do.
    }

    /**
     * Used only by the date dialog. It returns false and ignores its arguments, because the date
     * choice is read from getSelectedIndex instead.
     */
    private static boolean ignoreSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        return false;
    }

}
