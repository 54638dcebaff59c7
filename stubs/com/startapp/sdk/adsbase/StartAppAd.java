// Stand-in for the StartApp ad SDK, which is not rebuilt here: there is no ad network, so no ad
// shows on back press and there is no splash ad to disable.
package com.startapp.sdk.adsbase;

import android.app.Activity;

public final class StartAppAd {

    private StartAppAd() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void disableSplash() {
    }
}
