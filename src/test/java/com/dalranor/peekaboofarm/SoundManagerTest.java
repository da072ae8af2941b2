/*
 * Checks SoundManager under Robolectric. Each test runs against the shared singleton after setUp
 * has given it the app context, a stream volume of 6 out of 15 and the loaded sounds. Results are
 * read back from the shadow of the pool that SoundManager keeps in a private static field, so
 * playback parameters, stops and release can be asserted directly.
 */
package com.dalranor.peekaboofarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private final SoundManager manager = SoundManager.getInstance();

    /** SoundManager's pool, as initSounds last made it. */
    static SoundPool pool() throws Exception {
        // Passing null as the receiver works only because the field is static; the lookup throws
        // if the field is renamed.
        Field field = SoundManager.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(null);
    }

    /**
     * Lists each play of the given raw resource that the pool's shadow recorded; a sound never
     * played gives an empty list.
     */
    static List<Playback> playbacks(int resId) throws Exception {
        return shadowOf(pool()).getResourcePlaybacks(resId);
    }

    /** Records the stream IDs that stop is given. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Kept in call order, so a test can check both which streams were stopped and how many
         * times.
         */
        final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Max 15 and volume 6 give a ratio of 6 / 15 = 0.4, which the expected playback volumes
        // below are built from.
        audio.setStreamMaxVolume(15);
        audio.setStreamVolume(6);
        manager.initSounds(context);
        manager.loadSounds();
    }

    @Test
    public void playSoundPlaysEachIndexOwnSoundOnceAtMusicVolume() throws Exception {
        SoundManager.addSound(45);
        manager.playSound(45, 0.5f);
        // Playback fields are sound ID, left and right volume, priority, loop and rate. Index 45
        // is the only sound added, so its ID is 1, volume is 0.4, loop 0 plays it once, and the
        // 0.5 passed in becomes the rate.
        assertEquals(List.of(new Playback(1, 0.4f, 0.4f, 1, 0, 0.5f)), playbacks(R.raw.four));
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void backgroundSoundLoopsAtHalfMusicVolumeUntilStopped() throws Exception {
        SoundManager.addSound(1);
        SoundManager.addSound(9);
        SoundManager.playBackgroundSound(9, 1f);
        // Horse is the second sound added, so its ID is 2; its volume is half of 0.4, and loop -1
        // repeats it until it is stopped.
        assertEquals(List.of(new Playback(2, 0.2f, 0.2f, 1, -1, 1f)), playbacks(R.raw.horse));
        // Robolectric's play gives stream 1, horse's sound ID is 2.
        SoundManager.stopSound(9);
        // The cast holds only because the Config above installs this shadow for this test alone.
        assertEquals(List.of(1), ((StopRecordingSoundPool) shadowOf(pool())).stopped);
    }

    @Test
    public void cleanupReleasesPoolAndDropsInstance() throws Exception {
        SoundManager.addSound(1);
        manager.cleanup();
        assertNull(pool());
        // A different instance afterwards shows that cleanup cleared the singleton reference, not
        // just the pool.
        assertNotSame(manager, SoundManager.getInstance());
    }
}
