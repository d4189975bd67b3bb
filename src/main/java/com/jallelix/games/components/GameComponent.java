package com.jallelix.games.components;

import com.jallelix.games.objects.BaseObject;

/**
 * A piece of behaviour added to a game object (ObjectManager.add). The object updates it once per
 * frame, after itself, passing itself as the parent.
 */
public abstract class GameComponent extends BaseObject
{
}
