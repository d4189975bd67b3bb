/*
 * Vibrates the device for a duration given in seconds through the Android vibrator service,
 * returning quietly when there is no context or vibrator and logging when the vibrate permission
 * is missing.
 */
package com.jallelix.games.input;

import android.content.Context;
import android.os.Vibrator;

import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;

/**
 * Handles the vibration of the device
 */
public class VibrationSystem {
	
	private final static String TAG = "VibrationSystem";
		
	/*
	 * Ask the system to vibrate the device
	 */
	public void vibrate(float duration)
	{
		Context context = Env.mContext;
		if(context == null)
			return;
		
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if(v == null)
			return;
		
		// Seconds become whole milliseconds, truncated toward zero, so 0.25 gives 250 and 0.0009
		// gives 0.
		long millis = (int)(1000.0f * duration);
		try
		{
			v.vibrate(millis);
		}
		catch(SecurityException e)
		{
			GLib.Error(TAG, ": vibrate permissions not set", e);
		}
	}
	//--------------------------------------------------------------------------
	
}
