/*
 * Robolectric tests that drive MainActivity through AppHost. The first test clicks the alert
 * badge, checks the intent for CloseAllToolsActivity, and then builds that activity from the
 * intent to read its labels and the settings screens its buttons open. The second test checks
 * three things: bottom navigation does nothing before the service is bound, swipes never change
 * the page, and each item sets both the pager page and the service's currentScreen.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garlaren.battery.activities.CloseAllToolsActivity;
import com.garlaren.battery.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** Jobs 7 and 10: the alert screen and the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class AlertsAndNavigationTest {

    @Test
    public void alertBadgeOpensTheStatesWithTheirSettingsScreens() {
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
        // Airplane mode is set after launch but before the alert screen is built, so the ON
        // reading comes from that screen's onResume.
        ShadowSettings.setAirplaneMode(true);
        main.findViewById(R.id.AlertLout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CloseAllToolsActivity.class.getName(), opened.getComponent().getClassName());
        // The intent must carry SetValue as 0. The default of -1 makes a missing extra fail the
        // check.
        assertEquals(0, opened.getIntExtra("SetValue", -1));

        CloseAllToolsActivity alerts = Robolectric.buildActivity(CloseAllToolsActivity.class, opened).setup().get();
        // Nothing in this test turns mobile data on, so the label reads OFF.
        assertEquals("Mobile data: OFF", alerts.<TextView>findViewById(R.id.mobile_data_state).getText().toString());
        assertEquals("Airplane mode: ON", alerts.<TextView>findViewById(R.id.airplane_state).getText().toString());
        // Parallel arrays: the button at index i must start the settings action at index i.
        int[][] buttons = {{R.id.mobile_data_settings}, {R.id.gps_settings}, {R.id.airplane_settings}};
        String[] actions = {Settings.ACTION_DATA_ROAMING_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            alerts.findViewById(buttons[i][0]).performClick();
            assertEquals(actions[i], shadowOf(alerts).getNextStartedActivity().getAction());
        }
    }

    /**
     * Fakes a drag that starts 10 px from the right edge, makes ten moves of a twelfth of the
     * width each, and lifts at x = 20. For a 1080 px pager the last move lands at 1080 - 10 - 900
     * = 170. idle runs anything the pager posted, so a pager that accepted swipes would have left
     * page 0.
     */
    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomItemsSwitchPagesOnlyOnceTheServiceIsBound() {
        // Only the device state is set up here, without a launch, so the activity built next has
        // no bound service.
        AppHost.device(AppHost.battery(50, 0, 4000, 300), true);
        // Only create runs, and no service connection is made.
        MainActivity unbound = Robolectric.buildActivity(MainActivity.class).create().get();
        unbound.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_modes);
        // The page stays at 0 because nothing is bound to act on the selection.
        assertEquals(0, unbound.<ViewPager>findViewById(R.id.vp_main).getCurrentItem());

        AppHost host = AppHost.launch();
        MainActivity main = host.main.get();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.vp_main);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        int[] items = {R.id.navigation_modes, R.id.navigation_details, R.id.navigation_main};
        // Visiting pages 2, 1 and then 0 sets each page directly. The service's currentScreen must
        // match after every step.
        int[] pages = {2, 1, 0};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(pages[i], host.service.currentScreen);
        }
    }
}
