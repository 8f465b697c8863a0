/*
 * Forwards each location fix to the home fragment's weather fetch. The call passes longitude
 * before latitude, which is the reverse of the usual order.
 */
package app.home;

import android.location.Location;
import android.location.LocationListener;

public final class LocationUpdateListener implements LocationListener {
    public final HomeFragment fragment;

    public LocationUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(Location location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        fragment.fetchWeatherByLocation(longitude, latitude);
    }

}
