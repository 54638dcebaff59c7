/*
 * Shows the settings screen: it reuses the shared toolbar layout, turns the share icon into a back
 * button, hides the settings icon, puts a SettingsFragment into the content frame and shows a
 * banner ad.
 */
package com.garlaren.battery.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.tools.SettingsFragment;

import com.appodeal.ads.Appodeal;
import com.garlaren.battery.R;

public class SettingActivity extends AppCompatActivity
        implements View.OnClickListener {

    private ImageView backButton;
    private ImageView settingsButton;
    private TextView subtitle;

    @Override
    public void onClick(View v) {
        // The back button keeps the toolbar's appshare id, so that id is what finishes this
        // screen.
        switch (v.getId()) {
            case R.id.appshare:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour can only be set this way from Lollipop on, so older versions keep
        // the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.app_color_Dark));
        }
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_DarkText);
        setContentView(R.layout.activity_setting);
        backButton = findViewById(R.id.appshare);
        settingsButton = findViewById(R.id.appsetting);
        settingsButton.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(this);
        subtitle = findViewById(R.id.toolbar_subtitle);
        subtitle.setText("Setting");
        // Uses the platform fragment manager rather than the support one.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment())
                .commit();
        // The banner view must be registered before show is called so the ad has a place to
        // appear.
        Appodeal.setBannerViewId(R.id.appodeal_banner_view);
        Appodeal.show(this, 64);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.onResume(SettingActivity.this, 4);
    }
}
