/*
 * A test used as a launcher on the host. It resolves the activity class by simple name from a
 * system property, takes it through Robolectric's full setup lifecycle and advances the main
 * looper. It then walks the visible view tree printing text, renders the window and any showing
 * dialog to PNG, and prints the next started intent, or null if none was started.
 */
package com.torlavan.mobileinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: mvn -q test -Dtest=RunApp -Dactivity=SplashActivity (or MainActivity,
 * HomeActivity). Starts the activity from an explicit intent, runs the main looper past the splash
 * delay, prints the texts on screen and saves target/NAME.png (and NAME-dialog.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "SplashActivity");
        // An unknown name fails here with ClassNotFoundException, and a class that is not an
        // activity fails with ClassCastException from asSubclass.
        Class<? extends Activity> type = Class.forName("com.torlavan.mobileinfo.activity." + name)
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Six seconds of looper time runs delayed tasks such as the splash timer, and the extra
        // 100 ms idle then runs the work those tasks posted.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("== " + name + " window");
        print(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), name);
        // Robolectric lists every dialog ever shown, so the isShowing check skips dismissed ones;
        // if two are showing, the second overwrites the same -dialog file.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== " + name + " dialog");
                print(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), name + "-dialog");
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== started next: " + next);
    }

    private static void print(View view) {
        // A hidden branch is skipped whole, so only on-screen text prints, depth first in child
        // order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // A view that was never laid out has zero size, and createBitmap rejects a zero dimension,
        // so nothing is saved for it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so run from the project root where
        // Maven's target folder exists.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
