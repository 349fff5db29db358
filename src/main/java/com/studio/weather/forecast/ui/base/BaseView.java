/*
 * Callbacks a presenter's view offers for loading, errors and messages.
 */
package com.studio.weather.forecast.ui.base;

public interface BaseView extends ParentMvpView {

    void showError(String error);

    void showMessage(String message);

    void hideLoading();

    void showLoading();
}
