/*
 * Runs MainActivity against ApiServer, which starts as the HTTP proxy before each test and stops
 * after it. The tests check the country groups, the lazy per-group tutorial fetches, the tutorial
 * row actions and the leave dialog. start builds a fresh activity and waits until rows or the
 * error view appear. tapGroup and openFirstTutorial drive the ExpandableListView the way a user
 * tap would, idling the main looper so results land before the asserts.
 */
package com.talvovan.internet.gratis;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.trucointernetgratis.R;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** MainActivity with the API stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Subtitle of the first group, which is also the category the row actions pass on.
     */
    private static final String AR = "argentina claro movistar";

    private ApiServer server;
    private MainActivity activity;
    private ExpandableListView list;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void groupsShowInitialsAndRegionElseTheErrorView() throws Exception {
        start();
        // Each pair is the header's initials and the subtitle for groups 0 to 3, in order.
        String[][] rows = {{"A.C.M", AR}, {"P", "peru"}, {"M.T", "mexico telcel"}, {"B", "bolivia"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.lblListHeader));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.subtitle));
        }
        // Waits until every group's background image has loaded as a bitmap; the server should
        // then have seen one /paises/ request per group.
        Async.idleUntil(() -> IntStream.range(0, rows.length).allMatch(i -> ((ImageView)
                list.getChildAt(i).findViewById(R.id.listbackground)).getDrawable() instanceof GlideBitmapDrawable));
        assertEquals(rows.length, server.getRequests().stream().filter(r -> r.contains("/paises/")).count());

        // In maintenance mode the list is replaced by the error view with no toast; with no active
        // network the error view also comes with the conettion toast.
        server.setMaintenance(true);
        start();
        assertErrorView();
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertErrorView();
        assertEquals(activity.getString(R.string.conettion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupTapsFetchOpenThenCloseAndReopenWithoutRefetching() throws Exception {
        start();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The first tap fetches group 0's tutorials and expands once they arrive.
        tapGroup(0);
        Async.idleUntil(() -> list.isGroupExpanded(0));
        assertEquals(asList("Psiphon con Claro", "HTTP Injector en Movistar"),
                asList(adapter.getChild(0, 0), adapter.getChild(0, 1)));
        tapGroup(0);
        assertFalse(list.isGroupExpanded(0));
        // The third tap reaches the interstitial threshold and is used up by the ad.
        tapGroup(0);
        assertFalse(list.isGroupExpanded(0));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream()
                .filter(item -> item.msg.startsWith("interstitial shown")).count());
        // The fourth tap expands again from the children already held; the request list below has
        // only one fetch for AR.
        tapGroup(0);
        assertTrue(list.isGroupExpanded(0));

        tapGroup(3);
        Async.idleUntil(() -> list.isGroupExpanded(3));
        // Group 3 has no tutorials on the server, so it expands with zero children.
        assertEquals(0, adapter.getChildrenCount(3));
        List<String> fetches = server.getRequests().stream()
                .filter(r -> r.contains("listadoTutorialsXPais")).collect(Collectors.toList());
        // Only groups 0 and 3 were fetched, once each, keyed by idPais.
        assertEquals(asList("api.example /InternetGratis/Controller Action=listadoTutorialsXPais&idPais=AR",
                "api.example /InternetGratis/Controller Action=listadoTutorialsXPais&idPais=BO"), fetches);

        // A fetch that fails during maintenance still expands the group; after a collapse, the
        // next expand fetches again and gets the two tutorials, so a failed result is not kept.
        server.setMaintenance(true);
        tapGroup(1);
        Async.idleUntil(() -> list.isGroupExpanded(1));
        server.setMaintenance(false);
        tapGroup(1);
        tapGroup(1);
        Async.idleUntil(() -> adapter.getChildrenCount(1) == 2);
    }

    @Test
    public void tutorialRowTapFlipsToggleAndShowsPanel() throws Exception {
        View row = openFirstTutorial();
        ToggleButton toggle = row.findViewById(R.id.expand_colapse);
        View panel = row.findViewById(R.id.toggle_layout);
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, panel.getVisibility());

        // Tapping the row body flips the toggle and opens the hidden panel.
        row.findViewById(R.id.list_Item_layout).performClick();

        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void directionsChooserSharesRegionTitleAndStoreUrl() throws Exception {
        openFirstTutorial().findViewById(R.id.directions).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is share_t, the region, a space, share_tx, the title, a space, share_txx and
        // the store URL.
        assertEquals(activity.getString(R.string.share_t) + AR + " " + activity.getString(R.string.share_tx)
                        + "Psiphon con Claro " + activity.getString(R.string.share_txx) + NetworkHelper.playStoreUrl,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailsOpensTheTutorialWithItsRegion() throws Exception {
        openFirstTutorial().findViewById(R.id.details).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("Psiphon con Claro", ((Tutorial) details.getParcelableExtra("tuto")).getTitle());
        assertEquals(AR, details.getStringExtra("category"));
    }

    @Test
    public void backAsksToLeaveNoStaysSiFinishes() throws Exception {
        start();
        // The dialog message must be salir; pressBack returns the newest dialog each time it is
        // called.
        assertEquals(activity.getString(R.string.salir), text(pressBack().getWindow().getDecorView(), android.R.id.message));
        pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before checking that the dialog closed and that the
        // activity stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.lvExp1);
        View error = activity.findViewById(R.id.error);
        // Stops waiting at whichever comes first, rows or the error view, so the same wait serves
        // the failure cases.
        Async.idleUntil(() -> list.getChildCount() > 0 || error.getVisibility() == View.VISIBLE);
    }

    private void assertErrorView() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    private void tapGroup(int group) {
        // The group index becomes a flat position, and the child view is found by subtracting the
        // first visible position, since getChildAt counts only the views on screen; the group
        // index is passed as the item id.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View openFirstTutorial() throws InterruptedException {
        start();
        tapGroup(0);
        Async.idleUntil(() -> list.findViewById(R.id.list_Item_layout) != null);
        // Returns the parent of the first tutorial item layout, the row that holds the toggle, the
        // panel and the action buttons.
        return (View) list.findViewById(R.id.list_Item_layout).getParent();
    }

    private AlertDialog pressBack() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog shown last, read after the back press has been processed.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
