/*
 * Process-wide singleton holding the user preferences and the project config. initialize must run
 * first: it stores the application context in Env, where UserPreferences reads it, and creates the
 * UserPreferences. The getters and setProjectConfig first call checkInitialized, which passes "Not
 * initialized!" to GLib.Error when initialize has not run.
 */
package com.jallelix.games.app;

import android.content.Context;

import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;

public class PublicEnv
{
    private static final String TAG = PublicEnv.class.getSimpleName();

    public static PublicEnv getInstance()
    {
        return Holder.instance;
    }

    private UserPreferences    mUserPreferences;
    private boolean            mInitialized;
    private ProjectConfig      mProjectConfig;

    private PublicEnv(){}

    /**
     * The flag is set before anything else; a second call replaces the shared context and creates
     * a new UserPreferences.
     */
    public void initialize(Context applicationContext)
    {
        mInitialized = true;
        Env.mAplicationContext = applicationContext;
        mUserPreferences = new UserPreferences();
    }

    public void setProjectConfig(ProjectConfig projectConfig)
    {
        checkInitialized();
        mProjectConfig = projectConfig;
    }

    public ProjectConfig getProjectConfig()
    {
        checkInitialized();
        return mProjectConfig;
    }

    public UserPreferences getUserPreferences()
    {
        checkInitialized();
        return mUserPreferences;
    }

    private void checkInitialized()
    {
        if(!mInitialized)
        {
            GLib.Error(TAG, "Not initialized!");
        }
    }

    public boolean isInitialized()
    {
        return mInitialized;
    }

    // Initialization on demand holder idiom: thread-safe, no need to sync
    private static class Holder
    {
        public static PublicEnv instance = new PublicEnv();
    }
}
