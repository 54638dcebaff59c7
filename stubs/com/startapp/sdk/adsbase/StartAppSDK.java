// Stand-in for the StartApp ad SDK, which is not rebuilt here: initialising it does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String applicationId, boolean returnAdsEnabled) {
    }
}
