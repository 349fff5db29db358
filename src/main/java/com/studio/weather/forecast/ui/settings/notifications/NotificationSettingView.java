/*
 * Display methods a notification settings screen implements for status bar info, morning and
 * afternoon times, and alert messages.
 */
package com.studio.weather.forecast.ui.settings.notifications;

import com.studio.weather.forecast.ui.base.BaseView;

interface NotificationSettingView extends BaseView {
    void showStatusBarInfo(String info);

    void showMorningTime(String morning);

    void showAfternoonTime(String afternoon);

    void showAlertMessage(String message);
}
