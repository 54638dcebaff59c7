/*
 * Checks on each broadcast whether the battery service is running and starts it if not, with the
 * same steps as the boot receiver. Only the class of the OBatteryService held in DeviceInfo
 * matters here: it names the service in the start intent and in the isServiceRunning check.
 */
package com.garlaren.battery.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.battery.core.DeviceInfo;
import app.battery.core.log.AppLog;

import com.garlaren.battery.services.OBatteryService;

public class RestartOrBService extends BroadcastReceiver {
    private static final String TAG = AppLog.makeTag(RestartOrBService.class);
    private DeviceInfo serviceManager = new DeviceInfo();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The OBatteryService created here runs no lifecycle methods; only its class is used
        // below.
        if (serviceManager.getService() == null) {
            serviceManager.setService(new OBatteryService(context));
        }
        Intent restartService = new Intent(context, serviceManager.getService().getClass());
        if (!serviceManager.isServiceRunning(serviceManager.getService().getClass(), context)) {
            AppLog.info(TAG, "Service Stops! restarting ...");
            // From API 26 a background start must go through startForegroundService, which the
            // service answers with startForeground in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(restartService);
            } else {
                context.startService(restartService);
            }
        } else {
            AppLog.info(TAG, "Service is running ...");
        }
    }
}
