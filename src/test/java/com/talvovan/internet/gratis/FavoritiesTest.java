/*
 * Follows the favorites screen from MainActivity's menu. With an empty database the list has no
 * items. With two saved tutorials it lists them in a single-column grid in the order they were
 * added, and tapping one opens Details with that tutorial.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.trucointernetgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavoritiesTest {

    @Test
    public void mainMenuOpensSavedTutorialsThatOpenDetails() throws Exception {
        // The server only backs MainActivity's start; waiting for the list adapter lets its
        // background fetch finish before the server stops.
        ApiServer server = ApiServer.startAsProxy();
        Intent open;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(R.id.fav);
            open = shadowOf(main).getNextStartedActivity();
            Async.idleUntil(() -> ((ExpandableListView) main.findViewById(R.id.lvExp1)).getExpandableListAdapter() != null);
        } finally {
            server.stop();
        }
        assertEquals(Favorities.class.getName(), open.getComponent().getClassName());

        // The same intent builds a second Favorities after the rows are added, and that one shows
        // them, so each build reads the database anew.
        RecyclerView empty = Robolectric.buildActivity(Favorities.class, open).setup().get().findViewById(R.id.rvFav);
        assertEquals(0, empty.getAdapter().getItemCount());

        Tutorial claro = new Tutorial("3", "17", "APN Claro", "c.png", "<p>C</p>");
        FavoritesDatabase db = new FavoritesDatabase(empty.getContext());
        db.addFavorite(new Tutorial("1", "4", "Movistar", "m.png", "<p>M</p>"));
        db.addFavorite(claro);
        Favorities favorities = Robolectric.buildActivity(Favorities.class, open).setup().get();
        RecyclerView list = favorities.findViewById(R.id.rvFav);

        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getChildCount());
        assertEquals("Movistar", title(list, 0));
        assertEquals("APN Claro", title(list, 1));

        list.getChildAt(1).performClick();
        Intent details = shadowOf(favorities).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        // Row 1 is the second tutorial added, and it travels whole in the "tuto" extra.
        assertEquals(FavoritesDatabaseTest.fields(claro), FavoritesDatabaseTest.fields(details.getParcelableExtra("tuto")));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.lblListItem)).getText().toString();
    }
}
