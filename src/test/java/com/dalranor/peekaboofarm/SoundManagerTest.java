package com.dalranor.peekaboofarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private final SoundManager manager = SoundManager.getInstance();

    /** SoundManager's private static pool, as its last initSounds made it. */
    static SoundPool pool() throws Exception {
        Field field = SoundManager.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(null);
    }

    static List<Playback> playbacks(int resId) throws Exception {
        return shadowOf(pool()).getResourcePlaybacks(resId);
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        audio.setStreamMaxVolume(15);
        audio.setStreamVolume(6);
        manager.initSounds(context);
        manager.loadSounds();
    }

    @Test
    public void playSoundPlaysEachIndexOwnSoundOnceAtMusicVolume() throws Exception {
        SoundManager.addSound(3);
        SoundManager.addSound(45);
        manager.playSound(3, 1.5f);
        manager.playSound(45, 0.5f);
        assertEquals(List.of(new Playback(1, 0.4f, 0.4f, 1, 0, 1.5f)), playbacks(R.raw.deer));
        assertEquals(List.of(new Playback(2, 0.4f, 0.4f, 1, 0, 0.5f)), playbacks(R.raw.four));
    }

    @Test
    public void backgroundSoundLoopsAtHalfMusicVolume() throws Exception {
        SoundManager.addSound(9);
        SoundManager.playBackgroundSound(9, 1f);
        assertEquals(List.of(new Playback(1, 0.2f, 0.2f, 1, -1, 1f)), playbacks(R.raw.horse));
    }

    @Test
    public void cleanupReleasesPoolAndDropsInstance() throws Exception {
        SoundManager.addSound(1);
        manager.cleanup();
        assertNull(pool());
        assertNotSame(manager, SoundManager.getInstance());
    }
}
