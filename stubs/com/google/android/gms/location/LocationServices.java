// Stand-in for Google Play services' location entry points: API (a token for
// GoogleApiClient.Builder.addApi) and FusedLocationApi over Android's own LocationManager.
package com.google.android.gms.location;

public final class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
