/*
 * Hosts the details fragment declared in its layout and hands it the flight number from the
 * launching intent, or shows the fragment's error dialog when the intent carries none.
 */
package com.valnotro.cleverpumpkin;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class DetailsActivity extends ActionBarActivity {

    public static final String MARKER_FLIGHT_NUMBER = "MARKER_FLIGHT_NUMBER";

    /**
     * Returned by getIntExtra when the extra is absent, which sends onCreate to the error dialog.
     */
    private static final int INCORRECT_FLIGHT_NUM = Integer.MIN_VALUE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        overridePendingTransition(0, 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int flightNum = getIntent().getIntExtra(MARKER_FLIGHT_NUMBER, INCORRECT_FLIGHT_NUM);
        DetailsFragment fragment = (DetailsFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_details_fragment));

        if(flightNum != INCORRECT_FLIGHT_NUM) {
            fragment.showDetails(flightNum);
        } else {
            fragment.showErrorDialog();
        }
    }

}
