/*
 * Drives the openapp splash activity under Robolectric, advancing the main looper clock in exact
 * steps so each timed action is pinned to the millisecond. A launcher start plays the llama sound
 * at 430 ms, opens applistbup at 980 ms and finishes at 1580 ms. The straighttogame extra opens
 * Menu_Activity at once instead. Sound playbacks are read through SoundManagerTest's helpers, so
 * SoundManager needs a context before each activity starts.
 */
package com.dalranor.peekaboofarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class openappTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private openapp start(Intent intent) {
        // setup runs the whole create, start and resume path, so delayed steps count from the
        // moment this returns.
        return Robolectric.buildActivity(openapp.class, intent).setup().get();
    }

    private static void after(long millis) {
        // Runs every main-looper task that falls due within the given time; the clock adds up
        // across calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Class<?> nextStarted(openapp splash) throws ClassNotFoundException {
        // Taking the intent removes it from the shadow's queue, so a later call sees only
        // activities started since.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void launcherStartShowsSplashPlaysSoundOpensListAndCloses() throws Exception {
        // The pool must exist before SoundManagerTest.playbacks reads it.
        SoundManager.getInstance().initSounds(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Frames held and not yet drawn, so the fade-in moves no clock.
        ShadowChoreographer.setPaused(true);
        openapp splash = Robolectric.buildActivity(openapp.class, launch).create().start().resume().get();
        View image = splash.findViewById(R.id.imageView1);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(1, shadowOf(image).getAnimations().size());

        // A wait of 429 ms and then 1 ms shows that the sound plays at exactly 430 ms.
        after(429);
        assertEquals(0, SoundManagerTest.playbacks(R.raw.llama).size());
        after(1);
        assertEquals(1, SoundManagerTest.playbacks(R.raw.llama).size());
        // 430 + 550 = 980 ms, the moment the list screen opens.
        after(549);
        assertNull(nextStarted(splash));
        after(1);
        assertEquals(applistbup.class, nextStarted(splash));
        // 980 + 600 = 1580 ms, the moment the splash finishes.
        after(599);
        assertFalse(splash.isFinishing());
        after(1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void straightToGameOpensMenuOnlyAndOtherExtrasGiveTheSplash() throws Exception {
        SoundManager.getInstance().initSounds(context);
        // Kept so the test can later check that the direct route leaves this same pool object in
        // place.
        SoundPool pool = SoundManagerTest.pool();
        openapp game = start(new Intent(context, openapp.class).putExtra("straighttogame", "yes"));
        assertEquals(Menu_Activity.class, nextStarted(game));
        assertTrue(game.isFinishing());
        // 1600 ms is past every splash step, so nothing further is started on this route.
        after(1600);
        assertNull(nextStarted(game));
        assertSame(pool, SoundManagerTest.pool());

        // An extra under any other key gives the ordinary splash, with the list screen opening at
        // 980 ms.
        openapp splash = start(new Intent(context, openapp.class).putExtra("other", "yes"));
        after(980);
        assertEquals(applistbup.class, nextStarted(splash));
    }

    @Test
    public void backPressedLeavesSplashOpen() {
        openapp splash = start(new Intent(context, openapp.class));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
