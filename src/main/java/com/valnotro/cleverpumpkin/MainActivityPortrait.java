/*
 * Shows details on a separate screen by starting DetailsActivity with the flight number as an
 * intent extra.
 */
package com.valnotro.cleverpumpkin;

import android.content.Intent;

public class MainActivityPortrait extends MainActivity implements TripListFragmentOwner {

    @Override
    public void showDetails(int flightNumber) {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra(DetailsActivity.MARKER_FLIGHT_NUMBER, flightNumber);
        startActivity(intent);
    }
}
