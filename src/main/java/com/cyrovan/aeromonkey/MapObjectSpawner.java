/*
 * Turns each object read from a level's binary map data into a game object and hands it to the
 * object layer. onLevel_ObjectLoaded is called once per loaded object, switches on its objectType
 * code, calls the matching private spawn method, then passes the result to the layer method for
 * its group: player, cloud, enemy, trigger, item, stone or X. Apart from triggers, each spawn
 * method builds its actor, in most cases with a sprite sheet taken from the world's cache, and
 * then calls truncateYPosForObject, which snaps the actor into the 64-pixel tile whose bottom edge
 * lies at the object's map y. Cactus and yeti sprite sheets depend on the current world, read from
 * GameEnv.level. Plain bananas are counted as they load, so getTotalOfBananasInLevel is only
 * meaningful once all of a level's objects have been passed in.
 */
package com.cyrovan.aeromonkey;

import com.cyrovan.aeromonkey.actors.ActorDoor;
import com.cyrovan.aeromonkey.actors.BeeEnemyActor;
import com.cyrovan.aeromonkey.actors.BirdEnemyActor;
import com.cyrovan.aeromonkey.actors.CactusEnemyActor;
import com.cyrovan.aeromonkey.actors.CloudActor;
import com.cyrovan.aeromonkey.actors.CrabEnemyActor;
import com.cyrovan.aeromonkey.actors.ItemActor;
import com.cyrovan.aeromonkey.actors.MCActor;
import com.cyrovan.aeromonkey.actors.SpinyEnemyActor;
import com.cyrovan.aeromonkey.actors.StoneActor;
import com.cyrovan.aeromonkey.actors.XActor;
import com.cyrovan.aeromonkey.actors.YetiEnemyActor;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GLib;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.objects.TriggerGameObject;
import com.jallelix.games.tilemap.BinaryDataObject;

public class MapObjectSpawner {

    /**
     * Source of the cached sprite sheets each actor is built with.
     */
    private GameWorld mGameWorld;

    /**
     * Receives every spawned object; the dispatcher picks which of its spawn methods to call.
     */
    private GameObjectLayer mGameObjectsLayer;

    /**
     * Counts only OBJECT_TYPE_BANANA objects, not banana boxes or super bananas, and is only
     * zeroed in the constructor, so a spawner reused for a second level keeps adding to the first
     * level's total.
     */
    private int mTotalOfBananasInLevel;

    /**
     * One tile-sized rectangle shared by all spawners and reused on every alignment call to avoid
     * allocating; only its x and y are rewritten, so width and height stay 64.
     */
    private static final Rect2 sTruncateRect = new Rect2(0f, 0f, 64f, 64f);

    /*
     * This method is an auxiliary method used to truncate y position for the objects located in our map files
     * in order to be exactly in the bottom of our tile grid as we need.
     */
    private static final void truncateYPosForObject(float xInTile, float yInTile, GameObject obj, int alignFlag) {

        // CENTER on a taller object becomes HCENTER_BOTTOM, the value spawnMC and spawnDoor pass
        // directly. HCENTER_BOTTOM goes through the change unchanged.
        Rect2 colRect = obj.getUpdatedCollitionRect();
        // objects taller than one tile drop VCENTER and take BOTTOM instead
        if (colRect.height > 64f)
            alignFlag = (alignFlag & (~GSprite.VCENTER)) | GSprite.BOTTOM;

        // Places the tile rectangle so its bottom edge sits on the map y. Example: an object at
        // (128, 320) gives a rectangle spanning x 128 to 192 and y 256 to 320, and the object is
        // then aligned inside that tile.
        sTruncateRect.x = xInTile;
        sTruncateRect.y = yInTile - 64f;
        // The object's position is changed in place, so the x and y given to its constructor are
        // only a starting point. The height test above reads the collision rect, and a height of
        // exactly 64 keeps the caller's flag.
        Utils.alignObjectInRect(obj, sTruncateRect, alignFlag);

    }

    /**
     * Both references are kept, not copied; the layer must exist before any object is loaded.
     */
    public MapObjectSpawner(GameWorld gameWorld, GameObjectLayer gameObjectsLayer) {

        mGameWorld = gameWorld;
        mGameObjectsLayer = gameObjectsLayer;

        mTotalOfBananasInLevel = 0;

    }

    /**
     * Triggers get no sprite and no alignment: they keep the map object's raw x, y, width and
     * height, plus its name.
     */
    private TriggerGameObject spawnTrigger(final BinaryDataObject binaryDataObject) {

        TriggerGameObject result = new TriggerGameObject(binaryDataObject.x, binaryDataObject.y, binaryDataObject.objectName);
        result.setCollitionRect(binaryDataObject.width, binaryDataObject.height);
        return result;

    }

    private MCActor spawnMC(final BinaryDataObject binaryDataObject) {

        MCActor player = new MCActor(mGameWorld.getSpriteFromCache(R.raw.mc), binaryDataObject.x, binaryDataObject.y);
        // The player, doors, cacti and yetis pass HCENTER_BOTTOM; every other spawned actor passes CENTER.
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, player, GSprite.HCENTER_BOTTOM);

        return player;

    }

    private CloudActor spawnCloud(final BinaryDataObject binaryDataObject) {

        CloudActor cloud = new CloudActor(binaryDataObject.x, binaryDataObject.y);
        // The animation is set before the alignment call, so the collision rect read during
        // alignment belongs to this animation.
        cloud.setAnim(3, GActor.ANIM_INFINITE_LOOP);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, cloud, GSprite.CENTER);
        return cloud;

    }

    private BirdEnemyActor spawnBird(final BinaryDataObject binaryDataObject) {

        BirdEnemyActor enemy = new BirdEnemyActor(mGameWorld.getSpriteFromCache(R.raw.enemies_birds), binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, enemy, GSprite.CENTER);
        return enemy;

    }

    /**
     * Builds every collectible, including keys and all fruit; itemType selects both the item's
     * behaviour in initItem and, below, its sprite sheet.
     */
    private ItemActor spawnItem(final BinaryDataObject binaryDataObject, final int itemType) {

        ItemActor item = new ItemActor();
        int spriteID = R.raw.items;

        // door keys use the door sprite sheet
        switch (itemType) {

            case ItemActor.ITEM_TYPE_KEY_RED:
            case ItemActor.ITEM_TYPE_KEY_YELLOW:
            case ItemActor.ITEM_TYPE_KEY_GREEN:
            case ItemActor.ITEM_TYPE_KEY_BLUE:
            case ItemActor.ITEM_TYPE_KEY_ORANGE:
            case ItemActor.ITEM_TYPE_KEY_PURPLE:
                spriteID = R.raw.item_door;
                break;

        }

        // Types outside the key cases keep the general items sheet.
        item.initItem(mGameWorld.getSpriteFromCache(spriteID), itemType, binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, item, GSprite.CENTER);

        return item;

    }

    /**
     * stoneType arrives from the dispatcher as 0 for movable stones and 1 for destroyable ones.
     */
    private StoneActor spawnStone(final BinaryDataObject binaryDataObject, final int stoneType) {

        StoneActor stone = new StoneActor(mGameWorld.getSpriteFromCache(R.raw.objects_map), binaryDataObject.x, binaryDataObject.y, stoneType);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, stone, GSprite.CENTER);
        return stone;

    }

    /**
     * Doors use the same sprite sheet as keys and are bottom-aligned so they stand on the tile
     * floor.
     */
    private ActorDoor spawnDoor(final BinaryDataObject binaryDataObject, final int doorType) {

        ActorDoor door = new ActorDoor();
        door.initDoor(mGameWorld.getSpriteFromCache(R.raw.item_door), doorType, binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, door, GSprite.HCENTER_BOTTOM);

        return door;

    }

    /**
     * Reads the global level state, so GameEnv.level must already hold the level being loaded.
     */
    private CactusEnemyActor spawnCactus(final BinaryDataObject binaryDataObject) {

        int spriteID = R.raw.enemies_cactus_01;

        // cactus sprite depends on the current world
        switch (GameEnv.level.getWorldNumber()) {

            case LevelConstants.WORLD_2:
                spriteID = R.raw.enemies_cactus_02;
                break;

            case LevelConstants.WORLD_3:
                spriteID = R.raw.enemies_cactus_03;
                break;

            case LevelConstants.WORLD_4:
                spriteID = R.raw.enemies_cactus_04;
                break;

        }

        // Any world number other than 2, 3 or 4 falls through the switch and keeps the first
        // cactus sheet.
        CactusEnemyActor cactus = new CactusEnemyActor(mGameWorld.getSpriteFromCache(spriteID), binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, cactus, GSprite.HCENTER_BOTTOM);

        return cactus;

    }

    private YetiEnemyActor spawnYeti(final BinaryDataObject binaryDataObject) {

        // Only world 4 uses the second yeti sheet; every other world uses the first.
        final int spriteID = (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_4) ? R.raw.enemies_yeti_02 : R.raw.enemies_yeti_01;

        YetiEnemyActor yeti = new YetiEnemyActor(mGameWorld.getSpriteFromCache(spriteID), binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, yeti, GSprite.HCENTER_BOTTOM);

        return yeti;

    }

    private BeeEnemyActor spawnBee(final BinaryDataObject binaryDataObject) {

        BeeEnemyActor beeActor = new BeeEnemyActor(mGameWorld.getSpriteFromCache(R.raw.enemies_bee), binaryDataObject.x, binaryDataObject.y);

        // property 0 set to 1 makes the bee face right
        if (binaryDataObject.properties.size() > 0) {

            // Only a value of exactly 1 faces right; any other value, including 0, faces left.
            boolean facingRight = binaryDataObject.properties.get(0) == 1;
            // With no properties the constructor's facing is left as is.
            beeActor.mFacingDirection.x = facingRight ? 1 : -1;

        }

        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, beeActor, GSprite.CENTER);

        return beeActor;

    }

    private SpinyEnemyActor spawnSpiny(final BinaryDataObject binaryDataObject) {

        SpinyEnemyActor enemy = new SpinyEnemyActor(mGameWorld.getSpriteFromCache(R.raw.enemies_spiny), binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, enemy, GSprite.CENTER);

        return enemy;

    }

    private CrabEnemyActor spawnCrab(final BinaryDataObject binaryDataObject) {

        CrabEnemyActor enemy = new CrabEnemyActor(mGameWorld.getSpriteFromCache(R.raw.enemies_crab), binaryDataObject.x, binaryDataObject.y);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, enemy, GSprite.CENTER);

        return enemy;

    }

    private XActor spawnX(final BinaryDataObject binaryDataObject) {

        XActor xactor = new XActor(binaryDataObject.x, binaryDataObject.y);
        // As with clouds, the looping animation is chosen before alignment.
        xactor.setAnim(6, GActor.ANIM_INFINITE_LOOP);
        truncateYPosForObject(binaryDataObject.x, binaryDataObject.y, xactor, GSprite.CENTER);

        return xactor;

    }

    /**
     * Entry point called once for each object decoded from the level file. Each case builds
     * exactly one object and hands it to the layer; no case returns a value, so callers learn
     * nothing about what was spawned.
     */
    public void onLevel_ObjectLoaded(final BinaryDataObject binaryDataObject) {

        switch (binaryDataObject.objectType) {
        case ObjectTypeDefs.OBJECT_TYPE_PLAYER:
            MCActor player = spawnMC(binaryDataObject);
            // The player is handed to the layer through setPlayer rather than one of the spawn
            // calls used for every other type.
            mGameObjectsLayer.setPlayer(player);
            break;
        case ObjectTypeDefs.OBJECT_TYPE_CLOUD:
            mGameObjectsLayer.spawnCloud(spawnCloud(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_ENEMY_BIRD:
            mGameObjectsLayer.spawnEnemy(spawnBird(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_TRIGGER:
            mGameObjectsLayer.spawnTrigger(spawnTrigger(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BANANA:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_BANANA));
            // The count rises only after the banana has been handed to the layer.
            ++mTotalOfBananasInLevel;
            break;
        case ObjectTypeDefs.OBJECT_TYPE_COCOBOMBBOX:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_COCOBOMB_BOX));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_ENERGY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_ENERGY));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BANANABOX:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_BANANA_BOX));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_REDKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_RED));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_GREENKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_GREEN));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BLUEKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_BLUE));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_ORANGEKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_ORANGE));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_YELLOWKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_YELLOW));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_PURPLEKEY:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_KEY_PURPLE));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_REDDOOR:
            // Doors are added through the layer's item method, the same path as keys and fruit.
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_RED_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BLUEDOOR:
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_BLUE_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_YELLOWDOOR:
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_YELLOW_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_GREENDOOR:
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_GREEN_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_ORANGEDOOR:
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_ORANGE_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_PURPLEDOOR:
            mGameObjectsLayer.spawnItem(spawnDoor(binaryDataObject, ActorDoor.ITEM_TYPE_PURPLE_DOOR));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_MOVEABLESTONE:
            // Both stone types share one actor class and differ only in the type value passed
            // here.
            mGameObjectsLayer.spawnStone(spawnStone(binaryDataObject, 0));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_DESTROYABLESTONE:
            mGameObjectsLayer.spawnStone(spawnStone(binaryDataObject, 1));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_CACTUS:
            mGameObjectsLayer.spawnEnemy(spawnCactus(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BANANA_SUPER:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_BANANA_SUPER));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_YETI:
            mGameObjectsLayer.spawnEnemy(spawnYeti(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_RUBI:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_RUBI));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_WATERMELON:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_WATERMELON));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_PINEAPPLE:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_PINEAPPLE));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_MANGO:
            mGameObjectsLayer.spawnItem(spawnItem(binaryDataObject, ItemActor.ITEM_TYPE_MANGO));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_BEE:
            mGameObjectsLayer.spawnEnemy(spawnBee(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_SPINY:
            mGameObjectsLayer.spawnEnemy(spawnSpiny(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_CRAB:
            mGameObjectsLayer.spawnEnemy(spawnCrab(binaryDataObject));
            break;
        case ObjectTypeDefs.OBJECT_TYPE_X:
            mGameObjectsLayer.spawnX(spawnX(binaryDataObject));
            break;
        default:
        	// Any code with no case, including the boss codes 2 and 3, reaches this branch:
        	// nothing is spawned and the type is reported through GLib.Assert.
        	GLib.Assert(true, "onLevel1ObjectLoaded: object unknown, objectType: " + binaryDataObject.objectType);
            break;
        }

    }
    
    /**
     * Returns the number of plain bananas loaded so far, for example 12 after a level holding 12
     * banana objects and any number of banana boxes.
     */
    public int getTotalOfBananasInLevel() {
    	return mTotalOfBananasInLevel;
    	
    }

}
