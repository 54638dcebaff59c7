/*
 * Splash screen that makes sure OBatteryService is running, sets up the StartApp ad SDK with its
 * own splash turned off, and opens MainActivity after a two-second delay. If the splash is
 * destroyed before then, the pending launch is cancelled and a broadcast goes to
 * RestartOrBService.
 */
package com.garlaren.battery.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.core.DeviceInfo;
import app.battery.core.log.AppLog;

import com.garlaren.battery.R;
import com.garlaren.battery.receivers.RestartOrBService;
import com.garlaren.battery.services.OBatteryService;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class SplashActivity extends AppCompatActivity {

    // CONSTANTS
    private static final String TAG = AppLog.makeTag(SplashActivity.class);

    // service holder
    private DeviceInfo serviceHolder;

    // Holds the delayed opening of MainActivity, dropped when the splash is left early.
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupViews();
        startServiceAndOpenMain();
    }

    // starting application flow

    private void startServiceAndOpenMain() {
        serviceHolder = new DeviceInfo();
        // A service instance is built with the application context only when the holder has none;
        // its class is then used to build the start intent and to check whether the service is
        // already running.
        if (serviceHolder.getService() == null) serviceHolder.setService(new OBatteryService(this.getApplicationContext()));
        Intent intent = new Intent(getApplicationContext(), serviceHolder.getService().getClass());
        if (!serviceHolder.isServiceRunning(serviceHolder.getService().getClass(), getApplicationContext())) {
            // From Android O on, a background start has to go through startForegroundService;
            // earlier versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else startService(intent);
        }
        StartAppSDK.init(this,
                getString(R.string.startapp_application_id), false);
        StartAppAd.disableSplash();
        // Opening MainActivity
        handler = new Handler();
        // Waits 2000 ms, then opens MainActivity and finishes the splash so that Back does not
        // return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000L);
    }

    @Override
    protected void onDestroy() {
        AppLog.debug(TAG, "ondestroy check service");
        sendBroadcast(new Intent(this, RestartOrBService.class));
        // The handler is always set in onCreate, so it exists here; removing all callbacks cancels
        // the MainActivity launch if the splash closes early.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupViews() {

    }
}
