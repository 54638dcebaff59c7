/*
 * Starts the app on a simulated device whose battery state comes from system properties, waits for
 * the home page's percent arc to finish counting up, then draws MainActivity's whole window into a
 * bitmap and saves it as a PNG. Each property falls back to its default when unset.
 */
package com.garlaren.battery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.github.lzyzsd.circleprogress.ArcProgress;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: a device with the given battery state starts
 * SplashActivity, and the screen MainActivity then shows is written to target/launch.png.
 * Run: mvn -q test -Dtest=LaunchApp [-Dlevel=80 -Dplugged=0 -Dvoltage=4100 -Dtemperature=300]
 * It asserts nothing and is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppHost host = AppHost.start(AppHost.battery(Integer.getInteger("level", 80),
                Integer.getInteger("plugged", 0), Integer.getInteger("voltage", 4100),
                Integer.getInteger("temperature", 300)), true);
        // The percent arc counts up on a timer once the page shows; let it reach the level.
        ArcProgress arc = host.main.get().findViewById(R.id.arc_progress);
        // The loop ends once the arc reaches the level or after 150 rounds of 100 ms (about 15
        // seconds), so a level the arc never reaches still yields a picture instead of hanging.
        // Sleeping lets real time pass for the timer, and idling the main looper runs the ticks
        // that have come due.
        for (int i = 0; i < 150 && arc.getProgress() < Integer.getInteger("level", 80); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = host.main.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws before anything is written.
        File png = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity is on screen: " + png);
    }
}
