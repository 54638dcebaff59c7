/*
 * Shows the battery screen: a percentage arc, arcs for temperature, voltage and estimated
 * remaining mAh, a row of quick toggles, an alert count and an optimize button. onCreateView runs
 * bindViews, initialize and setClickListeners in that order, because initialize needs the bound
 * views and the activity, and the listeners need the views. Battery data comes from the sticky
 * ACTION_BATTERY_CHANGED broadcast, read with a null receiver and passed to onBatteryChanged,
 * which the activity may also call. The optimize toggle switches between sleep and custom mode
 * through ModeFragment and ModeDatabase, and keeps its flag in the "optimize_file" preferences.
 * When an interstitial ad is loaded, the toggle waits until the ad is closed.
 */
package app.battery.tools;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.cache.ModeDatabase;

import app.battery.core.log.AppLog;

import com.garlaren.battery.R;
import com.garlaren.battery.activities.CloseAllToolsActivity;
import com.garlaren.battery.activities.MainActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToolsFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Log tag built by AppLog from the class, shared by every AppLog call here, including those
     * inside the ad listener.
     */
    private static final String TAG = AppLog.makeTag(ToolsFragment.class);
    /**
     * The toggle icons are public and are reassigned by refreshToolIcons and onClick, so their
     * image always shows the last state this fragment set or read.
     */
    public ImageView modeIcon;
    private CardView batteryDetailCard;
    private ArcProgress levelArc;
    private ArcProgress voltageArc;
    private ArcProgress temperatureArc;
    private CardView tickleCard;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Animation rotateAnimation;
    private ImageView firstTickleIcon;
    private ImageView secondTickleIcon;
    private ImageView thirdTickleIcon;
    private View rootView;

    /**
     * When true, onBatteryChanged moves the main arc up one step at a time on a timer, and when
     * false it sets the arc at once. It is false until setAnimateProgress is called and is never
     * saved.
     */
    private boolean animateProgress;
    /**
     * Fetched again on every use, and null on a device that has no Bluetooth adapter.
     */
    public BluetoothAdapter bluetoothAdapter;
    private CardView batteryArcCard;
    private CardView toolsCard;

    /**
     * Reused each time the alert layout is tapped. It starts CloseAllToolsActivity with "SetValue"
     * set to 0.
     */
    Intent closeToolsIntent;
    public AudioManager audioManager;
    RelativeLayout alertLayout;
    TextView alertText;
    /**
     * Builders rather than dialogs: each show() call creates a new dialog, so showing one again
     * does not need a rebuilt builder.
     */
    private AlertDialog.Builder writeSettingsDialog;
    public AlertDialog.Builder notificationPolicyDialog;
    /**
     * Drives the animated main arc. It is replaced on each animated reading and cancelled in
     * onDestroy.
     */
    private Timer progressTimer;

    /**
     * Cached copies of system settings, read in initialize and updated only by this fragment's own
     * taps. Brightness uses the 0..255 system scale, rotation is 1 for auto and 0 for fixed, and
     * the timeout is in milliseconds.
     */
    public int screenBrightness;
    public int autoRotation;
    public int screenTimeout;
    /**
     * Taken from the activity in initialize. It is used for every Settings.System read and write
     * except those that fetch the resolver again.
     */
    public ContentResolver contentResolver;
    /**
     * The activity's window. The brightness tool writes to it so the new level shows at once in
     * this app.
     */
    public Window window;
    /**
     * Set in initialize by casting getActivity(), so the host must be MainActivity. Nearly every
     * later method depends on it being set.
     */
    private MainActivity mainActivity;


    /**
     * The main percentage arc. It takes -1 when the battery intent has no usable level or scale.
     */
    private ArcProgress batteryProgress;
    /**
     * Its label is "OPTIMIZE" while the flag is false and "CANCEL" while it is true, and it is
     * rewritten on each battery reading.
     */
    public Button powerSavingButton;

    public ImageView wifiIcon;
    public ImageView rotateIcon;
    public ImageView brightnessIcon;
    public ImageView bluetoothIcon;
    public ImageView timeoutIcon;

    /**
     * Rebuilt from zero by updateAlertCount on every battery reading.
     */
    Integer alertCount = 0;
    /**
     * Mirror of the "optimize" boolean in "optimize_file". It is read in initialize and onResume
     * and flipped by the toggle, both with and without an ad. While it is true, a charging battery
     * shows the tickle card instead of the detail arcs.
     */
    private boolean optimized = false;

    /**
     * Fragments are re-created by the framework through this public no-argument constructor, so it
     * takes no state.
     */
    public ToolsFragment() {
        AppLog.info(TAG, "Constructor");
    }

    /**
     * Looks up every view used elsewhere from rootView. It must run after inflation and before
     * initialize, which sets arc maxima and icon images on these fields.
     */
    private void bindViews() {
        this.batteryProgress = this.rootView.findViewById(R.id.arc_progress);
        this.levelArc = this.rootView.findViewById(R.id.TxtLevel);
        this.voltageArc = this.rootView.findViewById(R.id.TxtVoltage);
        this.temperatureArc = this.rootView.findViewById(R.id.TxtTemperature);
        this.wifiIcon = this.rootView.findViewById(R.id.tool_wifi);
        this.rotateIcon = this.rootView.findViewById(R.id.tool_rotate);
        this.brightnessIcon = this.rootView.findViewById(R.id.tool_brightness);
        this.bluetoothIcon = this.rootView.findViewById(R.id.tool_bluetooth);
        this.timeoutIcon = this.rootView.findViewById(R.id.tool_timeout);
        this.modeIcon = this.rootView.findViewById(R.id.tool_mode);
        this.powerSavingButton = this.rootView.findViewById(R.id.PowerSavingMode);
        this.batteryArcCard = this.rootView.findViewById(R.id.CardViewBatteryArc);
        this.toolsCard = this.rootView.findViewById(R.id.CardViewTools);
        this.batteryDetailCard = this.rootView.findViewById(R.id.batteryDetail);
        this.alertLayout = this.rootView.findViewById(R.id.AlertLout);
        this.alertText = this.rootView.findViewById(R.id.AlertText);
        this.tickleCard = this.rootView.findViewById(R.id.CardViewTickleview);
        this.firstTickleIcon = this.rootView.findViewById(R.id.FirstTickleProcess);
        this.secondTickleIcon = this.rootView.findViewById(R.id.SecondTickleProcess);
        this.thirdTickleIcon = this.rootView.findViewById(R.id.ThirdTickleProcess);
    }

    // Reads the battery design capacity (mAh) from the hidden PowerProfile class
    private double getBatteryCapacity() {
        // Stays null if the hidden class or its Context constructor can't be reached. The invoke
        // below then fails and is caught.
        Object powerProfile = null;
        try {
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0.0 on any failure. The level arc then gets a maximum of 0, and every
        // remaining-mAh value works out to 0.
        double lBatteryCapacity = 0.0;
        try {
            // "battery.capacity" is asked through getAveragePower on the PowerProfile instance.
            // The result is unboxed from Double, so a null result also lands in the catch.
            lBatteryCapacity = (Double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lBatteryCapacity;
    }

    // getMobileDataEnabled is hidden, so it is reached through reflection
    public static Boolean isMobileDataEnabled(Context context) {
        // Returns Boolean rather than boolean so that failure can be reported as null.
        // updateAlertCount treats null as off through Boolean.TRUE.equals.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Resolves the runtime class of the manager instance. getDeclaredMethod only finds
            // methods declared on that exact class, not inherited ones.
            Class<?> connectivityManagerClass = Class.forName(cm.getClass().getName());
            Method method = connectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
            // The method is not public, so access checks are switched off before invoke.
            method.setAccessible(true);
            return (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every tap is routed to onClick(View), which tells the sources apart by view id. It must run
     * after bindViews or these fields are null.
     */
    private void setClickListeners() {
        this.wifiIcon.setOnClickListener(this);
        this.rotateIcon.setOnClickListener(this);
        this.bluetoothIcon.setOnClickListener(this);
        this.brightnessIcon.setOnClickListener(this);
        this.modeIcon.setOnClickListener(this);
        this.timeoutIcon.setOnClickListener(this);
        this.batteryDetailCard.setOnClickListener(this);
        this.powerSavingButton.setOnClickListener(this);
        this.alertLayout.setOnClickListener(this);
    }

    /**
     * Reads colors through mainActivity, so it can only run after initialize has set that field.
     * The three cards share one background color and lie flat with zero elevation.
     */
    private void applyCardStyle() {
        this.batteryArcCard.setCardBackgroundColor(this.mainActivity.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        this.toolsCard.setCardBackgroundColor(this.mainActivity.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        this.batteryDetailCard.setCardBackgroundColor(this.mainActivity.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        this.batteryArcCard.setCardElevation(0.0f);
        this.toolsCard.setCardElevation(0.0f);
        this.batteryDetailCard.setCardElevation(0.0f);

    }

    /**
     * The order of steps matters. mainActivity must be set before createDialogs and applyCardStyle
     * use it, and the flag must be loaded before the ad listener and the first onBatteryChanged
     * branch on it.
     */
    private void initialize() {
        this.mainActivity = (MainActivity) getActivity();
        createDialogs();

        prefs = mainActivity.getSharedPreferences("optimize_file", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        optimized = prefs.getBoolean("optimize", false);

        // The temperature arc counts whole degrees Celsius, up to 50, and the voltage arc counts
        // millivolts, up to 5000. The level arc counts mAh up to the design capacity, so a 3000.0
        // capacity gives a maximum of 3000.
        this.temperatureArc.setMax(50);
        this.voltageArc.setMax(5000);
        this.levelArc.setMax((int) (getBatteryCapacity()));
        this.levelArc.setBottomText("mAh");
        // One rotation animation object is shared by all three tickle icons. Starting it on one
        // icon while the others clear theirs keeps only a single icon spinning.
        this.rotateAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotate_clockwise);
        applyCardStyle();
        this.contentResolver = this.mainActivity.getContentResolver();
        this.window = this.mainActivity.getWindow();

        // From API 23, writing system settings needs the write-settings permission. Without it the
        // dialog is shown, the cached settings stay 0, and the icons are refreshed only by a later
        // battery reading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this.mainActivity.getApplicationContext())) {
                try {
                    // Manual brightness mode, so that the fixed values the brightness tool
                    // writes actually take effect.
                    Settings.System.putInt(this.contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    // getInt without a default throws SettingNotFoundException when a key is
                    // missing. That skips the remaining reads and the icon refresh.
                    this.screenBrightness = Settings.System.getInt(this.contentResolver, "screen_brightness");
                    this.autoRotation = Settings.System.getInt(this.contentResolver, "accelerometer_rotation");
                    this.screenTimeout = Settings.System.getInt(this.contentResolver, "screen_off_timeout");
                    // Timeouts above 40 s are lowered to the tool's 40 s top step, so 60000
                    // becomes 40000. Smaller values that are not one of the steps are handled by
                    // refreshToolIcons.
                    if (this.screenTimeout > 40000) {
                        setScreenTimeoutLevel(3);
                        this.screenTimeout = 40000;
                    }

                    refreshToolIcons();
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
            } else {
                writeSettingsDialog.show();
            }
        } else {
            // Below API 23 there is no runtime permission check, so the settings are read and
            // written directly.
            try {
                Settings.System.putInt(this.contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                this.screenBrightness = Settings.System.getInt(this.contentResolver, "screen_brightness");
                this.autoRotation = Settings.System.getInt(this.contentResolver, "accelerometer_rotation");
                this.screenTimeout = Settings.System.getInt(this.contentResolver, "screen_off_timeout");
                Log.e("timeout", "" + screenTimeout);

                if (this.screenTimeout > 40000) {
                    setScreenTimeoutLevel(3);
                    this.screenTimeout = 40000;
                }

                refreshToolIcons();
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
        }


        // The toggle body in onAdClosed repeats the body in onClick's no-ad branch. Pressing the
        // button with a loaded ad shows the ad and applies the switch only after it closes, so
        // both copies must change together.
        this.mainActivity.batteryController.getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                AppLog.info(ToolsFragment.TAG, "onAdClicked()");
            }

            @Override
            public void onAdClosed() {
                AppLog.info(ToolsFragment.TAG, "onAdClosed()");

                // When the flag is true, the toggle goes back to custom mode: it applies custom
                // mode, marks only "Custom" as enabled, clears the flag and relabels the button
                // "OPTIMIZE".
                if (optimized) {
                    new ModeFragment().applyCustomMode(mainActivity);

                    // A new ModeDatabase is built for each write. The four writes leave exactly
                    // one of the four mode names enabled.
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("General", false);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Prolong", false);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Sleep", false);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Custom", true);

                    optimized = false;
                    prefsEditor.putBoolean("optimize", optimized);
                    prefsEditor.apply();
                    // Registering a null receiver registers nothing and returns the last sticky
                    // battery intent. This redraws the cards at once with the flag just saved.
                    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                    onBatteryChanged(batteryStatus);
                    powerSavingButton.setText("OPTIMIZE");

                } else {
                    // When the flag is false, the toggle goes to sleep mode: it applies sleep
                    // mode, marks only "Sleep" as enabled, sets the flag, relabels the button
                    // "CANCEL" and then kills background processes.
                    new ModeFragment().applySleepMode(mainActivity);

                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("General", false);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Prolong", false);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Sleep", true);
                    new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Custom", false);

                    optimized = true;
                    prefsEditor.putBoolean("optimize", optimized);
                    prefsEditor.apply();
                    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                    onBatteryChanged(batteryStatus);
                    powerSavingButton.setText("CANCEL");
                    killBackgroundApps();

                }


                // A new ad is requested only when none is loading or loaded, so the next press of
                // the button can show an ad again.
                if (!mainActivity.batteryController.getInterstitialAd().isLoading() &&
                        !mainActivity.batteryController.getInterstitialAd().isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                            .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                            .build();
                    mainActivity.batteryController.getInterstitialAd().loadAd(adRequest);
                }
            }

            // A failed load is only logged. The button then takes onClick's no-ad branch and
            // toggles at once.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.info(ToolsFragment.TAG, "onAdFailedToLoad() with error code: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                AppLog.info(ToolsFragment.TAG, "onAdLeftApplication()");
            }

            @Override
            public void onAdLoaded() {
                AppLog.info(ToolsFragment.TAG, "onAdLoaded()");
            }

            @Override
            public void onAdOpened() {
                AppLog.info(ToolsFragment.TAG, "onAdOpened()");
            }
        });

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = getContext().registerReceiver(null, ifilter);
        onBatteryChanged(batteryStatus);
    }

    /**
     * Both dialogs are non-cancelable, so the user can only leave them through OK, which opens the
     * matching system settings screen.
     */
    private void createDialogs() {
        this.writeSettingsDialog = new AlertDialog.Builder(this.mainActivity);
        this.writeSettingsDialog.setTitle("Important!");
        this.writeSettingsDialog.setCancelable(false);
        this.writeSettingsDialog.setMessage("Need write setting permission to set screen brightness, screen timeout, screen rotation, sound profile.");
        this.writeSettingsDialog.setPositiveButton("OK", (dialogInterface, i) -> {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            // The "package:" URI opens this app's own entry on the write-settings screen rather
            // than the full list.
            intent.setData(Uri.parse("package:" + ToolsFragment.this.mainActivity.getPackageName()));
            ToolsFragment.this.startActivity(intent);
        });
        this.notificationPolicyDialog = new AlertDialog.Builder(this.mainActivity);
        this.notificationPolicyDialog.setTitle("Important!");
        this.notificationPolicyDialog.setCancelable(false);
        this.notificationPolicyDialog.setMessage("Need do not disturb permisson for fast charging.");
        // This dialog is shown only from the API 23 branch of the ringer tool, where OK opens the
        // Do Not Disturb access settings screen.
        this.notificationPolicyDialog.setPositiveButton("OK", (dialogInterface, i) -> ToolsFragment.this.startActivity(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS") : null));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Each case ends by returning, so one tap runs exactly one tool. Ids without a case fall to
     * the empty default.
     */
    @Override
    public void onClick(View v) {
        // Rotation, brightness and timeout write system settings, which from API 23 needs the
        // write-settings permission: without it the tap asks for it again.
        boolean writesSettings = v.getId() == R.id.tool_rotate || v.getId() == R.id.tool_brightness || v.getId() == R.id.tool_timeout;
        if (writesSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.mainActivity.getApplicationContext())) {
            writeSettingsDialog.show();
            return;
        }
        switch (v.getId()) {

            // The alert layout is visible only while updateAlertCount finds at least one alert.
            // Tapping it hands off to CloseAllToolsActivity.
            case R.id.AlertLout: {
                this.closeToolsIntent = new Intent(this.mainActivity.getApplicationContext(), CloseAllToolsActivity.class);
                this.closeToolsIntent.putExtra("SetValue", 0);
                startActivity(this.closeToolsIntent);
                return;
            }
            // With a loaded ad, only the ad is shown here and the listener's onAdClosed does the
            // toggle. Otherwise the same toggle runs right away.
            case R.id.PowerSavingMode: {

                if (mainActivity.batteryController.getInterstitialAd().isLoaded()) {
                    AppLog.debug(TAG, "InterstitialAd loaded");
                    mainActivity.batteryController.getInterstitialAd().show();
                } else {
                    AppLog.debug(TAG, "InterstitialAd not loaded");

                    // Same two branches as the ad listener's onAdClosed. True returns to custom
                    // mode, and false enters sleep mode and kills background processes.
                    if (optimized) {
                        new ModeFragment().applyCustomMode(mainActivity);

                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("General", false);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Prolong", false);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Sleep", false);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Custom", true);

                        optimized = false;
                        prefsEditor.putBoolean("optimize", optimized);
                        prefsEditor.apply();
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                        onBatteryChanged(batteryStatus);
                        powerSavingButton.setText("OPTIMIZE");

                    } else {
                        new ModeFragment().applySleepMode(mainActivity);

                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("General", false);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Prolong", false);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Sleep", true);
                        new ModeDatabase(mainActivity.getApplicationContext()).setModeEnabled("Custom", false);

                        optimized = true;
                        prefsEditor.putBoolean("optimize", optimized);
                        prefsEditor.apply();
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                        onBatteryChanged(batteryStatus);
                        powerSavingButton.setText("CANCEL");
                        killBackgroundApps();

                    }

                }


                return;
            }
            // Decides from the live Wi-Fi state rather than a cached value, then sets the icon to
            // the state it asked for.
            case R.id.tool_wifi: {
                WifiManager wifiManager = (WifiManager) this.mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                    this.wifiIcon.setImageResource(R.drawable.ic_wifi_off);
                    return;
                }
                wifiManager.setWifiEnabled(true);
                this.wifiIcon.setImageResource(R.drawable.ic_wifi_on);
                return;
            }
            case R.id.tool_rotate: {
                // Decides from the cached autoRotation, which initialize read and this case keeps
                // in step after each write.
                if (this.autoRotation == 1) {
                    Settings.System.putInt(this.mainActivity.getContentResolver(), "accelerometer_rotation", 0);
                    this.rotateIcon.setImageResource(R.drawable.ic_rotate_off);
                    this.autoRotation = 0;
                    return;
                }
                Settings.System.putInt(this.mainActivity.getContentResolver(), "accelerometer_rotation", 1);
                this.rotateIcon.setImageResource(R.drawable.ic_rotate_on);
                this.autoRotation = 1;
                return;
            }
            case R.id.tool_bluetooth: {
                // A null adapter means no Bluetooth on the device, and the tap does nothing.
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (this.bluetoothAdapter == null) {
                    return;
                }
                if (this.bluetoothAdapter.isEnabled()) {
                    // The icon changes before disable() or enable() is called, so it shows the
                    // requested state even while the adapter is still switching.
                    this.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_off);
                    this.bluetoothAdapter.disable();
                    return;
                }
                this.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_on);
                this.bluetoothAdapter.enable();
                return;
            }
            case R.id.tool_brightness: {
                // Window brightness is a 0..1 fraction of the 0..255 system setting
                if (this.screenBrightness > 20) {
                    Settings.System.putInt(this.contentResolver, "screen_brightness", 20);
                    WindowManager.LayoutParams layoutpars = this.window.getAttributes();
                    layoutpars.screenBrightness = 0.078431375f;
                    this.window.setAttributes(layoutpars);
                    this.brightnessIcon.setImageResource(R.drawable.ic_brightness_off);
                    this.screenBrightness = 20;
                    return;
                }
                Settings.System.putInt(this.contentResolver, "screen_brightness", 254);
                WindowManager.LayoutParams layoutpars = this.window.getAttributes();
                layoutpars.screenBrightness = 0.99607843f;
                this.window.setAttributes(layoutpars);
                this.screenBrightness = 254;
                this.brightnessIcon.setImageResource(R.drawable.ic_brightness_on);
                return;
            }
            // From API 23 the ringer tool first checks notification policy access and shows the
            // permission dialog when it is missing. Below API 23 it runs the same cycle without
            // the check.
            case R.id.tool_mode:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                        this.audioManager = (AudioManager) this.mainActivity.getSystemService(Context.AUDIO_SERVICE);

                        int ringermode = this.audioManager.getRingerMode();
                        // A tap advances silent to vibrate to normal and back to silent, and the
                        // icon shows the new mode.
                        switch (ringermode) {
                            case AudioManager.RINGER_MODE_SILENT:
                                this.modeIcon.setImageResource(R.drawable.ic_vibrate);
                                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

                                return;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                this.modeIcon.setImageResource(R.drawable.ic_profile_normal);
                                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                                return;
                            case AudioManager.RINGER_MODE_NORMAL:
                                this.modeIcon.setImageResource(R.drawable.ic_profile_silent);
                                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                                return;

                            // A ringer mode outside the three known values leaves both the icon
                            // and the mode unchanged.
                            default:
                                return;
                        }
                    }
                    this.notificationPolicyDialog.show();
                    return;
                }
                // Same silent, vibrate, normal cycle as the API 23 branch, reached only below API
                // 23.
                this.audioManager = (AudioManager) this.mainActivity.getSystemService(Context.AUDIO_SERVICE);

                int ringermode = this.audioManager.getRingerMode();
                switch (ringermode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        this.modeIcon.setImageResource(R.drawable.ic_vibrate);
                        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);


                        return;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        this.modeIcon.setImageResource(R.drawable.ic_profile_normal);
                        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);


                        return;
                    case AudioManager.RINGER_MODE_NORMAL:
                        this.modeIcon.setImageResource(R.drawable.ic_profile_silent);
                        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);


                        return;


                    default:
                        return;
                }
            // Cycles 10, 20, 30, 40 s and back to 10 s, based on the cached value. Any other
            // value, such as 15000, jumps to 40 s.
            case R.id.tool_timeout:
                if (this.screenTimeout == 10000) {
                    this.timeoutIcon.setImageResource(R.drawable.ic_timeout_20);
                    setScreenTimeoutLevel(1);
                    this.screenTimeout = 20000;

                } else if (this.screenTimeout == 20000) {
                    this.timeoutIcon.setImageResource(R.drawable.ic_timeout_30);
                    setScreenTimeoutLevel(2);
                    this.screenTimeout = 30000;

                } else if (this.screenTimeout == 30000) {
                    this.timeoutIcon.setImageResource(R.drawable.ic_timeout_40);
                    setScreenTimeoutLevel(3);
                    this.screenTimeout = 40000;

                } else if (this.screenTimeout == 40000) {
                    this.timeoutIcon.setImageResource(R.drawable.ic_timeout_10);
                    setScreenTimeoutLevel(0);
                    this.screenTimeout = 10000;

                } else {
                    this.timeoutIcon.setImageResource(R.drawable.ic_timeout_40);
                    setScreenTimeoutLevel(3);
                    this.screenTimeout = 40000;

                    return;
                }
                return;
            default:
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_main, container, false);
        bindViews();
        initialize();
        setClickListeners();
        return this.rootView;
    }


    @Override
    public void onDestroy() {
        // Stops the arc animation, so no more tasks are posted to the activity's UI thread after
        // the fragment is destroyed.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the flag so the next toggle starts from the stored value. The button text is not
     * changed here and is updated on the next battery reading.
     */
    @Override
    public void onResume() {
        super.onResume();

        prefs = mainActivity.getSharedPreferences("optimize_file", Context.MODE_PRIVATE);
        optimized = prefs.getBoolean("optimize", false);
    }

    // Counts mobile data, GPS and airplane mode off as open alerts
    private void updateAlertCount() {
        // Reset first so that counts from earlier readings do not add up. For example, mobile data
        // on, GPS off and airplane mode off give 2.
        this.alertCount = 0;
        if (Boolean.TRUE.equals(isMobileDataEnabled(this.mainActivity))) {
            this.alertCount++;
        }
        // "gps" is the name of the GPS location provider, and it counts whether or not a location
        // is being received.
        if (((LocationManager) this.mainActivity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps")) {
            this.alertCount++;
        }

        // Airplane mode being off counts as an alert, while being on adds nothing.
        if (!isAirplaneModeOn(this.mainActivity.getApplicationContext())) {
            this.alertCount++;
        }
        this.alertText.setText(String.valueOf(this.alertCount));
        // The alert layout is hidden while the count is zero and shown again once it is not.
        if (this.alertCount == 0) {
            this.alertLayout.setVisibility(View.GONE);
        } else {
            this.alertLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wi-Fi, Bluetooth and the ringer icon follow the live system state, while rotation,
     * brightness and timeout follow the cached fields. The returns in the final switch are
     * harmless because it is the last step.
     */
    private void refreshToolIcons() {
        if (((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            this.wifiIcon.setImageResource(R.drawable.ic_wifi_on);
        } else {
            this.wifiIcon.setImageResource(R.drawable.ic_wifi_off);
        }
        if (this.autoRotation == 1) {
            this.rotateIcon.setImageResource(R.drawable.ic_rotate_on);
        } else {
            this.rotateIcon.setImageResource(R.drawable.ic_rotate_off);
        }
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the Bluetooth icon keeps whatever image it had.
        if (this.bluetoothAdapter != null) {
            if (this.bluetoothAdapter.isEnabled()) {
                this.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_on);
            } else {
                this.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_off);
            }
        }
        if (this.screenBrightness > 20) {
            this.brightnessIcon.setImageResource(R.drawable.ic_brightness_on);
        } else {
            this.brightnessIcon.setImageResource(R.drawable.ic_brightness_off);
        }
        if (this.screenTimeout == 10000) {
            this.timeoutIcon.setImageResource(R.drawable.ic_timeout_10);
        } else if (this.screenTimeout == 20000) {
            this.timeoutIcon.setImageResource(R.drawable.ic_timeout_20);
        } else if (this.screenTimeout == 30000) {
            this.timeoutIcon.setImageResource(R.drawable.ic_timeout_30);
        } else if (this.screenTimeout == 40000) {
            this.timeoutIcon.setImageResource(R.drawable.ic_timeout_40);
        } else {
            this.timeoutIcon.setImageResource(R.drawable.ic_timeout_40);
            setScreenTimeoutLevel(3);
            this.screenTimeout = 40000;

        }
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        int ringermode = this.audioManager.getRingerMode();
        switch (ringermode) {
            case AudioManager.RINGER_MODE_SILENT:
                this.modeIcon.setImageResource(R.drawable.ic_profile_silent);
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
                this.modeIcon.setImageResource(R.drawable.ic_vibrate);
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                this.modeIcon.setImageResource(R.drawable.ic_profile_normal);
                return;

            default:
                return;
        }
    }

    /**
     * Asks the system to kill background processes of every installed non-system app. This needs
     * the kill-background-processes permission, and apps in the foreground are not affected.
     */
    public void killBackgroundApps() {
        List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            Log.e("pakages", "" + packages);
            // FLAG_SYSTEM has the bit value 1, so the masked result is exactly 1 for system apps,
            // which are skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }

    /**
     * Takes an ACTION_BATTERY_CHANGED intent. A plugged value of 0 means running on battery, and
     * the flag decides between the tickle card and the detail arcs while charging.
     */
    public void onBatteryChanged(Intent intent) {
        AppLog.debug(TAG, "updating ...");
        int pluged = intent.getIntExtra("plugged", 0);
        if (pluged != 0) {
            switch (pluged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    AppLog.debug(TAG, "ac ...");
                    // While charging with the flag set, the tickle card replaces the details and
                    // one icon spins by level: up to 90 the first, 91 to 98 the second, 99 and up
                    // the third. The raw level is compared without the scale.
                    if (optimized) {
                        batteryDetailCard.setVisibility(View.GONE);
                        tickleCard.setVisibility(View.VISIBLE);

                        if (intent.getIntExtra("level", 0) <= 90) {
                            firstTickleIcon.startAnimation(rotateAnimation);
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            firstTickleIcon.setVisibility(View.VISIBLE);
                            secondTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) <= 98 && intent.getIntExtra("level", 0) >= 91) {
                            secondTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            secondTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) >= 99) {
                            thirdTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            secondTickleIcon.setVisibility(View.GONE);
                        }
                        powerSavingButton.setText("CANCEL");

                    } else {
                        batteryDetailCard.setVisibility(View.VISIBLE);
                        tickleCard.setVisibility(View.GONE);
                        powerSavingButton.setText("OPTIMIZE");


                        // The temperature extra is in tenths of a degree, so 315 shows as 31.
                        // Voltage is in millivolts. The level arc shows level × capacity / 100, so
                        // 80% of 3000 mAh gives 2400.
                        this.temperatureArc.setProgress(intent.getIntExtra("temperature", 0) / 10);
                        this.voltageArc.setProgress(intent.getIntExtra("voltage", 0));
                        double level = intent.getIntExtra("level", 0);
                        double batteryCapacity = this.getBatteryCapacity();
                        this.levelArc.setProgress((int) (level * batteryCapacity / 100.0));


                    }
                    AppLog.debug(TAG, "charging AC");
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    AppLog.debug(TAG, "usb ...");
                    if (optimized) {
                        batteryDetailCard.setVisibility(View.GONE);
                        tickleCard.setVisibility(View.VISIBLE);

                        // tickle animated circle icon
                        batteryDetailCard.setVisibility(View.GONE);
                        tickleCard.setVisibility(View.VISIBLE);

                        if (intent.getIntExtra("level", 0) <= 90) {
                            firstTickleIcon.startAnimation(rotateAnimation);
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            firstTickleIcon.setVisibility(View.VISIBLE);
                            secondTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) <= 98 && intent.getIntExtra("level", 0) >= 91) {
                            secondTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            secondTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) >= 99) {
                            thirdTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            secondTickleIcon.setVisibility(View.GONE);
                        }
                        powerSavingButton.setText("CANCEL");

                    } else {
                        batteryDetailCard.setVisibility(View.VISIBLE);
                        tickleCard.setVisibility(View.GONE);
                        powerSavingButton.setText("OPTIMIZE");


                        this.temperatureArc.setProgress(intent.getIntExtra("temperature", 0) / 10);
                        this.voltageArc.setProgress(intent.getIntExtra("voltage", 0));
                        double level = intent.getIntExtra("level", 0);
                        double batteryCapacity = this.getBatteryCapacity();
                        this.levelArc.setProgress((int) (level * batteryCapacity / 100.0));

                    }

                    AppLog.debug(TAG, "charging USB");
                    break;
                // Plug values 3, 5 or any other unlisted value change neither card, which keep
                // their previous state. The wireless case placed after default still matches,
                // because a switch compares by value.
                case 3:
                case 5:
                default:
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    AppLog.debug(TAG, "wireless ...");
                    if (optimized) {
                        batteryDetailCard.setVisibility(View.GONE);
                        tickleCard.setVisibility(View.VISIBLE);

                        // tickle animated circle icon
                        batteryDetailCard.setVisibility(View.GONE);
                        tickleCard.setVisibility(View.VISIBLE);

                        if (intent.getIntExtra("level", 0) <= 90) {
                            firstTickleIcon.startAnimation(rotateAnimation);
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            firstTickleIcon.setVisibility(View.VISIBLE);
                            secondTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) <= 98 && intent.getIntExtra("level", 0) >= 91) {
                            secondTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            thirdTickleIcon.clearAnimation();
                            secondTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            thirdTickleIcon.setVisibility(View.GONE);

                        }
                        if (intent.getIntExtra("level", 0) >= 99) {
                            thirdTickleIcon.startAnimation(rotateAnimation);
                            firstTickleIcon.clearAnimation();
                            secondTickleIcon.clearAnimation();
                            thirdTickleIcon.setVisibility(View.VISIBLE);
                            firstTickleIcon.setVisibility(View.GONE);
                            secondTickleIcon.setVisibility(View.GONE);
                        }
                        powerSavingButton.setText("CANCEL");

                    } else {
                        batteryDetailCard.setVisibility(View.VISIBLE);
                        tickleCard.setVisibility(View.GONE);
                        powerSavingButton.setText("OPTIMIZE");


                        this.temperatureArc.setProgress(intent.getIntExtra("temperature", 0) / 10);
                        this.voltageArc.setProgress(intent.getIntExtra("voltage", 0));
                        double level = intent.getIntExtra("level", 0);
                        double batteryCapacity = this.getBatteryCapacity();
                        this.levelArc.setProgress((int) (level * batteryCapacity / 100.0));

                    }

                    AppLog.debug(TAG, "charging WIRELESS");

                    break;
            }
        } else {
            // On battery the details are always shown and the tickle card is hidden, whatever the
            // flag. Only the button label follows the flag.
            AppLog.debug(TAG, "saving ...");
            batteryDetailCard.setVisibility(View.VISIBLE);
            tickleCard.setVisibility(View.GONE);

            this.temperatureArc.setProgress(intent.getIntExtra("temperature", 0) / 10);
            this.voltageArc.setProgress(intent.getIntExtra("voltage", 0));
            double level = intent.getIntExtra("level", 0);
            double batteryCapacity = this.getBatteryCapacity();
            this.levelArc.setProgress((int) (level * batteryCapacity / 100.0));
            if (optimized) {
                powerSavingButton.setText("CANCEL");
            } else {
                powerSavingButton.setText("OPTIMIZE");
            }
        }
        // Alerts are recomputed on every reading, before the main arc is updated.
        updateAlertCount();
        // Without animation, the arc jumps straight to level × 100 / scale, so level 45 and scale
        // 50 give 90. A missing level or a scale of 0 or less leaves -1. Only this path refreshes
        // the tool icons.
        if (!this.animateProgress) {
            int prog = -1;
            int bLevel = intent.getIntExtra("level", -1);
            int bScale = intent.getIntExtra("scale", -1);
            if (bLevel >= 0 && bScale > 0) {
                prog = (bLevel * 100) / bScale;
                Log.e("%", "" + prog);
            }
            this.batteryProgress.setProgress(prog);
            refreshToolIcons();
            return;
        }
        int prog = -1;
        int bLevel = intent.getIntExtra("level", -1);
        int bScale = intent.getIntExtra("scale", -1);
        if (bLevel >= 0 && bScale > 0) {
            prog = (bLevel * 100) / bScale;
            Log.e("%", "" + prog);
        }
        // Steps the arc up by one until it reaches the current percentage. A newer reading
        // replaces the timer of an older one.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        this.progressTimer = new Timer();
        // The task keeps its own timer in a local copy, so it cancels itself and not a newer timer
        // that a later reading has stored in the field.
        final Timer timer = this.progressTimer;
        final int finalProg = prog;
        // The first step comes after 2000 ms. After that the period in milliseconds equals the
        // target percentage, with 1 as the lowest value, so climbing from 0 to 80 takes 80 steps
        // of 80 ms each.
        this.progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ToolsFragment.this.mainActivity.runOnUiThread(() -> {
                    // Runs on the UI thread because the TimerTask fires on the timer's own thread.
                    // The timer cancels itself once the arc reaches the target; an arc above the
                    // target (the level fell, or it is -1) is set to it at once.
                    if (ToolsFragment.this.batteryProgress.getProgress() >= finalProg) {
                        ToolsFragment.this.batteryProgress.setProgress(finalProg);
                        // The bottom text is cleared on every step so no text shows under the
                        // number while the arc moves.
                        ToolsFragment.this.batteryProgress.setBottomText("");
                        timer.cancel();
                        return;
                    }
                    ToolsFragment.this.batteryProgress.setProgress(ToolsFragment.this.batteryProgress.getProgress() + 1);
                    ToolsFragment.this.batteryProgress.setBottomText("");
                });
            }
        }, 2000, Math.max(prog, 1));
    }

    /**
     * Reports whether the next battery reading will animate the main arc.
     */
    public boolean getAnimateProgress() {
        return this.animateProgress;
    }

    /**
     * Maps level 0 to 3 onto 10, 20, 30 or 40 s and writes it to the system. Any other level
     * writes -1. From API 23 it needs the write-settings permission, and it uses mainActivity, so
     * it must run after initialize.
     */
    public void setScreenTimeoutLevel(int level) {
        int timeout = -1;
        switch (level) {
            case 0:
                timeout = 10000;
                break;
            case 1:
                timeout = 20000;
                break;
            case 2:
                timeout = 30000;
                break;
            case 3:
                timeout = 40000;
                break;
        }
        Settings.System.putInt(this.mainActivity.getContentResolver(), "screen_off_timeout", timeout);
    }

    /**
     * Reads "airplane_mode_on" from Settings.System with 0 as the default, so a missing key counts
     * as airplane mode off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }


    /**
     * Takes effect from the next onBatteryChanged call. An animation that is already running keeps
     * going until it reaches its target.
     */
    public void setAnimateProgress(boolean animateProgress) {
        this.animateProgress = animateProgress;
    }

    /**
     * Empty DialogInterface handler. The two dialogs from createDialogs set their own lambda
     * handlers for OK.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
