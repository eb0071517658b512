// Stand-in for AdMob's (pre-v20 API) AdRequest: the served SDK needs Google Play services, which cannot run here.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
