/*
 * Shows an about screen with a toolbar that has an up arrow and no title, a version label, and
 * four clickable text rows. Each row passes the context to a ShareIntents helper for feedback,
 * sharing, rating or more apps. ButterKnife fills the view fields, so bind must run after
 * setContentView and before any field is used.
 */
package com.studio.weather.forecast.ui.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ads.ShareIntents;
import com.studio.weather.forecast.ui.base.BaseActivity;

import java.util.Objects;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Throws NullPointerException if the theme supplies no action bar, and the next line
        // relies on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Joins the version label and the fixed string 1.2 with one space.
        tvVersionName.setText(String.format("%s %s", getString(R.string.lbl_version), "1.2"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling closes the screen first, and the parent's result is then returned as
        // whether up was handled.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedbackClicked() {
      ShareIntents.sendFeedback(getContext());
    }

    @OnClick(R.id.tv_share)
    public void onShareClicked() {
       ShareIntents.shareApp(getContext());
    }

    @OnClick(R.id.tv_rate)
    public void onRateClicked() {
        ShareIntents.rateApp(getContext());
    }

    @OnClick(R.id.tv_more_app)
    public void onMoreAppClicked() {
        ShareIntents.openMoreApps(getContext());
    }
}
