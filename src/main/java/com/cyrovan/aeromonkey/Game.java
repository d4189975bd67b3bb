/*
 * Runs one level of the game on top of GameWorld: it loads the textures and sprite sheets for the
 * current world, builds the object tree and steers the level state each frame. For the intro and
 * ending worlds, loadGameObjects only starts music and adds one animation actor; for every other
 * world it creates the HUD, dpad, object layer, actor pools, map and parallax background. Map
 * loading reports back through onTileMapObjectCreated, onObjectLayerLoaded and onObjectLoaded,
 * which fill mTileMap, the collision system and mMapObjectSpawner. Much state is shared through
 * the static GameEnv and Env holders, so the order of setup steps in loadGameObjects matters.
 */
package com.cyrovan.aeromonkey;

import com.cyrovan.aeromonkey.Level.LevelState;
import com.cyrovan.aeromonkey.actors.ActorBomb;
import com.cyrovan.aeromonkey.actors.ActorEnemyExplosion;
import com.cyrovan.aeromonkey.actors.ActorExplosion;
import com.cyrovan.aeromonkey.actors.AnimEndActor;
import com.cyrovan.aeromonkey.actors.AnimIntroActor;
import com.cyrovan.aeromonkey.actors.BonusTextActor;
import com.cyrovan.aeromonkey.actors.CloudActor;
import com.cyrovan.aeromonkey.actors.DPadActor;
import com.cyrovan.aeromonkey.actors.DrawPriorities;
import com.cyrovan.aeromonkey.actors.HudActor;
import com.cyrovan.aeromonkey.actors.MapObjectActor;
import com.cyrovan.aeromonkey.actors.StoneActor;
import com.cyrovan.aeromonkey.actors.XActor;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.collitions.TilemapCollisionSystem;
import com.jallelix.games.common.Env;
import com.jallelix.games.input.InputXY;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameObjectManager;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.objects.ScrollableBitmap;
import com.jallelix.games.sound.SoundSystem;
import com.jallelix.games.tilemap.BinaryDataObject;
import com.jallelix.games.tilemap.BinaryDataObjectLayer;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.LevelSystem;
import com.jallelix.games.tilemap.TileMapObject;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class Game extends GameWorld {


    /**
     * Copied from BuildDebugConfig.DEBUG, which is false, so the cheat check in update is skipped
     * in this build.
     */
    private final boolean mCheatsEnabled = BuildDebugConfig.DEBUG;

    /**
     * Touch region checked for the invulnerability cheat; update passes it to
     * findPointerPressedInRegion.
     */
    private final Rect2 mCheatRect = new Rect2(0, 0, 100, 50);

    /**
     * Root object manager built in loadGameObjects; onTileMapObjectCreated adds map layers to it,
     * so it must be set before the level is loaded.
     */
    private GameObjectManager mWorldGameObjects;

    /**
     * Created in onObjectLayerLoaded and used by onObjectLoaded and for the banana totals, so it
     * is null until the object layer has been loaded.
     */
    private MapObjectSpawner mMapObjectSpawner;
    /**
     * Only set for playable worlds; it stays null in the intro and ending worlds.
     */
    private GameObject mViewport;


    /**
     * Created in the constructor and also published as GameEnv.gameObjectLayer, which the cheat in
     * update goes through.
     */
    private GameObjectLayer mGameObjectsLayer;

    /**
     * The map layer whose id passes isCollisionLayer; loadGameObjects calls initGl on it, so the
     * loaded map has to contain such a layer.
     */
    private TileMapObject mTileMap;


    /**
     * Passes a null camera for WORLD_INTRO_1 and a CameraSystem(20f, 20f) for every other world,
     * then forces the level state to LEVEL_GAME_PLAY before any update runs.
     */
    public Game(int scrWidth, int scrHeight) {
        super(scrWidth, scrHeight, GameEnv.level.getWorldNumber() == LevelConstants.WORLD_INTRO_1 ? null : new CameraSystem(20f, 20f));
        GameEnv.level.setLevelState(LevelState.LEVEL_GAME_PLAY);
        mGameObjectsLayer = new GameObjectLayer(this);
        GameEnv.gameObjectLayer = mGameObjectsLayer;

    }

    /**
     * Every world loads the shared fonts, HUD, items, tiles, effects and UI sheets plus its
     * background; the switch then adds only the enemy or animation sheets that world uses. For
     * example, WORLD_2 is the only case that loads enemies_crab, and WORLD_4 is the only one with
     * enemies_yeti_02. A world number matching no case loads just the shared set.
     */
    @Override
    public void loadGameTextures(GL10 gl) {
        Env.mTextureManager.loadTexture(gl, getBackgroundTextureRes());
        Env.mTextureManager.loadTexture(gl, R.drawable.font_gameplay);
        Env.mTextureManager.loadTexture(gl, R.drawable.font_gameplay_blue);
        Env.mTextureManager.loadTexture(gl, R.drawable.mc);
        Env.mTextureManager.loadTexture(gl, R.drawable.items);
        Env.mTextureManager.loadTexture(gl, R.drawable.tiles);
        Env.mTextureManager.loadTexture(gl, R.drawable.hud);
        Env.mTextureManager.loadTexture(gl, R.drawable.objects_map);
        Env.mTextureManager.loadTexture(gl, R.drawable.dpad);
        Env.mTextureManager.loadTexture(gl, R.drawable.circle_mask);
        Env.mTextureManager.loadTexture(gl, R.drawable.item_door);
        Env.mTextureManager.loadTexture(gl, R.drawable.explotion);
        Env.mTextureManager.loadTexture(gl, R.drawable.enemies_explotion);
        Env.mTextureManager.loadTexture(gl, R.drawable.ui_resources);

        switch (GameEnv.level.getWorldNumber()) {
            case LevelConstants.WORLD_INTRO_1:
                Env.mTextureManager.loadTexture(gl, R.drawable.intro_anim_1);
                Env.mTextureManager.loadTexture(gl, R.drawable.intro_anim_2);
                break;
            case LevelConstants.WORLD_END_HISTORY:
                Env.mTextureManager.loadTexture(gl, R.drawable.end_anim);
                break;
            case LevelConstants.WORLD_TUTORIAL: {
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_cactus_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_yeti_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_birds);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemy_bee);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_1: {
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_cactus_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_yeti_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_birds);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemy_bee);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_2: {
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_cactus_02);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_yeti_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_birds);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemy_bee);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_spiny);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_crab);
            }
            break;
            case LevelConstants.WORLD_3: {
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_cactus_03);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_yeti_01);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_birds);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemy_bee);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_4: {
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_cactus_04);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_yeti_02);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_birds);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemy_bee);
                Env.mTextureManager.loadTexture(gl, R.drawable.enemies_spiny);
            }
            break;
        }
    }

    /**
     * Pairs each raw sprite description with its texture and caches the result under the raw id,
     * which is how getSpriteFromCache(R.raw.hud) finds it later. The per-world switch mirrors
     * loadGameTextures, so a sheet added there needs a matching entry here.
     */
    @Override
    protected void loadSprites() {
        loadAndCacheSprite(R.raw.font_gameplay, R.drawable.font_gameplay);
        loadAndCacheSprite(R.raw.font_gameplay_blue, R.drawable.font_gameplay_blue);
        loadAndCacheSprite(R.raw.mc, R.drawable.mc);
        loadAndCacheSprite(R.raw.items, R.drawable.items);
        loadAndCacheSprite(R.raw.hud, R.drawable.hud);
        loadAndCacheSprite(R.raw.objects_map, R.drawable.objects_map);
        loadAndCacheSprite(R.raw.dpad, R.drawable.dpad);
        loadAndCacheSprite(R.raw.item_door, R.drawable.item_door);
        loadAndCacheSprite(R.raw.explotion, R.drawable.explotion);
        loadAndCacheSprite(R.raw.enemies_explotion, R.drawable.enemies_explotion);
        loadAndCacheSprite(R.raw.ui_resources, R.drawable.ui_resources);

        switch (GameEnv.level.getWorldNumber()) {
            case LevelConstants.WORLD_INTRO_1:
                loadAndCacheSprite(R.raw.intro_anim_1, R.drawable.intro_anim_1);
                loadAndCacheSprite(R.raw.intro_anim_2, R.drawable.intro_anim_2);
                break;
            case LevelConstants.WORLD_END_HISTORY:
                loadAndCacheSprite(R.raw.end_anim, R.drawable.end_anim);
                break;
            case LevelConstants.WORLD_TUTORIAL: {
                loadAndCacheSprite(R.raw.enemies_cactus_01, R.drawable.enemies_cactus_01);
                loadAndCacheSprite(R.raw.enemies_birds, R.drawable.enemies_birds);
                loadAndCacheSprite(R.raw.enemies_yeti_01, R.drawable.enemies_yeti_01);
                loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
                loadAndCacheSprite(R.raw.enemies_spiny, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_1: {
                loadAndCacheSprite(R.raw.enemies_cactus_01, R.drawable.enemies_cactus_01);
                loadAndCacheSprite(R.raw.enemies_birds, R.drawable.enemies_birds);
                loadAndCacheSprite(R.raw.enemies_yeti_01, R.drawable.enemies_yeti_01);
                loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
                loadAndCacheSprite(R.raw.enemies_spiny, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_2: {
                loadAndCacheSprite(R.raw.enemies_cactus_02, R.drawable.enemies_cactus_02);
                loadAndCacheSprite(R.raw.enemies_birds, R.drawable.enemies_birds);
                loadAndCacheSprite(R.raw.enemies_yeti_01, R.drawable.enemies_yeti_01);
                loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
                loadAndCacheSprite(R.raw.enemies_spiny, R.drawable.enemies_spiny);
                loadAndCacheSprite(R.raw.enemies_crab, R.drawable.enemies_crab);
            }
            break;
            case LevelConstants.WORLD_3: {
                loadAndCacheSprite(R.raw.enemies_cactus_03, R.drawable.enemies_cactus_03);
                loadAndCacheSprite(R.raw.enemies_birds, R.drawable.enemies_birds);
                loadAndCacheSprite(R.raw.enemies_yeti_01, R.drawable.enemies_yeti_01);
                loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
                loadAndCacheSprite(R.raw.enemies_spiny, R.drawable.enemies_spiny);
            }
            break;
            case LevelConstants.WORLD_4: {
                loadAndCacheSprite(R.raw.enemies_cactus_04, R.drawable.enemies_cactus_04);
                loadAndCacheSprite(R.raw.enemies_yeti_02, R.drawable.enemies_yeti_02);
                loadAndCacheSprite(R.raw.enemies_birds, R.drawable.enemies_birds);
                loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
                loadAndCacheSprite(R.raw.enemies_spiny, R.drawable.enemies_spiny);
            }
            break;
        }
    }

    /**
     * Each tile map layer handed in is added to mWorldGameObjects; only the one that passes
     * isCollisionLayer also builds the collision system and becomes mTileMap. If two layers had id
     * 1, the later call would replace both mTileMap and the collision system.
     */
    @Override
    public void onTileMapObjectCreated(TileMapObject tileMapObject, BinaryDataTiledLayer tilesLayer) {
        // Make all the tiles to be painted after the player
        tileMapObject.setDrawPriority(tileMapObject.getDrawPriority() + 5);
        mWorldGameObjects.addObject(tileMapObject);


        // Check if this layer is the one we separate for collisioning with the map
        final int id = tileMapObject.getTiledWorld().getId();
        boolean isCollisionLayer = isCollisionLayer(id);
        if (isCollisionLayer) {
            // Setup collision system
            mTileMap = tileMapObject;

            Env.tilemapCollisionSystem = new TilemapCollisionSystem();
            Env.tilemapCollisionSystem.loadCollisionTiles(Env.mContext.getResources().openRawResource(R.raw.collision_tiles));
            // Reads the tile size from Env.mLevelSystem, so loadGameObjects has to create the
            // LevelSystem before loadLevel runs.
            Env.tilemapCollisionSystem.initialize(tileMapObject.getTiledWorld(), Env.mLevelSystem.getTileWidth(), Env.mLevelSystem.getTileHeight());

            Env.mLevelSystem.setTiledWorld(tileMapObject.getTiledWorld());
        }
    }


    /**
     * Only the layer with id 1 counts as the collision layer; ids 0 and 2, for example, return
     * false.
     */
    private boolean isCollisionLayer(int layerId) {
        int collisionLayerId = 1;


        return collisionLayerId == layerId;
    }

    /**
     * onObjectLoaded forwards every object to this spawner, so objects must arrive only after this
     * call has created it.
     */
    @Override
    public void onObjectLayerLoaded(BinaryDataObjectLayer objectsLayer) {
        // Use the mapObjectSpawner to add any needed object to the objects layer
        mMapObjectSpawner = new MapObjectSpawner(this, mGameObjectsLayer);
    }

    @Override
    public void onObjectLoaded(BinaryDataObject objData) {
        mMapObjectSpawner.onLevel_ObjectLoaded(objData);
    }

    /**
     * Every layer uses the same tileset image, whatever idLayer is.
     */
    @Override
    public int getTilesetImage(int idLayer) {
        return R.drawable.tiles;
    }

    /**
     * Notifies the level, picks the music and creates the root manager. The intro and ending
     * worlds only play music and add one animation actor, so mViewport, mTileMap and the actor
     * pools stay unset for them. Other worlds build everything in a fixed order: HUD and dpad into
     * GameEnv, the object layer, Env.mLevelSystem, the pools, then the map, banana targets, intro
     * mask, background, GL setup of the map, music and finally resumeGame.
     */
    @Override
    protected GameObjectManager loadGameObjects(GL10 gl) {

        GameEnv.level.onLevelLoaded(GameEnv.level.getLevelNumber());

        int musicRes = getMusicRes();

        // Initialize level
        GameObjectManager gos = new GameObjectManager(60, null);
        // Stored before loadLevel because onTileMapObjectCreated adds layers to mWorldGameObjects.
        mWorldGameObjects = gos;


        if (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_INTRO_1) {
            SoundSystem.playMusic(musicRes);

            // Create Intro Actor
            AnimIntroActor animsIntro = new AnimIntroActor();
            gos.addObject(animsIntro);

        } else if (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_END_HISTORY) {
            SoundSystem.playMusic(musicRes);

            // Create Outro Actor
            AnimEndActor animsOutro = new AnimEndActor();
            gos.addObject(animsOutro);

        } else {


            // Create Hud
            HudActor hud = new HudActor(getSpriteFromCache(R.raw.hud), getSpriteFromCache(R.raw.font_gameplay), 2f, 2f);
            gos.addObject(hud);
            GameEnv.hud = hud;

            // Create and position the dpad
            DPadActor dpadActor = new DPadActor(getSpriteFromCache(R.raw.dpad), 0, 0);
            gos.addObject(dpadActor);
            GameEnv.dpad = dpadActor;


            // Do some initializations
            mViewport = new GameObject(0, 0);
            // The viewport's collision rectangle spans the whole world.
            mViewport.setCollitionRect(mWorldWidth, mWorldHeight);
            gos.addObject(mGameObjectsLayer);
            // Must exist before loadLevel, since onTileMapObjectCreated reads its tile size and
            // hands it the tiled world.
            Env.mLevelSystem = new LevelSystem();

            int backgroundTileset = getBackgroundTextureRes();

            // Initialize factories
            BonusTextActor.fillPool();
            MapObjectActor.initialize(mGameObjectsLayer);
            CloudActor.initialize(mGameObjectsLayer);
            StoneActor.initialize(mGameObjectsLayer);
            ActorExplosion.initPool(mGameObjectsLayer);
            ActorBomb.initPool(mGameObjectsLayer);
            ActorEnemyExplosion.initPool(mGameObjectsLayer);
            XActor.initialize(mGameObjectsLayer);

            // Load current level map and objects
            loadLevel();
            // This method must be called after loadLevel, since it uses data
            // loaded by loadLevel
            GameEnv.level.setTotalOfBananasInLevel(mMapObjectSpawner.getTotalOfBananasInLevel());
            // Required bananas are two thirds of the level total, rounded down by integer
            // division. Multiplying first keeps precision: for 5 bananas, (5 * 2) / 3 = 3, whereas
            // 5 / 3 * 2 would give 2; for 1 banana the result is 0.
            GameEnv.level.addBananasRequired((mMapObjectSpawner.getTotalOfBananasInLevel() * 2) / 3);


            mGameObjectsLayer.startIntroMask();

            // Initialize the parallax territory
            ScrollableBitmap territory = ScrollableBitmap.buildScrollableBitmapForCameraLevel(Env.mTextureManager
                    .getTexture(backgroundTileset));
            territory.setDrawPriority(DrawPriorities.BG);
            gos.addObject(territory);

            // Relies on loadLevel having produced a layer with id 1, which is what sets mTileMap.
            mTileMap.initGl(gl);

            // Launch music
            SoundSystem.playMusic(musicRes);

            // Unlock GamePlay Timers
            GameEnv.level.resumeGame();


        }
        return gos;
    }

    /**
     * Maps the current world and level numbers to a map resource and loads it through
     * GameWorld.loadLevel(int). An IOException is printed and not rethrown, so loadGameObjects
     * carries on afterwards.
     */
    private void loadLevel() {
        int levelId = LevelConstants.getLevelResource(GameEnv.level.getWorldNumber(), GameEnv.level.getLevelNumber());
        try {
            loadLevel(levelId);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until the world is loaded. The level is updated first so that the state switch
     * sees this frame's state. The intro end, win and loose states start a new level and return,
     * which skips super.update for this frame. The outro end calls exitLevel and still falls
     * through to super.update.
     */
    @Override
    public void update(float deltaT, BaseObject parent) {
        if (isGameWorldLoaded()) {

            GameEnv.level.update();

            // cheats
            if (mCheatsEnabled) {
                // With cheats on, invulnerabilityCheat is called on each frame in which a press is
                // found inside mCheatRect.
                InputXY cheatTouch = Env.mInputSystem.getTouchScreen().findPointerPressedInRegion(mCheatRect);
                if (cheatTouch != null) {
                    GameEnv.gameObjectLayer.invulnerabilityCheat();
                }
            }


            switch (GameEnv.level.getLevelState()) {
                case LEVEL_BRIEFING:
                    // Start gameplay scripting sequence only once
                    if (!mGameObjectsLayer.isInStateIntroOutro()) {
                        mGameObjectsLayer.startBriefring();
                    }
                    break;

                // After the intro animation, the next level is set to the first tutorial level
                // before goToNextLevel is called.
                case LEVEL_ANIM_INTRO_END:
                    GameEnv.level.setWorldNumber(LevelConstants.WORLD_TUTORIAL);
                    GameEnv.level.setLevelNumber(LevelConstants.WORLD_TUTORIAL_LEVEL_1);
                    GameEnv.level.goToNextLevel();
                    return;
                case LEVEL_ANIM_OUTRO_END:
                    GameEnv.level.exitLevel();
                    break;
                case LEVEL_WIN:
                case LEVEL_LOOSE:
                    GameEnv.level.goToNextLevel();
                    return;
                case LEVEL_GAME_PLAY:
                    mGameObjectsLayer.isInStateIntroOutro();
                    break;
            }

            super.update(deltaT, parent);

        }
    }

    @Override
    protected void onDestroy() {

    }


    public GameObjectLayer getObjectsLayer() {
        return mGameObjectsLayer;
    }

    /**
     * Worlds 2, 3 and 4 have their own track; every other world, including the intro, ending,
     * tutorial and world 1, falls back to gameplay music 1.
     */
    private int getMusicRes() {

        int musicId = R.raw.sound_music_gameplay_1;
        switch (GameEnv.level.getWorldNumber()) {
            case LevelConstants.WORLD_2:
                musicId = R.raw.sound_music_gameplay_2;
                break;
            case LevelConstants.WORLD_3:
                musicId = R.raw.sound_music_gameplay_3;
                break;
            case LevelConstants.WORLD_4:
                musicId = R.raw.sound_music_gameplay_4;
                break;
        }
        return musicId;
    }

    /**
     * Tutorial and world 1 share level1_bg, which is also the default for any world without a
     * case, such as the intro and ending worlds.
     */
    private int getBackgroundTextureRes() {
        int bg = R.drawable.level1_bg;
        switch (GameEnv.level.getWorldNumber()) {
            case LevelConstants.WORLD_TUTORIAL:
                bg = R.drawable.level1_bg;
                break;
            case LevelConstants.WORLD_1:
                bg = R.drawable.level1_bg;
                break;
            case LevelConstants.WORLD_2:
                bg = R.drawable.level2_bg;
                break;
            case LevelConstants.WORLD_3:
                bg = R.drawable.level3_bg;
                break;
            case LevelConstants.WORLD_4:
                bg = R.drawable.level4_bg;
                break;
        }
        return bg;
    }

    /**
     * Null for the intro and ending worlds, since only the playable-world branch of
     * loadGameObjects creates it.
     */
    public GameObject getViewport() {
        return mViewport;
    }

    /**
     * Null until a collision layer has been created.
     */
    public TileMapObject getTileMap() {
        return mTileMap;
    }
}
