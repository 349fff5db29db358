/*
 * Base for activities: applies the saved language and a fade transition, keeps shared loading and
 * error dialogs, and hides the soft keyboard when a tap ends outside the focused EditText.
 * Subviews added through registerView receive this activity's start, resume, pause, stop and
 * destroy events through a LifecycleDispatcher created on the first registration. onDestroy
 * dismisses and drops both dialogs before sending the destroy event.
 */
package com.studio.weather.forecast.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.view.LifecycleDispatcher;
import com.studio.weather.forecast.ui.base.view.LifecycleEvent;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.utils.Logger;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds at most one progress dialog; showLoading and showMessage dismiss the previous one
     * before replacing it.
     */
    private MaterialDialog loadingDialog;
    /**
     * Built once in onCreate and reused by showError, which only swaps its content.
     */
    private MaterialDialog errorDialog;
    private LifecycleDispatcher lifecycleDispatcher;

    // Hides the keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;

        try {
            // Focus is read before dispatch because handling the touch can move it; the check
            // below concerns the field that was focused when the touch arrived.
            View view = getCurrentFocus();
            ret = super.dispatchTouchEvent(event);

            if (view instanceof EditText && getCurrentFocus() != null) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Turns the raw screen point into the parent coordinates of w, e.g. raw x 150,
                // screen x 100 and left 20 give x = 70, which is then tested against w's left and
                // right.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only the end of a gesture may close the keyboard, so drags and presses inside
                // the field leave it open.
                if (event.getAction() != MotionEvent.ACTION_UP) return ret;

                // Touches outside the field's bounds hide the keyboard; failures while hiding are
                // ignored so the touch still counts as dispatched.
                if (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) {
                    try {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus()
                                .getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure reports the event as not handled.
            return false;
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the saved language again, since a configuration change can bring back the system
        // locale.
        LocaleUtils.applySavedLanguage(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applySavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFadeTransition();

        initErrorDialog();
    }

    private void initErrorDialog() {
        errorDialog = UnitFormatter.createOkDialog(this);
    }

    public void registerView(BaseSubview listener) {
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.addView(listener);
    }

    @Override
    public void showLoading() {
        // Dismissing first keeps only one progress dialog on screen.
        hideLoading();
        try {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(R.string.lbl_please_wait)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        try {
            // Uses the same spinner dialog as showLoading but with caller text, stored in
            // loadingDialog so hideLoading closes it too.
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        hideErrorDialog();
        // A null or blank error only dismisses the current error dialog.
        if (error == null || error.trim().isEmpty()) {
            return;
        }
        errorDialog.setContent(error);
        errorDialog.show();
    }

    public void hideErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatchLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchLifecycle(LifecycleEvent.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the references are dropped so no window stays attached to a
        // destroyed activity.
        hideLoading();
        hideErrorDialog();
        loadingDialog = null;
        errorDialog = null;
        // Subviews get the destroy event before the framework's onDestroy runs.
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    private void dispatchLifecycle(LifecycleEvent event) {
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatchLifecycle(event);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyFadeTransition() {
        // Below Lollipop the default transition is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void cleanUp() {
        // Only the error dialog is closed here; the loading dialog is left as it is.
        hideErrorDialog();
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void onFragmentAttached() {
    }

    /**
     * Returns this activity, like getContext.
     */
    public Context getActivityContext() {
        return BaseActivity.this;
    }

    public Context getContext() {
        return this;
    }
}
