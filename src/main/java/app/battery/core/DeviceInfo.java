/*
 * Keeps one OBatteryService reference that callers set and read back, and checks whether a service
 * class appears among the running services that ActivityManager reports. The device name is built
 * from Build's maker and model fields.
 */
package app.battery.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.garlaren.battery.services.OBatteryService;

/**
 * Holds the OBatteryService a caller works with and answers whether a service class is running.
 */
public class DeviceInfo {

    /**
     * Null until setService is called; getService returns whatever was last set.
     */
    private OBatteryService service;

    public OBatteryService getService() {
        return service;
    }

    public void setService(OBatteryService service) {
        this.service = service;
    }

    /**
     * Compares the fully qualified class name with each running service's component.
     * Integer.MAX_VALUE asks for every entry, so no cap on the list's length can hide the service.
     * Returns false when the list is empty.
     */
    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The maker and model, for example "Google Pixel 8"; the model alone when it already names
     * the maker.
     */
    public static String getDeviceName() {
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
