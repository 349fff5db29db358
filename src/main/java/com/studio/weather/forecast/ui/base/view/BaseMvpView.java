/*
 * Marker view type for MVP screens, adding nothing to BaseView.
 */
package com.studio.weather.forecast.ui.base.view;

import com.studio.weather.forecast.ui.base.BaseView;

public interface BaseMvpView extends BaseView{
}
