package com.studio.weathersdk.callback;

import com.studio.weathersdk.models.search.ResultSearch;

public interface SearchCallback extends BaseCallback {
    void onSearchResult(String response, ResultSearch result);

    void onSearchKey(String key, String query);
}
