package com.jallelix.games.objects;

/**
 * A game object that owns a list of other game objects. Subclasses update and draw the list.
 */
public class GameObjectGroup extends GameObject
{
	protected GameObjectManager mGameObjects;

	public GameObjectGroup(int capacity, Object unused)
	{
		super(0, 0);
		mGameObjects = new GameObjectManager(capacity, unused);
	}

	/**
	 * Queues the object's removal from the group; the object itself is left as it is, so pooled
	 * actors can be handed out again.
	 */
	public void destroyGameObject(GameObject object)
	{
		mGameObjects.markObjectToDelete(object);
	}
}
