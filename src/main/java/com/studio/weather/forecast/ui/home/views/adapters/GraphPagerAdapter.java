/*
 * Supplies six chart pages for one address to a pager. Page 0 is a temperature bar chart. Pages 1
 * to 5 are line charts whose chart type is the page index itself, matching the types
 * GraphsFragment places in its frames. Titles come from a string array read once in the
 * constructor. getItemPosition pushes the adapter's address id into pages that already exist.
 */
package com.studio.weather.forecast.ui.home.views.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.home.views.graphs.BarChartTemperatureFragment;
import com.studio.weather.forecast.ui.home.views.graphs.WeatherLineChartFragment;

public class GraphPagerAdapter extends FragmentStatePagerAdapter {

  private String[] graphNames;
  private long addressId;

  public GraphPagerAdapter(FragmentManager fm, long addressId, Context context) {
    super(fm);
    this.addressId = addressId;
    graphNames = context.getResources().getStringArray(R.array.graph_names);
  }

  @Override
  public int getCount() {
    return 6;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return BarChartTemperatureFragment.newInstance(addressId, false);
    }
    // Position doubles as the line chart type, so positions 1 to 5 each give a different chart.
    return WeatherLineChartFragment.newInstance(addressId, position, false);
  }

  @Override
  public Parcelable saveState() {
    // Returning null hands the pager no saved page state to restore later.
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Guards against the resource array holding fewer than six names; a page without a name gets
    // an empty title.
    return
        position < graphNames.length ?
            graphNames[position].toUpperCase() : "";
  }

  @Override
  public int getItemPosition(Object object) {
    if (object instanceof BarChartTemperatureFragment) {
      ((BarChartTemperatureFragment) object).setAddressId(addressId);
    } else if (object instanceof WeatherLineChartFragment) {
      ((WeatherLineChartFragment) object).setAddressId(addressId);
    }
    // The super call returns POSITION_UNCHANGED, so a data-set change updates existing pages in
    // place instead of recreating them.
    return super.getItemPosition(object);
  }
}
