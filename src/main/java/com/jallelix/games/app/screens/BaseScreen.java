/*
 * Base activity for full-screen game screens that keeps the display on and ties screen music to
 * the activity lifecycle. A boolean intent extra, set for example through
 * IntentFactory.startIntent with USE_PAUSE_RESUME_SCREEN_MUSIC, decides whether music is paused
 * and resumed across onPause and onResume or simply stopped on pause.
 */
package com.jallelix.games.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jallelix.games.app.PublicEnv;
import com.jallelix.games.sound.SoundSystem;

public class BaseScreen extends Activity
{
    public static final String USE_PAUSE_RESUME_SCREEN_MUSIC = "USE_PAUSE_RESUME_SCREEN_MUSIC";
    protected boolean   mUsePauseResumeScreenMusic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, and subclasses call super.onCreate
        // before setting their content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        if (intent != null)
        {
            mUsePauseResumeScreenMusic = intent.getBooleanExtra(USE_PAUSE_RESUME_SCREEN_MUSIC, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Configuration changes are ignored beyond what the framework itself does
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The music preference is read on every resume, so a change made on another screen applies
        // on return.
        if (mUsePauseResumeScreenMusic)
        {
            if (PublicEnv.getInstance().getUserPreferences().isMusicOn())
            {
                SoundSystem.resumeScreenMusic();
            }
            else
            {
                SoundSystem.stopScreenMusic();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (mUsePauseResumeScreenMusic)
        {
            if (PublicEnv.getInstance().getUserPreferences().isMusicOn())
            {
                SoundSystem.pauseScreenMusic();
            }
            else
            {
                SoundSystem.stopScreenMusic();
            }
        }
        else
        {
            // Without the extra, music stops whenever this screen pauses and nothing restarts it
            // on resume.
            SoundSystem.stopScreenMusic();
        }
    }
}
