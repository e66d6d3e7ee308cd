package com.example.gujapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.StandInBackend;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part only. Serves the backend stand-in, launches MainActivity as
 * the launcher would, brings up the screen it opens, prints what that screen shows and writes a
 * screenshot to target/screenshots/start.png. Not a test: run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        try (StandInBackend backend = StandInBackend.start()) {
            Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Takes the first activity MainActivity started; this is null if it started none.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity screen = ScreenFlow.open(next);
            // Idling the main looper runs every queued callback, so the screen is printed and
            // drawn only after pending work on the main thread has run.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());

            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. With the 360 by 640 dp qualifier at
            // xhdpi's density factor of 2, that is about 720 by 1280 pixels.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots/start.png");
            // mkdirs creates target/screenshots if it is absent. Its result is not checked, so a
            // failure surfaces as the stream's exception.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, because the recursion
        // below is never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so input fields print their placeholder. A
            // view with neither text nor hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in their layout order, so the printout follows the
            // view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
