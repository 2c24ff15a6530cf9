package com.talvovan.internet.gratis;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import com.trucointernetgratis.R;

/**
 * An intro of three slides that share the same two colors and image.
 */
public class Slide extends MaterialIntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PmAsRCu4EZ37qeooPPW(true);
        // Every view's alpha is set to the position it is given, so its opacity follows its place
        // in the transition.
        qj7l1zlQ0oYsOzzdcZr2().PmAsRCu4EZ37qeooPPW(new IViewTranslation() {
            @Override
            public void translate(View view, float position) {
                view.setAlpha(position);
            }
        });

        addSlide(new SlideFragmentBuilder()
                .PmAsRCu4EZ37qeooPPW(R.color.colorPrimaryDark)
                .pDmbEQWdxEBL8gTGXNeT(R.color.colorPrimary)
                .qj7l1zlQ0oYsOzzdcZr2(R.drawable.network)
                .PmAsRCu4EZ37qeooPPW(getString(R.string.spalsh1))
                .pDmbEQWdxEBL8gTGXNeT(getString(R.string.spalsh2))
                .build());

        // This is the only slide with permission lists. The network permissions go in one array
        // and the storage permissions in the other.
        addSlide(new SlideFragmentBuilder()
                .PmAsRCu4EZ37qeooPPW(R.color.colorPrimaryDark)
                .pDmbEQWdxEBL8gTGXNeT(R.color.colorPrimary)
                .pDmbEQWdxEBL8gTGXNeT(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE})
                .PmAsRCu4EZ37qeooPPW(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .qj7l1zlQ0oYsOzzdcZr2(R.drawable.network)
                .PmAsRCu4EZ37qeooPPW(getString(R.string.spalsh3))
                .pDmbEQWdxEBL8gTGXNeT(getString(R.string.spalsh4))
                .build());
        addSlide(new SlideFragmentBuilder()
                .PmAsRCu4EZ37qeooPPW(R.color.colorPrimaryDark)
                .pDmbEQWdxEBL8gTGXNeT(R.color.colorPrimary)
                .PmAsRCu4EZ37qeooPPW(getString(R.string.spalsh5))
                .qj7l1zlQ0oYsOzzdcZr2(R.drawable.network)
                .pDmbEQWdxEBL8gTGXNeT(getString(R.string.spalsh6))
                .build());


    }

    /**
     * Only defers to the parent.
     */
    @Override
    public void eOkkkbRE7DlAyZzppcoA() {
        super.eOkkkbRE7DlAyZzppcoA();
    }


}
