/*
 * Exercises FavoritesDatabase on the Robolectric application context: adding, removing and looking
 * up saved tutorials, listing them in insertion order, and onUpgrade clearing everything. fields
 * flattens a Tutorial to one comparable string and is reused by FavoritiesTest.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    private final FavoritesDatabase db = new FavoritesDatabase(RuntimeEnvironment.getApplication());
    private final Tutorial claro = new Tutorial("3", "17", "APN Claro", "c.png", "<p>C</p>");
    /**
     * Shares the tutorial id "17" with the other fixture but has a different country id, so lookup
     * and removal must use both ids.
     */
    private final Tutorial otherCountry = new Tutorial("1", "17", "Movistar", "m.png", "<p>M</p>");

    @Test
    public void isFavoriteFollowsAddAndRemoveOfItsPair() {
        db.addFavorite(claro);
        db.addFavorite(otherCountry);
        assertTrue(db.isFavorite(claro));

        db.removeFavorite(claro);
        assertFalse(db.isFavorite(claro));
        assertTrue(db.isFavorite(otherCountry));
    }

    @Test
    public void getFavoritesReturnsEveryRowInColumnOrder() {
        db.addFavorite(claro);
        db.addFavorite(otherCountry);

        assertEquals(Arrays.asList(fields(claro), fields(otherCountry)),
                db.getFavorites().stream().map(FavoritesDatabaseTest::fields).collect(Collectors.toList()));

        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // Moving from version 1 to 2 drops the stored rows, leaving the list empty.
        assertTrue(db.getFavorites().isEmpty());
    }

    static String fields(Tutorial t) {
        return t.getCountryId() + "|" + t.getTutorialId() + "|" + t.getTitle() + "|" + t.getImage() + "|" + t.getDescription();
    }
}
