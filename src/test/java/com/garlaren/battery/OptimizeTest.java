/*
 * Drives the home page's PowerSavingMode button on a launched MainActivity and checks what each
 * press leaves in device state, in the optimize preference and in the mode store. One test presses
 * twice, going to Sleep and back to Custom. The other marks the interstitial loaded first, so the
 * press passes through the ad before the toggle runs. assertOnlyEnabled opens a separate
 * ModeDatabase over the same storage, so it sees what the activity wrote.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Button;

import app.cache.ModeDatabase;

import com.garlaren.battery.activities.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the Optimize button toggles Sleep mode against Custom mode. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * All five titles are checked, so exactly one mode may be enabled; the title is passed as the
     * message so a failure names the mode.
     */
    private void assertOnlyEnabled(String mode) {
        ModeDatabase store = new ModeDatabase(app);
        for (String title : new String[]{"General", "Prolong", "Sleep", "Optimize", "Custom"}) {
            assertEquals(title, title.equals(mode) ? 1 : 0, store.getModeEnabled(title));
        }
    }

    private boolean optimizeFlag() {
        // False when the key was never written, which is the state before the first press.
        return app.getSharedPreferences("optimize_file", Context.MODE_PRIVATE).getBoolean("optimize", false);
    }

    @Test
    public void optimizeAppliesSleepThenCancelRestoresCustom() {
        // Wi-Fi is turned on before launch, so the first press has something to switch off and the
        // second press can be seen switching it back on.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
        Button button = main.findViewById(R.id.PowerSavingMode);
        assertEquals("OPTIMIZE", button.getText().toString());

        button.performClick();
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertEquals(30000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(63, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        // The shadow records the package last passed to killBackgroundProcesses, so this shows the
        // press called it with the app's own package.
        assertEquals(app.getPackageName(),
                shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(optimizeFlag());
        assertEquals("CANCEL", button.getText().toString());
        assertOnlyEnabled("Sleep");

        button.performClick();
        // The second press brings Wi-Fi back, keeps the timeout at 30000, returns brightness to
        // 128 and clears the flag.
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertEquals(30000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(128, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(optimizeFlag());
        assertEquals("OPTIMIZE", button.getText().toString());
        assertOnlyEnabled("Custom");
    }

    @Test
    public void loadedInterstitialShowsFirstAndTheToggleFollowsItsClose() {
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
        InterstitialAd ad = main.batteryController.getInterstitialAd();
        // Marking the ad loaded makes the press show it. The ad reporting not loaded afterwards,
        // together with the flag, label and Sleep mode all being set, shows the toggle still ran
        // once the ad was dismissed.
        ad.setLoadedForTest();
        main.findViewById(R.id.PowerSavingMode).performClick();
        assertFalse(ad.isLoaded());
        assertTrue(optimizeFlag());
        assertEquals("CANCEL", main.<Button>findViewById(R.id.PowerSavingMode).getText().toString());
        assertOnlyEnabled("Sleep");
    }
}
