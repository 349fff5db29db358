/*
 * Base fragment that passes its BaseView loading, error and message calls to the host activity
 * when that host is a BaseActivity. onAttach stores the host and notifies it. Later calls go to
 * that stored host. onDestroy hides the host's error dialog and loading indicator.
 */
package com.studio.weather.forecast.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements BaseView {

    private BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For a host of any other type, baseActivity stays null, so the guarded methods below do
        // nothing.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            this.baseActivity = activity;
            baseActivity.onFragmentAttached();
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public void showLoading() {
        if (baseActivity != null)
            baseActivity.showLoading();
    }

    @Override
    public void showMessage(String message) {
        baseActivity.showMessage(message);
    }

    @Override
    public void hideLoading() {
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
    }

    @Override
    public void showError(String message) {
        if (baseActivity != null) {
            baseActivity.showError(message);
        }
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, so a dialog or spinner shown for this fragment is
        // closed when it goes.
        if (baseActivity != null) {
            baseActivity.hideErrorDialog();
            baseActivity.hideLoading();
        }
        super.onDestroy();
    }
}
