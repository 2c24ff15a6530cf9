/*
 * Opens Details with a Tutorial in the "tuto" extra, and optionally a "category", and checks
 * several things: what it shows, the visit counter in the "PREF" preferences, sharing through a
 * chooser, the favorite toggle and the screenshot flow with its storage permission. Helpers unwrap
 * the chooser into its SEND intent so each test can check the type and extras.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.trucointernetgratis.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private final Tutorial tuto = new Tutorial("3", "17", "APN Claro", "c.png", "<p>Paso</p>");

    private Details open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("tuto", tuto);
        if (category != null) {
            intent.putExtra("category", category);
        }
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    /**
     * Reads the visit counter; 0 means the key was never written.
     */
    private static int publi(Details details) {
        return details.getSharedPreferences("PREF", Details.MODE_PRIVATE).getInt("publi", 0);
    }

    @Test
    public void showsTutorialWithBannerCountsVisitsAndGoesBack() {
        Details details = open("America");

        assertEquals("APN Claro", details.getSupportActionBar().getTitle().toString());
        WebView web = details.findViewById(R.id.lyLinearDetails);
        // The description is wrapped in a page whose body text is white, drawn over the
        // colorPrimary background set on the WebView.
        assertEquals("<html><head><style type=\"text/css\">body{color: #FFFFFF;}</style></head><body>"
                + "<p>Paso</p></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(ContextCompat.getColor(details, R.color.colorPrimary), shadowOf(web).getBackgroundColor());
        assertTrue(((ViewGroup) details.findViewById(R.id.ads)).getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(1, publi(details));
        // A second Details on the same tutorial raises the counter to 2, so the count lives in
        // preferences rather than in one activity.
        assertEquals(2, publi(open("America")));

        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    private static Intent chosen(Details details, String type) {
        // Takes the next started intent, which must be a chooser, and returns the SEND intent it
        // wraps after checking its MIME type.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return send;
    }

    private static String sharedText(Details details) {
        shadowOf(details).clickMenuItem(R.id.share);
        return chosen(details, "text/plain").getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareNamesCategoryOnlyWhenGiven() {
        Details details = open("America");
        String store = details.getString(R.string.share_txx) + NetworkHelper.playStoreUrl;
        // With a category, the text is share_t, the category, a space, share_tx, the title and ";
        // ", followed by the store line; without one, only the store line remains.
        assertEquals(details.getString(R.string.share_t) + "America " + details.getString(R.string.share_tx)
                + "APN Claro; " + store, sharedText(details));
        assertEquals(store, sharedText(open(null)));
    }

    @Test
    public void favTogglesFavoriteWithToast() {
        Details details = open("America");
        FavoritesDatabase db = new FavoritesDatabase(details);

        shadowOf(details).clickMenuItem(R.id.fav);
        assertTrue(db.isFavorite(tuto));
        assertEquals(details.getString(R.string.addfavo), ShadowToast.getTextOfLatestToast());

        shadowOf(details).clickMenuItem(R.id.fav);
        assertFalse(db.isFavorite(tuto));
        assertEquals(details.getString(R.string.delfavo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captureAsksPermissionThenSharesPng() throws Exception {
        // mkdirs must create the folder fresh, so the assert fails if it is left over; old.png is
        // an earlier file the capture should clear.
        File dir = new File(Environment.getExternalStorageDirectory(), "temp_internet");
        File old = new File(dir, "old.png");
        assertTrue(dir.mkdirs() && old.createNewFile());
        Details details = open("America");
        WebView web = details.findViewById(R.id.lyLinearDetails);
        // Sets the WebView's bounds to its measured size so the capture has a nonzero area to
        // draw.
        web.setRight(web.getMeasuredWidth());
        web.setBottom(web.getMeasuredHeight());
        ShadowActivity activity = shadowOf(details);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        activity.clickMenuItem(R.id.capture);
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertEquals(perms[0], asked.requestedPermissions[0]);

        // A denial asks again with the same request code 2, which shows up as a new request
        // object.
        details.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotSame(asked, activity.getLastRequestedPermission());
        assertEquals(2, activity.getLastRequestedPermission().requestCode);

        // Cleared so that the chooser read later is the capture's and not an earlier intent.
        activity.clearNextStartedActivities();
        details.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        // The share runs after a 2000 ms delay: at 1999 ms the old file is still there, and one
        // more millisecond lets the work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(old.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        Intent send = chosen(details, "image/*");
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The folder then holds only the new PNG, so the old file was deleted, and the shared
        // URI's path points at the new one.
        assertArrayEquals(new File[]{png}, dir.listFiles());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }
}
