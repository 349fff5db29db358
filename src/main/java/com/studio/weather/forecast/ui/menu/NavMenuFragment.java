/*
 * Shows the navigation menu's list of saved addresses and turns taps on it into actions, while a
 * NavMenuPresenter does the data work. Each onCreateView builds and attaches a new presenter and
 * binds the views. onViewCreated then wires the adapter and asks the presenter to load, and the
 * presenter answers through the NavMenuView methods. The fragment's addresses list is shared with
 * the adapter, so refreshes change it in place. onDestroyView detaches the presenter and unbinds
 * the views, and the menu buttons and address picks close the menu by sending a back press to the
 * host activity.
 */
package com.studio.weather.forecast.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

public class NavMenuFragment extends BaseFragment implements NavMenuView {
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tv_active_current_address)
    TextView tvActiveCurrentAddress;
    @BindView(R.id.rl_active_current_address)
    RelativeLayout rlActiveCurrentAddress;
    @BindView(R.id.switch_current_address_active)
    SwitchCompat switchCurrentAddressActive;
    /**
     * Owned by this fragment and handed to the adapter once; showAddresses refills it rather than
     * replacing it, so the adapter keeps reading the same list.
     */
    private List<Address> addresses = new ArrayList<>();
    private ItemAddressAdapter adapter;

    private Context context;

    private NavMenuPresenter presenter;
    private Unbinder unbinder;

    public NavMenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for the presenter, the adapter and the Activity casts below, which assume the host
        // context is an Activity.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nav_menu, container, false);
        // A new presenter is made for each view, and it registers on EventBus in its constructor,
        // so onDestroyView must detach it or it stays registered.
        presenter = new NavMenuPresenter(context);
        presenter.attachView(this);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ItemAddressAdapter(context, addresses, this);
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setAdapter(adapter);
        // The row with the re-enable switch stays hidden until the presenter reports the current
        // address as inactive.
        rlActiveCurrentAddress.setVisibility(View.GONE);
        tvActiveCurrentAddress.setSelected(true);

        // Must run after the adapter is set, because showAddresses notifies it.
        presenter.loadAddresses();
    }

    @Override
    public void showAddresses(final List<Address> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateAddress(Address address) {
        // Ignored before onViewCreated has created the adapter, and when the address is null.
        if (adapter != null && address != null) {
            adapter.updateAddress(address);
        }
    }

    @Override
    public void setCurrentAddressActive(boolean isActive) {
        if (!isActive) {
            rlActiveCurrentAddress.setVisibility(View.VISIBLE);
            // Unchecking here fires the checked-change listener with false, which does nothing, so
            // the switch starts off and only a user turning it on acts.
            switchCurrentAddressActive.setChecked(false);
        } else {
            rlActiveCurrentAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTemperatureUnitChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddressClicked(final Address address) {
        Activity activity = (Activity) context;
        // The menu closes first, then the chosen address id is handed to UnitFormatter.
        activity.onBackPressed();
        UnitFormatter.publishAddressSelected(address.getId());
    }

    @Override
    public void onAddressRemoved(Address address) {
        if (presenter != null) {
            presenter.removeAddress(address);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter from EventBus so events stop reaching this view; unbinding
        // then clears the bound view fields.
        presenter.detach();
        unbinder.unbind();
    }

    @OnCheckedChanged(R.id.switch_current_address_active)
    void onActiveCurrentAddressCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on matters; the presenter then reactivates the current address in the
        // repository.
        if (isChecked) {
            if (presenter != null) {
                presenter.refreshCurrentLocation();
            }
        }
    }

    @OnClick(R.id.iv_close_nav)
    public void onIvCloseNavClicked() {
        Activity activity = (Activity) context;
        activity.onBackPressed();
    }

    private void closeAfterAddLocation() {
        Activity activity = (Activity) context;
        activity.onBackPressed();
    }

    @OnClick(R.id.iv_add_location)
    public void onAddLocationClicked() {
        // Close the menu a moment after the search screen is started
        new Handler().postDelayed(() -> NavMenuFragment.this.closeAfterAddLocation(), 1000);
        // The delayed close is queued before the start, so the back press comes about a second
        // after SearchActivity is launched.
        startActivity(new Intent(context, SearchActivity.class));
    }

    private void closeAfterSettings() {
        Activity activity = (Activity) context;
        activity.onBackPressed();

    }

    @OnClick(R.id.iv_settings)
    public void onSettingsClicked() {
        // Close the menu a moment after the settings screen is started
        new Handler().postDelayed(() -> NavMenuFragment.this.closeAfterSettings(), 1000);
        // Same ordering as the add-location button: close is queued, then SettingsActivity starts.
        startActivity(new Intent(context, SettingsActivity.class));
    }
}
