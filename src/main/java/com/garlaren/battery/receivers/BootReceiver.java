/*
 * Restarts the battery service when this receiver gets a broadcast and finds the service stopped.
 * The receiver puts an OBatteryService into its DeviceInfo when that holds none, then uses only
 * that object's class, both to build the start intent and to ask isServiceRunning; a service that
 * is already running is just logged.
 */
package com.garlaren.battery.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.battery.core.DeviceInfo;
import app.battery.core.log.AppLog;

import com.garlaren.battery.services.OBatteryService;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = AppLog.makeTag(BootReceiver.class);
    private DeviceInfo serviceManager = new DeviceInfo();
    @Override
    public void onReceive(Context context, Intent intent) {

        if(serviceManager.getService() == null ) {
            serviceManager.setService(new OBatteryService(context));
        }
        Intent i = new Intent(context, serviceManager.getService().getClass());

        if (!serviceManager.isServiceRunning(serviceManager.getService().getClass(),context)) {

            AppLog.info(TAG,"Service Stops! restarting ...");
            // startForegroundService exists from API 26, and the started service must then call
            // startForeground, which OBatteryService.onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        } else {
            AppLog.info(TAG,"Service is running ...");
        }
    }
}
