/*
 * Base for both main screens. It inflates the main layout, finds the trip list fragment by tag,
 * and registers itself as that fragment's owner so item taps reach the subclass's showDetails.
 * Action-bar items either reload the list or sort it by price or duration, and each action is
 * delegated to the fragment.
 */
package com.valnotro.cleverpumpkin;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

public abstract class MainActivity extends ActionBarActivity implements TripListFragmentOwner {

    protected TripListFragment tripListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        overridePendingTransition(0, 0);

        tripListFragment = (TripListFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_trip_list_fragment));
        // Without this call the fragment's owner stays null and taps on list items are ignored.
        tripListFragment.setOwner(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the three handled items report the event as consumed.
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.menu_main_refresh:
                refreshData();
                break;
            case R.id.menu_main_sort_price:
                sortTrips(SortTripsType.PRICE);
                break;
            case R.id.menu_main_sort_duration:
                sortTrips(SortTripsType.DURATION);
                break;
            default:
                // Items not handled here go to the superclass, and its return value is passed
                // back.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void refreshData() {
        tripListFragment.refreshData();
    }

    private void sortTrips(SortTripsType sortType) {
        tripListFragment.performSort(sortType);
    }

    @Override
    public void onBackPressed() {
        System.exit(0);
    }

}
