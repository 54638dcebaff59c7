/*
 * Runs the app's main screen: a three-page pager switched by a bottom navigation bar, a toolbar
 * with share and settings buttons, and a BatteryController whose pause, resume and destroy calls
 * follow the activity lifecycle. Between onStart and onStop the activity binds to OBatteryService,
 * and once connected it passes itself to the service through setMainActivity; unbinding clears
 * that reference again. Tab changes write the chosen page index into the service's currentScreen
 * and are refused until the service has connected. The settings button opens SettingActivity
 * either directly or after a loaded interstitial ad is closed.
 */
package com.garlaren.battery.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.battery.core.DeviceInfo;
import app.detail.adapter.PageAdapter;
import battery.saver.app.controller.BatteryController;
import app.battery.tools.BatteryDetailsFragment;
import app.battery.tools.ModeFragment;
import app.battery.tools.ToolsFragment;
import app.battery.core.log.AppLog;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.garlaren.battery.R;
import com.garlaren.battery.custom_ui.NonSwipeableViewPager;
import com.garlaren.battery.receivers.RestartOrBService;
import com.garlaren.battery.services.OBatteryService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.StartAppAd;

public class MainActivity extends AppCompatActivity
        implements
        View.OnClickListener {

    // CONSTANTS
    private static final String TAG = AppLog.makeTag(MainActivity.class);

    // Views
    Toolbar toolbar;
    private ImageView shareButton;
    private ImageView settingsButton;
    private NonSwipeableViewPager viewPager;
    /**
     * Holds the pages in the order they are added in setupViewPager (Tools 0, Details 1, Modes 2);
     * the navigation listener and getFragment(0) rely on these indices.
     */
    private PageAdapter pagerAdapter;
    private BottomNavigationView bottomNavigation;

    //intent
    private Intent intent;

    //Fragments
    public ToolsFragment homeFragment;

    // service manager
    private DeviceInfo serviceHolder;
    /**
     * True only from onServiceConnected until onStop or onServiceDisconnected;
     * updateServiceBinding reads it to decide whether to attach or detach this activity.
     */
    private boolean bound = false;
    /**
     * Set in onRestart and never cleared here, so onStart starts the progress animation only on
     * the first start of this instance.
     */
    private boolean restarted = false;

    public BatteryController batteryController;

    private void bindListeners() {
        shareButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    private TextView subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before the navigation listener can run; it holds no service until
        // onServiceConnected stores one, so every read must allow null.
        serviceHolder = new DeviceInfo();
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // The dialog is built once here so onBackPressed only has to show it.
        createExitDialog();
        getBaseContext().getApplicationContext()
                .sendBroadcast(new Intent("BatteryReciver"));
        shareButton = findViewById(R.id.appshare);
        subtitle = findViewById(R.id.toolbar_subtitle);
        subtitle.setText("Battery Saver");
        settingsButton = findViewById(R.id.appsetting);
        FirebaseAnalytics.getInstance(this);

        viewPager = findViewById(R.id.vp_main);
        setupViewPager(viewPager);
        // Must be assigned before onStart, which calls methods on this fragment.
        homeFragment = (ToolsFragment) pagerAdapter.getFragment(0);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning false leaves the tab unselected and the page unchanged, which is what happens
        // while the service is not connected. Example: tapping Details sets currentScreen to 1,
        // clears homeFragment and scrolls to page 1.
        BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
            if (serviceHolder.getService() != null) {
                switch (item.getItemId()) {
                    case R.id.navigation_main:
                        serviceHolder.getService().currentScreen = 0;
                        homeFragment = (ToolsFragment) pagerAdapter.getFragment(0);
                        viewPager.setCurrentItem(0, true);
                        return true;
                    case R.id.navigation_details:
                        serviceHolder.getService().currentScreen = 1;
                        homeFragment = null;
                        viewPager.setCurrentItem(1, true);
                        return true;
                    case R.id.navigation_modes:
                        serviceHolder.getService().currentScreen = 2;
                        homeFragment = null;
                        viewPager.setCurrentItem(2, true);
                        return true;
                }
            }
            return false;
        };

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 7, false);
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {

            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialShowFailed() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                // Finishes the settings path begun in onClick: when an interstitial was shown,
                // SettingActivity opens only once the ad is closed.
                intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
            }

            @Override
            public void onInterstitialExpired() {

            }
        });
        // The controller is set up and started once here; pause, resume and destroy are forwarded
        // from the matching lifecycle callbacks.
        batteryController = new BatteryController(this);
        batteryController.initialize();
        batteryController.start();
        bindListeners();
    }

    private AlertDialog.Builder exitDialog;

    private void createExitDialog() {
        exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle("Are you sure?");
        exitDialog.setMessage("Do you want to exit from this application?");
        exitDialog.setPositiveButton("Yes",
                (dialog, which) -> finish());
    }

    /**
     * super.onBackPressed is not called, so Back never closes the activity directly; it only
     * finishes through the dialog's Yes button.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        exitDialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Shares a plain-text message made of the app name and a store link built from this
            // package name, through a chooser.
            case R.id.appshare:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String msg = "Check out " + getResources().getString(R.string.app_name) + ", the free app for save your battery with " + getResources().getString(R.string.app_name) + ". https://play.google.com/store/apps/details?id="
                        + getPackageName();
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name)));
                break;
            case R.id.appsetting:
                // If an interstitial is ready it is shown and settings opens from
                // onInterstitialClosed; otherwise settings opens at once.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(this, 3);
                } else {
                    intent = new Intent(getApplicationContext(), SettingActivity.class);
                    startActivity(intent);
                }
        }
    }

    @Override
    public void onDestroy() {
        batteryController.destroy();
        // Sent after the controller is destroyed, as an explicit intent to the RestartOrBService
        // receiver.
        sendBroadcast(new Intent(this, RestartOrBService.class));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        batteryController.pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.debug(TAG, "restarted");
        restarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        batteryController.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debug(TAG, " started");

        // Turns on the progress animation only when the activity has not been restarted and the
        // fragment is not animating already.
        if (!restarted && !homeFragment.getAnimateProgress()) {
            homeFragment.setAnimateProgress(true);
        }

        // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives later,
        // asynchronously, in serviceConnection.
        bindService(new Intent(this, OBatteryService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the bind from onStart, then marks the activity unbound so updateServiceBinding
        // removes it from the service.
        unbindService(serviceConnection);
        bound = false;
        updateServiceBinding();
    }

    private void setupViewPager(ViewPager viewPager) {

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new ToolsFragment(), "");
        pagerAdapter.addFragment(new BatteryDetailsFragment(), "");
        pagerAdapter.addFragment(new ModeFragment(), "");
        viewPager.setAdapter(pagerAdapter);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder to be the service's LocalBinder, which gives direct
            // access to the service object.
            OBatteryService.LocalBinder binder = (OBatteryService.LocalBinder) service;
            serviceHolder.setService(binder.getService());
            bound = true;
            updateServiceBinding();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            updateServiceBinding();
        }
    };

    /**
     * Keeps the service's reference to this activity in step with the bound flag: set while bound,
     * cleared otherwise.
     */
    private void updateServiceBinding() {
        if (bound) {
            AppLog.debug(TAG, "bound true");
            serviceHolder.getService().setMainActivity(this);
        } else {
            AppLog.debug(TAG, "bound false");
            // The activity may stop before the first connection has delivered the service.
            if (serviceHolder.getService() != null) serviceHolder.getService().setMainActivity(null);
        }
    }
}
