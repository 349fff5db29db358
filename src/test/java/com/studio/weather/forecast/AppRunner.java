/*
 * Runs the app once end to end without assertions: it launches through AppHarness at the
 * coordinates from the lat and lng properties, lets the main looper run three more seconds, prints
 * every visible home-screen text and writes a PNG of the window. NATIVE graphics mode makes
 * drawing produce real pixels; the qualifiers fix the screen at 400 by 800 dp.
 */
package com.studio.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Not a test: the README's start command runs it (mvn -q test -Dtest=AppRunner -Dlat=.. -Dlng=..).
 * Starts the stand-in server and the app at the given place, prints the home screen's texts, saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppRunner {
    /**
     * A non-numeric property fails with NumberFormatException when the class loads.
     */
    private static final double LAT = Double.parseDouble(System.getProperty("lat", "48.8566"));
    private static final double LNG = Double.parseDouble(System.getProperty("lng", "2.3522"));
    @Test
    public void run() throws Exception {
        StubServer server = AppHarness.startServer(LAT, LNG);
        ActivityController<Activity> controller = AppHarness.launch(LAT, LNG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = controller.get().getWindow().getDecorView();
        AppHarness.texts(decor).forEach(System.out::println);
        // Sized from the laid-out decor view; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/home.png"));
        // getAbsoluteFile first, since a bare relative name such as home.png has no parent and
        // getParentFile would return null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        AppHarness.finish(controller);
        server.stop();
    }
}
