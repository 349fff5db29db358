/*
 * Empty marker type that bounds which views a BasePresenter can hold.
 */
package com.studio.weather.forecast.ui.base;

public interface ParentMvpView {
}
