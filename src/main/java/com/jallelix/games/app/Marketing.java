package com.jallelix.games.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of the app store.
 */
public class Marketing
{
    private Marketing(){}

    /**
     * Opens the store page of the app with the given package name, e.g. com.cyrovan.aeromonkey,
     * with an ACTION_VIEW intent. Like IntentFactory, it needs an Activity context.
     */
    public static void openAndroidMarketLink(Context context, String packageName)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent);
    }
}
