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
    args.putLong("ADDRESS_ID", addressId);
    GraphsFragment fragment = new GraphsFragment();
    fragment.g(args);
    return fragment;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_graphs, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    Bundle args = j();
    if (args != null && args.containsKey("ADDRESS_ID")) {
      addressId = args.getLong("ADDRESS_ID");
    }
    addChartFragments();
  }

  public void addChartFragments() {
    setupToolbar();
    FragmentUtils.add(q(),
        BarChartTemperatureFragment.newInstance(addressId, true),
        R.id.frame_contain_graph_temperature);
    FragmentUtils.add(q(),
        WeatherLineChartFragment.newInstance(addressId, 1, true),
        R.id.frame_contain_graph_precipitation);
    FragmentUtils.add(q(),
        WeatherLineChartFragment.newInstance(addressId, 2, true),
        R.id.frame_contain_graph_pressure);
    FragmentUtils.add(q(),
        WeatherLineChartFragment.newInstance(addressId, 3, true),
        R.id.frame_contain_graph_wind);
    FragmentUtils.add(q(),
        WeatherLineChartFragment.newInstance(addressId, 4, true),
        R.id.frame_contain_graph_humidity);
    FragmentUtils.add(q(),
        WeatherLineChartFragment.newInstance(addressId, 5, true),
        R.id.frame_contain_graph_dew_point);
  }

  private void setupToolbar() {
    getBaseActivity().a(toolbar);
    getBaseActivity().g().a(true);
    getBaseActivity().g().a("");
  }

  @Override
  public void g() {
    super.g();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @OnClick(R.id.fragment_container)
  void fakeClick() {
    // Swallows clicks on the container.
  }
}
