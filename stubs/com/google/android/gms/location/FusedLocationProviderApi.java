// Stand-in for Google Play services' fused location provider: hands each request to Android's own
// LocationManager (GPS and network providers) and forwards every Location to the listener on the
// main looper, until removeLocationUpdates or the client's disconnect.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final List<Forward> active = new ArrayList<>();

    FusedLocationProviderApi() {
    }

    @SuppressLint("MissingPermission")
    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager lm = manager(client);
        Forward f = new Forward(client, listener);
        List<String> all = lm.getAllProviders();
        for (String p : PROVIDERS) {
            if (all.contains(p)) {
                // Only the request's fastest interval is passed, with no minimum distance, whereas
                // the fused provider also takes the request's priority, interval and smallest
                // displacement into account.
                lm.requestLocationUpdates(p, request.getFastestInterval(), 0f, f, Looper.getMainLooper());
            }
        }
        active.add(f);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        remove(client, listener);
    }

    /** Stand-in's own: the client's disconnect ends all its updates. */
    public void removeAll(GoogleApiClient client) {
        remove(client, null);
    }

    private synchronized void remove(GoogleApiClient client, LocationListener listener) {
        for (Iterator<Forward> it = active.iterator(); it.hasNext(); ) {
            Forward f = it.next();
            if (f.client == client && (listener == null || f.listener == listener)) {
                manager(client).removeUpdates(f);
                it.remove();
            }
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class Forward implements android.location.LocationListener {
        final GoogleApiClient client;
        final LocationListener listener;

        Forward(GoogleApiClient client, LocationListener listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Locations come straight from GPS or network with no fusing, so both providers may
            // deliver in turn, each one separately.
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
