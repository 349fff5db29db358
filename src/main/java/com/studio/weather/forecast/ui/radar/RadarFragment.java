/*
 * Shows a web radar map centred on one stored address, with a row of layer buttons. The chosen
 * layer is read from preferences at start and used in the first URL. It is applied again through
 * RadarLayerUtils whenever the page finishes loading. On each button tap it is saved back to
 * preferences, shown in the title and applied to the page without a reload. The host
 * MainActivity's drawer is locked when the view is built, and the WebView is destroyed with the
 * view.
 */
package com.studio.weather.forecast.ui.radar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.config.RemoteConfigManager;
import com.studio.weather.forecast.models.RadarLayerItem;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.util.RadarLayerUtils;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;

import java.util.Arrays;

public class RadarFragment extends BaseFragment {

    private WebView webView;
    private TextView tvLayer;
    /**
     * Read in onPageFinished, so a page that finishes after a tap applies the latest choice, not
     * the one from creation.
     */
    private String layer;

    public static RadarFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        RadarFragment fragment = new RadarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radar, container, false);
        view.setOnClickListener(v -> { });
        ((MainActivity) getActivity()).setDrawerLocked(true);
        Address address = WeatherManager.getInstance().getDataStore().getAddressById(getArguments().getLong("ADDRESS_ID"));
        layer = WeatherPreferences.getRadarLayerType(getContext());
        tvLayer = view.findViewById(R.id.tv_radar_layer);
        tvLayer.setText(RadarLayerUtils.getLayerTitle(getContext(), layer));
        LinearLayout llLayers = view.findViewById(R.id.ll_radar_layers);
        // Each built item becomes a TextView with its icon above the title; the click lambda
        // captures that item's layer key.
        for (RadarLayerItem item : RadarLayerUtils.buildLayerItems(getContext(), Arrays.asList(RadarLayerUtils.layerKeys))) {
            TextView tvItem = (TextView) inflater.inflate(R.layout.item_radar_layer, llLayers, false);
            tvItem.setText(item.title);
            tvItem.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            tvItem.setOnClickListener(v -> selectLayer(item.layer));
            llLayers.addView(tvItem);
        }
        webView = view.findViewById(R.id.wv_radar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                // Runs on every finished page load, including reloads, so the map centre and
                // overlay are set each time.
                RadarLayerUtils.setMapView(webView, address.getLatitude(), address.getLongitude());
                RadarLayerUtils.setOverlay(getContext(), webView, layer);
            }
        });
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        // The URL joins the domain, lat and lon, the overlay key for the layer, an appid only when
        // enabled, and extra params; lat 10.5 and lon 20.25 give
        // "?lat=10.5&lon=20.25&overlay=...". Without an address nothing is loaded.
        if (address != null) webView.loadUrl(config.getRadarDomain() + "?lat=" + address.getLatitude() + "&lon=" + address.getLongitude()
                + "&overlay=" + RadarLayerUtils.toLayerKey(layer)
                + (config.isRadarAppIdEnabled() ? "&appid=" + config.getRadarAppId() : "")
                + RadarLayerUtils.buildUrlParams(getContext(), layer));
        return view;
    }

    private void selectLayer(String selected) {
        layer = selected;
        WeatherPreferences.setRadarLayerType(getContext(), selected);
        tvLayer.setText(RadarLayerUtils.getLayerTitle(getContext(), selected));
        // Applied to the page already loaded, with no reload.
        RadarLayerUtils.setOverlay(getContext(), webView, selected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }
}
