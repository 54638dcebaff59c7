/*
 * Builds the app's settings screen from R.xml.setting and wires each preference, found by its key,
 * to an action: opening the license or about screen, the store listing or a publisher search, a
 * share chooser, or a feedback email. The installed version name is read once in onCreate and
 * reused as the Version preference summary and in the feedback subject. Store links try a market
 * URI first and fall back to a web address when no activity can open it.
 */
package app.battery.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.DisplayMetrics;

import app.battery.core.DeviceInfo;

import com.garlaren.battery.R;
import com.garlaren.battery.activities.AboutActivity;
import com.garlaren.battery.activities.LicenseActivity;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Shared by the share and about listeners, each of which overwrites it on click; the other
     * listeners use their own local intents.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences must be loaded before the findPreference calls below, which look them up
        // by the keys defined in this XML.
        this.addPreferencesFromResource(R.xml.setting);

        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests only basic package data; versionName is all that is used from it.
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Captured by the feedback listener, so the value read here is what every later email
        // subject shows.
        String version = packageInfo.versionName;


        // 设置软件许可点击项
        Preference licence = findPreference("Licence");
        // Every listener returns true to report the click as handled.
        licence.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // 跳转到许可信息页面
                Intent intent = new Intent(getActivity().getApplicationContext(), LicenseActivity.class);
                startActivity(intent);
                return true;
            }
        });

        // 更多应用点击项
        Preference moreApp = findPreference("MoreApp");
        moreApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // This opens a store search for the publisher named in R.string.developer_name, on
                // the web when no app handles market links.
                try {
                    // startActivity throws ActivityNotFoundException when nothing handles the
                    // market URI; the catch then opens the same publisher search as a web URL.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:" + getString(R.string.developer_name))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.developer_name))));
                }
                return true;
            }
        });

        // 给软件评分点击项
        Preference rateUs = findPreference("RateUs");
        rateUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                try {
                    // Opens this package's store page, named via getPackageName; the Update item
                    // below does exactly the same.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

                return true;
            }
        });

        //分享软件点击项
        Preference shareApp = findPreference("ShareApp");
        shareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // ACTION_SEND with text/plain carries the message in EXTRA_TEXT; wrapping it in a
                // chooser makes the user pick a target app each time.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String body = "Check out " + getResources().getString(R.string.app_name) + ", the free app for save your battery with " + getResources().getString(R.string.app_name) + "." + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, body);
                Intent chooser = Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name));
                startActivity(chooser);
                return true;
            }
        });

        //关于app点击项
        Preference about = findPreference("About");
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                return true;
            }
        });

        // 发送反馈点击项
        Preference feedBack = findPreference("FeedBack");
        feedBack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The default display's size in pixels goes into the email body together with the
                // device name and SDK level, describing the sender's device.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 targets apps that handle email, and EXTRA_EMAIL takes an array
                // even for a single address.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developer_email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Version = " + version);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Device :" + DeviceInfo.getDeviceName() + "\n SystemVersion:" + Build.VERSION.SDK_INT
                        + "\n Display Height  :" + height + "px" + "\n Display Width  :" + width + "px"
                        + "\n\n Please write your problem to us we will try our best to solve it ..\n");
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                return true;
            }
        });


        // 有更新点击项
        Preference update = findPreference("Update");
        update.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

                return true;
            }
        });


        // 软件版本显示项
        Preference version_setting = findPreference("Version");
        // Shows the version name read near the start of onCreate.
        version_setting.setSummary(version);
    }
}
