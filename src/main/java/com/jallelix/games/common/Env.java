/*
 * Holds the game's shared subsystems, Android context and screen metrics as static fields that any
 * code can reach, and allows no instances. Apart from vibrationSystem, which is built when the
 * class loads, every field stays null, false or 0 until other code assigns it.
 */
package com.jallelix.games.common;

import android.content.Context;

import com.jallelix.games.collitions.TilemapCollisionSystem;
import com.jallelix.games.input.InputSystem;
import com.jallelix.games.input.VibrationSystem;
import com.jallelix.games.objects.TimeSystem;
import com.jallelix.games.opengl.GLActivity;
import com.jallelix.games.opengl.GameThread;
import com.jallelix.games.opengl.RenderSystem;
import com.jallelix.games.texture.TextureManager;
import com.jallelix.games.tilemap.BufferLibrary;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.LevelSystem;

import java.io.InputStream;

public class Env
{
    public static GLActivity mContext;
    public static GameThread mGameThread;
    public static RenderSystem mRenderSystem;
    public static InputSystem mInputSystem;
    public static CameraSystem mCameraSystem;
    public static BufferLibrary mBufferLibrary;
    public static TextureManager mTextureManager;
    public static LevelSystem mLevelSystem;
    public static boolean mSupportsVBOs;
    public static final VibrationSystem vibrationSystem = new VibrationSystem();
    public static TimeSystem timeSystem;
    public static Context mAplicationContext;
    public static TilemapCollisionSystem tilemapCollisionSystem;
    /**
     * Utils treats scrWidth by scrHeight as the screen region starting at 0,0 when clamping,
     * aligning and testing visibility.
     */
    public static int scrWidth;
    public static int scrHeight;
    public static int realWidth;
    public static int realHeight;
    public static float scaledXRadio;
    public static float scaledYRadio;

    private Env()
    {
        // forbid instance creation
    }
    
    /**
     * mAplicationContext must be set before this is called. An unknown id makes openRawResource
     * throw Resources.NotFoundException, and the caller must close the returned stream.
     */
    public static InputStream openRawRes(int id)
    {
        return mAplicationContext.getResources().openRawResource(id);
    }
}
