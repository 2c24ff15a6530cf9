/*
 * Compound view that inflates the custom_image layout into itself and keeps its ImageView in a
 * package-visible field, so callers can set the picture directly; saving view state is enabled.
 */
package com.talvovan.internet.gratis;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.trucointernetgratis.R;

public class CustomImage extends RelativeLayout {
    ImageView imageView;

    public CustomImage(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_image, this);
        imageView = findViewById(R.id.ivImage);
        setSaveEnabled(true);
    }
}
