/*
 * Robolectric tests of the details list and the modes page, both reached through the bottom
 * navigation after AppHost starts the app. The details test checks each row against the battery
 * intent, every health code, and a technology that is empty or missing. The mode tests open each
 * card's dialog, then click each radio and check the system settings, the radios, and
 * ModeDatabase's enabled flag, which must mark exactly one mode.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cache.ModeDatabase;

import com.garlaren.battery.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 9: the details page and the modes page. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndModesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asks the adapter for a fresh view of the row, so the text reflects the adapter's current
     * data whatever the list has drawn.
     */
    private static String row(MainActivity main, int position, int textId) {
        ListView list = main.findViewById(R.id.detailList);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list).<TextView>findViewById(textId).getText().toString();
    }

    @Test
    public void detailsListTheBatteryBroadcast() {
        // Level 57, 4123 mV and 315 tenths of a degree must show as 57, 4.123 V and 31° C, the
        // tenths being dropped.
        MainActivity main = AppHost.start(AppHost.battery(57, 0, 4123, 315), true).main.get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_details);
        String[] names = {"Temperature", "Voltage", "Level", "Technology", "Health"};
        String[] values = {"31\u00B0 C", "4.123 V", "57", "Li-ion", "GOOD"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(main, i, R.id.text_detail_name));
            assertEquals(values[i], row(main, i, R.id.text_detail_value));
        }
        // Health codes 1 to 7 map to these names in order: code 2 is GOOD and code 7 is COLD.
        String[] health = {"UNKNOWN", "GOOD", "OVERHEAT", "DEAD", "OVER_VOLTAGE", "UNSPECIFIED_FAILURE", "COLD"};
        for (int code = 1; code <= 7; code++) {
            // Each send also sets the level to 58 and the technology to an empty string, which
            // must show as "-", the same as a missing technology.
            AppHost.send(AppHost.battery(58, 0, 4123, 315).putExtra(BatteryManager.EXTRA_HEALTH, code)
                    .putExtra(BatteryManager.EXTRA_TECHNOLOGY, ""));
            assertEquals(health[code - 1], row(main, 4, R.id.text_detail_value));
        }
        // The list follows later broadcasts, so the level row reads 58 from the last send.
        assertEquals("58", row(main, 2, R.id.text_detail_value));
        assertEquals("-", row(main, 3, R.id.text_detail_value));
        Intent noTechnology = AppHost.battery(59, 0, 4123, 315);
        // Removing the extra covers the missing case as well as the empty one.
        noTechnology.removeExtra(BatteryManager.EXTRA_TECHNOLOGY);
        AppHost.send(noTechnology);
        assertEquals("59", row(main, 2, R.id.text_detail_value));
        assertEquals("-", row(main, 3, R.id.text_detail_value));
    }

    /**
     * Reads a view of the most recent dialog, which must be an androidx AlertDialog or the cast
     * throws.
     */
    private static String dialogText(int id) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).<TextView>findViewById(id).getText().toString();
    }

    private static MainActivity openModes(AppHost host) {
        MainActivity main = host.main.get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_modes);
        return main;
    }

    @Test
    public void cardsOpenTheirModeDialogs() {
        // The device is seeded first, and then the timeout (120000 ms) and automatic brightness
        // (mode 1) are changed before launch, so the Custom dialog reflects them.
        AppHost.device(AppHost.battery(50, 0, 4000, 300), true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        MainActivity main = openModes(AppHost.launch());
        int[] cards = {R.id.cv_general_mode, R.id.cv_prolong_mode, R.id.cv_sleep_mode, R.id.cv_custom_mode};
        // Custom shows the device's 120000 ms as "2min" and automatic brightness as "auto". The
        // other cards use a spaced format such as "2 min" and "Auto".
        String[][] shown = {{"General", "2 min", "Auto"}, {"Prolong", "10 s", "5 %"}, {"Sleep", "30 s", "25 %"},
                {"Custom", "2min", "auto"}};
        for (int i = 0; i < cards.length; i++) {
            // Each click opens a new dialog. dialogText reads only the latest one, so dialogs left
            // open from earlier clicks do not interfere.
            main.findViewById(cards[i]).performClick();
            assertEquals(shown[i][0], dialogText(R.id.tv_dialog_title));
            assertEquals(shown[i][1], dialogText(R.id.tv_dialog_timeout_value));
            assertEquals(shown[i][2], dialogText(R.id.tv_dialog_brightness_value));
        }
    }

    @Test
    public void customDialogShowsSecondsAndManualBrightness() {
        // With AppHost's defaults of 30000 ms and manual brightness 128, the Custom dialog shows
        // "30s" and "128%": the raw 0 to 255 value followed by %, not a share of 255.
        MainActivity main = openModes(AppHost.start(AppHost.battery(50, 0, 4000, 300), true));
        main.findViewById(R.id.cv_custom_mode).performClick();
        assertEquals("30s", dialogText(R.id.tv_dialog_timeout_value));
        assertEquals("128%", dialogText(R.id.tv_dialog_brightness_value));
    }

    /**
     * For every mode, checks that only the given radio is checked and that ModeDatabase stores 1
     * for the given title and 0 for the rest. A new ModeDatabase is opened on the app for each
     * call.
     */
    private void assertOnlyChecked(MainActivity main, int radio, String mode) {
        int[] radios = {R.id.rb_general, R.id.rb_prolong, R.id.rb_sleep, R.id.rb_custom};
        String[] titles = {"General", "Prolong", "Sleep", "Custom"};
        ModeDatabase store = new ModeDatabase(app);
        for (int i = 0; i < radios.length; i++) {
            assertEquals(titles[i], radios[i] == radio, main.<RadioButton>findViewById(radios[i]).isChecked());
            assertEquals(titles[i], titles[i].equals(mode) ? 1 : 0, store.getModeEnabled(titles[i]));
        }
    }

    private void setAutoBrightness() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    @Test
    public void radiosApplyTheirModeAndLeaveItTheOnlyOneEnabled() {
        // Setting the ringer to silent needs notification policy access, which is granted here so
        // that the ringer assertions can pass.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Sync starts on, so Prolong turning it off can be seen.
        ContentResolver.setMasterSyncAutomatically(true);
        MainActivity main = openModes(AppHost.start(AppHost.battery(50, 0, 4000, 300), true));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Before any click, Custom is the checked and stored mode.
        assertOnlyChecked(main, R.id.rb_custom, "Custom");

        // Prolong and Sleep switch automatic brightness to manual, so their cap holds.
        setAutoBrightness();
        main.findViewById(R.id.rb_prolong).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(10000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // 12 matches the "5 %" in Prolong's dialog: 5 % of 255 is 12.75, kept as 12.
        assertEquals(12, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertOnlyChecked(main, R.id.rb_prolong, "Prolong");

        // Sleep caps brightness at 63 only when it is brighter.
        setAutoBrightness();
        main.findViewById(R.id.rb_sleep).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(30000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // Still 12, because the brightness Prolong left is below Sleep's cap of 63, so Sleep keeps
        // it.
        assertEquals(12, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertOnlyChecked(main, R.id.rb_sleep, "Sleep");

        // Bluetooth is turned on first so that General turning it off can be seen.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        main.findViewById(R.id.rb_general).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertFalse(bluetooth.isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // General writes a 120000 ms timeout and turns automatic brightness back on.
        assertEquals(120000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertOnlyChecked(main, R.id.rb_general, "General");

        // Custom was seeded with sync on and turns it back on.
        ContentResolver.setMasterSyncAutomatically(false);
        main.findViewById(R.id.rb_custom).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // Custom writes a 30000 ms timeout and manual brightness 128, the same values AppHost
        // seeded before launch.
        assertEquals(30000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(128, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertOnlyChecked(main, R.id.rb_custom, "Custom");
    }
}
