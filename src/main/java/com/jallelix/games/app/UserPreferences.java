/*
 * Reads and writes boolean settings in the private "user_pref" SharedPreferences file through
 * Env.mAplicationContext, so PublicEnv.initialize must have set that context before any call. The
 * music and sound-effect methods are named wrappers over the generic boolean save and read.
 */
package com.jallelix.games.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallelix.games.common.Env;

public class UserPreferences
{
    private static final String PREFS_NAME = "user_pref";
    private static final String PREFS_MUSIC_NAME = "music";
    private static final String PREFS_SOUND_FX_NAME = "soundFx";

    /**
     * Package-private, so instances come from PublicEnv.initialize.
     */
    UserPreferences(){}

    public boolean isMusicOn()
    {
        // A missing key reads as true, so music and effects start enabled.
        return Env.mAplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_MUSIC_NAME, true);
    }

    public boolean isSoundFxOn()
    {
        return Env.mAplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_SOUND_FX_NAME, true);
    }

    public void setMusicState(boolean value)
    {
        saveBooleanPreference(PREFS_MUSIC_NAME, value);
    }

    public void setSoundFxState(boolean value)
    {
        saveBooleanPreference(PREFS_SOUND_FX_NAME, value);
    }

    public void saveBooleanPreference(String id, boolean value)
    {
        SharedPreferences settings = Env.mAplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(id, value);
        // commit writes synchronously and returns only once the change is stored.
        editor.commit();
    }

    /**
     * Unknown ids also default to true, matching the music and effect toggles.
     */
    public boolean getBooleanPreference(String id)
    {
        return Env.mAplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(id, true);
    }
}
