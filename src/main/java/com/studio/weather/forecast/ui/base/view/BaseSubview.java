/*
 * Provides a FrameLayout base for screen sections that inflates a subclass-supplied layout, binds
 * it with ButterKnife and forwards loading, message and error display to the hosting BaseActivity.
 * The view registers itself with that activity during construction, and subclasses override the
 * empty lifecycle hooks. onDestroy clears the activity's loading state and releases the view
 * bindings.
 */
package com.studio.weather.forecast.ui.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.studio.weather.forecast.ui.base.BaseActivity;
import com.studio.weather.forecast.ui.base.ParentMvpView;

public abstract class BaseSubview extends FrameLayout implements BaseMvpView {


    /**
     * Stays null when the context is not a BaseActivity, because no layout is inflated or bound in
     * that case.
     */
    private Unbinder unbinder;

    public abstract int getLayout();

    private BaseActivity baseActivity;
    private ParentMvpView parentMvpView;

    public ParentMvpView getParentMvpView() {
        return parentMvpView;
    }


    public BaseSubview(Context context) {
        super(context);
        init(context);
    }

    // Only set up when hosted by a BaseActivity; the activity forwards lifecycle events to this view.
    private void init(Context context) {
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            baseActivity.registerView(this);
            // getLayout and onCreate run inside the superclass constructor, so subclass field
            // initializers have not run yet. Inflating with a null parent drops the root's own
            // layout attributes, and addView applies FrameLayout defaults instead.
            View view = LayoutInflater.from(context).inflate(getLayout(),null);

            addView(view);
            unbinder = ButterKnife.bind(this,view);
            // Empty listener keeps the root clickable so taps are consumed here.
            view.setOnClickListener(v -> onViewClicked(v));
            // Called after binding so subclasses can already use their bound fields here.
            onCreate();

        }

    }



    public BaseActivity getBaseActivity() {
        return baseActivity;
    }


    @Override
    public void showLoading() {
        if(baseActivity != null){
            baseActivity.showLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        baseActivity.showMessage(message);
    }

    @Override
    public void hideLoading() {
        if(baseActivity != null){
            baseActivity.hideLoading();
        }
    }

    @Override
    public void showError(String message) {
        if(baseActivity != null){
            baseActivity.showError(message);
        }
    }
    public void onCreate(){

    }

    private static void onViewClicked(View view) {
    }
    public void onStart(){

    }
    public void onResume(){

    }
    public void onPause(){

    }
    public void onStop(){

    }
    protected void onReady() {

    }
    /**
     * Tears down in order: activity cleanup, then hiding any loading indicator, then unbinding
     * views. Each step is skipped if its target was never set.
     */
    public void onDestroy() {
        if(baseActivity != null){
            baseActivity.cleanUp();
        }
        if(baseActivity != null){
            baseActivity.hideLoading();
        }
        if(unbinder != null){
            unbinder.unbind();
        }

    }

    public void setParentMvpView(ParentMvpView parentMvpView) {
        this.parentMvpView = parentMvpView;
    }
}
