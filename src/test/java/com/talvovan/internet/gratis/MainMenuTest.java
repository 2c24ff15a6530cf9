/*
 * Builds MainActivity under Robolectric and clicks two options-menu items, checking that one
 * starts MoreAppsActivity and the other sends a view intent for the app's store page.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.trucointernetgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's more apps and rate. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void moreAppsOpensItsScreenAndRateOpensTheStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so the check after the rate click sees only the store intent.
        shadowOf(main).clickMenuItem(R.id.more_app);
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.rate);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.trucointernetgratis", store.getDataString());
    }
}
