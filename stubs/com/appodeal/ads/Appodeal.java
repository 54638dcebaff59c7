// Stand-in for the Appodeal ad SDK, which no registry here serves. There is no ad network: no ad
// ever loads by itself, so the app takes its no-ad branches. Only a test's own call to
// setInterstitialLoaded marks an interstitial loaded; show() of it then reports it shown and
// closed to the callbacks.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {

    /** The ad type bit that isLoaded and show test for an interstitial. */
    public static final int INTERSTITIAL = 1;

    private static InterstitialCallbacks interstitialCallbacks;
    private static boolean interstitialLoaded;

    private Appodeal() {
    }

    /**
     * Fetches nothing and ignores its arguments, unlike the real SDK, which starts loading ads
     * here.
     */
    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        interstitialLoaded = false;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** For tests only: what an ad network's fill would do. */
    public static void setInterstitialLoaded(boolean loaded) {
        interstitialLoaded = loaded;
    }

    public static boolean isLoaded(int adTypes) {
        return (adTypes & INTERSTITIAL) != 0 && interstitialLoaded;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (!isLoaded(adTypes)) {
            return false;
        }
        interstitialLoaded = false;
        if (interstitialCallbacks != null) {
            // Fired synchronously before show returns; the real SDK calls these later.
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        return true;
    }

    public static void setBannerViewId(int viewId) {
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
