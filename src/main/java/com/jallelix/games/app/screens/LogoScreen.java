/*
 * Splash screen base that initializes PublicEnv with the ProjectConfig its subclass returns, shows
 * the logo layout, and after 2300 ms starts mNextActivityClass and finishes itself. Subclasses
 * implement initialize() and set mNextActivityClass, which is read only when the delayed task
 * runs.
 */
package com.jallelix.games.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.jallelix.games.R;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.ProjectConfig;
import com.jallelix.games.app.PublicEnv;

public abstract class LogoScreen extends BaseScreen
{
    protected Class<?> mNextActivityClass;

    public LogoScreen(Context context)
    {
        PublicEnv.getInstance().initialize(this);
        PublicEnv.getInstance().setProjectConfig(initialize());
    }

    protected abstract ProjectConfig initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_layout);

        // Repeats the constructor's setup only if PublicEnv still reports that it is
        // uninitialized.
        if(!PublicEnv.getInstance().isInitialized())
        {
            PublicEnv.getInstance().initialize(this);
            PublicEnv.getInstance().setProjectConfig(initialize());
        }

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                IntentFactory.startIntent(LogoScreen.this, mNextActivityClass);
                LogoScreen.this.finish();
            }
        }, 2300);
    }

    /**
     * Back is ignored, so the splash always stays until the delayed task opens the next screen.
     */
    @Override
    public void onBackPressed()
    {
    }
}
