package com.jallelix.games.objects;

/**
 * The game clock: seconds of game time since the world started, advanced by GameWorld.update.
 * It stands still while the game thread is paused.
 */
public class TimeSystem extends BaseObject
{
	private float mGameTime;

	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		mGameTime += timeDelta;
	}

	public float getGameTime()
	{
		return mGameTime;
	}
}
