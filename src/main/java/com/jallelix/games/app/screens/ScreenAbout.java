package com.jallelix.games.app.screens;

import android.os.Bundle;

import com.jallelix.games.R;

/**
 * Shows about_layout: the logo, the about text and the credit line.
 */
public class ScreenAbout extends BaseScreen
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
    }
}
