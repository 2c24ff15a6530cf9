/*
 * Lists other apps through a base class from the ad library. It supplies the adapter and the
 * container id, and logs an Answers share event with the package name of each app picked. It also
 * runs a small native banner, which is paused, resumed and destroyed along with the activity. The
 * layout and the action bar are set up before super.onCreate, and the adapter is used only after
 * that call.
 */
package com.talvovan.internet.gratis;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.sybefen.ads.AdController;
import com.sybefen.generics.model.AppInfoModel;
import com.sybefen.generics.moreapps.MoreAppsAdapter;
import com.sybefen.generics.moreapps.MoreAppsBaseActivity;
import com.sybefen.generics.moreapps.OnAppSelectedListener;
import com.trucointernetgratis.R;

public class MoreAppsActivity extends MoreAppsBaseActivity implements OnAppSelectedListener {

    private AdController adManager;

    @Override
    protected MoreAppsAdapter createAdapter() {
        return new MoreAppsAdapter();
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_more_apps;
    }

    @Override
    public void onAppSelected(AppInfoModel model) {
        Answers.getInstance().logShare(new ShareEvent().putContentName(model.getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs the base class's setup.
        setContentView(R.layout.activity_more_apps_with_native);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow only when the window has an action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        super.onCreate(savedInstanceState);
        // Registers this activity, so onAppSelected receives every pick from the adapter.
        getAdapter().setOnAppSelectedListener(this);
        // Banner only; no interstitial unit is set on this screen.
        adManager = new AdController.Builder(this)
                .setBanner(R.id.ads, R.string.NATIVE_SMALL_UNIT_ID)
                .build();
        adManager.loadAds();


        // Passes three color resources to the base class's setColorScheme.
        setColorScheme(new int[]{
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.colorPrimary
        });

        // Logs a "MoreApps" content view every time the activity is created.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("MoreApps"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pauseBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the banner after the base class is destroyed.
        adManager.destroyBanner();

    }
}
