/*
 * Static helpers that build an explicit Intent for an activity class and start it from the given
 * context, optionally carrying one named boolean extra.
 */
package com.jallelix.games.app;

import android.content.Context;
import android.content.Intent;

public class IntentFactory
{
    private IntentFactory(){}

    public static void startIntent(Context context, Class<?> activityClass)
    {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

    public static void startIntent(final Context context, final Class<?> activityClass, String flagName, boolean value)
    {
        final Intent intent = new Intent(context, activityClass);
        // BaseScreen reads its USE_PAUSE_RESUME_SCREEN_MUSIC flag from an extra set this way.
        intent.putExtra(flagName, value);
        context.startActivity(intent);
    }
}
