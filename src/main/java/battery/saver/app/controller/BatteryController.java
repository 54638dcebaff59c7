/*
 * Holds the interstitial ad for MainActivity. initialize creates it, start asks for the first ad,
 * and the home page reads it through getInterstitialAd. initialize must run before start, because
 * start uses the field that initialize sets.
 */
package battery.saver.app.controller;

import com.garlaren.battery.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Driven by MainActivity's lifecycle. It owns the interstitial that the home page shows before the
 * optimize toggle.
 */
public class BatteryController {

    private final MainActivity activity;
    private InterstitialAd interstitialAd;

    public BatteryController(MainActivity activity) {
        this.activity = activity;
    }

    public void initialize() {
        interstitialAd = new InterstitialAd(activity);
    }

    /** Asks for the first interstitial; the home page asks for the next one after each close. */
    public void start() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    /**
     * Null until initialize has run.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
