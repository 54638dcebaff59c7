/*
 * Checks the toolbar's share and settings buttons, the exit confirmation on back, and each entry
 * in SettingActivity's preference list, mostly by reading the intents each action starts. click
 * invokes a preference's listener directly and returns the activity started next. openSettings
 * builds SettingActivity from the very intent MainActivity starts, so it receives the same extras.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.battery.core.DeviceInfo;

import com.appodeal.ads.Appodeal;
import com.garlaren.battery.activities.AboutActivity;
import com.garlaren.battery.activities.LicenseActivity;
import com.garlaren.battery.activities.MainActivity;
import com.garlaren.battery.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 to 13: the toolbar, the exit dialog and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarExitSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept without a scheme so the checks can put https or http in front of it.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.garlaren.battery";

    private MainActivity start() {
        return AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
    }

    @Test
    public void toolbarSharesAndOpensSettingsAfterALoadedInterstitial() {
        MainActivity main = start();
        main.findViewById(R.id.appshare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the intent the chooser wraps, not in the chooser itself; it must
        // hold the app name and the https store link.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("OBattery") && text.contains("https://" + STORE));

        main.findViewById(R.id.appsetting).performClick();
        assertEquals(SettingActivity.class.getName(), AppHost.startedClass(shadowOf(main).getNextStartedActivity()));

        // Without a loaded interstitial, settings opens directly. Once one is marked loaded, the
        // click uses it up and still opens settings.
        Appodeal.setInterstitialLoaded(true);
        main.findViewById(R.id.appsetting).performClick();
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        assertEquals(SettingActivity.class.getName(), AppHost.startedClass(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = start();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", dialog.<TextView>findViewById(androidx.appcompat.R.id.alertTitle).getText().toString());
        // Cancelling the dialog keeps the activity. Idling lets the positive button's posted
        // action run before finishing is checked.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    private Intent click(SettingActivity settings, String key) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        Preference preference = fragment.findPreference(key);
        // The listener is invoked directly instead of tapping the list row; an unknown key or a
        // missing listener throws. The result is null when nothing was started.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(settings).getNextStartedActivity();
    }

    private SettingActivity openSettings() {
        MainActivity main = start();
        main.findViewById(R.id.appsetting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void licenceAndAboutOpenTheirScreensAndBackClosesThem() {
        SettingActivity settings = openSettings();
        // Each row holds the preference key (also the expected toolbar subtitle), the screen
        // class, and the text resource it shows. The cast to AboutActivity only holds if
        // LicenseActivity is one.
        Object[][] screens = {{"Licence", LicenseActivity.class, R.string.licence_text},
                {"About", AboutActivity.class, R.string.about_text}};
        for (Object[] screen : screens) {
            Intent opened = click(settings, (String) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), AppHost.startedClass(opened));
            AboutActivity shown = (AboutActivity) Robolectric.buildActivity((Class<AboutActivity>) screen[1], opened).setup().get();
            assertEquals(screen[0], shown.<TextView>findViewById(R.id.toolbar_subtitle).getText().toString());
            assertEquals(app.getString((Integer) screen[2]), shown.<TextView>findViewById(R.id.text_content).getText().toString());
            // On these screens the toolbar's appshare view finishes the activity, acting as a back
            // button.
            shown.findViewById(R.id.appshare).performClick();
            assertTrue(shown.isFinishing());
        }
    }

    @Test
    public void storeEntriesFallBackToTheWebLinkWhenNoStoreAppTakesThem() {
        SettingActivity settings = openSettings();
        assertEquals("market://search?q=pub:Garlaren", click(settings, "MoreApp").getDataString());
        assertEquals("market://details?id=com.garlaren.battery", click(settings, "RateUs").getDataString());

        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE)), browser);
        for (String key : new String[]{"RateUs", "Update"}) {
            // RateUs and Update fall back to the same details page.
            assertEquals("http://" + STORE, click(settings, key).getDataString());
        }
        String publisher = "http://play.google.com/store/search?q=pub:Garlaren";
        // MoreApp falls back to the publisher search page, which needs its own resolve entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(publisher)), browser);
        assertEquals(publisher, click(settings, "MoreApp").getDataString());
    }

    @Test
    public void shareFeedbackAndVersionEntries() {
        SettingActivity settings = openSettings();
        Intent share = click(settings, "ShareApp");
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("OBattery") && text.contains("https://" + STORE));

        Intent mail = click(settings, "FeedBack").getParcelableExtra(Intent.EXTRA_INTENT);
        // FeedBack wraps a mail intent of the email MIME type with one recipient and a subject
        // that carries the version. The body must include the device name, system version 35 and
        // both display sizes.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@garlaren.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("OBattery Version = 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Device :" + DeviceInfo.getDeviceName()) && body.contains("SystemVersion:35")
                && body.contains("Display Height  :") && body.contains("Display Width  :"));

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("1.0", fragment.findPreference("Version").getSummary());
        ListView list = settings.findViewById(android.R.id.list);
        // The adapter builds the first row here, and its title and summary must both be drawn in
        // white.
        android.view.View entry = list.getAdapter().getView(0, null, list);
        assertEquals(Color.WHITE, entry.<TextView>findViewById(android.R.id.title).getCurrentTextColor());
        assertEquals(Color.WHITE, entry.<TextView>findViewById(android.R.id.summary).getCurrentTextColor());
    }
}
