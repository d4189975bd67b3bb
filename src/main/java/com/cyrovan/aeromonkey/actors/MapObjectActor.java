package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameObjectLayer;

/**
 * Aeromonkey background TILEd objects for points and extra collectables.
 */
public class MapObjectActor extends BaseActor {

    private static final String TAG = "MapObjectActor";

    /**
     * Shared by all map objects. Until initialize runs, release only marks the object dead.
     */
    protected static GameObjectLayer sGameLayer;
    protected boolean mActivated;


    /**
     * Release the item from the list of drawable items in the game.
     */
    protected void release() {
        // The mIsAlive check makes repeated release calls destroy the object only once.
        if (mIsAlive) {
            if (sGameLayer!= null) {
                sGameLayer.destroyGameObject(this);
            }
            mIsAlive = false;
        }

    }


    public static void initialize(GameObjectLayer gameLayer) {
        sGameLayer = gameLayer;
    }


    /**
     * Marks the map object as activated.
     */
    protected void activate() {
        mActivated = true;
    }

    public boolean wasActivated() {
        return mActivated;
    }

    public MapObjectActor() {
        super(null, 0, 0);
    }
}
