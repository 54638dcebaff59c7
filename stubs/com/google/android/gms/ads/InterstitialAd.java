// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network: a load
// tells the listener it failed and isLoaded answers false. Only a test's own call to
// setLoadedForTest marks it loaded; show() then reports it opened and closed to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Fails at once on the calling thread; the real loadAd returns first and reports load or
        // failure later.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    /** For tests only: what an ad network's fill would do. */
    public void setLoadedForTest() {
        loaded = true;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
