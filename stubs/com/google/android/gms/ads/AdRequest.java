// Stand-in for Google Mobile Ads, which no registry here serves: an ad request and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code a load reports when no network has an ad for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores the id; the real builder registers a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
