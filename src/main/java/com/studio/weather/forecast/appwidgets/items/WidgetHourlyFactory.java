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
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.utils.Logger;
import com.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote views factory for the hourly widget list. It shows the hours of the address stored for
 * this widget, in pages of five.
 */
public class WidgetHourlyFactory
  implements RemoteViewsService.RemoteViewsFactory
{
  private AddressCycler addressRepo;
  private WeatherDataStore weatherSource;
  private Context context;
  private volatile int appWidgetId;
  /**
   * Cleared and refilled by loadItems. It can hold six entries, but getCount only ever exposes the
   * first five.
   */
  private volatile List<WidgetItemData> items = new ArrayList();
  private volatile long lastAddressId = 0L;
  private volatile String addressName = "";
  private int pageIndex = 0;
  private WeatherManager weatherSdk;
  
  public void fillPlaceholders()
  {
    // Paging is reset so the next real data starts on the first page.
    pageIndex = 0;
    for (int i = 0; i <= 5; i++) {
      items.add(null);
    }
  }
  
  public WidgetHourlyFactory(Context appContext, Intent intent)
  {
    context = appContext;
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    lastAddressId = WidgetSettings.getAddressId(context, appWidgetId);
  }
  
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
  public void onDestroy() {
    // This calls release on the shared instance even when initSdk never succeeded.
    WeatherManager.getInstance().release(context);
  }
  
  @Override
  public int getCount()
  {
    // Fixed row count. Positions beyond items.size() keep the layout's own default content.
    return 5;
  }
  
  @Override
  public RemoteViews getViewAt(int position)
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_hourly);
    if (WidgetSettings.isLargeResolution(context)) {
      views = new RemoteViews(context.getPackageName(), R.layout.item_widget_hourly_large);
    }
    if (position <= items.size() - 1) {
      WidgetItemData item = items.get(position);
      // Null entries come from fillPlaceholders. They set dashes but leave the unit label
      // unchanged.
      if (item != null) {
        int hour = Integer.parseInt(TimeFormatter.formatWithOffset(item.time, item.offset, "HH"));
        views.setImageViewResource(R.id.iv_item_widget_summary, WeatherResources.getSmallIcon(item.icon, hour));
        // Hourly temperatures are held in Fahrenheit and read from maxTemp, which equals minTemp
        // for an hour.
        if (!WeatherPreferences.isFahrenheit(context)) {
          views.setTextViewText(R.id.tv_item_widget_temperature, String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(item.maxTemp))));
          views.setTextViewText(R.id.tv_item_widget_temp_unit, context.getString(R.string.temp_c));
        } else {
          views.setTextViewText(R.id.tv_item_widget_temperature, String.valueOf(Math.round(item.maxTemp)));
          views.setTextViewText(R.id.tv_item_widget_temp_unit, context.getString(R.string.temp_f));
        }
        if (WeatherPreferences.is12HourFormat(context)) {
          // Both formats shift the time by the address's offset in milliseconds.
          views.setTextViewText(R.id.tv_item_widget_hour, TimeFormatter.formatWithOffset(item.time, item.offset, "hh:mm a"));
        } else {
          views.setTextViewText(R.id.tv_item_widget_hour, TimeFormatter.formatWithOffset(item.time, item.offset, "HH:mm"));
        }
      } else {
        views.setTextViewText(R.id.tv_item_widget_hour, "--");
        views.setImageViewResource(R.id.iv_item_widget_summary, R.drawable.cloudy_color);
        views.setTextViewText(R.id.tv_item_widget_temperature, "--");
      }
    }
    Intent fillInIntent = new Intent();
    // This stays empty until weather has been loaded for an address.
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
      // The SDK handle and data store are fetched again on every refresh.
      if (!initSdk()) {
        return;
      }
      // A pending page request for this widget moves it to the next page
      if (WidgetSettings.hourlyPageRequests.contains(String.valueOf(appWidgetId))) {
        // Removing the request makes each one advance the page only once.
        WidgetSettings.hourlyPageRequests.remove(String.valueOf(appWidgetId));
        pageIndex += 1;
      }
      loadItems();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  private WidgetItemData buildItem(DataHour hour, int offset)
  {
    WidgetItemData item = new WidgetItemData();
    item.icon = hour.getIcon();
    item.time = (hour.getTime() * 1000L);
    item.offset = offset;
    // An hour has one temperature, so the minimum and maximum are the same value.
    item.minTemp = hour.getTemperature();
    item.maxTemp = hour.getTemperature();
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
      // This must run before fillPlaceholders, which appends to items directly. On those paths
      // itemList stays empty.
      items.clear();
      ArrayList itemList = new ArrayList();
      if (address != null) {
        // Switching to a different address restarts at the first page.
        if (lastAddressId != addressId) {
          pageIndex = 0;
        }
        lastAddressId = addressId;
        WeatherEntity entity = weatherSource.getWeatherForAddress(addressId);
        if (entity != null) {
          // Time zone offset in hours, converted to milliseconds
          int offset = 0;
          try {
            // Example: an offset of 5.5 hours becomes 19,800,000 ms. If parsing fails, the offset
            // stays 0.
            offset = (int)(entity.getOffset() * 60.0F * 60.0F * 1000.0F);
          } catch (NumberFormatException formatException) {
            Logger.logException(formatException);
          }
          addressName = address.getAddressName();
          // Pages hold five hours; wrap to the first page when past the end
          if ((pageIndex - 1) * 5 >= entity.getHourly().getData().size()) {
            pageIndex = 0;
          } else if (pageIndex * 5 >= entity.getHourly().getData().size()) {
            pageIndex = 0;
          }
          // When the window runs past the end, it shifts back to end on the last hour. With 12
          // hours on page 2, start 10 and end 15 shift back by 3 to 7..15, so hours 7 to 11 are
          // added.
          int start = pageIndex * 5;
          int j = (pageIndex + 1) * 5;
          if (j >= entity.getHourly().getData().size()) {
            start -= j - entity.getHourly().getData().size();
          }
          int k = start;
          // The end bound is inclusive and indices at or past the size are skipped. With 48 hours
          // on page 0, hours 0 to 5 are added.
          while (k <= j) {
            if (k < entity.getHourly().getData().size()) {
              DataHour dataHour = entity.getHourly().getData().get(k);
              WidgetItemData item = buildItem(dataHour, offset);
              itemList.add(item);
            }
            k++;
          }
        } else {
          fillPlaceholders();
        }
      } else {
        fillPlaceholders();
      }
      items.addAll(itemList);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  

}
