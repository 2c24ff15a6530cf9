/*
 * Builds the custom views in a plain Robolectric activity and checks that setTextasHtml reduces
 * HTML to its words and that CustomImage wraps its image view.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.trucointernetgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The custom views. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void setTextasHtmlDropsAnchorsAndEscapedClosingTags() {
        CustomTextView view = new CustomTextView(activity);

        // The input mixes an anchor closed with an escaped slash, a normal anchor and an escaped
        // closing paragraph tag; only the words survive, and trim ignores surrounding whitespace.
        view.setTextasHtml("<p>Usa <a href=\"http://x.example\">Psiphon<\\/a> y <a href=\"y\">HTTP Injector</a>&lt;/p&gt; gratis</p>");
        assertEquals("Usa Psiphon y HTTP Injector gratis", view.textView.getText().toString().trim());

        view.setTextasHtml("<strong>Sin enlaces</strong>&lt;/strong&gt;");
        assertEquals("Sin enlaces", view.textView.getText().toString().trim());

        // An anchor that never closes drops everything from it to the end.
        view.setTextasHtml("Precio <a 5 USD");
        assertEquals("Precio", view.textView.getText().toString().trim());
    }

    @Test
    public void customImageHoldsIvImage() {
        CustomImage image = new CustomImage(activity);

        assertSame(image.findViewById(R.id.ivImage), image.imageView);
        assertSame(image, image.imageView.getParent());
    }
}
