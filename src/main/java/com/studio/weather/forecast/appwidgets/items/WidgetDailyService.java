/*
 * Android binds this service for a collection widget; each bind's intent goes to a new
 * WidgetDailyFactory, which supplies the item views.
 */
package com.studio.weather.forecast.appwidgets.items;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetDailyService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetDailyFactory(this, intent);
    }
}
