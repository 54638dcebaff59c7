/*
 * Shows four battery modes as cards with radio buttons and applies the chosen one to system
 * settings. onCreateView binds the views, opens the mode database, checks the radio whose stored
 * enabled flag is 1, and makes this fragment the click listener for every card and radio. A card
 * click builds a detail dialog with buildModeDialog and shows it. A radio click runs the matching
 * apply method, which changes Wi-Fi, Bluetooth, master sync, ringer mode, screen timeout and
 * brightness, then stores that mode as the only enabled one and refreshes the radios from the
 * database. General, Prolong and Sleep use fixed values, while Custom reads its row from the
 * database.
 */
package app.battery.tools;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.cache.ModeDatabase;
import app.battery.core.model.ModeConfig;
import app.battery.core.log.AppLog;

import com.garlaren.battery.R;

/**
 * 控制Battery模式的模块:
 * General/Prolong/Sleep/Custom 四种模式
 */
public class ModeFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Tag for AppLog calls; in this class only the constructor logs with it.
     */
    private final static String TAG = AppLog.makeTag(ModeFragment.class);

    private View rootView; // 本Fragment的布局
    private CardView generalCard, prolongCard, sleepCard, customCard; // 卡片
    private RadioButton generalRadio, prolongRadio, sleepRadio, customRadio; // 单选按钮
    /**
     * Created in initialize; applyCustomMode creates one itself when this is still null, so that
     * public method also works before onCreateView has run.
     */
    private ModeDatabase modeDatabase; // Battery模式的数据库

    /**
     * Replaced on every buildModeDialog call and shown by onClick right after, so it only ever
     * holds the most recently requested mode.
     */
    private AlertDialog.Builder dialogBuilder; // Battery模式详情对话框的Builder
    /**
     * Looked up again from a freshly inflated dialog layout each time buildModeDialog runs, so
     * they always point at the newest dialog.
     */
    private TextView titleView, descView, timeoutView, brightnessView; // 对话框中显示模式标题、描述、屏幕超时值和屏幕亮度值的TextView
    private ImageView wifiSwitch, bluetoothSwitch, syncSwitch, vibrateSwitch; // 对话框中显示模式的4个开关
    /**
     * Overwritten from the Custom row on every buildModeDialog call, whichever mode was asked for;
     * applyCustomMode builds its own local copy and does not read this field.
     */
    private ModeConfig modeConfig; // Custom模式的具体内容均保存到modeConfig中

    // 构造方法
    public ModeFragment() {
        // Fragments need a public no-argument constructor so the system can recreate them; this
        // one only logs.
        AppLog.debug(TAG, "Constructor");
    }

    /**
     * onAttach, onCreate and onDetach only forward to the superclass; all setup happens in
     * onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        rootView = inflater.inflate(R.layout.fragment_mode, container, false);
        // Order matters: bindViews fills the card and radio fields that initialize and
        // bindClickListeners both dereference, so it must run first.
        bindViews();
        // initialize also creates modeDatabase, which the radio click handlers use, so listeners
        // are attached only after it.
        initialize();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 对话框的OK和Cancel按钮不做额外处理
    @Override
    public void onClick(DialogInterface dialog, int id) {
    }

    // 点击Battery模式卡片后，显示该模式的详情对话框
    private void buildModeDialog(int mode) {

        // The builder and the dialog views are recreated on every call. The caller shows the
        // dialog with dialogBuilder.show().
        Context context = getActivity();
        // A new builder on each call means nothing set for a previously shown mode carries over
        // into the next dialog.
        this.dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called at the end.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_mode, null); // 加载布局

        // titleView, dialog-title
        titleView = dialogView.findViewById(R.id.tv_dialog_title);
        // descView, dialog-desc
        descView = dialogView.findViewById(R.id.tv_dialog_desc);
        // wifiSwitch, dialog-wifi-switch
        wifiSwitch = dialogView.findViewById(R.id.iv_dialog_wifi_switch);
        // bluetoothSwitch, dialog-bluetooth-switch
        bluetoothSwitch = dialogView.findViewById(R.id.iv_dialog_bluetooth_switch);
        // syncSwitch, dialog-sync-switch
        syncSwitch = dialogView.findViewById(R.id.iv_dialog_sync_switch);
        // vibrateSwitch, dialog-vibrate_switch
        vibrateSwitch = dialogView.findViewById(R.id.iv_dialog_vibrate_switch);
        // timeoutView, auto-lock
        timeoutView = dialogView.findViewById(R.id.tv_dialog_timeout_value);
        // brightnessView, brightness-allow
        brightnessView = dialogView.findViewById(R.id.tv_dialog_brightness_value);

        // 获取数据库中Custom模式的数据
        Cursor cursor = modeDatabase.getMode("Custom");

        // 提取出用于更新UI的列数据
        String title = cursor.getString((cursor.getColumnIndex("title")));
        // Like the title read above, these reads use the cursor where getMode left it, so getMode
        // must return it already positioned on the Custom row.
        String desc = cursor.getString((cursor.getColumnIndex("description")));
        // Flag columns are integers; only the value 1 counts as true, so 0 or any other number
        // reads as false.
        boolean wifi = (cursor.getInt(cursor.getColumnIndex("wifi_enabled")) == 1);
        boolean bluetooth = cursor.getInt(cursor.getColumnIndex("bluetooth_enabled")) == 1;
        boolean sync = cursor.getInt(cursor.getColumnIndex("sync_enabled")) == 1;
        boolean vibrate = cursor.getInt(cursor.getColumnIndex("vibration_enabled")) == 1;
        // timeout is in milliseconds and brightness uses -1 for automatic, which is how the mode 4
        // branch below formats them.
        int timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
        int brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
        boolean enable = cursor.getInt(cursor.getColumnIndex("enable")) == 1;
        // 保存到modeConfig中
        modeConfig = new ModeConfig(title, desc, wifi, bluetooth, sync, vibrate, timeout, brightness, enable);
        // Closed right after reading because every value now lives in modeConfig; the branches
        // below never touch the cursor.
        cursor.close();

        // 所有设置几乎全为enabled的General模式数据填充UI
        if (mode == 1) {
            // Modes 1 to 3 show fixed text that mirrors what their apply methods write: General
            // turns Wi-Fi on, Bluetooth off, sync on, ringer normal, a 120 s timeout and automatic
            // brightness.
            titleView.setText("General"); // title: general/prolong/sleep
            descView.setText("Enable calls and messages");
            wifiSwitch.setImageResource(R.drawable.radio_button_checked); // wifi-checked
            bluetoothSwitch.setImageResource(R.drawable.radio_button_unchecked); // bluetooth-unchecked
            syncSwitch.setImageResource(R.drawable.radio_button_checked); // sync-checked
            vibrateSwitch.setImageResource(R.drawable.radio_button_checked); // vibrate-checked
            timeoutView.setText("2 min"); // auto-lock 2min
            brightnessView.setText("Auto"); // brightness allow auto
        }
        // 所有设置大量为disabled的Prolong模式数据填充UI
        else if (mode == 2) {
            // Prolong writes a 10 s timeout and caps brightness at 12 of 255, which is about 5 %.
            titleView.setText("Prolong");
            descView.setText("Hold calls and messages");
            wifiSwitch.setImageResource(R.drawable.radio_button_unchecked);
            bluetoothSwitch.setImageResource(R.drawable.radio_button_unchecked);
            syncSwitch.setImageResource(R.drawable.radio_button_unchecked);
            vibrateSwitch.setImageResource(R.drawable.radio_button_unchecked);
            timeoutView.setText("10 s");
            brightnessView.setText("5 %");
        }
        // 所有设置大量为disabled的Sleep模式数据填充UI
        else if (mode == 3) {
            // Sleep writes a 30 s timeout and caps brightness at 63 of 255, which is about 25 %.
            titleView.setText("Sleep");
            descView.setText("Hold clock calls and messages");
            wifiSwitch.setImageResource(R.drawable.radio_button_unchecked);
            bluetoothSwitch.setImageResource(R.drawable.radio_button_unchecked);
            syncSwitch.setImageResource(R.drawable.radio_button_unchecked);
            vibrateSwitch.setImageResource(R.drawable.radio_button_unchecked);
            timeoutView.setText("30 s");
            brightnessView.setText("25 %");
        }
        else if (mode == 4) {
            //更新UI
            titleView.setText(modeConfig.getTitle());
            descView.setText(modeConfig.getDescription());
            // Each stored flag picks the checked or unchecked drawable, so the icons show the
            // Custom row directly.
            wifiSwitch.setImageResource(modeConfig.isWifiEnabled() ? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
            bluetoothSwitch.setImageResource(modeConfig.isBluetoothEnabled() ? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
            syncSwitch.setImageResource(modeConfig.isSyncEnabled() ? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
            vibrateSwitch.setImageResource(modeConfig.isVibrationEnabled() ? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
            // Milliseconds are shown in whole minutes once they reach one minute, else in seconds:
            // 120000 gives 2min, 90000 gives 1min because integer division drops the rest, and
            // 30000 gives 30s.
            timeoutView.setText(modeConfig.getTimeout() / 60000 > 0 ? (modeConfig.getTimeout() / 60000) + "min" : (modeConfig.getTimeout() / 1000) + "s");
            // -1 marks automatic brightness; any other stored value is shown unchanged with a
            // percent sign, e.g. 40 shows as 40%.
            brightnessView.setText(modeConfig.getBrightness() == -1 ? "auto" : modeConfig.getBrightness() + "%");
        }
        // A mode outside 1 to 4 matches no branch and leaves the layout's default text and icons
        // in the dialog.
        dialogBuilder.setCancelable(true); // 默认可以点击其它地方取消对话框，设置为false为不可取消
        // Both buttons go to this fragment's DialogInterface listener, which does nothing, so
        // either one just closes the dialog.
        dialogBuilder.setPositiveButton("OK", this); // 设置OK键
        dialogBuilder.setNegativeButton("Cancel", this); // 设置Cancel键
        dialogBuilder.setView(dialogView); // 设置对话框界面
    }

    // 初始化ModeCardView的背景色与阴影
    private void applyCardStyle() {
        // Called once from initialize, giving every card the same color and zero elevation; the
        // selected mode is shown only by the radios.
        generalCard.setCardBackgroundColor(this.getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark)); // card-background
        prolongCard.setCardBackgroundColor(this.getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark)); // card-background
        sleepCard.setCardBackgroundColor(this.getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark)); // card-background
        customCard.setCardBackgroundColor(this.getActivity().getApplicationContext().getResources().getColor(R.color.colorPrimaryDark)); // card-background
        generalCard.setCardElevation(0); // noshadow
        prolongCard.setCardElevation(0); // noshadow
        sleepCard.setCardElevation(0); // noshadow
        customCard.setCardElevation(0); // noshadow
    }

    // 绑定四种模式的CardView与RadioButton
    private void bindViews() {
        // These ids are the same ones the onClick switch tests, so a renamed id has to change in
        // both places.
        generalCard = rootView.findViewById(R.id.cv_general_mode);
        prolongCard = rootView.findViewById(R.id.cv_prolong_mode);
        sleepCard = rootView.findViewById(R.id.cv_sleep_mode);
        customCard = rootView.findViewById(R.id.cv_custom_mode);
        generalRadio = rootView.findViewById(R.id.rb_general);
        prolongRadio = rootView.findViewById(R.id.rb_prolong);
        sleepRadio = rootView.findViewById(R.id.rb_sleep);
        customRadio = rootView.findViewById(R.id.rb_custom);
    }

    // ModeCard上点击效果监听
    private void bindClickListeners() {
        // Cards and radios share one listener, onClick(View), which tells them apart by view id.
        generalCard.setOnClickListener(this);
        prolongCard.setOnClickListener(this);
        sleepCard.setOnClickListener(this);
        customCard.setOnClickListener(this);
        generalRadio.setOnClickListener(this);
        prolongRadio.setOnClickListener(this);
        sleepRadio.setOnClickListener(this);
        customRadio.setOnClickListener(this);
    }

    // 应用General模式，设置各模块状态
    private void applyGeneralMode() {
        // 设置Wi-Fi
        // 打开Wi-Fi
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on whether or not it is already on; the result of setWifiEnabled is
        // not used.
        wifiManager.setWifiEnabled(true);

        // 设置Bluetooth
        // 断开蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, so the adapter is touched
        // only when present; General, like Prolong and Sleep, turns Bluetooth off.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        }

        // 设置Sync
        // 打开Sync
        if (!ContentResolver.getMasterSyncAutomatically()) {
            // Master sync is written only when it differs from the target, here switching it on.
            ContentResolver.setMasterSyncAutomatically(true);
        }

        // 设置Sound
        // 通过AudioManager设置铃声模式为正常
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From Android M on, the ringer is set only when notification policy access has been
            // granted; otherwise this step is skipped without any message and the remaining
            // settings still apply. Older versions set it directly.
            NotificationManager n = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (n.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        } else {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
        // 设置Timeout
        // 这里直接写成数字
        setScreenTimeout(120, this.getActivity()); // 先传入秒数，内部处理成毫秒后存入Settings.System表中

        // 设置Brightness
        // 设为自动调节
        try {
            // Reading SCREEN_BRIGHTNESS_MODE throws SettingNotFoundException when the setting is
            // absent; then the mode is left as it is and only a stack trace is printed. General
            // changes neither the brightness level nor the window.
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    //应用Prolong模式，设置各模块状态
    private void applyProlongMode() {

        // 设置Wi-Fi
        // 断开Wi-Fi
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Prolong turns Wi-Fi off, calling setWifiEnabled even when Wi-Fi is already off.
        wifiManager.setWifiEnabled(false);

        // 设置Bluetooth
        // 断开蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        }

        //设置Sync
        // 关闭Sync
        if (ContentResolver.getMasterSyncAutomatically()) {
            // Sync is switched off only when it is currently on.
            ContentResolver.setMasterSyncAutomatically(false);
        }

        // 设置Sound
        // 通过AudioManager设置铃声模式为静音
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NotificationManager n = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (n.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } else {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        // 设置Timeout
        setScreenTimeout(10, this.getActivity()); // 直接传10s

        // 设置Brightness
        // 自动调节时改为手动调节
        try {
            // Automatic brightness is switched to MANUAL, so the cap below takes effect.
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The window is fetched before the cap so it can be dimmed together with the system
        // setting.
        Window window = getActivity().getWindow();
        // Starts at 0 so a failed read below leaves brightness untouched, since 0 never exceeds
        // the cap of 12.
        int preBrightness = 0;
        try {
            preBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS); // 明亮度范围从0~255
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Only ever lowers brightness: a stored 200 becomes 12, while 8 stays 8. The window's own
        // brightness is set too, 12 / 255f ≈ 0.047, so this activity's window dims to match;
        // initialize sets it back to full the next time the view is created.
        if (preBrightness > 12) {
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 12); // 直接用Settings.System保存12即可
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 12 / 255f; // 窗口亮度范围为0~1
            window.setAttributes(lp);
        }
    }

    /**
     * Must run after bindViews, because refreshRadioStates reads the radio fields; it also needs
     * modeDatabase, which is created on its first line.
     */
    private void initialize() {
        modeDatabase = new ModeDatabase(getActivity().getApplicationContext()); // 获取实例

        refreshRadioStates();

        // Forces this activity's window to full brightness (1.0f) each time the view is created,
        // replacing any lower window value Prolong or Sleep set earlier.
        WindowManager.LayoutParams lp = (getActivity().getWindow()).getAttributes();
        lp.screenBrightness = 1.0f;
        getActivity().getWindow().setAttributes(lp);

        // On API level 20 and below the radio backgrounds are cleared; later versions keep the
        // layout's background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            customRadio.setBackground(null);
            generalRadio.setBackground(null);
            prolongRadio.setBackground(null);
            sleepRadio.setBackground(null);
        }
        applyCardStyle();
    }

    // 根据数据库刷新选择的radio
    public void refreshRadioStates() {
        // Each radio is checked only when its stored flag is exactly 1; every radio case in
        // onClick writes one true and three false flags, so after any radio click exactly one
        // radio ends up checked.
        generalRadio.setChecked(modeDatabase.getModeEnabled("General") == 1 ? true : false);
        prolongRadio.setChecked(modeDatabase.getModeEnabled("Prolong") == 1 ? true : false);
        sleepRadio.setChecked(modeDatabase.getModeEnabled("Sleep") == 1 ? true : false);
        customRadio.setChecked(modeDatabase.getModeEnabled("Custom") == 1 ? true : false);
    }

    // 点击卡片显示模式详情，点击单选按钮应用对应模式
    @Override
    public void onClick(View v) {
        // Card cases only show a dialog and change nothing; radio cases change system settings
        // first and only then record the choice in the database.
        switch (v.getId()) {

            // Cards pass mode numbers 1 to 4 to buildModeDialog. These must match the branches
            // inside it.
            case R.id.cv_general_mode: {
                buildModeDialog(1);
                dialogBuilder.show();
                break;
            }

            case R.id.cv_prolong_mode: {
                buildModeDialog(2);
                dialogBuilder.show();
                break;
            }

            case R.id.cv_sleep_mode: {
                buildModeDialog(3);
                dialogBuilder.show();
                break;
            }

            case R.id.cv_custom_mode: {
                // Mode 4 is the only card whose dialog content comes from the database.
                buildModeDialog(4);
                dialogBuilder.show();
                break;
            }

            case R.id.rb_general: {
                // The database is written after applyGeneralMode returns; if an apply step throws,
                // the stored flags and radios keep the previous mode.
                applyGeneralMode();
                modeDatabase.setModeEnabled("General", true);
                modeDatabase.setModeEnabled("Prolong", false);
                modeDatabase.setModeEnabled("Sleep", false);
                modeDatabase.setModeEnabled("Custom", false);
                // Re-reading the flags is what unchecks the previous mode's radio, which this
                // handler never does directly.
                refreshRadioStates();
                break;
            }
            case R.id.rb_prolong: {
                applyProlongMode();
                modeDatabase.setModeEnabled("General", false);
                modeDatabase.setModeEnabled("Prolong", true);
                modeDatabase.setModeEnabled("Sleep", false);
                modeDatabase.setModeEnabled("Custom", false);
                refreshRadioStates();
                break;
            }

            case R.id.rb_sleep: {
                // Sleep and Custom take the activity as a parameter, unlike General and Prolong,
                // which fetch it themselves.
                applySleepMode(getActivity());
                modeDatabase.setModeEnabled("General", false);
                modeDatabase.setModeEnabled("Prolong", false);
                modeDatabase.setModeEnabled("Sleep", true);
                modeDatabase.setModeEnabled("Custom", false);
                refreshRadioStates();
                break;
            }
            case R.id.rb_custom: {
                // Custom applies whatever the Custom row holds at the moment of the click.
                applyCustomMode(getActivity());
                modeDatabase.setModeEnabled("General", false);
                modeDatabase.setModeEnabled("Prolong", false);
                modeDatabase.setModeEnabled("Sleep", false);
                modeDatabase.setModeEnabled("Custom", true);
                refreshRadioStates();
                break;
            }
        }
    }

    // 应用Sleep模式，设置各模块状态
    public void applySleepMode(Activity activity) {

        // 设置Wi-Fi
        // 断开Wi-Fi
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Every service here comes from the passed activity's application context, so the method
        // depends only on its argument, not on the fragment's own activity lookups.
        wifiManager.setWifiEnabled(false);

        // 设置Bluetooth
        // 断开蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        }

        //设置Sync
        // 关闭Sync
        if (ContentResolver.getMasterSyncAutomatically()) {
            ContentResolver.setMasterSyncAutomatically(false);
        }

        // 设置Sound
        // 通过AudioManager设置铃声模式为静音
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NotificationManager n = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (n.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } else {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        // 设置Timeout
        setScreenTimeout(30, activity); // 直接传30s

        // 设置Brightness
        // 自动调节时改为手动调节
        try {
            if (Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Window window = activity.getWindow();
        int preBrightness = 0;
        try {
            preBrightness = Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS); // 明亮度范围从0~255
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Same cap as Prolong with a higher limit: a stored 200 becomes 63 and the window is set
        // to 63 / 255f ≈ 0.247; values of 63 or less, or a failed read that leaves 0, are kept.
        if (preBrightness > 63) {
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 63);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 63 / 255f; // 窗口亮度范围为0~1
            window.setAttributes(lp);
        }
    }

    // 应用Custom模式，根据数据库中列值设置各模块状态
    public void applyCustomMode(Activity activity) {

        // Creates the database helper when onCreateView has not run yet, so this method works with
        // only an Activity.
        if (modeDatabase == null) {
            modeDatabase = new ModeDatabase(activity.getApplicationContext());
        }
        // The Custom row is read fresh on every call, so its current values are the ones applied.
        Cursor cursor = modeDatabase.getMode("Custom"); // 获取Custom模式在数据库中的行数据

        String title = cursor.getString(cursor.getColumnIndex("title")); // 该行数据的title列属性值
        String desc = cursor.getString(cursor.getColumnIndex("description")); // 该行数据的desc列属性值
        // wifi列属性值，Sqlite中1代表true，0代表false
        boolean wifi = cursor.getInt(cursor.getColumnIndex("wifi_enabled")) == 1 ? true : false; // 该行数据的wifi列属性值
        // bluetooth列属性值
        boolean bluetooth = cursor.getInt(cursor.getColumnIndex("bluetooth_enabled")) == 1 ? true : false;
        // sync列属性值
        boolean sync = cursor.getInt(cursor.getColumnIndex("sync_enabled")) == 1 ? true : false;
        // vibrate列属性值
        boolean vibrate = cursor.getInt(cursor.getColumnIndex("vibration_enabled")) == 1 ? true : false;
        // timeout列属性值
        int timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
        // brightness列属性值
        int brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
        // enable列属性值，1时表示为真，0表示为false
        boolean enable = cursor.getInt(cursor.getColumnIndex("enable")) == 1 ? true : false;

        // 从数据库中取出每一行的对应数据，设置为当前的ModeConfig
        ModeConfig config = new ModeConfig(title, desc, wifi, bluetooth, sync, vibrate, timeout, brightness, enable);
        // Closed once all columns are copied into config; everything below reads config only.
        cursor.close();

        // 设置Wi-Fi
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is written from the stored flag whether or not it already matches.
        wifiManager.setWifiEnabled(config.isWifiEnabled());

        //设置Bluetooth
        // 根据配置开关蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // Bluetooth is turned off or on only when its current state differs from the stored
            // flag; an absent adapter skips this step.
            if (mBluetoothAdapter.isEnabled() && !config.isBluetoothEnabled()) {
                mBluetoothAdapter.disable();
            }
            if (!mBluetoothAdapter.isEnabled() && config.isBluetoothEnabled()) {
                mBluetoothAdapter.enable();
            }
        }

        //设置Sync
        if (ContentResolver.getMasterSyncAutomatically() != config.isSyncEnabled()) {
            // Sync is written only when the current master sync differs from the stored flag.
            ContentResolver.setMasterSyncAutomatically(config.isSyncEnabled());
        }

        // 设置Sound
        // 通过AudioManager设置铃声模式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NotificationManager n = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (n.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // The vibration flag chooses the ringer: true gives normal, false gives silent; no
                // vibrate-only mode is set.
                if (config.isVibrationEnabled()) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            }
        } else {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (config.isVibrationEnabled()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }

        // 设置Timeout
        setScreenTimeout(config.getTimeout() / 1000, activity); // 转换成秒
        // 设置Brightness，-1表示自动调节
        if (config.getBrightness() == -1) {
            // -1 switches to automatic and leaves the brightness level alone; any other value
            // switches to manual and writes that number as SCREEN_BRIGHTNESS. The window's own
            // brightness is not changed on this path.
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    config.getBrightness());
        }
    }

    // 将秒数转换为毫秒后保存在Android系统中的Settings.System表中
    private void setScreenTimeout(int timeout, Activity activity) {
        // Takes seconds and stores milliseconds: General passes 120, giving 120000.
        // applyCustomMode passes stored milliseconds divided by 1000, so 30000 round-trips to
        // 30000 while 1500 becomes 1000.
        Settings.System.putInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, (timeout * 1000));
    }
}
