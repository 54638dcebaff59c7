/*
 * Clicks each quick-toggle tool on the launched home page and checks both the device state it
 * changes (Wi-Fi, Bluetooth, rotation, brightness, ringer mode, screen timeout) and the icon it
 * shows afterwards. icon reads back the resource a tool's drawable was created from, so icons are
 * compared by resource id, not by pixels. The timeout tests prepare the device before launch to
 * check the value set at start-up. The last test launches without the write-settings grant and
 * checks the dialog, then checks that the setting tools keep asking instead of writing.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlaren.battery.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the quick toggles of the home page. */
@RunWith(RobolectricTestRunner.class)
public class QuickTogglesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static int icon(MainActivity main, int id) {
        // getCreatedFromResId returns the id the drawable was loaded from, and fails if the view
        // holds a drawable that came from no resource.
        return shadowOf(main.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    private MainActivity start() {
        return AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
    }

    @Test
    public void wifiRotationBluetoothAndBrightnessSwitchTheDevice() {
        MainActivity main = start();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The starting state is read rather than assumed, and the click must flip it; the expected
        // icon follows the new state.
        boolean wifiWasOn = wifi.isWifiEnabled();
        main.findViewById(R.id.tool_wifi).performClick();
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        assertEquals(wifiWasOn ? R.drawable.ic_wifi_off : R.drawable.ic_wifi_on, icon(main, R.id.tool_wifi));

        // Rotation starts on, so one click writes 0 to the accelerometer-rotation setting and
        // shows the off icon.
        assertEquals(R.drawable.ic_rotate_on, icon(main, R.id.tool_rotate));
        main.findViewById(R.id.tool_rotate).performClick();
        assertEquals(0, AppHost.setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.ic_rotate_off, icon(main, R.id.tool_rotate));

        boolean bluetoothWasOn = bluetooth.isEnabled();
        main.findViewById(R.id.tool_bluetooth).performClick();
        assertEquals(!bluetoothWasOn, bluetooth.isEnabled());
        assertEquals(bluetoothWasOn ? R.drawable.ic_bluetooth_off : R.drawable.ic_bluetooth_on,
                icon(main, R.id.tool_bluetooth));

        main.findViewById(R.id.tool_brightness).performClick();
        assertEquals(20, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        // The window takes the same level as a fraction of 255: 20 / 255 is about 0.078. The delta
        // absorbs float rounding.
        assertEquals(20 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.ic_brightness_off, icon(main, R.id.tool_brightness));
        // A second click goes to 254 with the on icon, so the tool alternates between the two
        // levels.
        main.findViewById(R.id.tool_brightness).performClick();
        assertEquals(254, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.ic_brightness_on, icon(main, R.id.tool_brightness));
    }

    @Test
    public void ringerCyclesOnlyWithNotificationPolicyAccess() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The ringer is set to normal and policy access denied before launch, so the first click
        // must leave the ringer unchanged.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        MainActivity main = start();
        main.findViewById(R.id.tool_mode).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button only posts its action; idling the looper lets the
        // policy-access settings screen start before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // With access granted, each click steps normal to silent, silent to vibrate, and vibrate
        // back to normal, with the icon following each step.
        int[][] cycle = {{AudioManager.RINGER_MODE_SILENT, R.drawable.ic_profile_silent},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.ic_vibrate},
                {AudioManager.RINGER_MODE_NORMAL, R.drawable.ic_profile_normal}};
        for (int[] step : cycle) {
            main.findViewById(R.id.tool_mode).performClick();
            assertEquals(step[0], audio.getRingerMode());
            assertEquals(step[1], icon(main, R.id.tool_mode));
        }
    }

    @Test
    public void timeoutCyclesTenToFortySeconds() {
        MainActivity main = start();
        // The first click gives 40000, then the ladder wraps to 10000 and climbs by 10 seconds.
        // After four clicks it is back at 30000.
        int[][] cycle = {{40000, R.drawable.ic_timeout_40}, {10000, R.drawable.ic_timeout_10},
                {20000, R.drawable.ic_timeout_20}, {30000, R.drawable.ic_timeout_30}};
        for (int[] step : cycle) {
            main.findViewById(R.id.tool_timeout).performClick();
            assertEquals(step[0], AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(step[1], icon(main, R.id.tool_timeout));
        }
    }

    private void assertStartSetsTimeoutToForty(int deviceTimeout) {
        // The device is prepared and launched in two calls so the timeout can be written in
        // between; the start-up code then reads the chosen value.
        AppHost.device(AppHost.battery(50, 0, 4000, 300), true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, deviceTimeout);
        MainActivity main = AppHost.launch().main.get();
        assertEquals(40000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.ic_timeout_40, icon(main, R.id.tool_timeout));
    }

    @Test
    public void longTimeoutIsCutToFortySecondsAtStart() {
        // A timeout above the ladder's top is brought down to 40000 at start.
        assertStartSetsTimeoutToForty(120000);
    }

    @Test
    public void timeoutOffTheLadderGoesToFortySeconds() {
        // A timeout between two steps is not rounded to the nearer step; it is also set to 40000.
        assertStartSetsTimeoutToForty(15000);
    }

    @Test
    public void missingWriteSettingsPermissionShowsItsDialog() {
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), false).main.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed by back or an outside touch. Its positive button opens
        // the write-settings screen with a package URI for this app.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Important!", dialog.<TextView>findViewById(androidx.appcompat.R.id.alertTitle).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals("package:" + main.getPackageName(), opened.getDataString());

        // Without the permission the tools that write system settings ask for it again.
        for (int tool : new int[]{R.id.tool_brightness, R.id.tool_timeout, R.id.tool_rotate}) {
            main.findViewById(tool).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Both values are checked to show that the three tools wrote no setting while the grant
        // was missing.
        assertEquals(128, AppHost.setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, AppHost.setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
