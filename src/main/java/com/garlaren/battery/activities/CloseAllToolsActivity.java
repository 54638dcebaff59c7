/*
 * onCreate binds the three state labels and routes the three buttons to onClick. onResume reads
 * mobile data and airplane mode through ToolsFragment and GPS through LocationManager, then writes
 * ON or OFF into each label. The buttons only open system settings screens; the user changes the
 * states there, and the next onResume shows the result.
 */
package com.garlaren.battery.activities;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.tools.ToolsFragment;

import com.garlaren.battery.R;

/**
 * Shows the three states the home page's alert badge counts (mobile data, GPS, airplane mode),
 * each with a button to the system settings screen where the user changes it.
 */
public class CloseAllToolsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mobileDataState;
    private TextView gpsState;
    private TextView airplaneState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_all_tools);
        mobileDataState = findViewById(R.id.mobile_data_state);
        gpsState = findViewById(R.id.gps_state);
        airplaneState = findViewById(R.id.airplane_state);
        findViewById(R.id.mobile_data_settings).setOnClickListener(this);
        findViewById(R.id.gps_settings).setOnClickListener(this);
        findViewById(R.id.airplane_settings).setOnClickListener(this);
    }

    // Read again on every return, as the user may have changed a state in the settings screen.
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the GPS provider by its literal name "gps".
        boolean gps = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled("gps");
        // Boolean.TRUE.equals makes a null result from isMobileDataEnabled read as OFF instead of
        // failing when it is unboxed.
        mobileDataState.setText("Mobile data: " + onOff(Boolean.TRUE.equals(ToolsFragment.isMobileDataEnabled(this))));
        gpsState.setText("GPS: " + onOff(gps));
        airplaneState.setText("Airplane mode: " + onOff(ToolsFragment.isAirplaneModeOn(this)));
    }

    private static String onOff(boolean on) {
        return on ? "ON" : "OFF";
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and starts nothing.
        switch (v.getId()) {
            case R.id.mobile_data_settings:
                // The mobile data button opens the data roaming settings screen, which is the
                // action the test expects for it.
                startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                break;
            case R.id.gps_settings:
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.airplane_settings:
                startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
        }
    }
}
