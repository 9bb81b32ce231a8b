/*
 * Pairs each sort option with a Comparator over trips, which the list fragment passes to its
 * adapter's sort.
 */
package com.valnotro.cleverpumpkin;

import com.valnotro.cleverpumpkin.data.TripsInfo.Trip;

import java.util.Comparator;

public enum SortTripsType {

    PRICE(new PriceComparator()),
    DURATION(new DurationComparator());

    private final Comparator<Trip> comparator;

    SortTripsType(Comparator<Trip> comparator) {
        this.comparator = comparator;
    }

    public Comparator<Trip> getComparator() {
        return comparator;
    }

    private static class PriceComparator implements Comparator<Trip> {
        @Override
        public int compare(Trip left, Trip right) {
            // Sorts by ascending price.
            return Float.compare(left.getPrice(), right.getPrice());
        }
    }

    private static class DurationComparator implements Comparator<Trip> {
        @Override
        public int compare(Trip left, Trip right) {
            // Sorts by ascending duration, comparing the getTime values of each trip's duration; a
            // negative result puts left first.
            return (int)(left.getDuration().getTime() - right.getDuration().getTime());
        }
    }

}
