package com.jallelix.games.app;

/**
 * Creates the engine's threads; the caller starts them.
 */
public class ThreadFactory
{
	public static Thread newThread(Runnable runnable, String name)
	{
		return new Thread(runnable, name);
	}
}
