package com.brirario.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.brirario.doctor.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/**
 * The program's start here, where Robolectric stands in for the device: WithServer starts the clinic
 * server replacement, then the launcher activity opens and the doctor (-Ddoctor.phone,
 * -Ddoctor.password) signs in on it; a screenshot of the main screen is left in target/screen.png.
 * Not a test (its name keeps it out of the test run); the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter extends WithServer {

    @Test
    public void start() throws Exception {
        Intent next = login(System.getProperty("doctor.phone", PHONE), System.getProperty("doctor.password", PASSWORD));
        assertNotNull("login refused: " + ShadowToast.getTextOfLatestToast(), next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TextView name = (TextView) main.findViewById(R.id.tv_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        final android.widget.ImageView avatar = (android.widget.ImageView) main.findViewById(R.id.iv_avatar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso hands its results over after a delay: let the clock run
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                return avatar.getDrawable() != null;
            }
        });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // its fade-in
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
