// Stand-in for the ads SDK's ad request: carries nothing, the stand-in service needs no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
