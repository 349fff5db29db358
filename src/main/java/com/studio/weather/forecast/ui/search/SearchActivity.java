/*
 * Screen for finding and adding a location: text edits ask the presenter for suggestions, the
 * search key or button asks it to search the trimmed query, and a tapped row is saved, after which
 * onAddressSaved closes the screen. Results arrive through the SearchView callbacks, which fill a
 * list of AddressComponent objects and a parallel adapter of their formatted addresses, so a row
 * position maps to the same entry in both.
 */
package com.studio.weather.forecast.ui.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.base.BaseActivity;
import com.studio.weathersdk.models.search.AddressComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchActivity extends BaseActivity implements SearchView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_addresses)
    ListView lvAddresses;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    private SearchPresenter presenter;
    private ArrayAdapter<String> adapter;
    private final List<AddressComponent> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        presenter = new SearchPresenter(this);
        presenter.attachView(this);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lbl_add_location));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvAddresses.setAdapter(adapter);
        // Loads the first list with an empty query before any typing.
        presenter.loadSuggestions("");
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(Editable text) {
        presenter.loadSuggestions(text.toString());
    }

    @OnEditorAction(R.id.et_search)
    public boolean onSearchAction(int actionId) {
        // Any action other than search returns false, leaving the keyboard to handle it as usual;
        // only the search action is consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        onSearchClicked();
        return true;
    }

    @OnClick(R.id.iv_search)
    public void onSearchClicked() {
        // Surrounding spaces are trimmed before searching, so a query of only spaces becomes an
        // empty string.
        presenter.searchCity(etSearch.getText().toString().trim());
    }

    @OnItemClick(R.id.lv_addresses)
    public void onAddressClicked(int position) {
        presenter.saveAddress(addresses.get(position));
    }

    @Override
    public void showAddresses(List<AddressComponent> list) {
        addresses.clear();
        addresses.addAll(list);
        // Both lists are cleared before refilling, so a new result set replaces the old one
        // instead of extending it.
        adapter.clear();
        for (AddressComponent address : list) adapter.add(address.formatted_address);
        tvNoResults.setVisibility(View.GONE);
    }

    @Override
    public void showNoResults() {
        // showAddresses hides the no-results label, so it must run first; making the label visible
        // afterwards leaves an empty list with the label shown.
        showAddresses(new ArrayList<>());
        tvNoResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressSaved() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
