/*
 * Runs the app as a device would for a fixed time. It builds Splash, then loops: advances the main
 * looper by 100 ms, sleeps 100 ms of real time, builds at most one activity the app asked to
 * start, and picks the last unfinished activity in start order as the top screen. The top screen's
 * visible texts are printed under its class name only when they differ from the last print.
 * collectTexts walks the view tree depth first, skipping hidden views and empty texts.
 */
package com.albenex.zendeyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.zendeyo.ui.login.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: the README's start command (-Dtest=StartRunner). It does the device's part and no more: sets the
 * device clock to the real time, starts Splash and each activity the app asks for, keeps the main looper going
 * for kds.seconds (default 20) and prints what each screen shows when it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Sets the device clock to wall time, so times the app shows match now rather than the
        // clock Robolectric starts with.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // Gives every media source a 500 ms duration, so the app can set any sound as a data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(Splash.class).setup().get());
        String shown = "";
        // Example: -Dkds.seconds=5 gives a five-second run; without the property it runs twenty
        // seconds.
        long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("kds.seconds", 20)).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep lets background threads, such as network replies, make progress between
            // looper passes.
            Thread.sleep(100);
            // Takes at most one started activity per pass; any others wait for later passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(type, next).setup().get());
            }
            Activity top = null;
            for (Activity activity : screens) {
                // Later entries overwrite top, so the most recently started unfinished activity
                // wins.
                if (!activity.isFinishing()) {
                    top = activity;
                }
            }
            if (top == null) {
                // All screens finished: nothing is printed on this pass.
                continue;
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(top.getWindow().getDecorView(), texts);
            String screen = "== " + top.getClass().getSimpleName() + "\n" + texts;
            // Prints only on change, so a screen that stays the same appears once.
            if (!screen.equals(shown)) {
                System.out.print(screen);
                shown = screen;
            }
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; each shown text becomes one line indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
