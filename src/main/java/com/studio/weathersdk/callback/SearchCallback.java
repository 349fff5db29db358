/*
 * Delivers a search result or an error message, each paired with the query that produced it.
 */
package com.studio.weathersdk.callback;

import com.studio.weathersdk.models.search.ResultSearch;

public interface SearchCallback extends BaseCallback {
    void onSearchResult(String query, ResultSearch result);

    void onSearchError(String query, String error);
}
