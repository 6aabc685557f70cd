/*
 * Shows a full-screen splash with fading text, sets the process default locale to en_US, and
 * briefly adds a GLSurfaceView whose renderer copies the GL renderer, vendor and version strings
 * into AdHolder before the view is removed. If isStoreVersion passes, MainActivity opens 5000 ms
 * later and the splash finishes; otherwise AppPromoHelper's install dialog is shown and the splash
 * stays. onDestroy cancels a pending open and clears the binding, which the renderer's UI-thread
 * callback checks before touching views.
 */
package com.torlavan.mobileinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.SplashBinding;
import com.torlavan.mobileinfo.support.AppPromoHelper;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.support.WindowHelper;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SplashActivity extends AppCompatActivity {

    Animation fadeInAnimation;
    private SplashBinding binding;
    private GLSurfaceView glSurfaceView;
    private final Handler handler = new Handler();

    /**
     * Compares the installer package name ignoring case; a null installer, as for apps with no
     * recorded installer, gives false.
     */
    public static boolean isStoreVersion(Context context) {
        final String installer = context.getPackageManager()
                .getInstallerPackageName(context.getPackageName());
        boolean result;
        if (installer != null && installer.equalsIgnoreCase("com.android.vending")) {
            result = true;
            Log.e("isStoreVersion: ", "" + installer);
        } else {
            result = false;
        }
        return result;
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void openMainActivityDelayed() {
        // The 5000 ms delay is the splash length. The Handler binds to the main looper, on which
        // the activity is built; onDestroy removes the pending open.
        handler.postDelayed(this::openMainActivity, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setFullscreen(this);
        WindowHelper.hideSystemUi(this);
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Setting the JVM default affects later locale-sensitive formatting across the whole
        // process, not only this screen.
        final Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        binding.splashText.startAnimation(fadeInAnimation);
        glSurfaceView = new GLSurfaceView(this);
        // renderer is a field initializer, so it is already set here even though it is declared
        // below onCreate.
        glSurfaceView.setRenderer(renderer);

        try {
            binding.splashContainer.addView(glSurfaceView);
        } catch (NumberFormatException exception) {
        }

        if (isStoreVersion(this)) {
            openMainActivityDelayed();
        } else {
            AppPromoHelper.showInstallDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onSurfaceCreated runs on the GL thread, so the view removal is posted with runOnUiThread,
     * and the binding check skips it once onDestroy has run.
     */
    private final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            AdHolder.glRenderer = gl.glGetString(GL10.GL_RENDERER);
            AdHolder.glVendor = gl.glGetString(GL10.GL_VENDOR);
            AdHolder.glVersion = gl.glGetString(GL10.GL_VERSION);
            // The GL surface is only needed to read the GL strings, so remove it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding != null) binding.splashContainer.removeView(glSurfaceView);
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    };
}
