/*
 * Presenter base that holds a context and an optional view. attachView sets the view, while
 * detachView, onDestroy and detach each clear it and then run the onDetach hook.
 */
package com.studio.weather.forecast.ui.base;

import android.content.Context;

public class BasePresenter<V extends ParentMvpView> {

    private V view;

    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        onDetach();
    }

    public void onDetach() {
    }

    public void onDestroy() {
        detachView();
    }

    public void detach() {
        detachView();
    }

    public V getView() {
        return view;
    }
}
