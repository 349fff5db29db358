/*
 * Shows the weather for one saved address on the home screen. onCreate builds a HomePresenter from
 * the address id in the arguments, and onViewCreated attaches this fragment and asks the presenter
 * to load the address. The address comes back through showAddress. If it has no current weather,
 * showAddress starts a refresh. Otherwise it shows the content and schedules a staggered chain of
 * Handler callbacks that fill each section and fade it in. The section views are kept in fields,
 * reused for later addresses and dropped with the view. Taps open hourly, daily, graph or radar
 * detail fragments keyed by the address id.
 */
package com.studio.weather.forecast.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.keoxer.weather.radar.alert.R;
import com.utils.Logger;
import com.studio.weather.forecast.config.RemoteConfigManager;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weather.forecast.ui.custom.WrapContentHeightViewPager;
import com.studio.weather.forecast.ui.daily.DailyFragment;
import com.studio.weather.forecast.ui.home.views.DailySubview;
import com.studio.weather.forecast.ui.home.views.DetailsSubView;
import com.studio.weather.forecast.ui.home.views.HourlySubView;
import com.studio.weather.forecast.ui.home.views.RadarView;
import com.studio.weather.forecast.ui.home.views.WindPressureSubView;
import com.studio.weather.forecast.ui.home.views.adapters.GraphPagerAdapter;
import com.studio.weather.forecast.ui.home.views.graphs.GraphsFragment;
import com.studio.weather.forecast.ui.hourly.HourlyFragment;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.ui.radar.RadarFragment;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Besides its HomeView role, it passes itself to the HourlySubView, DailySubview and RadarView
 * instances it builds.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_add_or_detect_location)
    AppCompatImageView ivAddOrDetectLocation;

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;

    @BindView(R.id.container_weather_data)
    NestedScrollView containerWeatherData;

    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.viewPager_graphs)
    WrapContentHeightViewPager viewPagerGraphs;

    @BindView(R.id.fr_radar)
    FrameLayout frRadar;

    @BindView(R.id.fr_detail_weather)
    FrameLayout frDetailWeather;

    @BindView(R.id.fr_hourly_weather)
    FrameLayout frHourlyWeather;

    @BindView(R.id.fr_daily_weather)
    FrameLayout frDailyWeather;

    @BindView(R.id.fr_wind_pressure_weather)
    FrameLayout frWindPressureWeather;

    @BindView(R.id.tv_title_of_graph)
    TextView tvTitleOfGraph;

    @BindView(R.id.ll_graph_view)
    View llGraphView;

    @BindView(R.id.rl_error)
    View errorView;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.tv_add_new_locations)
    TextView tvAddNewLocations;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.loading_icon)
    AVLoadingIndicatorView loadingIndicatorView;

    /**
     * Taken in onCreate and reused to build the presenter, the section views, the graph adapter
     * and the background image.
     */
    private Context mContext;
    private HomePresenter mPresenter;

    /**
     * Last address passed to showAddress. It stays null until a non-null one arrives, and the
     * refresh and click handlers return early while it is null.
     */
    private Address address;

    /**
     * Each section view is built on first use and rebound with setDataForViews for later
     * addresses, so its frame only ever holds one child.
     */
    private DetailsSubView detailsView;
    private HourlySubView mHourlyView;

    private DailySubview mDailyView;

    private WindPressureSubView windPressureView;

    private RadarView mRadarView;

    private GraphPagerAdapter graphAdapter;

    private Unbinder unbinder;

    /**
     * An id of 0 is not stored, and onCreate also falls back to 0 when the key is absent. For
     * example, newInstance(0) yields an empty bundle and a presenter built with id 0.
     */
    public static HomeFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        if (addressId != 0) {
            args.putLong("ADDRESS_ID", addressId);
        }
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();

        long addressId = 0;
        if (getArguments() != null && getArguments().containsKey("ADDRESS_ID")) {
            addressId = getArguments().getLong("ADDRESS_ID");
        }

        // The presenter belongs to the fragment, not its view, so it outlives view recreation. It
        // is detached in onDestroyView and destroyed in onDestroy.
        mPresenter = new HomePresenter(mContext, addressId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View layout = inflater.inflate(R.layout.fragment_home, parent, false);
        // The Unbinder is kept so onDestroyView can release the bindings. After that, the bound
        // fields read as null, which is what the null checks in the delayed callbacks rely on.
        unbinder = ButterKnife.bind(this, layout);

        // Starts with only the loading indicator showing, until showAddress or showError decides
        // what to reveal.
        llGraphView.setVisibility(View.GONE);
        containerWeatherData.setVisibility(View.GONE);
        ivAddOrDetectLocation.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        loadingIndicatorView.show();

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching comes before loadAddress so any callback that load produces has a view to
        // reach.
        mPresenter.attachView(HomeFragment.this);
        mPresenter.loadAddress();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
    }

    private void refresh() {
        // A pull made before any address has arrived sends no request.
        if (address != null) {
            mPresenter.refreshWeather(address);
        }
    }

    /**
     * Used when an address lacks current weather. The central indicator takes over from the pull
     * spinner, so the spinner is stopped here.
     */
    private void showLoadingState() {
        containerWeatherData.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingIndicatorView.show();

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull spinner so it is not left running while the fragment is paused.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Unlike the other spinner checks, this one tests for null, so it still works when the
        // call lands after onDestroyView has unbound the views.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false); // a refresh the store answered posts no data change
        }
    }

    @Override
    public void showError(String error) {
        // Ends both the pull spinner and the central indicator, then swaps the content area for
        // the error panel.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loadingIndicatorView.hide();
        containerWeatherData.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddress(Address addr) {
        if (addr == null) {
            return;
        }

        // True for the first address or a different id. If id 3 is showing and a refresh returns
        // id 3, nothing is reset and the scroll position is kept. Switching to id 5 gives true.
        boolean changedAddress = address == null || !address.getId().equals(addr.getId());

        address = addr;

        // The action icon depends on whether this is the current-location address. It is made
        // visible for every non-null address.
        if (address.isCurrentAddress()) {
            ivAddOrDetectLocation.setImageResource(R.drawable.ic_location_white);
        } else {
            ivAddOrDetectLocation.setImageResource(R.drawable.ic_add_white_24dp);
        }

        ivAddOrDetectLocation.setVisibility(View.VISIBLE);

        if (changedAddress) {
            // Posted to the current thread's looper, so the indicator shows on the next pass
            // rather than inside this call.
            new Handler().post(this::showLoadingIndicator);

            // Hide sub-views
            frDetailWeather.setVisibility(View.INVISIBLE);
            frHourlyWeather.setVisibility(View.INVISIBLE);
            frDailyWeather.setVisibility(View.INVISIBLE);
            frWindPressureWeather.setVisibility(View.INVISIBLE);
            llGraphView.setVisibility(View.INVISIBLE);

            // Set their alpha to 0
            ViewCompat.animate(frDetailWeather).alpha(0.0F).setDuration(0L).start();
            ViewCompat.animate(frHourlyWeather).alpha(0.0F).setDuration(0L).start();
            ViewCompat.animate(frDailyWeather).alpha(0.0F).setDuration(0L).start();
            ViewCompat.animate(frWindPressureWeather).alpha(0.0F).setDuration(0L).start();
            ViewCompat.animate(llGraphView).alpha(0.0F).setDuration(0L).start();

            // A new address always starts at the top of the scroll view.
            containerWeatherData.scrollTo(0, 0);
        }

        tvAddressName.setText(address.getAddressName());
        // Selecting the TextView is what lets a marquee ellipsize scroll, if the layout uses one.
        tvAddressName.setSelected(true);

        Logger.log(address.getAddressName());

        // With no weather or no current conditions, the sections are not bound at all. The loading
        // state shows, a fetch is requested, and the method returns.
        if (addr.getWeatherEntity() == null || addr.getWeatherEntity().getCurrently() == null) {
            showLoadingState();
            mPresenter.refreshWeather(address);

            return;
        }

        // Only show subviews after showing the addressName to the users.
        errorView.setVisibility(View.GONE);
        containerWeatherData.setVisibility(View.VISIBLE);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        loadBackground();

        // Timeline from this call: the details bind at 600 ms and the other sections at 625 ms.
        // Each fade starts 100 ms later and lasts 200 ms, so the last section is fully opaque at
        // about 925 ms.
        new Handler().postDelayed(() -> loadSubviews(addr), 300);
    }

    private void showLoadingIndicator() {
        if (loadingIndicatorView != null) {
            loadingIndicatorView.setVisibility(View.VISIBLE);
            loadingIndicatorView.show();
        }
    }

    private void loadSubviews(Address addr) {
        // These callbacks can run after the view was destroyed. A null bound field means the view
        // is gone, so nothing is done.
        if (frDetailWeather == null) return;

        new Handler().postDelayed(() -> loadDetails(addr), 300);
        new Handler().postDelayed(() -> loadHourly(addr), 325);
        new Handler().postDelayed(() -> loadDaily(addr), 325);
        new Handler().postDelayed(() -> loadWindPressure(addr), 325);
        new Handler().postDelayed(this::loadGraphs, 325);

        // The radar depends on the remote config flag. When the radar is hidden, its frame is GONE
        // and no RadarView is created.
        if (!RemoteConfigManager.getInstance().isRadarHidden()) {
            new Handler().postDelayed(() -> loadRadar(addr), 325);
        } else {
            frRadar.setVisibility(View.GONE);
        }
    }

    private void loadDetails(Address addr) {
        if (frDetailWeather == null) return;

        // The first call creates the view and adds it to the frame. Later calls only rebind it to
        // the new address.
        if (detailsView == null) {
            detailsView = new DetailsSubView(mContext);
            detailsView.setDataForViews(addr);
            frDetailWeather.addView(detailsView);
        } else {
            detailsView.setDataForViews(addr);
        }

        new Handler().postDelayed(this::fadeInDetails, 100);
        // The central indicator is cleared once the details are bound, without waiting for the
        // other sections.
        new Handler().post(this::hideLoadingIndicator);
    }

    private void fadeInDetails() {
        fadeIn(frDetailWeather);
    }

    private void hideLoadingIndicator() {
        if (loadingIndicatorView != null) {
            loadingIndicatorView.hide();
        }
    }

    private void loadHourly(Address addr) {
        if (frHourlyWeather == null) return;

        if (mHourlyView == null) {
            mHourlyView = new HourlySubView(mContext, this);
            mHourlyView.setDataForViews(addr);
            frHourlyWeather.addView(mHourlyView);
        } else {
            mHourlyView.setDataForViews(addr);
        }

        new Handler().postDelayed(this::fadeInHourly, 100);
    }

    private void fadeInHourly() {
        fadeIn(frHourlyWeather);
    }

    private void loadDaily(Address addr) {
        if (frDailyWeather == null) return;

        if (mDailyView == null) {
            mDailyView = new DailySubview(mContext, this, this);
            mDailyView.setDataForViews(addr);
            frDailyWeather.addView(mDailyView);
        } else {
            mDailyView.setDataForViews(addr);
        }

        new Handler().postDelayed(this::fadeInDaily, 100);
    }

    private void fadeInDaily() {
        fadeIn(frDailyWeather);
    }

    private void loadWindPressure(Address addr) {
        if (frWindPressureWeather == null) return;

        if (windPressureView == null) {
            windPressureView = new WindPressureSubView(mContext);
            windPressureView.setDataForViews(addr);
            frWindPressureWeather.addView(windPressureView);
        } else {
            windPressureView.setDataForViews(addr);
        }

        new Handler().postDelayed(this::fadeInWindPressure, 100);
    }

    private void fadeInWindPressure() {
        fadeIn(frWindPressureWeather);
    }

    private void loadGraphs() {
        if (llGraphView == null) return;

        setupGraphs();
        // Syncs the arrows with whichever page the pager reports after its new adapter is set.
        updateGraphArrows(viewPagerGraphs.getCurrentItem());

        new Handler().postDelayed(this::fadeInGraphs, 100);
    }

    private void fadeInGraphs() {
        fadeIn(llGraphView);
    }

    private void loadRadar(Address addr) {
        if (frRadar == null) return;

        if (mRadarView == null) {
            mRadarView = new RadarView(mContext);
            mRadarView.setListener(this);
            mRadarView.setLocation(addr.getLatitude(), addr.getLongitude());
            frRadar.addView(mRadarView);
        } else {
            mRadarView.setLocation(addr.getLatitude(), addr.getLongitude());
        }

        new Handler().postDelayed(this::fadeInRadar, 100);
    }

    private void fadeInRadar() {
        fadeIn(frRadar);
    }

    /**
     * Visibility is set before the alpha animation, so a section hidden by showAddress appears and
     * then animates from 0 to 1. When the address did not change, the alpha is already 1 and no
     * fade is seen.
     */
    private void fadeIn(View view) {
        if (view == null) return;

        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).alpha(1.0F).setDuration(200L).start();
    }

    private void setupGraphs() {
        if (address == null || llGraphView == null) {
            return;
        }

        // The graph block is shown only when the address carries a weather entity.
        if (address.getWeatherEntity() != null) {
            llGraphView.setVisibility(View.VISIBLE);
        } else {
            llGraphView.setVisibility(View.GONE);
        }

        // A fresh adapter is made on every load. It is built from the presenter's address id
        // rather than from the address field.
        graphAdapter = new GraphPagerAdapter(getChildFragmentManager(), mPresenter.getAddressId(), mContext);
        viewPagerGraphs.setVisibility(View.VISIBLE);
        viewPagerGraphs.setAdapter(graphAdapter);
        // Clearing the listeners first keeps repeated setupGraphs calls from stacking listeners
        // that each update the title.
        viewPagerGraphs.clearOnPageChangeListeners();
        viewPagerGraphs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                tvTitleOfGraph.setText(graphAdapter.getPageTitle(pos));
                updateGraphArrows(pos);
            }

            @Override
            public void onPageScrolled(int state, float offset, int pos) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // The title for page 0 is set directly, because onPageSelected is not triggered for the
        // page shown at setup.
        tvTitleOfGraph.setText(graphAdapter.getPageTitle(0));
    }

    private void updateGraphArrows(int pos) {
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);

        // Hide the arrow that would point past the first or the last graph page.
        if (pos == 0) {
            ivLeft.setVisibility(View.INVISIBLE);
        } else if (pos == 5) {
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRadarClicked() {
        // A tap on the radar is ignored when there is no address or when the remote config hides
        // the radar.
        if (address == null || RemoteConfigManager.getInstance().isRadarHidden()) {
            return;
        }

        RadarFragment radarFragment = RadarFragment.newInstance(address.getId());
        // The radar is added through the activity's fragment manager into R.id.fragment_radar. The
        // other detail screens go into this fragment's child manager at fr_fragment_detail.
        FragmentUtils.add(getActivity().getSupportFragmentManager(),
                radarFragment, R.id.fragment_radar, true, R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void openHourlyForDay(DataDay dataDay) {
        if (dataDay == null) return;

        // Passes the chosen day's time so the hourly screen is tied to that day, not only to the
        // address.
        HourlyFragment hourlyFragment = HourlyFragment.newInstance(address.getId(), dataDay.getTime());
        FragmentUtils.add(getChildFragmentManager(),
                hourlyFragment, R.id.fr_fragment_detail, true, R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDailyDetailClicked() {
        if (address == null) return;

        DailyFragment fragment = DailyFragment.newInstance(address.getId());
        FragmentUtils.add(getChildFragmentManager(),
                fragment, R.id.fr_fragment_detail, true, R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onHourlyDetailClicked() {
        if (address == null) return;

        HourlyFragment fragment = HourlyFragment.newInstance(address.getId());
        FragmentUtils.add(getChildFragmentManager(),
                fragment, R.id.fr_fragment_detail, true, R.anim.fade_in, R.anim.fade_out);
    }

    private void loadBackground() {
        if (address == null) {
            return;
        }

        WeatherEntity weather = address.getWeatherEntity();
        if (weather == null || weather.getCurrently() == null) {
            return;
        }

        // The background is chosen from the current conditions icon and the hour derived from the
        // same weather entity.
        Integer background = WeatherResources.pickBackground(
                weather.getCurrently().getIcon(),
                WeatherResources.getCurrentHour(weather));

        // bg_dark_widget is passed alongside the chosen background when loading into ivBackground.
        UnitFormatter.loadImageResized(mContext, background,
                R.drawable.bg_dark_widget, ivBackground);
    }

    @OnClick(R.id.rl_more)
    void onGraphsDetail() {
        if (address == null) {
            return;
        }

        GraphsFragment fragment = GraphsFragment.newInstance(address.getId());
        FragmentUtils.add(getChildFragmentManager(),
                fragment, R.id.fr_fragment_detail, true, R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.iv_left)
    public void onClickPreviousGraph() {
        // Stays on the first page rather than moving to a negative index.
        if (viewPagerGraphs.getCurrentItem() > 0) {
            viewPagerGraphs.setCurrentItem(viewPagerGraphs.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.iv_right)
    public void onClickNextGraph() {
        // The upper bound comes from the adapter's count. With 6 pages, item 5 does not advance.
        if (viewPagerGraphs.getCurrentItem() < graphAdapter.getCount() - 1) {
            viewPagerGraphs.setCurrentItem(viewPagerGraphs.getCurrentItem() + 1);
        }
    }

    @OnClick({R.id.tv_address_name, R.id.iv_nav_menu})
    void onMenuClicked() {
        // The drawer opens only when the host activity is MainActivity. Otherwise the tap does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openDrawer();
        }
    }

    @OnClick(R.id.iv_add_or_detect_location)
    void onAddOrDetectLocation() {
        // Forwards the tap to the presenter.
        if (mPresenter != null) {
            mPresenter.onAddOrDetectLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is detached before the views are unbound, so it stops calling into this
        // view first.
        mPresenter.detachView();
        unbinder.unbind();
        // The subviews belong to this view: the next view makes its own
        detailsView = null;
        mHourlyView = null;
        mDailyView = null;
        windPressureView = null;
        mRadarView = null;
    }

    @Override
    public void onDestroy() {
        // Shuts down the presenter before the fragment finishes its own destruction.
        mPresenter.onDestroy();
        super.onDestroy();
    }

}
