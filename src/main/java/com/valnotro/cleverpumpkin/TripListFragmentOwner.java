/*
 * Receives the flight number of a trip tapped in the list.
 */
package com.valnotro.cleverpumpkin;

public interface TripListFragmentOwner {
    void showDetails(int flightNumber);
}
