/*
 * Runs a long-lived foreground service that seeds the mode database and forwards battery
 * broadcasts to the UI. onCreate resets the optimize preference, stores four preset modes plus a
 * Custom mode taken from the device's current settings, sets up the notifier and registers the
 * battery receiver. onStartCommand then promotes the service to the foreground. Each
 * ACTION_BATTERY_CHANGED broadcast goes through dispatchBatteryUpdate, which reaches a fragment
 * only once setMainActivity has been given a MainActivity, as a client bound through LocalBinder
 * can do.
 */
package com.garlaren.battery.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import app.cache.ModeDatabase;
import app.battery.tools.ToolsFragment;
import app.battery.core.log.AppLog;
import app.battery.core.model.ModeConfig;
import app.battery.core.notification.BatteryNotifier;

import com.garlaren.battery.activities.MainActivity;

public class OBatteryService extends Service {
    private final IBinder binder = new LocalBinder();
    private static final String TAG =AppLog.makeTag(OBatteryService.class);

    /**
     * Selects the target in dispatchBatteryUpdate: 0 forwards the battery intent to the home
     * fragment, 1 and 2 are only logged, and any other value is ignored.
     */
    public int currentScreen = 0;
    /**
     * Stays null until setMainActivity is called; while it is null, battery updates are only
     * logged.
     */
    public MainActivity mainActivity;


    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private BatteryNotifier notifier;

    private ModeDatabase modeStore;

    /**
     * Four preset modes are built in onCreate, and customMode is built from live settings in
     * addCustomMode; each one is passed to modeStore.addMode.
     */
    private ModeConfig customMode ,
            generalMode, prolongMode, sleepMode, optimizeMode;

    private final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it lives as long as the
     * service.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The filter admits only this action, but the check keeps any other intent from
                // reaching the fragments.
                if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    return;
                }
                dispatchBatteryUpdate(intent);
        }
    };

    /**
     * The system creates the service through this no-argument constructor, so it must stay public.
     */
    public OBatteryService() {
    }

    // Used by the receivers only to resolve the service class.
    public OBatteryService(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Writes optimize=false each time the service is created, so a value left from an earlier
        // run does not survive a restart.
        prefs = getSharedPreferences("optimize_file", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("optimize", false);
        prefsEditor.apply();

        modeStore = new ModeDatabase(getApplicationContext());
        // The argument order, as in customMode below, is name, description, wifi, bluetooth, sync,
        // volume, screen timeout in ms, brightness and a custom flag. Here 2 * 60000 = 120000 ms
        // is two minutes, and -1 means automatic brightness.
        generalMode = new ModeConfig("General", "Enable calls and messages", true, false, true,
                true, 2 * 60000, -1,
                false);

        // Prolong turns all four toggles off, with a 10000 ms (10 s) timeout and brightness 5;
        // Sleep and Optimize below differ only in text, timeout and brightness.
        prolongMode = new ModeConfig("Prolong", "Hold calls and messages", false, false,
                false, false, 10000, 5,
                false);

        sleepMode = new ModeConfig("Sleep", "Hold clock calls and messages",
                false, false, false, false, 30000, 25,
                false);

        optimizeMode = new ModeConfig("Optimize", "", false, false,
                false, false, 10000, 20,
                false);

        // A return of 1 counts as success; any other result is only logged, and onCreate carries
        // on with the next mode.
        if (modeStore.addMode(generalMode) == 1) AppLog.debug(TAG, "adding mode");
        else AppLog.debug(TAG, " error ");

        if (modeStore.addMode(prolongMode) == 1) AppLog.debug(TAG, "adding mode");
        else AppLog.debug(TAG, " error ");

        if (modeStore.addMode(sleepMode) == 1) AppLog.debug(TAG, "adding mode");
        else AppLog.debug(TAG, " error ");

        if (modeStore.addMode(optimizeMode) == 1) AppLog.debug(TAG, "adding mode");
        else AppLog.debug(TAG, " error ");

        // Must follow the modeStore assignment, since addCustomMode stores its mode there too.
        addCustomMode();
        notifier = new BatteryNotifier(OBatteryService.this);
        // Notification channels exist only from API 26, so older releases skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifier.createChannel();
        }
        // Because ACTION_BATTERY_CHANGED is sticky, registering also delivers the current battery
        // state right away.
        registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse of the setup order: the receiver first, then the notifier.
        unregisterReceiver(batteryReceiver);
        notifier.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Calling startForeground here answers the receivers' startForegroundService on API 26+,
        // or the system stops the service; notification id 1001 is reused on each start command.
        Notification batteryNotification = notifier.buildNotification("battery_id", "OBattery", "");
        startForeground(1001, batteryNotification);
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
    /**
     * Routes a battery intent by currentScreen; only screen 0 with a non-null home fragment
     * receives it, through onBatteryChanged.
     */
    private void dispatchBatteryUpdate(final Intent intent) {

        if (mainActivity != null) {
            AppLog.info(TAG,"mainActivity != null");

                switch (currentScreen) {
                case 0:
                    AppLog.info(TAG, "main fragment update views");
                   // The null check below skips the update when the activity has no home fragment
                   // yet.
                   ToolsFragment main = mainActivity.homeFragment;
                    if (main != null)
                       main.onBatteryChanged(intent);
                    break;
                case 1:
                    AppLog.info(TAG, "info fragment update views");
                    break;
                case 2:
                        AppLog.info(TAG, "mode fragment update views");
                        break;
                default:
                        break;
            }

        }
        else
            AppLog.info(TAG,"mainActivity = null");
    }

    /**
     * Hands bound clients in the same process this service instance, so they can call
     * setMainActivity or set currentScreen.
     */
    public class LocalBinder extends Binder {
        public OBatteryService getService() {
            return OBatteryService.this;
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    /**
     * Builds the Custom mode from the device's current wifi, bluetooth, sync, ringer, screen
     * timeout and brightness, and stores it in modeStore; each value that cannot be read falls
     * back to off or 0.
     */
    private void addCustomMode() {

        final boolean isSyncEnabled = ContentResolver.getMasterSyncAutomatically();

        WifiManager mainWifi;
        boolean wifiOn = false;
        mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager leaves wifiOn false.
        if (mainWifi != null) {
            wifiOn = mainWifi.isWifiEnabled();
        } else AppLog.debug(TAG, "wifi null");

        boolean bluetoothOn = false;
        // getDefaultAdapter returns null on devices without bluetooth, which leaves bluetoothOn
        // false.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            bluetoothOn = bluetooth.isEnabled();
            if (bluetoothOn) {
                AppLog.info(TAG, "bluetooth on");
            } else AppLog.info(TAG, "bluetooth off");
        } else AppLog.info(TAG, "bluetooth null");

        if (isSyncEnabled) AppLog.info(TAG, "sync on");
        else AppLog.info(TAG, "sync off");
        int timeoutValue = 0;
        int brightness;
        int screenBrightness = 0;
        int mode = 0;
        // If a setting is missing, the catch leaves the values not yet read at 0 and keeps those
        // read before the failure. Mode 0 is manual brightness, so brightness then falls back to
        // screenBrightness.
        try {
            timeoutValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            // Integer division picks the unit: 90000 ms logs 1 min, while 30000 ms gives 0 min and
            // so logs 30 s.
            if (timeoutValue / 60000 > 0)
                AppLog.info(TAG, "timeout : " + timeoutValue / 60000 + " min");
            else AppLog.info(TAG, "timeout : " + timeoutValue / 1000 + " s");

            mode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                AppLog.info(TAG, "brightness : auto");
            } else {
                AppLog.info(TAG, "brightness : " + screenBrightness + " %");
            }

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // -1 marks automatic brightness
        brightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? -1 : screenBrightness;

        boolean isVolumeOn = false;

        NotificationManager notificationManager;
        AudioManager am;
        // From API 23 the ringer is read only when notification policy access is granted; without
        // that access, isVolumeOn stays false. Vibrate and normal both count as volume on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            boolean permissionStatus = false;
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                permissionStatus = true;
            }
            if (permissionStatus) {
                switch (am.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        isVolumeOn = false;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        isVolumeOn = true;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        isVolumeOn = true;
                        break;
                }
            }
        } else {
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    isVolumeOn = false;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    isVolumeOn = true;
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    isVolumeOn = true;
                    break;
            }
        }

        // The final true marks this as the custom mode, unlike the four presets, which pass false.
        customMode = new ModeConfig("Custom", "Save the current settings", wifiOn,
                bluetoothOn, isSyncEnabled, isVolumeOn, timeoutValue, brightness,
                true);


        if (modeStore.addMode(customMode) == 1) AppLog.debug(TAG, "adding mode");
        else AppLog.debug(TAG, " error ");
    }


}
