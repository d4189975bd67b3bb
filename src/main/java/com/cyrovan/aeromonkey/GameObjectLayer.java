/*
 * Runs one game layer's frame loop, keeping each kind of actor (enemies, items, clouds with X
 * actors, stones, explosions, bombs, enemy explosions, intro/outro actors, triggers) in its own
 * GameObjectManager next to the base group's mGameObjects. update() dispatches on a private state:
 * intro and outro run only the intro/outro actors and schedule the other lists for drawing, while
 * gameplay tests triggers against the player and then collides, updates and schedules each list in
 * a fixed order. When the intro/outro actors finish, the state moves to gameplay or to level end.
 * The spawn and start methods feed the lists, and destroyGameObject routes removals to them by
 * type.
 */
package com.cyrovan.aeromonkey;

import com.cyrovan.aeromonkey.actors.ActorBiefring;
import com.cyrovan.aeromonkey.actors.ActorBomb;
import com.cyrovan.aeromonkey.actors.ActorEnemyExplosion;
import com.cyrovan.aeromonkey.actors.ActorExplosion;
import com.cyrovan.aeromonkey.actors.CircleMaskActor;
import com.cyrovan.aeromonkey.actors.CloudActor;
import com.cyrovan.aeromonkey.actors.EnemyActor;
import com.cyrovan.aeromonkey.actors.IntroActor;
import com.cyrovan.aeromonkey.actors.IntroDialogActor;
import com.cyrovan.aeromonkey.actors.MCActor;
import com.cyrovan.aeromonkey.actors.MapObjectActor;
import com.cyrovan.aeromonkey.actors.StoneActor;
import com.cyrovan.aeromonkey.actors.XActor;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameObjectGroup;
import com.jallelix.games.objects.GameObjectManager;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.objects.TriggerGameObject;

/**
 * A GameObjectGroup whose own list (mGameObjects) holds the general map objects, with the extra
 * managers below layered on top.
 */
public class GameObjectLayer extends GameObjectGroup {

    /**
     * Values returned by getType(); destroyGameObject switches on them to pick the list an object
     * is removed from, so each must stay distinct.
     */
    public static final int OBJ_TYPE_MC				= 0;
    public static final int OBJ_TYPE_ENEMY			= 1;
    public static final int OBJ_TYPE_ITEM			= 2;
    public static final int OBJ_TYPE_CLOUD			= 3;
    public static final int OBJ_TYPE_EXPLOSION		= 4;
    public static final int OBJ_TYPE_STONE			= 5;
    public static final int OBJ_TYPE_DOOR			= 6;
    public static final int OBJ_TYPE_BOMB			= 7;
    public static final int OBJ_TYPE_ENEMY_EXPLOSION = 8;
    public static final int OBJ_TYPE_X               = 9;

    /**
     * INTRO and OUTRO run updateIntroOutro, GAMEPLAY runs the full simulation, and LEVEL_END hits
     * the default branch, so nothing in the layer is updated or drawn. mState is null until a
     * state is set, and switching on a null enum throws NullPointerException, so a state must be
     * set before the first update().
     */
    private enum GameState {
        STATE_INTRO,
        STATE_OUTRO,
        STATE_GAMEPLAY,
        STATE_LEVEL_END
    }

    private GameWorld mGameWorld;
    private GameState mState;

    private MCActor mPlayer;
    /**
     * Each kind of actor has its own list so that every collision pass can choose which kinds meet
     * which; the first argument is the size handed to each manager.
     */
    private GameObjectManager mEnemies = new GameObjectManager(20, null);
    private GameObjectManager mItems= new GameObjectManager(10, null);
    private GameObjectManager mIntroOutroActors= new GameObjectManager(5, null);
    private GameObjectManager mTriggers= new GameObjectManager(10, null);
    /**
     * Holds both CloudActor and XActor instances. The gameplay pass skips any entry not visible to
     * the camera, so off-screen ones are neither updated, drawn nor removed.
     */
    private GameObjectManager mClouds = new GameObjectManager(300, null);
    private GameObjectManager mBombs = new GameObjectManager(10, null);
    private GameObjectManager mExplosions = new GameObjectManager(10, null);
    private GameObjectManager mStones = new GameObjectManager(50, null);
    private GameObjectManager mEnemiesExplosion = new GameObjectManager(10, null);

    /**
     * When true, the next updateIntroOutro ends the sequence even if actors remain, then clears
     * the flag.
     */
    private boolean mMustFinishIntroOutro;

    /**
     * The 100 is the size handed to the base group's own list. The state stays null here until
     * setPlayer, startGameplayState or a start method sets it.
     */
    public GameObjectLayer(GameWorld game) {
        super(100, null);
        mGameWorld = game;
    }

    /**
     * Jumps straight to gameplay without running any intro actors.
     */
    public void startGameplayState() {
        setState(GameState.STATE_GAMEPLAY);
    }

    /**
     * Only the first call takes effect, and it also enters INTRO. Later calls are ignored, so the
     * player cannot be replaced once set.
     */
    public void setPlayer(MCActor player) {
        if (mPlayer == null) {
            mPlayer = player;
            setState(GameState.STATE_INTRO);
        }
    }
    public MCActor getPlayer() {
	    return mPlayer;
    }

    /**
     * The drawable is refreshed after the player's update, so the frame draws this frame's
     * position. Called only from updateGameplay, after a null check.
     */
    private void updateMC(float elapsedTime, BaseObject parent) {
        mPlayer.update(elapsedTime, parent);
        DrawableObject obj = mPlayer.mDrawableObject;
        if (obj != null) {
            obj.update(mPlayer);
            Env.mRenderSystem.scheduleForDraw(obj);
        }
    }

    /**
     * In intro and outro only the intro/outro actors advance; the player and the other lists are
     * just scheduled for drawing, so they stay frozen on screen. The base group's mGameObjects and
     * the triggers are not scheduled in that branch.
     */
    @Override
    public void update(float elapsedTime, BaseObject parent) {

        switch (mState) {
	        case STATE_OUTRO:
	        case STATE_INTRO:
                updateIntroOutro(elapsedTime, parent);
	        	// The intro may run before setPlayer is called, so the player can be null here.
	        	if (mPlayer != null) {
	                Utils.scheduleGameObjectForDraw(mPlayer);
	        	}
	            Utils.scheduleGameObjectListForDraw(mEnemies);
		        Utils.scheduleGameObjectListForDraw(mItems);
		        Utils.scheduleGameObjectListForDraw(mClouds);
		        Utils.scheduleGameObjectListForDraw(mBombs);
		        Utils.scheduleGameObjectListForDraw(mExplosions);
		        Utils.scheduleGameObjectListForDraw(mStones);
		        Utils.scheduleGameObjectListForDraw(mEnemiesExplosion);
	            break;

            case STATE_GAMEPLAY:
                // Triggers are checked before the simulation, so a trigger that changes the
                // tutorial step does so before this frame's collisions.
                updateTriggers(elapsedTime, parent);
                updateGameplay(elapsedTime, parent);
	            break;
                
            default:
            	break;
        }
    }

    private void setState(GameState state) {
	    mState = state;
    }

	public boolean isInStateIntroOutro() {
		return (mState == GameState.STATE_INTRO || mState == GameState.STATE_OUTRO);
	}

	public boolean isLevelEnded() { return (mState == GameState.STATE_LEVEL_END); }

    /**
     * Order matters. Every list is committed first, then the player collides, then enemies, items,
     * clouds, stones, explosions, bombs, enemy explosions and base objects are each collided,
     * updated and drawn. Each list is committed right after its own pass, so a later pass (for
     * example explosions scanning mEnemies) no longer sees objects that were marked dead earlier
     * in the same frame.
     */
    private void updateGameplay(float elapsedTime, BaseObject parent) {
    	
        // Applies adds and removals made since the last frame (spawns, destroyGameObject, trigger
        // effects), so the sizes read by the loops below include them.
        mEnemies.commitChanges();
        mItems.commitChanges();
        mClouds.commitChanges();
        mBombs.commitChanges();
        mExplosions.commitChanges();
        mStones.commitChanges();
        mEnemiesExplosion.commitChanges();
    	
        if (mPlayer != null) {
            updateMC(elapsedTime, parent);

	        // The player is only tested against camera-visible, collidable objects. For each hit,
	        // the player's onCollition gets false and the other object's gets true.
	        if (mPlayer.canCollide()) {
		        // The lists are checked in this order: base objects, enemies, items, clouds,
		        // stones, explosions. Bombs and enemy explosions are never tested against the
		        // player.
		        int i = 0, objsSize = mGameObjects.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mGameObjects.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

		        i = 0;
		        objsSize = mEnemies.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mEnemies.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

		        i = 0;
		        objsSize = mItems.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mItems.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

		        i = 0;
		        objsSize = mClouds.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mClouds.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

		        i = 0;
		        objsSize = mStones.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mStones.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

		        i = 0;
		        objsSize = mExplosions.size();
		        for (GameObject go; i < objsSize; i++) {
			        go = mExplosions.getObjectAt(i);

			        if (Env.mCameraSystem.isObjectVisible(go) && go.canCollide()) {
				        if (mPlayer.collide(go)) {
					        mPlayer.onCollition(go, false);
					        go.onCollition(mPlayer, true);
				        }
			        }
		        }

	        }
        }
        int i = 0, size = mEnemies.size();
        GameObject other;
        for (EnemyActor enemy; i < size; i++) {
    		enemy = (EnemyActor) mEnemies.getObjectAt(i);
        	
        	// An off-screen enemy that is in position and not being destroyed is skipped before
        	// the isAlive test, so it is not updated, drawn or removed even if it is dead. It
        	// resumes once it becomes visible again.
        	if (Env.mCameraSystem.isObjectVisible(enemy) == false && 
        			enemy.isDestroying() == false &&
        			enemy.isGoingToBeDestroyed() == false &&
        			enemy.inPosition()) {
        		continue;
        	}
        	
        	// Marked only; the enemy leaves the list at the commit after this loop.
        	if (enemy.isAlive() == false) {
	            mEnemies.markObjectToDelete(enemy);
        		continue;
        	}
        	
        	// Enemies are tested against every collidable base object regardless of visibility.
        	// Stones are filtered by the camera, as below.
        	if (enemy.canCollide()) {
        		// With other objects
                for (int j = 0, objsSize = mGameObjects.size(); j < objsSize; j++) {
            		other = mGameObjects.getObjectAt(j);

                	if (other.canCollide() && enemy.collide(other)) {
                        enemy.onCollition(other, false);
                        other.onCollition(enemy, true);
                	}
            	}
                // With falling stones near the camera or visible stones
                for (int j = 0, objsSize = mStones.size(); j < objsSize; j++) {
                    // The cast requires each entry in mStones to be a DynamicGameObject so that
                    // its velocity can be read.
                    DynamicGameObject stone = (DynamicGameObject) mStones.getObjectAt(j);

                    // For example, a stone with velocity.y = 3 just above the screen, inside the
                    // 2.5f margin, can hit an enemy, while a stone resting off screen cannot.
                    if ((stone.mVelocity.y > 0 && Env.mCameraSystem.isObjectNearOfCamera(stone, 2.5f)) || Env.mCameraSystem.isObjectVisible(stone)) {
                        if (stone.canCollide() && enemy.collide(stone)) {
	                        enemy.onCollition(stone, false);
	                        stone.onCollition(enemy, true);
                        }
                    }
                }
        	}
        	
        	// Update enemy
        	enemy.update(elapsedTime, this);
        	
        	// Draw enemy
        	DrawableObject obj = enemy.mDrawableObject;
            // The drawable is updated after the enemy's own update, so collisions above use last
            // frame's state but drawing uses this frame's.
            if (obj != null) {
                obj.update(enemy);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        // Commits before the explosion pass, so that pass does not test enemies removed above.
        mEnemies.commitChanges();
        
        i = 0;
        size = mItems.size();
        MapObjectActor mapObject;
        for (; i < size; i++) {
        	// spawnItem only accepts MapObjectActor, which keeps this cast valid.
        	mapObject = (MapObjectActor) mItems.getObjectAt(i);
        	
        	// Items are culled by the 2.5f near-camera margin instead of strict visibility. A far,
        	// in-position item is skipped even when dead.
        	if (Env.mCameraSystem.isObjectNearOfCamera(mapObject, 2.5f) == false &&
        			mapObject.inPosition()) {
        		continue;
        	}
        	
        	if (mapObject.isAlive() == false) {
	            mItems.markObjectToDelete(mapObject);
        		continue;
        	}
        	
        	// Items meet explosions and base objects here. Enemies and stones are not tested
        	// against items.
        	if (mapObject.canCollide()) {
        		// With explosions
	            for (int j = 0, objsSize = mExplosions.size(); j < objsSize; j++) {
	        		other = mExplosions.getObjectAt(j);
	
	            	if (other.canCollide() && mapObject.collide(other)) {
	                    mapObject.onCollition(other, false);
	                    other.onCollition(mapObject, true);
	            	}
            	}
	        		
        		// With map objects
	            for (int j = 0, objsSize = mGameObjects.size(); j < objsSize; j++) {
	        		other = mGameObjects.getObjectAt(j);
	
	            	if (other.canCollide() && mapObject.collide(other)) {
	                    mapObject.onCollition(other, false);
	                    other.onCollition(mapObject, true);
	            	}
            	}
        	}
        	
        	// Update mapObject
        	mapObject.update(elapsedTime, this);
        	
        	// Draw mapObject
        	DrawableObject obj = mapObject.mDrawableObject;
            if (obj != null) {
                obj.update(mapObject);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mItems.commitChanges();
        
        i = 0;
        size = mClouds.size();
        GameObject cloud;
        for (; i < size; i++) {
        	cloud = mClouds.getObjectAt(i);
        	
        	// Unlike the other lists, no inPosition or destroying check is made, so any invisible
        	// cloud is skipped outright.
        	if (Env.mCameraSystem.isObjectVisible(cloud) == false) {
        		continue;
        	}
        	
        	if (cloud.isAlive() == false) {
	            mClouds.markObjectToDelete(cloud);
        		continue;
        	}

        	if (cloud.canCollide()) {
        		// With explosions
	            for (int j = 0, objsSize = mExplosions.size(); j < objsSize; j++) {
	        		other = mExplosions.getObjectAt(j);
	
	            	if (other.canCollide() && cloud.collide(other)) {
	                    cloud.onCollition(other, false);
	                    other.onCollition(cloud, true);
	            	}
            	}
	                
        		// With map objects
	            for (int j = 0, objsSize = mGameObjects.size(); j < objsSize; j++) {
	        		other = mGameObjects.getObjectAt(j);
	
	            	if (other.canCollide() && cloud.collide(other)) {
	                    cloud.onCollition(other, false);
	                    other.onCollition(cloud, true);
	            	}
            	}
        	}
        	
        	// Update cloud
        	cloud.update(elapsedTime, this);
        	
        	// Draw cloud
        	DrawableObject obj = cloud.mDrawableObject;
            if (obj != null) {
                obj.update(cloud);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mClouds.commitChanges();
        
        i = 0;
        size = mStones.size();
        StoneActor stone;
        for (; i < size; i++) {
        	stone = (StoneActor) mStones.getObjectAt(i);
        	
        	// Same culling rule as enemies, without the going-to-be-destroyed test.
        	if (Env.mCameraSystem.isObjectVisible(stone) == false && 
        			stone.isDestroying() == false &&
        			stone.inPosition()) {
        		continue;
        	}
        	
        	if (stone.isAlive() == false) {
	            mStones.markObjectToDelete(stone);
        		continue;
        	}
        	
        	if (stone.canCollide()) {
                // With other stones
                for (int j = 0, objsSize = mStones.size(); j < objsSize; j++) {
                    other = mStones.getObjectAt(j);

                    // The identity test stops a stone from hitting itself. Each ordered pair is
                    // tested, so two touching stones receive onCollition calls from both of their
                    // iterations in one frame.
                    if (other != stone && other.canCollide() && stone.collide(other)) {
                        stone.onCollition(other, false);
                        other.onCollition(stone, true);
                    }
                }
                // With other objects
                for (int j = 0, objsSize = mGameObjects.size(); j < objsSize; j++) {
                    other = mGameObjects.getObjectAt(j);

                    if (other.canCollide() && stone.collide(other)) {
                        stone.onCollition(other, false);
                        other.onCollition(stone, true);
                    }
                }
        	}

        	// Update stone
        	stone.update(elapsedTime, this);
        	
        	// Draw stone
        	DrawableObject obj = stone.mDrawableObject;
            if (obj != null) {
                obj.update(stone);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mStones.commitChanges();
        
        i = 0;
        size = mExplosions.size();
        GameObject explosion;
        for (; i < size; i++) {
        	// Explosions are never culled by the camera. Items and clouds already tested
        	// themselves against explosions, so here explosions only meet enemies and stones.
        	explosion = mExplosions.getObjectAt(i);
        	
        	if (explosion.isAlive() == false) {
	            mExplosions.markObjectToDelete(explosion);
        		continue;
        	}
        	
        	if (explosion.canCollide()) {
                for (int j = 0, objsSize = mEnemies.size(); j < objsSize; j++) {
                    other = mEnemies.getObjectAt(j);

                    if (other.canCollide() && explosion.collide(other)) {
                        explosion.onCollition(other, false);
                        other.onCollition(explosion, true);
                    }
                }
                
                for (int j = 0, objsSize = mStones.size(); j < objsSize; j++) {
                    other = mStones.getObjectAt(j);

                    if (other.canCollide() && explosion.collide(other)) {
                        explosion.onCollition(other, false);
                        other.onCollition(explosion, true);
                    }
                }
        	}
        	
        	// Update explosion
        	explosion.update(elapsedTime, this);
        	
        	// Draw explosion
        	DrawableObject obj = explosion.mDrawableObject;
            if (obj != null) {
                obj.update(explosion);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mExplosions.commitChanges();
        
        i = 0;
        size = mBombs.size();
        // Bombs get no collision pass in this layer; they are only updated, drawn and removed when
        // dead.
        for (; i < size; i++) {
        	other = mBombs.getObjectAt(i);
        	
        	if (other.isAlive() == false) {
	            mBombs.markObjectToDelete(other);
        		continue;
        	}
        	
        	// Update ActorBomb
        	other.update(elapsedTime, this);
        	
        	// Draw ActorBomb
        	DrawableObject obj = other.mDrawableObject;
            if (obj != null) {
                obj.update(other);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mBombs.commitChanges();
        
        i = 0;
        size = mEnemiesExplosion.size();
        for (; i < size; i++) {
        	other = mEnemiesExplosion.getObjectAt(i);
        	
        	// An enemy explosion is dropped as soon as it is dead or leaves the 2.5f margin around
        	// the camera.
        	if (other.isAlive() == false || (Env.mCameraSystem.isObjectNearOfCamera(other, 2.5f) == false)) {
	            mEnemiesExplosion.markObjectToDelete(other);
        		continue;
        	}
        	
        	// Update ActorEnemyExplosion
        	other.update(elapsedTime, this);
        	
        	// Draw ActorEnemyExplosion
        	DrawableObject obj = other.mDrawableObject;
            if (obj != null) {
                obj.update(other);
                Env.mRenderSystem.scheduleForDraw(obj);
            }
        }
        
        mEnemiesExplosion.commitChanges();
        
        i = 0;
        size = mGameObjects.size();
        // Base objects are always updated when alive. They are drawn only when visible and, for
        // camera-relative ones, only when on screen.
        for (; i < size; i++) {
        	other = mGameObjects.getObjectAt(i);
        	
        	if (other.isAlive() == false) {
	            mGameObjects.markObjectToDelete(other);
        		continue;
        	}
        	
        	other.update(elapsedTime, this);
        	
        	// Draw object
           if (other.isVisible() == true) {

	            boolean drawObject = true;

	            if (Env.mCameraSystem != null && other.mCameraRelative && Env.mCameraSystem.isObjectVisible(other) == false) {
		            drawObject = false;
	            }
	            if (drawObject == true) {
		            DrawableObject dobj = other.mDrawableObject;
		            if (dobj != null) {
			            dobj.update(other);
			            Env.mRenderSystem.scheduleForDraw(dobj);
		            }
	            }
            }

        }
        
        mGameObjects.commitChanges();
    }

	/**
	 * Removal from the base group always runs; the type switch then also marks the object in its
	 * own list, and the removal takes effect at that list's next commitChanges.
	 */
	@Override
	public void destroyGameObject(GameObject object) {
    	// Types with no case here (MC, DOOR) only go through the base group's removal; X objects
    	// live in the cloud list (spawnX).
    	super.destroyGameObject(object);
    	switch (object.getType()) {
	        case OBJ_TYPE_ENEMY:
	            mEnemies.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_ITEM:
	            mItems.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_X:
	        case OBJ_TYPE_CLOUD:
	            mClouds.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_EXPLOSION:
	            mExplosions.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_STONE:
	            mStones.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_BOMB:
	            mBombs.markObjectToDelete(object);
	            break;    		
	        case OBJ_TYPE_ENEMY_EXPLOSION:
	            mEnemiesExplosion.markObjectToDelete(object);
	            break;    		
    	}
	}
    
    /**
     * updateGameplay commits each list at its start, so objects added between frames are in place
     * before the passes run.
     */
    public void spawnEnemy(EnemyActor enemy) {
    	mEnemies.addObject(enemy);
    }

    public void spawnItem(MapObjectActor item) {
    	mItems.addObject(item);
    }

    public void spawnCloud(CloudActor obj) {
    	mClouds.addObject(obj);
    }

	/**
	 * Shares the cloud list, so X actors follow the cloud culling and collision rules.
	 */
	public void spawnX(XActor obj) {
		mClouds.addObject(obj);
	}

    /**
     * The bomb comes from a pool; when acquire returns null, nothing spawns. It starts at the
     * source rect's left x and vertical middle, then shifts sideways. For example, with rect
     * x=100, y=50, w=40, h=20 and a bomb rect 10 wide, init gets (100, 60), and x then moves by
     * +45 facing right or by -5 facing left.
     */
    public void spawnBomb(Rect2 rect, boolean isRightDirection) {
    	ActorBomb bomb = ActorBomb.acquire();
    	if (bomb != null) {
    		bomb.init(rect.x, rect.y + rect.height / 2.f);
    		Rect2 rct = bomb.getUpdatedCollitionRect();
    		bomb.mRealPosition.x += (isRightDirection ? (rect.width + (rct.width / 2.f)) : (-rct.width / 2.f));
	    	mBombs.addObject(bomb);
    	}
    }

    /**
     * Pooled like bombs; a null from acquire silently skips the explosion.
     */
    public void spawnExplosion(float positionX, float positionY) {
    	ActorExplosion explosion = ActorExplosion.acquire();
    	if (explosion != null) {
    		explosion.init(positionX, positionY);
	    	mExplosions.addObject(explosion);
    	}
    }
    
    public void spawnStone(StoneActor stone) {
		mStones.addObject(stone);
    }
    
    /**
     * Centres a pooled enemy explosion on the enemy and scales it to twice the enemy's larger size
     * ratio against the animation's largest frame.
     */
    public void spawnEnemyExplosion(EnemyActor enemy) {
    	ActorEnemyExplosion ee = ActorEnemyExplosion.acquire();
    	if (ee != null) {
    		ee.init(enemy.getCenteredRealPosX(), enemy.getCenteredRealPosY());

    		Rect2 eRect = enemy.getUpdatedCollitionRect();
    		// The layer's own collision rect object is passed as the buffer that the sprite call
    		// fills with the animation's largest rectangle.
    		Rect2 eeRect = getUpdatedCollitionRect();
    		
    		ee.getSprite().getMaxRectangleForAnimation(eeRect, 0, 0);
    		// Example: an enemy rect of 40x20 and an animation rect of 20x20 give ratios 2 and 1,
    		// so scale = 2 * 2 = 4.
    		float scale = 2.f * Math.max(eRect.width / eeRect.width, eRect.height / eeRect.height);
    		
    		ee.setScale(scale, scale);
    		
	    	mEnemiesExplosion.addObject(ee);
    	}
    }
    
    /**
     * Each actor is started once, updated when updateable, drawn when visible (and on screen if
     * camera-relative), and marked when dead. The sequence ends when the list empties or a finish
     * is forced. Because this runs every intro/outro frame, entering INTRO with no actors ends it
     * on the next frame; for example, setPlayer with no intro objects reaches gameplay at once.
     */
    private void updateIntroOutro(float elapsedTime, BaseObject parent) {
        for (int i = 0, size = mIntroOutroActors.size(); i < size; i++) {
	        IntroActor intro = (IntroActor) mIntroOutroActors.getObjectAt(i);
	
	        if (intro.wasStarted() == false) {
		        intro.startIntro();
	        }
	
	        if (intro.isUpdateable() == true) {
		        intro.update(elapsedTime, this);
	        }
	
	        boolean drawObject = true;
	        if (intro.isVisible() == false) {
	           	drawObject = false;
	        } else if (Env.mCameraSystem != null && intro.mCameraRelative && Env.mCameraSystem.isObjectVisible(intro) == false) {
	        	drawObject = false;
	        }
	
	        if (drawObject == true) {
	            DrawableObject obj = intro.mDrawableObject;
	            if (obj != null) {
	                obj.update(intro);
	                Env.mRenderSystem.scheduleForDraw(obj);
	            }
	        }
	
	        if (intro.isAlive() == false) {
		        mIntroOutroActors.markObjectToDelete(intro);
	        }
        }

	    mIntroOutroActors.commitChanges();
	    // A forced finish discards any actors still running through removeAllObjects.
	    if (mIntroOutroActors.size() == 0 || mMustFinishIntroOutro == true) {
		    mMustFinishIntroOutro = false;

		    mIntroOutroActors.removeAllObjects();

		    switch (mState) {
			    case STATE_INTRO:
				    setState(GameState.STATE_GAMEPLAY);
				    // Leaving the intro also moves the level into its gameplay state, so the two
				    // states stay in step.
				    GameEnv.level.setLevelState(Level.LevelState.LEVEL_GAME_PLAY);
				    break;

		        case STATE_OUTRO:
		        	setState(GameState.STATE_LEVEL_END);
		            break;
		    }
	    }
    }

	public void setMustFinishIntroOutro(boolean must) { mMustFinishIntroOutro = must; }

    /**
     * Does not change the state; the caller sets INTRO or OUTRO.
     */
    public void addIntroObject(IntroActor obj) {
    	mIntroOutroActors.addObject(obj);	
    }
    
    /**
     * Triggers are neither updated nor drawn; they are only tested against the player. The commit
     * applies deletions made by checkTriggerWorld1.
     */
    private void updateTriggers(float elapsedTime, BaseObject parent) {
        for (int i = 0, size = mTriggers.size(); i < size; i++) {
	        TriggerGameObject trigger = (TriggerGameObject) mTriggers.getObjectAt(i);
	
	        if (trigger.collide(mPlayer)) {
		        checkTrigger(trigger);
	        }
        }
        mTriggers.commitChanges();
    }

    public void spawnTrigger(TriggerGameObject trigger) {
    	mTriggers.addObject(trigger);
    }

    /**
     * Every trigger is handled by checkTriggerWorld1, whatever the world number.
     */
    private void checkTrigger(TriggerGameObject trigger) {
		GameEnv.level.getWorldNumber();
		checkTriggerWorld1(trigger);
	}
    
    /**
     * A trigger whose name matches its level's case advances the tutorial one step and is removed,
     * so it fires once. Any other trigger stays and is retested each frame with no effect. For
     * example, level 2 with trigger 1 advances, while level 6 reacts only to trigger 41.
     */
    private void checkTriggerWorld1(TriggerGameObject trigger) {
	    int level = GameEnv.level.getLevelNumber();
	    int triggerNumber = trigger.getName();
	    switch (level) {
		    case 0:
			    if (triggerNumber == 0) {
					GameEnv.level.nextTutorialStep();
				    mTriggers.markObjectToDelete(trigger);
			    }
		    break;

		    case 1:
			    if (triggerNumber == 0) {
				    GameEnv.level.nextTutorialStep();
				    mTriggers.markObjectToDelete(trigger);
			    }
		        break;

		    case 2:
				if (triggerNumber == 0 || triggerNumber == 1 || triggerNumber == 2) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				}
		        break;

		    case 3:
				if (triggerNumber == 0 || triggerNumber== 1) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				}
		        break;

			case 4:
				if (triggerNumber == 0 ) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				} else if (triggerNumber == 1) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				}
		        break;

			case 5:
				if (triggerNumber == 0) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				} else if (triggerNumber == 1) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				}
				break;

			case 6:
				if (triggerNumber == 41) {
					GameEnv.level.nextTutorialStep();
					mTriggers.markObjectToDelete(trigger);
				}
				break;

	    	default:
	        break;
	    }
	}

	public void startConversation(int idConversation) {
		startConversation(idConversation, null);
	}

	/**
	 * Entering INTRO suspends gameplay until the dialog actor dies. updateIntroOutro then returns
	 * to gameplay and sets the level state. dialogs may be null, as in the one-argument overload.
	 */
	public void startConversation(int idConversation, String[] dialogs) {
		setState(GameState.STATE_INTRO);
		addIntroObject(new IntroDialogActor(0, 0, idConversation, dialogs));
	}

	/**
	 * The mask is centred on the screen.
	 */
	public void startIntroMask() {
		addIntroObject(new CircleMaskActor(Env.scrWidth / 2, Env.scrHeight / 2, true));
		setState(GameState.STATE_INTRO);
	}

	/**
	 * Uses OUTRO, so when the briefing ends the layer moves to LEVEL_END rather than back to
	 * gameplay.
	 */
	public void startBriefring() {
		addIntroObject(new ActorBiefring(this, 0, 0));
		setState(GameState.STATE_OUTRO);
	}

	/**
	 * Passes the required banana count as the dialog's single string argument.
	 */
	public void startObjective() {
		startConversation(GameConstants.BANANAS_OBJECTIVE, new String[] {""+ GameEnv.level.getBananasRequired()});
	}

	/**
	 * mPlayer must have been set through setPlayer first.
	 */
	public void invulnerabilityCheat() {
		mPlayer.invulnerabilityCheat();
	}
}
