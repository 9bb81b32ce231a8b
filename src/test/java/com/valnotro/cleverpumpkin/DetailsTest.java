/*
 * Checks the flight details screen in both layouts: in portrait a row click starts
 * DetailsActivity, in landscape the details fill the pane beside the list, and a missing or
 * unknown flight number ends in the error dialog. Robolectric never starts a requested activity
 * itself, so tests build DetailsActivity from the captured intent or from detailsIntent plus
 * MARKER_FLIGHT_NUMBER.
 */
package com.valnotro.cleverpumpkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class DetailsTest extends ServerTestBase {

    /**
     * Carries no flight number; tests add MARKER_FLIGHT_NUMBER as an int, or leave it out to reach
     * the error path.
     */
    private static Intent detailsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
    }

    /**
     * Joins the TextViews that share a parent with the flight number view, so one check reads both
     * DetailsActivity and the landscape MainActivity, where the details sit in the main screen.
     */
    private static String details(Activity activity) {
        return texts((ViewGroup) activity.findViewById(R.id.flight_details_number).getParent());
    }

    /**
     * The number is compared as shown text, so 303 passed as an int extra is awaited as "303".
     */
    private static void waitForFlight(Activity activity, String number) throws Exception {
        waitUntil(() -> ((TextView) activity.findViewById(R.id.flight_details_number)).getText().toString().equals(number));
    }

    @Test
    public void portraitClickOpensDetailsWithPhoto() throws Exception {
        MainActivity main = launch();
        waitForRows(main);
        clickRow(tripList(main), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 is flight 101, so the captured intent must carry that number for the wait below to
        // end.
        DetailsActivity activity = start(DetailsActivity.class, intent);
        waitForFlight(activity, "101");
        assertEquals("AB | 101 | 210.5 | Moscow | 20.12.2026 08:15 | Berlin | 20.12.2026 10:55 | 02:40"
                + " | Morning flight, a meal on board.", details(activity));
        ImageView image = (ImageView) activity.findViewById(R.id.flight_details_image);
        // The text being shown does not mean the image is set, so the drawable is awaited on its
        // own before its width is checked.
        waitUntil(() -> image.getDrawable() != null);
        assertEquals(96, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void invalidPhotoUrlShowsNoPhoto() throws Exception {
        DetailsActivity activity = start(DetailsActivity.class, detailsIntent().putExtra(DetailsActivity.MARKER_FLIGHT_NUMBER, 303));
        waitForFlight(activity, "303");
        ImageView image = (ImageView) activity.findViewById(R.id.flight_details_image);
        assertEquals(R.drawable.no_photo, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeClickShowsDetailsBesideList() throws Exception {
        MainActivity main = launch();
        waitForRows(main);
        clickRow(tripList(main), 2);
        // Null means no activity was started; row 2 is flight 303 in the unsorted order, shown in
        // the same screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        waitForFlight(main, "303");
        assertEquals("EF | 303 | 520.0 | Paris | 22.12.2026 19:30 | Rome | 22.12.2026 21:35 | 02:05"
                + " | Evening flight, no photo of the plane.", details(main));
    }

    /**
     * Robolectric does not carry out Activity.navigateUpTo, so this checks that Up is handled and
     * leads to the list's activity.
     */
    @Test
    public void upLeadsBackToList() {
        DetailsActivity activity = start(DetailsActivity.class, detailsIntent().putExtra(DetailsActivity.MARKER_FLIGHT_NUMBER, 303));
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivityPortrait.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void noFlightNumberShowsError() throws Exception {
        start(DetailsActivity.class, detailsIntent());
        assertErrorShown();
    }

    @Test
    public void unknownFlightNumberShowsError() throws Exception {
        // No trip has number 999, so the server answers 404 for its /flight path.
        start(DetailsActivity.class, detailsIntent().putExtra(DetailsActivity.MARKER_FLIGHT_NUMBER, 999));
        assertErrorShown();
    }
}
