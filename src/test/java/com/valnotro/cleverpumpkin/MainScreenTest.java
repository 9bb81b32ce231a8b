/*
 * Checks the main screen as the launcher opens it: the layout chosen by qualifier, the trip list
 * filled from the server with its loading dialog closed, refresh re-reading changed data, both
 * sort items, and the error dialog when the server is down or its XML is broken.
 */
package com.valnotro.cleverpumpkin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

public class MainScreenTest extends ServerTestBase {

    @Test
    public void launcherOpensPortraitMainScreen() throws Exception {
        MainActivity main = launch();
        assertTrue(main instanceof MainActivityPortrait);
        assertSetUp(main);
    }

    @Test
    @Config(qualifiers = "land")
    public void launcherOpensLandscapeMainScreen() throws Exception {
        MainActivity main = launch();
        assertTrue(main instanceof MainActivityLandscape);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tag_details_fragment)));
        assertSetUp(main);
    }

    /**
     * The menu is inflated into a fresh RoboMenu, so only what onCreateOptionsMenu adds is
     * checked.
     */
    private static void assertSetUp(MainActivity main) {
        assertNotNull(main.tripListFragment.getView());
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_main_refresh));
        assertNotNull(menu.findItem(R.id.menu_main_sort_price));
        assertNotNull(menu.findItem(R.id.menu_main_sort_duration));
    }

    @Test
    public void listShowsServerTrips() throws Exception {
        MainActivity main = launch();
        waitForRows(main);
        ListView list = tripList(main);
        // At least one dialog was shown while loading, and the next line requires every loading
        // dialog to be closed by now.
        assertTrue(ShadowDialog.getShownDialogs().size() > 0);
        assertLoadingDialogsClosed();
        assertEquals("101 202 303 404", flightNumbers(list));
        assertEquals("CD | 202 | 640.0 | Moscow | 21.12.2026 12:50 | Tokyo | 22.12.2026 01:00 | 12:10", row(list, 1));
    }

    @Test
    public void refreshShowsChangedTrips() throws Exception {
        MainActivity main = launch();
        waitForRows(main);
        // The server reads the data file on every request, so renaming Berlin, the arrival city of
        // flight 101, reaches the next download.
        Files.write(dataFile, new String(Files.readAllBytes(dataFile), UTF_8).replace("Berlin", "Munich").getBytes(UTF_8));
        shadowOf(main).clickMenuItem(R.id.menu_main_refresh);
        waitUntil(() -> row(tripList(main), 0).contains("Munich"));
        // Still 4 rows: the new download replaces the list instead of adding to it.
        assertEquals(4, tripList(main).getCount());
    }

    private static String flightNumbersSortedBy(int menuItemId) throws Exception {
        MainActivity main = launch();
        waitForRows(main);
        // No waiting after the click: the new order must already be in the list when the call
        // returns.
        shadowOf(main).clickMenuItem(menuItemId);
        return flightNumbers(tripList(main));
    }

    @Test
    public void sortByPriceIsAscending() throws Exception {
        // From the rows, 101 costs 210.5, 303 costs 520.0 and 202 costs 640.0, so 404 must cost
        // between 210.5 and 520.0.
        assertEquals("101 404 303 202", flightNumbersSortedBy(R.id.menu_main_sort_price));
    }

    @Test
    public void sortByDurationIsShortestFirst() throws Exception {
        // By duration 303 takes 02:05, 101 takes 02:40 and 202 takes 12:10, so 404 falls between
        // 02:40 and 12:10.
        assertEquals("303 101 404 202", flightNumbersSortedBy(R.id.menu_main_sort_duration));
    }

    @Test
    public void noServerShowsError() throws Exception {
        // Stopped before launch, so the first download cannot connect.
        server.stop(0);
        launch();
        assertErrorShown();
    }

    @Test
    public void xmlThatDoesNotParseShowsError() throws Exception {
        // An unclosed document that the XML parser rejects.
        Files.write(dataFile, "<result><trip>".getBytes(UTF_8));
        launch();
        assertErrorShown();
    }
}
