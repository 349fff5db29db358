/*
 * Supplies the rows of a home-screen widget that shows five days of forecast for the address set
 * for that widget. onCreate and onDataSetChanged both get the SDK data store through initSdk, then
 * call loadItems. loadItems rebuilds the shared items list and can move to the next page of days.
 * getViewAt turns each entry into a row view, showing dashes for null entries. pageIndex and
 * lastAddressId carry the paging state from one refresh to the next.
 */
package com.studio.weather.forecast.appwidgets.items;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.AddressCycler;
import com.studio.weather.forecast.appwidgets.base.WidgetSettings;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class WidgetDailyFactory
  implements RemoteViewsService.RemoteViewsFactory
{
  private WeatherDataStore weatherSource;
  private Context context;
  private volatile int appWidgetId;
  private volatile List<WidgetItemData> items = new ArrayList();
  private volatile long lastAddressId = 0L;
  private volatile String addressName = "";
  private int pageIndex = 0;
  private WeatherManager weatherSdk;
  private AddressCycler addressRepo;
  
  /**
   * The widget id falls back to 0 if the intent lacks the extra. Storing its current address id
   * lets the first loadItems keep pageIndex instead of resetting it.
   */
  public WidgetDailyFactory(Context appContext, Intent intent)
  {
    context = appContext;
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    lastAddressId = WidgetSettings.getAddressId(context, appWidgetId);
  }
  

  /**
   * A null data store returns false and leaves addressRepo unset. loadItems then returns at once
   * because weatherSource is null. Each call builds a fresh AddressCycler.
   */
  private boolean initSdk() {
    WeatherManager.getInstance().ensureInitialized(context);
    weatherSdk = WeatherManager.getInstance();
    weatherSource = weatherSdk.getDataStore();
    if (weatherSource == null) {
      return false;
    }
    addressRepo = new AddressCycler(context, weatherSource);
    return true;
  }
  
  @Override
  public void onCreate()
  {
    if (!initSdk()) {
      return;
    }
    loadItems();
  }
  

  @Override
  public void onDestroy()
  {
    if (weatherSdk != null) {
      weatherSdk.release(context);
    }
  }
  
  @Override
  public int getCount()
  {
    // The count is fixed at five even though loadItems or fillPlaceholders can put six entries in
    // items.
    return 5;
  }
  
  @Override
  public RemoteViews getViewAt(int position)
  {
    // The large-resolution check swaps in the alternative row layout before any fields are set.
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_daily);
    if (WidgetSettings.isLargeResolution(context)) {
      views = new RemoteViews(context.getPackageName(), R.layout.item_widget_daily_large);
    }
    // Positions past the end of items keep the layout's own default content, but still get the
    // click fill-in below.
    if (position <= items.size() - 1) {
      WidgetItemData item = items.get(position);
      if (item != null) {
        // The hour of the day's time, as two digits, is passed with the icon code to choose the
        // drawable.
        int hour = Integer.parseInt(TimeFormatter.formatWithOffset(item.time, item.offset, "HH"));
        views.setImageViewResource(R.id.iv_item_widget_summary, WeatherResources.getSmallIcon(item.icon, hour));
        views.setTextViewText(R.id.tv_item_widget_day, TimeFormatter.formatWithTimeZone(item.time, item.timeZone, "EEE"));
        // Stored temperatures are treated as Fahrenheit: they are converted only when Fahrenheit
        // is off, then rounded.
        if (!WeatherPreferences.isFahrenheit(context)) {
          views.setTextViewText(R.id.tv_item_widget_temp_min, String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(item.minTemp))));
          views.setTextViewText(R.id.tv_item_widget_temp_max, String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(item.maxTemp))));
        } else {
          views.setTextViewText(R.id.tv_item_widget_temp_min, String.valueOf(Math.round(item.minTemp)));
          views.setTextViewText(R.id.tv_item_widget_temp_max, String.valueOf(Math.round(item.maxTemp)));
        }
      } else {
        views.setTextViewText(R.id.tv_item_widget_day, "--");
        views.setImageViewResource(R.id.iv_item_widget_summary, R.drawable.cloudy_color);
        views.setTextViewText(R.id.tv_item_widget_temp_min, "--");
        views.setTextViewText(R.id.tv_item_widget_temp_max, "--");
      }
    }
    // Every row, including placeholder rows, carries the current address name into the widget's
    // click intent.
    Intent fillInIntent = new Intent();
    fillInIntent.putExtra("ADDRESS_NAME", addressName);
    views.setOnClickFillInIntent(R.id.ll_item_widget, fillInIntent);
    return views;
  }
  
  @Override
  public RemoteViews getLoadingView()
  {
    return null;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 1;
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids equal positions, which matches hasStableIds returning true.
    return position;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return true;
  }
  
  @Override
  public void onDataSetChanged()
  {
    try {
      if (!initSdk()) {
        return;
      }
      // A pending page request for this widget moves it to the next page
      if (WidgetSettings.dailyPageRequests.contains(String.valueOf(appWidgetId))) {
        WidgetSettings.dailyPageRequests.remove(String.valueOf(appWidgetId));
        pageIndex += 1;
      }
      loadItems();

    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  private WidgetItemData buildItem(DataDay day, String timeZone)
  {
    WidgetItemData item = new WidgetItemData();
    item.icon = day.getIcon();
    // Converts day times from seconds to milliseconds for TimeFormatter.
    item.time = (day.getTime() * 1000L);
    item.timeZone = timeZone;
    item.minTemp = day.getTemperatureMin();
    item.maxTemp = day.getTemperatureMax();
    return item;
  }
  
  private void loadItems()
  {
    if (weatherSource == null) {
      return;
    }
    try {
      long addressId = WidgetSettings.getAddressId(context, appWidgetId);
      Address address = addressRepo.getAddress(addressId);
      items.clear();
      List<WidgetItemData> itemList = new ArrayList();
      if (address != null) {
        // Changing the widget's address restarts paging at the first page.
        if (lastAddressId != addressId) {
          pageIndex = 0;
        }
        lastAddressId = addressId;
        WeatherEntity entity = weatherSource.getWeatherForAddress(addressId);
        if (entity != null) {
          addressName = address.getAddressName();
          // Pages hold five days; wrap to the first page when past the end
          if ((pageIndex - 1) * 5 >= entity.getDaily().getData().size()) {
            pageIndex = 0;
          } else if (pageIndex * 5 >= entity.getDaily().getData().size()) {
            pageIndex = 0;
          }
          int i = pageIndex * 5;
          int j = (pageIndex + 1) * 5;
          // This shift keeps the last page full. With 8 days and pageIndex 1, i=5 and j=10, so i
          // becomes 5-(10-8)=3 and days 3 to 7 are shown.
          if (j >= entity.getDaily().getData().size()) {
            i -= j - entity.getDaily().getData().size();
          }
          int index = i;
          // The bound is inclusive, so on page 0 with 8 days, indices 0 to 5 (six items) are
          // added.
          while (index <= j) {
            if (index < entity.getDaily().getData().size()) {
              DataDay dataDay = entity.getDaily().getData().get(index);
              itemList.add(buildItem(dataDay, entity.getTimezone()));
            }
            index++;
          }
        } else {
          fillPlaceholders();
        }
      } else {
        fillPlaceholders();
      }
      // In the placeholder paths itemList is empty, so items keeps only the nulls.
      items.addAll(itemList);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  public void fillPlaceholders()
  {
    // Resets paging and adds six null entries, which getViewAt draws as dashes with a cloudy icon.
    pageIndex = 0;
    for (int i = 0; i <= 5; i++) {
      items.add(null);
    }
  }
}
