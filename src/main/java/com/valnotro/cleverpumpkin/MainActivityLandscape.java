/*
 * Shows details on the same screen by passing the chosen flight number to the details fragment
 * found by tag in this layout.
 */
package com.valnotro.cleverpumpkin;

public class MainActivityLandscape extends MainActivity implements TripListFragmentOwner {

    @Override
    public void showDetails(int flightNumber) {
        DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_details_fragment));
        detailsFragment.showDetails(flightNumber);
    }
}
