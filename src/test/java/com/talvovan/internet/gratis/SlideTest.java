/*
 * Drives the Slide intro through its Back and Next buttons and reads which slide is showing from
 * the texts of the window's non-button text views. The first slide shows two strings with Back
 * hidden. Next leads to a slide that requests the storage permissions and stays until they are
 * granted. The granted result moves on to the last slide, and Next there finishes the activity.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.trucointernetgratis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro. */
@RunWith(RobolectricTestRunner.class)
public class SlideTest {

    /**
     * Adds the view first, then walks its children depth first, so the list holds the whole tree
     * with every parent before its children.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static List<View> views(Slide slide) {
        List<View> views = new ArrayList<>();
        collect(slide.getWindow().getDecorView(), views);
        return views;
    }

    private static List<String> texts(Slide slide) {
        List<String> texts = new ArrayList<>();
        for (View view : views(slide)) {
            // Button extends TextView, so labels such as Back and Next are skipped here, leaving
            // only the slide texts.
            if (view instanceof TextView && !(view instanceof Button)) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static Button button(Slide slide, String text) {
        for (View view : views(slide)) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        // Failing with the label names the button that was not found, rather than leaving a null
        // to fail later.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void slidesOneAtATimeSecondAsksPermissionsThenFinish() {
        Slide slide = Robolectric.buildActivity(Slide.class).setup().get();
        Button back = button(slide, "Back");
        Button next = button(slide, "Next");

        // Only the current slide is in the window, so its title and description are the only two
        // texts.
        assertEquals(Arrays.asList(slide.getString(R.string.spalsh1), slide.getString(R.string.spalsh2)), texts(slide));
        assertTrue(views(slide).stream().anyMatch(view -> view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == ContextCompat.getColor(slide, R.color.colorPrimaryDark)));
        // Back has alpha 0 on the first slide and 1 from the second slide on.
        assertEquals(0f, back.getAlpha(), 0);

        next.performClick();
        assertEquals(slide.getString(R.string.spalsh3), texts(slide).get(0));
        assertEquals(1f, back.getAlpha(), 0);

        next.performClick();
        String[] asked = shadowOf(slide).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // The storage permissions are not held yet, so Next only asks for them and the spalsh3
        // slide stays.
        assertEquals(slide.getString(R.string.spalsh3), texts(slide).get(0));

        // Robolectric records the request but never answers it, so the test grants the permissions
        // itself and passes the result back with the recorded request code.
        shadowOf(slide.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        slide.onRequestPermissionsResult(shadowOf(slide).getLastRequestedPermission().requestCode, asked, granted);
        // The result moves on to the slide titled spalsh5, which the last two clicks show to be
        // the final one.
        assertEquals(slide.getString(R.string.spalsh5), texts(slide).get(0));

        back.performClick();
        assertEquals(slide.getString(R.string.spalsh3), texts(slide).get(0));
        // With the permissions now held, Next leaves the spalsh3 slide at once; on the last slide
        // it finishes the activity.
        next.performClick();
        assertFalse(slide.isFinishing());
        next.performClick();
        assertTrue(slide.isFinishing());
    }
}
