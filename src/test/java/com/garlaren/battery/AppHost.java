/*
 * Plays the device around the app under test. device seeds the sticky battery intent, the screen
 * settings, telephony and the write-settings app-op. launch runs SplashActivity, builds the
 * OBatteryService it started, registers that service's binder so bindService connects, lets the
 * splash delay pass, and builds MainActivity from the intent the splash sent. start is device
 * followed by launch; tests use send and setting afterwards.
 */
package com.garlaren.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.garlaren.battery.activities.MainActivity;
import com.garlaren.battery.activities.SplashActivity;
import com.garlaren.battery.services.OBatteryService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Does the device's part of starting the app under Robolectric: the sticky battery broadcast, the
 * write-settings permission, creating the service the app starts and binding it as Android
 * binds it, and letting the splash delay pass.
 */
public final class AppHost {

    /**
     * Set by launch to the service instance it created, so tests can read that instance's fields.
     */
    public OBatteryService service;
    public ActivityController<MainActivity> main;

    /**
     * Scale is always 100 here, so the level reads as a percent unless a test overrides it.
     * BatteryManager reports temperature in tenths of a degree and voltage in millivolts, so 315
     * and 4123 show as 31° C and 4.123 V.
     */
    public static Intent battery(int level, int plugged, int voltage, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    /** Delivers a new battery state as the device does and lets the app handle it. */
    public static void send(Intent battery) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // idle runs the receivers queued on the main looper before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class an intent the app sent names, or null when it sent none. */
    public static String startedClass(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A system setting of the device, -2 when it is not set. */
    public static int setting(String name) {
        // -2 is returned for a missing setting; the tests never write it as a real value.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -2);
    }

    /** The device's state before the app starts. */
    public static Application device(Intent batteryState, boolean canWriteSettings) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(batteryState);
        ContentResolver settings = app.getContentResolver();
        // Known starting values: a 30000 ms timeout, brightness 128 in manual mode (0) and
        // rotation on. The custom dialog test reads these back as 30s and 128%.
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 1);
        // A phone with a SIM: the mobile data switch is read through its subscription.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        // MODE_ERRORED denies writing system settings, which lets a test run the app without that
        // permission.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(),
                canWriteSettings ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        return app;
    }

    /** Starts the launcher activity and runs what it starts until MainActivity is on screen. */
    public static AppHost start(Intent batteryState, boolean canWriteSettings) {
        device(batteryState, canWriteSettings);
        return launch();
    }

    /** Starts the app on the device as it is now. */
    public static AppHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        // setupActivity runs the splash screen through resume. The service it starts is taken from
        // the queue on the next line.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // create followed by startCommand(0, 1) does what startService would: flags 0 and start id
        // 1 go to onStartCommand.
        host.service = Robolectric.buildService(OBatteryService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Registers this instance's own binder, so a bindService with this intent connects to the
        // same service the tests read.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, OBatteryService.class),
                new ComponentName(app, OBatteryService.class), host.service.onBind(null));
        // Advances the main looper's clock by 2000 ms so the splash's delayed start of
        // MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // setup runs create, start and resume on MainActivity, using the intent the splash sent.
        host.main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // Runs whatever resume posted to the main looper before the host is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
