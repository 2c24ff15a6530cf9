/*
 * Checks MoreAppsActivity against an ApiServer that is started on the JVM's proxy port before each
 * test and stopped after it, so the app's requests reach it. The test waits until the list holds
 * three apps and lays the list out. It checks the first row's label and that an ad view fills the
 * ads container. Then it taps that row and checks the store intent and the two events logged under
 * the Answers tag.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.trucointernetgratis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.ApiServer;

/** The maker's other apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    /**
     * A new server for each test, so requests and state never carry over between tests.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void listsAppsAndLogsThePickedPackage() throws Exception {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.layout_more_apps);
        // The list is found by position, as the first child of the container's first child, so a
        // change in that layout breaks the cast.
        RecyclerView list = (RecyclerView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        Async.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates its row views only once it is measured and laid out, so without
        // this getChildAt(0) finds no row; the 480 by 800 size only has to fit the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Linterna Gratis", first.getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ads)).getChildAt(0) instanceof NativeExpressAdView);

        first.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.sybefen.linterna", store.getDataString());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().map(item -> item.msg).anyMatch("ContentView {contentName=MoreApps}"::equals));
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().map(item -> item.msg).anyMatch("Share {contentName=com.sybefen.linterna}"::equals));
    }
}
