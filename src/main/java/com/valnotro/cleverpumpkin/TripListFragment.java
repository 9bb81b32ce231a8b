/*
 * Shows the downloaded trip list and forwards taps to the owning activity. Building the view binds
 * an adapter over the trips list and starts a TripsDownloadTask behind a loading dialog. The task
 * calls back onDataSuccessfulDownloaded, which replaces the adapter's contents, or
 * onDataFailedToDownload, which shows the error dialog. refreshData repeats the download, and
 * performSort reorders the adapter in place with the chosen comparator.
 */
package com.valnotro.cleverpumpkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotro.cleverpumpkin.data.TripsInfo;
import com.valnotro.cleverpumpkin.data.TripsInfo.Trip;
import com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner;
import com.valnotro.cleverpumpkin.xmlutils.TripsDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class TripListFragment extends BaseLoadingFragment implements DataDownloadTaskOwner<TripsInfo> {

    private TripInfoAdapter adapter;
    private TripListFragmentOwner owner;
    /**
     * The adapter uses this list as its backing list, so adapter.clear, add and sort all change
     * it, and getView reads from it by position.
     */
    private final List<Trip> trips = new ArrayList<Trip>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trip_list, container);

        adapter = new TripInfoAdapter(getActivity(), trips);
        ListView ticketList = (ListView) view.findViewById(R.id.ticket_list);
        ticketList.setAdapter(adapter);
        ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's trip is taken from the adapter, so it matches the current
                // sorted order.
                Trip trip = (Trip) parent.getItemAtPosition(position);
                showDetails(trip);
            }

        });

        // The first download starts as soon as the view is built, so every time the view is
        // recreated the list is fetched again.
        downloadTripsInfo(getString(R.string.trip_info_url));

        return view;
    }

    public void setOwner(TripListFragmentOwner owner) {
        this.owner = owner;
    }

    private void showDetails(Trip trip) {
        // Taps that arrive while no owner has been set do nothing.
        if (owner != null) {
            owner.showDetails(trip.getFlight().getNumber());
        }
    }

    private void downloadTripsInfo(String url) {
        new TripsDownloadTask(this).execute(url);
        showLoadingDialog();
    }

    @Override
    public void onDataSuccessfulDownloaded(TripsInfo tripsInfo) {
        // Clearing first makes a refresh replace the list instead of appending to it. An earlier
        // sort order is not applied again to the new data.
        adapter.clear();
        for (Trip trip : tripsInfo.getTrips()) {
            adapter.add(trip);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onDataFailedToDownload(Exception exception) {
        dismissLoadingDialog();
        showErrorDialog();
    }

    public void refreshData() {
        downloadTripsInfo(getString(R.string.trip_info_url));
    }

    public void performSort(SortTripsType sortType) {
        // ArrayAdapter.sort reorders the shared list in place and refreshes the rows; the order
        // holds until the next download clears it.
        adapter.sort(sortType.getComparator());
    }

    private class TripInfoAdapter extends ArrayAdapter<Trip> {
        private final Context context;
        private final List<Trip> values;

        public TripInfoAdapter(Context context, List<Trip> values) {
            super(context, R.layout.trip_list_item, values);
            this.context = context;
            this.values = values;
        }

        /**
         * Inflates a new row for every position without reusing convertView, then fills in
         * carrier, number, price, cities, times and duration. The date and duration texts use the
         * format strings from resources.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.trip_list_item, parent, false);

            String dateTimeFormat = getString(R.string.datetime_format);
            String timeFormat = getString(R.string.time_format);

            Trip trip = values.get(position);
            ((TextView) rowView.findViewById(R.id.trip_list_item_carrier)).setText(trip.getFlight().getCarrier());
            ((TextView) rowView.findViewById(R.id.trip_list_item_number)).setText(String.valueOf(trip.getFlight().getNumber()));
            ((TextView) rowView.findViewById(R.id.trip_list_item_price)).setText(String.valueOf(trip.getPrice()));
            ((TextView) rowView.findViewById(R.id.trip_list_item_from)).setText(trip.getTakeoff().getCity());
            ((TextView) rowView.findViewById(R.id.trip_list_item_departure)).setText(trip.getTakeoff().getDepartureDateStr(dateTimeFormat));
            ((TextView) rowView.findViewById(R.id.trip_list_item_to)).setText(trip.getLanding().getCity());
            ((TextView) rowView.findViewById(R.id.trip_list_item_arrival)).setText(trip.getLanding().getArrivalDateStr(dateTimeFormat));
            ((TextView) rowView.findViewById(R.id.trip_list_item_duration)).setText(trip.getDurationStr(timeFormat));

            return rowView;
        }
    }

}
