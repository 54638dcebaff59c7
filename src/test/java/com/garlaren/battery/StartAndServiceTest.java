/*
 * Checks the start path and the battery service on a device prepared anew for every test by the
 * field initializer: splash timing and the service start, MainActivity stopping before any
 * binding, receivers that start the service only when it is not running, mode seeding from device
 * state, the foreground notification, and sticky battery broadcasts reaching the home page.
 * markServiceRunning fakes the running-service list so the start checks take their other branch.
 * storedTitles reads the database file directly, without ModeDatabase.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import app.cache.ModeDatabase;

import com.garlaren.battery.activities.MainActivity;
import com.garlaren.battery.activities.SplashActivity;
import com.garlaren.battery.receivers.BootReceiver;
import com.garlaren.battery.receivers.RestartOrBService;
import com.garlaren.battery.services.OBatteryService;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 1 to 3: the start, the battery service and the receivers that restart it. */
@RunWith(RobolectricTestRunner.class)
public class StartAndServiceTest {

    /**
     * A field initializer runs once per test instance, so no device state set by one test carries
     * into the next.
     */
    private final Application app = AppHost.device(AppHost.battery(50, 0, 4000, 300), true);

    private void markServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, OBatteryService.class);
        // The shadow's running-service list then holds only OBatteryService, so code that queries
        // running services finds it already running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    @Test
    public void splashStartsTheServiceThenOpensMainAfterTwoSeconds() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // Creating the splash is enough to start the service. getNextStartedService consumes the
        // entry, so later checks see only newer starts.
        assertEquals(OBatteryService.class.getName(), AppHost.startedClass(shadowOf(app).getNextStartedService()));

        // At 1999 ms nothing has been started yet; peek is used so that check consumes nothing.
        // One more millisecond, exactly 2000 ms, opens MainActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), AppHost.startedClass(shadowOf(splash.get()).getNextStartedActivity()));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainStopsCleanlyBeforeTheServiceConnects() {
        // Home pressed before the binder arrives: onStop has no service to let go of yet.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, OBatteryService.class));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
    }

    @Test
    public void splashLeavesARunningServiceAlone() {
        markServiceRunning();
        Robolectric.setupActivity(SplashActivity.class);
        // Full setup with the service already listed as running must start nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void receiversStartTheServiceOnlyWhenItIsNotRunning() {
        BroadcastReceiver[] receivers = {new BootReceiver(), new RestartOrBService()};
        for (BroadcastReceiver receiver : receivers) {
            // Each receiver gets the same boot intent, and each must start the service once.
            // Consuming the start after each call keeps the two checks apart.
            receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertEquals(OBatteryService.class.getName(), AppHost.startedClass(shadowOf(app).getNextStartedService()));
        }
        markServiceRunning();
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void mainActivityBroadcastReachesRestartReceiver() {
        Robolectric.buildActivity(MainActivity.class).create();
        // Creating the activity alone is not enough; idling delivers what it posted, and only then
        // does a service start appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OBatteryService.class.getName(), AppHost.startedClass(shadowOf(app).getNextStartedService()));
    }

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // The database is opened read-only and straight from its file, so every row of the mode
        // table is counted, duplicates included. try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("orb_mode.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT title FROM mode", null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    private static int column(Cursor c, String name) {
        return c.getInt(c.getColumnIndex(name));
    }

    @Test
    public void serviceSeedsModesOnceWithCustomFromTheDevice() {
        // All device state is set before the service is created, so the Custom row captures it.
        // Ringer access is granted so that the vibrate mode can be read.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        // The service is created twice. The sorted list still holding exactly five titles shows
        // that the second create added no rows.
        Robolectric.buildService(OBatteryService.class).create();
        Robolectric.buildService(OBatteryService.class).create();

        List<String> titles = storedTitles();
        Collections.sort(titles);
        assertEquals(List.of("Custom", "General", "Optimize", "Prolong", "Sleep"), titles);
        Cursor custom = new ModeDatabase(app).getMode("Custom");
        assertEquals(1, column(custom, "wifi_enabled"));
        assertEquals(1, column(custom, "bluetooth_enabled"));
        assertEquals(1, column(custom, "sync_enabled"));
        assertEquals(1, column(custom, "vibration_enabled"));
        assertEquals(120000, column(custom, "timeout"));
        // Automatic brightness is stored as -1 instead of a level.
        assertEquals(-1, column(custom, "brightness"));
        assertEquals(1, column(custom, "enable"));
    }

    @Test
    public void customModeReadsRingerOnlyWithPolicyAccessAndKeepsManualBrightness() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Brightness mode is left at manual here, so the stored brightness is the device level of
        // 77.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);

        Robolectric.buildService(OBatteryService.class).create();

        Cursor custom = new ModeDatabase(app).getMode("Custom");
        assertEquals(0, column(custom, "vibration_enabled"));
        assertEquals(77, column(custom, "brightness"));
    }

    @Test
    public void startCommandPutsTheServiceInTheForeground() {
        OBatteryService service = Robolectric.buildService(OBatteryService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service runs in the foreground under id 1001 on the battery_id channel. The channel
        // must be registered with NotificationManager for the notification to show on Android 8
        // and later.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("battery_id", notification.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("battery_id"));
    }

    @Test
    public void batteryBroadcastReachesHomePageOnlyWhileBoundOnPageZero() {
        AppHost host = AppHost.start(AppHost.battery(50, 0, 4000, 300), true);
        ArcProgress voltage = host.main.get().findViewById(R.id.TxtVoltage);

        // While MainActivity is bound and on the home page, a new sticky broadcast moves the
        // voltage arc to 3900.
        app.sendStickyBroadcast(AppHost.battery(50, 0, 3900, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3900, voltage.getProgress());

        host.main.get().<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(
                R.id.bottom_navigation).setSelectedItemId(R.id.navigation_details);
        app.sendStickyBroadcast(AppHost.battery(50, 0, 3800, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3900, voltage.getProgress());

        host.main.get().<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(
                R.id.bottom_navigation).setSelectedItemId(R.id.navigation_main);
        host.main.pause().stop();
        assertNull(host.service.mainActivity);
        app.sendStickyBroadcast(AppHost.battery(50, 0, 3700, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3900, voltage.getProgress());
    }
}
