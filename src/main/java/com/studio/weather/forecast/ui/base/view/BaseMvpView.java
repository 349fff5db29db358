package com.studio.weather.forecast.ui.base.view;

import com.studio.weather.forecast.ui.base.MvpView;

public interface BaseMvpView extends MvpView{
}
