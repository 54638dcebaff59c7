/*
 * Inherits the whole about screen and overrides only the subtitle and the string resource shown in
 * the body.
 */
package com.garlaren.battery.activities;

import com.garlaren.battery.R;

/**
 * Shows the app's licence text in the same screen as AboutActivity.
 */
public class LicenseActivity extends AboutActivity {

    @Override
    protected String getSubtitleText() {
        return "Licence";
    }

    @Override
    protected int getContentText() {
        return R.string.licence_text;
    }
}
