/*
 * Wires SearchActivity's fields and handlers to its layout: the constructor looks up each view,
 * stores it in the activity and attaches listeners that forward events to the annotated methods,
 * and unbind reverses all of it. The views that carry listeners and the text watcher are kept in
 * fields because unbind needs those same objects to detach them. A missing required view makes the
 * lookup fail with a message naming the field or method.
 */
package com.studio.weather.forecast.ui.search;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchTextView;

  private TextWatcher searchTextWatcher;

  private View addressesView;

  private View searchView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves the field and both of its handlers, so the editor listener and the text
    // watcher attach to the same view that becomes etSearch.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onSearchAction', and method 'onSearchTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    searchTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the view and key event are dropped.
        return target.onSearchAction(p1);
      }
    });
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change callback forwards, matching the AFTER_TEXT_CHANGED choice on
        // onSearchTextChanged; the other two stay empty.
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.lv_addresses, "field 'lvAddresses' and method 'onAddressClicked'");
    target.lvAddresses = Utils.castView(view, R.id.lv_addresses, "field 'lvAddresses'", ListView.class);
    addressesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the clicked position, which the activity uses to index its address list.
        target.onAddressClicked(p2);
      }
    });
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClicked'");
    searchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onSearchClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.lvAddresses = null;
    target.tvNoResults = null;

    ((TextView) searchTextView).setOnEditorActionListener(null);
    ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
    ((AdapterView<?>) addressesView).setOnItemClickListener(null);
    addressesView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
