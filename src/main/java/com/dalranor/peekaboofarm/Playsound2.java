package com.dalranor.peekaboofarm;

import android.content.Context;

public class Playsound2
{
    /**
     * Plays SoundManager's sound index (see SoundManager.loadSounds) once at normal speed.
     */
    public static void play(Context context, int index)
    {
    	SoundManager soundManager = SoundManager.getInstance();
    	soundManager.initSounds(context);
    	soundManager.loadSounds();
    	SoundManager.addSound(index);
    	soundManager.playSound(index, 1f);
    }
}
