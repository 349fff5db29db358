/*
 * Shows every chart for one address on a single screen with its own toolbar. newInstance stores
 * the address id in the arguments. Once the view exists, onViewCreated reads the id back and adds
 * one child fragment per chart frame: the temperature bar chart plus line charts of types 1 to 5,
 * each with its flag set to true. The toolbar is bound in onCreateView, which runs before
 * setupToolbar uses it. Bindings are released in onDestroyView.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.base.BaseFragment;

public class GraphsFragment extends BaseFragment {

  private Unbinder unbinder;

  private long addressId;

  @BindView(R.id.tb_weather_detail)
  Toolbar toolbar;

  public GraphsFragment() {
  }

  public static GraphsFragment newInstance(long addressId) {
    Bundle args = new Bundle();
    // Kept in the arguments so the id survives when the system recreates the fragment through its
    // no-argument constructor.
    args.putLong("ADDRESS_ID", addressId);
    GraphsFragment fragment = new GraphsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_graphs, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    // Without the key, addressId stays at its default of 0.
    if (args != null && args.containsKey("ADDRESS_ID")) {
      addressId = args.getLong("ADDRESS_ID");
    }
    addChartFragments();
  }

  /**
   * The type numbers 1 to 5 match the pages of GraphPagerAdapter, so each frame shows the same
   * chart as the page with that index.
   */
  public void addChartFragments() {
    setupToolbar();
    FragmentUtils.add(getChildFragmentManager(),
        BarChartTemperatureFragment.newInstance(addressId, true),
        R.id.frame_contain_graph_temperature);
    FragmentUtils.add(getChildFragmentManager(),
        WeatherLineChartFragment.newInstance(addressId, 1, true),
        R.id.frame_contain_graph_precipitation);
    FragmentUtils.add(getChildFragmentManager(),
        WeatherLineChartFragment.newInstance(addressId, 2, true),
        R.id.frame_contain_graph_pressure);
    FragmentUtils.add(getChildFragmentManager(),
        WeatherLineChartFragment.newInstance(addressId, 3, true),
        R.id.frame_contain_graph_wind);
    FragmentUtils.add(getChildFragmentManager(),
        WeatherLineChartFragment.newInstance(addressId, 4, true),
        R.id.frame_contain_graph_humidity);
    FragmentUtils.add(getChildFragmentManager(),
        WeatherLineChartFragment.newInstance(addressId, 5, true),
        R.id.frame_contain_graph_dew_point);
  }

  private void setupToolbar() {
    // The host must be a base activity. The title is blanked so the toolbar shows only the up
    // arrow.
    getBaseActivity().setSupportActionBar(toolbar);
    getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getBaseActivity().getSupportActionBar().setTitle("");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The unbind call also clears the toolbar field, so the fragment holds no view once its view
    // is destroyed.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @OnClick(R.id.fragment_container)
  void fakeClick() {
    // Swallows clicks on the container.
  }
}
