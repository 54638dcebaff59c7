/*
 * Reuses a shared text screen. onCreate turns the toolbar's share view into a back button, hides
 * the settings view, and fills the subtitle and body from two overridable methods, so a subclass
 * changes only those. A click on the back view finishes the activity.
 */
package com.garlaren.battery.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlaren.battery.R;

/**
 * Shows the app's about text. As in SettingActivity, the toolbar's share view is a back arrow and
 * its settings view is hidden.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ImageView backButton = findViewById(R.id.appshare);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.appsetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.toolbar_subtitle)).setText(getSubtitleText());
        ((TextView) findViewById(R.id.text_content)).setText(getContentText());
    }

    /**
     * LicenseActivity overrides this. It is called from onCreate, so an override must not rely on
     * fields set later.
     */
    protected String getSubtitleText() {
        return "About";
    }

    /**
     * Returns a string resource id, which TextView resolves through setText(int).
     */
    protected int getContentText() {
        return R.string.about_text;
    }

    /**
     * Only the back view has this listener, so every click here means go back.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
