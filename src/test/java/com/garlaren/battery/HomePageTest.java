/*
 * Robolectric tests of the home page after AppHost launches the app. They cover the temperature,
 * voltage and capacity gauges, the percent arc that counts up over time, the charging card that
 * replaces the detail card while optimized and plugged in, and the alert count. awaitArc waits out
 * the arc's timer by sleeping real time and idling the main looper until the target shows.
 */
package com.garlaren.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlaren.battery.activities.MainActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Job 4: the home page's gauges, charging card and alert count. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int progress(MainActivity main, int id) {
        return main.<ArcProgress>findViewById(id).getProgress();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s of wall time, idling the main looper each
     * time so posted steps run. The final assert fails if the target never appears.
     */
    private static void awaitArc(MainActivity main, int target) throws InterruptedException {
        for (int i = 0; i < 100 && progress(main, R.id.arc_progress) != target; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(target, progress(main, R.id.arc_progress));
    }

    @Test
    public void gaugesShowTheBatteryBroadcast() throws InterruptedException {
        // Level 3 with the "scale" extra overridden to 50, which gives a percent of 6.
        MainActivity main = AppHost.start(AppHost.battery(3, 0, 4123, 315).putExtra("scale", 50), true).main.get();
        // 315 tenths of a degree shows as 31.
        assertEquals(31, progress(main, R.id.TxtTemperature));
        assertEquals(4123, progress(main, R.id.TxtVoltage));
        // Robolectric's power profile gives a design capacity of 1000 mAh.
        assertEquals(30, progress(main, R.id.TxtLevel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.batteryDetail).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.CardViewTickleview).getVisibility());
        // The percent arc counts up to level * 100 / scale.
        awaitArc(main, 6);
    }

    @Test
    public void percentArcFollowsLaterReadings() throws InterruptedException {
        MainActivity main = AppHost.start(AppHost.battery(5, 0, 4000, 300), true).main.get();
        // The first timer's steps pile up on the busy main thread and a new reading comes among
        // them: its steps that come after the reading must not cancel the reading's own timer.
        Thread.sleep(2300);
        // Sent without idling, so the new reading waits in the queue behind the steps already
        // posted.
        app.sendStickyBroadcast(AppHost.battery(6, 0, 4000, 300));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after idling, the arc still shows the old target of 5; from there it must go on to
        // reach 6.
        assertEquals(5, progress(main, R.id.arc_progress));
        awaitArc(main, 6);
        AppHost.send(AppHost.battery(4, 0, 4000, 300));
        awaitArc(main, 4);
        // Waits beyond the point where old steps could still arrive, then checks that 4 held.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, progress(main, R.id.arc_progress));

        // Without a scale extra, the arc's target comes out as -1.
        Intent noScale = AppHost.battery(4, 0, 4000, 300);
        noScale.removeExtra("scale");
        AppHost.send(noScale);
        awaitArc(main, -1);
    }

    @Test
    public void chargingCardSpinsOneStageIconByLevelWhileOptimized() {
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
        // Turns optimizing on, which the charging card needs.
        main.findViewById(R.id.PowerSavingMode).performClick();
        int[] stages = {R.id.FirstTickleProcess, R.id.SecondTickleProcess, R.id.ThirdTickleProcess};
        // Level 90 shows the first stage, 91 and 98 the second, and 99 the third, so each boundary
        // is tested on both sides.
        int[][] levelAndStage = {{90, 0}, {91, 1}, {98, 1}, {99, 2}};
        // 1, 2 and 4 are BatteryManager's AC, USB and wireless plugged values, and each must show
        // the charging card.
        for (int plugged : new int[]{1, 2, 4}) {
            for (int[] pair : levelAndStage) {
                AppHost.send(AppHost.battery(pair[0], plugged, 4000, 300));
                assertEquals(View.GONE, main.findViewById(R.id.batteryDetail).getVisibility());
                assertEquals(View.VISIBLE, main.findViewById(R.id.CardViewTickleview).getVisibility());
                for (int i = 0; i < stages.length; i++) {
                    ImageView icon = main.findViewById(stages[i]);
                    String at = "plugged " + plugged + " level " + pair[0] + " stage " + i;
                    assertEquals(at, i == pair[1] ? View.VISIBLE : View.GONE, icon.getVisibility());
                    if (i == pair[1]) {
                        // Only the visible stage icon carries an animation; the hidden icons must
                        // have none.
                        assertNotNull(at, icon.getAnimation());
                    } else {
                        assertNull(at, icon.getAnimation());
                    }
                }
            }
        }
        // Unplugging (plugged 0) brings back the detail card.
        AppHost.send(AppHost.battery(50, 0, 4000, 300));
        assertEquals(View.VISIBLE, main.findViewById(R.id.batteryDetail).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.CardViewTickleview).getVisibility());
    }

    @Test
    public void alertCountsMobileDataGpsAndAirplaneModeOff() {
        // Data on, GPS on and airplane mode off: all three count, giving 3.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled("gps", true);
        MainActivity main = AppHost.start(AppHost.battery(50, 0, 4000, 300), true).main.get();
        assertEquals("3", main.<TextView>findViewById(R.id.AlertText).getText().toString());

        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(false);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled("gps", false);
        ShadowSettings.setAirplaneMode(true);
        // A broadcast makes the page count again. With all three off the count is 0 and the badge
        // hides.
        AppHost.send(AppHost.battery(50, 0, 4000, 300));
        assertEquals("0", main.<TextView>findViewById(R.id.AlertText).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.AlertLout).getVisibility());
    }
}
