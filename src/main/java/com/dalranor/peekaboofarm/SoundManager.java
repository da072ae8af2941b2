/*
 * Process-wide sound player built on one SoundPool, with all state in static fields shared by
 * every caller. getInstance returns the singleton, initSounds creates the pool and maps, and
 * loadSounds fills mIdmap with key-to-raw-resource pairs. addSound must then be called for each
 * key to load it into the pool before it can be played. playSound plays a sound once, while
 * playBackgroundSound loops one and records its stream so stopSound can stop it; after cleanup,
 * initSounds is needed again.
 */
package com.dalranor.peekaboofarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager
{
    private static SoundManager _instance;
    private static SoundPool mSoundPool;
    /**
     * Maps a key from mIdmap to the sample id returned by SoundPool.load; both play methods look
     * keys up here.
     */
    private static HashMap mSoundPoolMap;
    private static HashMap mIdmap;
    /**
     * Maps a key to the stream id of its looping playback, so stopSound can find it later.
     */
    private static HashMap mStreamMap;
    private static AudioManager  mAudioManager;
    private static Context mContext;
    private SoundManager()
    {

    }
    public static synchronized SoundManager getInstance()
    {    	
    	if(_instance==null)
        _instance = new SoundManager();
    	return _instance;
    }
    public void initSounds(Context theContext) 
    {    	
    	 mContext = theContext;
         // Up to 5 streams can sound at once, all on the music stream.
         mSoundPool =  new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap();
         mIdmap = new HashMap();
         mStreamMap = new HashMap();
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }
    public static void addSound(int Index)
    {
    	 Log.e("Sound Added","index :"+ Index);
    	 // Needs loadSounds to have run first; a key absent from mIdmap yields null, and the cast
    	 // to Integer then throws.
    	 mSoundPoolMap.put(Index, mSoundPool.load(mContext, (Integer)mIdmap.get(Index), 1));
    }
    
    /**
     * Keys 1–15 are animal sounds, 21–35 the matching spoken names (animal key plus 20), and 41–51
     * spoken numbers, where number n sits at key 41 + n, e.g. three at 44.
     */
    public void loadSounds()    
    {
    	mIdmap.put(1,R.raw.cat);
    	mIdmap.put(2,R.raw.cow);
    	mIdmap.put(3,R.raw.deer);
    	mIdmap.put(4,R.raw.dog);
    	mIdmap.put(5,R.raw.duck);
    	mIdmap.put(6,R.raw.goat);
    	mIdmap.put(7,R.raw.goose);
    	mIdmap.put(8,R.raw.hen);
    	mIdmap.put(9,R.raw.horse);
    	mIdmap.put(10,R.raw.llama);
    	mIdmap.put(11,R.raw.mouse);
    	mIdmap.put(12,R.raw.pig);
    	mIdmap.put(13,R.raw.rabbit);
    	mIdmap.put(14,R.raw.sheep);
    	mIdmap.put(15,R.raw.turkey); 	
    	mIdmap.put(21,R.raw.saycat);
    	mIdmap.put(22,R.raw.saycow);
    	mIdmap.put(23,R.raw.saydeer);
    	mIdmap.put(24,R.raw.saydog);
    	mIdmap.put(25,R.raw.sayduck);
    	mIdmap.put(26,R.raw.saygoat);
    	mIdmap.put(27,R.raw.saygoose);
    	mIdmap.put(28,R.raw.sayhen);
    	mIdmap.put(29,R.raw.sayhorse);
    	mIdmap.put(30,R.raw.sayllama);
    	mIdmap.put(31,R.raw.saymouse);
    	mIdmap.put(32,R.raw.saypig);
    	mIdmap.put(33,R.raw.sayrabbit);
    	mIdmap.put(34,R.raw.saysheep);
    	mIdmap.put(35,R.raw.sayturkey);
    	mIdmap.put(41,R.raw.zero);
    	mIdmap.put(42,R.raw.one);
    	mIdmap.put(43,R.raw.two);
    	mIdmap.put(44,R.raw.three);
    	mIdmap.put(45,R.raw.four);
    	mIdmap.put(46,R.raw.five);
    	mIdmap.put(47,R.raw.six);
    	mIdmap.put(48,R.raw.seven);
    	mIdmap.put(49,R.raw.eight);
    	mIdmap.put(50,R.raw.nine);
    	mIdmap.put(51,R.raw.ten);
    }
    	
    public void playSound(int index, float speed)
    {
    	float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales the current music level into SoundPool's 0–1 range, e.g. level 6 of 15 gives 0.4
        // for both channels; a loop count of 0 plays the sound once.
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	mSoundPool.play((Integer)mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);
    }
    public static void autoPause() {
    	mSoundPool.autoPause();    	
    }
    public static void autoResume() {
    	
    	mSoundPool.autoResume();
    }
    
    public static void playBackgroundSound(int index, float speed)
    {
    	// Background sound plays at half the current music volume and loops
    	float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2.0f;
        // The level was halved first, so level 6 of 15 gives 3 / 15 = 0.2; a loop count of -1
        // repeats until stopped.
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	mStreamMap.put(index, mSoundPool.play((Integer)mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, speed));
    }

    public static void stopSound(int index) {
    	
    	// Falls back to stream id 0 when no looping stream was recorded for this key.
    	mSoundPool.stop((Integer)mStreamMap.getOrDefault(index, 0));
    }

    public  void cleanup()
    {
    	
    	mSoundPool.release();
            mSoundPool = null;
            mSoundPoolMap.clear();
            mAudioManager.unloadSoundEffects();
            // Clearing the instance lets getInstance build a fresh one, which then needs
            // initSounds and addSound again.
            _instance = null;	
    	 
    }

}
