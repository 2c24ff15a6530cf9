/*
 * Splash screen with a single button. The ad controller starts loading an interstitial at once. A
 * tap offers the interstitial, weighted by the remote-config value "ads_critical_action_points".
 * When the ad flow ends, it opens MainActivity and closes the splash.
 */
package com.talvovan.internet.gratis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sybefen.ads.AdController;
import com.trucointernetgratis.R;

public class SplashActivity extends Activity {

    private Button angryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final AdController adManager = new AdController.Builder(this)
                .setInterstitialUnitId(R.string.INTERSTITIAL_UNIT_ID)
                .build();
        adManager.loadAds();

        // The value is read when the button is clicked, so it reflects whatever config is active
        // at that moment.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        angryButton = findViewById(R.id.angry_btn);

        angryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only in onFinished, after the ad flow reports that it has
                // ended.
                adManager.showInterstitialWithCallback(remoteConfig.getDouble("ads_critical_action_points"), false, new AdController.Callback() {
                    @Override
                    public void onFinished() {
                        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is
                        // reused instead of stacking a second one; finish removes the splash, so
                        // Back does not return to it.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
