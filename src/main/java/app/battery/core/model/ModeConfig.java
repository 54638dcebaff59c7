/*
 * Immutable value object: the constructor sets every field once and the getters only read them. A
 * mode can therefore be passed around after it is read without being changed.
 */
package app.battery.core.model;

/**
 * One battery mode as ModeDatabase stores it: the switches it sets, the screen timeout in ms and
 * the brightness (0 to 255, -1 for automatic).
 */
public class ModeConfig {
    private final String title;
    private final String description;
    private final boolean wifiEnabled;
    private final boolean bluetoothEnabled;
    private final boolean syncEnabled;
    private final boolean vibrationEnabled;
    private final int timeout;
    /**
     * Expected to be 0 to 255, or -1 for automatic. The constructor does not check this range, so
     * callers must keep it.
     */
    private final int brightness;
    /**
     * Whether the mode itself is marked on, apart from the wifi, bluetooth, sync and vibration
     * switches it applies.
     */
    private final boolean enabled;

    /**
     * Arguments are stored in the order given, and the four switch booleans sit next to each
     * other, so swapping two of them still compiles.
     */
    public ModeConfig(String title, String description, boolean wifiEnabled,
                      boolean bluetoothEnabled, boolean syncEnabled, boolean vibrationEnabled,
                      int timeout, int brightness, boolean enabled) {
        this.title = title;
        this.description = description;
        this.wifiEnabled = wifiEnabled;
        this.bluetoothEnabled = bluetoothEnabled;
        this.syncEnabled = syncEnabled;
        this.vibrationEnabled = vibrationEnabled;
        this.timeout = timeout;
        this.brightness = brightness;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getBrightness() {
        return brightness;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
