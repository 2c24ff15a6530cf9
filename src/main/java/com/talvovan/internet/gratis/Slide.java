/*
 * Shows a three-slide intro with the material intro screen library, in the app's primary colors
 * and the same network image on every slide. The second slide declares permissions for the library
 * to handle on that slide. Its network permissions are declared as possible and its storage
 * permissions as needed. The last slide fades out on exit, and the back button fades in as the
 * pager moves.
 */
package com.talvovan.internet.gratis;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import com.trucointernetgratis.R;

public class Slide extends MaterialIntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableLastSlideAlphaExitTransition(true);
        // Sets the back button's alpha to the translation position the library passes in, so it
        // fades in as that value grows.
        getBackButtonTranslationWrapper().setEnterTranslation(new IViewTranslation() {
            @Override
            public void translate(View view, float position) {
                view.setAlpha(position);
            }
        });

        // Slide titles and descriptions come from string resources, in pairs per slide.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorPrimaryDark)
                .buttonsColor(R.color.colorPrimary)
                .image(R.drawable.network)
                .title(getString(R.string.spalsh1))
                .description(getString(R.string.spalsh2))
                .build());

        // Declares network permissions as possible and storage permissions as needed.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorPrimaryDark)
                .buttonsColor(R.color.colorPrimary)
                .possiblePermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE})
                .neededPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .image(R.drawable.network)
                .title(getString(R.string.spalsh3))
                .description(getString(R.string.spalsh4))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorPrimaryDark)
                .buttonsColor(R.color.colorPrimary)
                .title(getString(R.string.spalsh5))
                .image(R.drawable.network)
                .description(getString(R.string.spalsh6))
                .build());


    }

    @Override
    public void onFinish() {
        super.onFinish();
    }


}
