/*
 * Collects static helpers for several jobs: float comparison and clamping, frame-to-time
 * conversion, keeping and placing game objects inside the screen or a Rect2, and queuing objects'
 * drawables with Env.mRenderSystem. It also turns objects to face one another and formats seconds
 * as mm:ss. The placement helpers read the object's updated collision rect once, then move the
 * object through setPosX/setPosY or its mRealPosition. The draw helpers refresh each
 * DrawableObject from its object before scheduling it.
 */
package com.jallelix.games.common;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameObjectManager;
import com.jallelix.games.objects.ObjectManager;

import java.util.Random;

@SuppressWarnings({"UnusedDeclaration"})
public final class Utils
{
    public final static float ALIGN_ABOVE = 0x01;
    public final static float ALIGN_BELOW = 0x02;
    public final static float ALIGN_LEFT = 0x003;
    public final static float ALIGN_RIGHT = 0x04;
    
    // Default tolerance used by the two-argument close.
    public final static float EPSILON = 0.0001f;
    // Shared generator; ObjectSpawnerSequencer draws its random picks from it.
    public final static Random randomInstance = new Random();
    
    // Reused by getFormatedTimeString, which empties it at the start of every call.
    private final static StringBuilder sStringBuilder = new StringBuilder();
    
    private Utils()
    {
        // Since we have only static values we prevent any instance creation
    }
    
    public final static boolean close(float a, float b)
    {
        return close(a, b, EPSILON);
    }
    
    public final static boolean close(float a, float b, float epsilon)
    {
        // The test is strict, so a difference not below epsilon gives false. Example: with
        // EPSILON, close(1.0f, 1.00005f) is true. A NaN on either side also gives false.
        return Math.abs(a - b) < epsilon;
    }
    
    public final static int sign(float a)
    {
        // Zero, including -0.0f, counts as positive and yields 1; NaN fails the test and yields
        // -1.
        return (a >= 0.0f ) ? 1 : -1;
    }
    
    public final static int clamp(int value, int min, int max)
    {
        int result = value;
        
        // Equal bounds force the result to that bound, whatever the value.
        if (min == max)
        {
            if (result != min)
                result = min;
        }
        else if (min < max)
        {
            if (result < min)
            {
                result = min;
            }
            else if (result > max)
            {
                result = max;
            }
        }
        else
        {
            // Reversed bounds are swapped by recursing, so clamp(15, 10, 0) becomes clamp(15, 0,
            // 10) and returns 10.
            result = clamp(result, max, min);
        }

        return result;
    }
    
    // Same rules as the int version, including the swap of reversed bounds. A NaN value passes
    // through unchanged unless both bounds are equal, because every comparison with NaN is false.
    public final static float clamp(float value, float min, float max)
    {
        float result = value;
        
        if (min == max)
        {
            if (result != min)
                result = min;
        }
        else if (min < max)
        {
            if (result < min)
            {
                result = min;
            }
            else if (result > max)
            {
                result = max;
            }
        }
        else
        {
            result = clamp(result, max, min);
        }
        
        return result;
    }
    
    public final static float framesToTime(int framesPerSecond, int frameCount) 
    {
        // Example: 30 frames per second and 15 frames give (1/30) * 15 = 0.5 seconds. Float
        // division means a framesPerSecond of 0 gives infinity, or NaN when frameCount is also 0,
        // instead of throwing.
        return ((1.0f / framesPerSecond) * frameCount);
    }
    
    /** Ensure that one coordinates of the object are inside rect boundaries */ 
    public final static void clamp(GameObject obj, Rect2 rect, boolean x, boolean y) 
    {
        clamp(obj, rect.x, rect.y, rect.width, rect.height, x, y);
    }

    public final static void clampInScreen(GameObject obj, boolean x, boolean y)
    {
        // Clamps against the region from 0,0 to Env.scrWidth by Env.scrHeight.
        clamp(obj, 0f, 0f, Env.scrWidth, Env.scrHeight, x, y);
    }
    
    public final static void clamp(GameObject obj, float rx, float ry, float rw, float rh, boolean x, boolean y) 
    {
        // The rect is read once before any shift, and each correction moves mRealPosition by how
        // far that edge overshoots. Example: for region 0..100, an object rect at x=-10 with width
        // 20 is shifted by +10.
        Rect2 objRect = obj.getUpdatedCollitionRect();
        
        if (x)
        {
            float left = objRect.x;
            
            if (left < rx) 
                obj.mRealPosition.x += (rx - left);
            
            // This uses the left edge read before the left correction, so an object wider than the
            // region gets both shifts. Example: for region 0..100, a rect at x=-10 with width 120
            // gets +10 and then -10, which cancel.
            float overRight = left + objRect.width - (rx + rw);
            
            if (overRight > 0) 
                obj.mRealPosition.x -= overRight;
        }

        if (y) 
        {
            float top = objRect.y;
            
            if (top < ry) 
                obj.mRealPosition.y += (ry - top);
            
            // The bottom check likewise uses the top edge read before the top correction.
            float overBottom = top + objRect.height - (ry + rh);
            
            if (overBottom > 0) 
                obj.mRealPosition.y -= overBottom;
        }
    }

    public final static boolean isInScreen(GameObject obj)
    {
        Rect2 objRect = obj.getUpdatedCollitionRect();
        // Rect2.intersects returns false for a collision rect with no width or height. It counts
        // only real overlap, not a shared edge, so a rect ending exactly at x=0 is not in screen.
        return objRect.intersects(0f, 0f, Env.scrWidth, Env.scrHeight);
    }
    
    public final static void alignObjectInScreen(GameObject gameObject, int alignMask)
    {
        float width = Env.scrWidth;
        float height = Env.scrHeight;
        
        // The rect is read once before any move, so every flag uses the object's size from that
        // read. Example: on a screen 800 wide, an object 100 wide with HCENTER gets x = (800 -
        // 100) * 0.5 = 350.
        Rect2 objectRect = gameObject.getUpdatedCollitionRect();
        
        // 0x02: center vertically
        if (((alignMask & GSprite.VCENTER) != 0))
            gameObject.setPosY((height - objectRect.height) * 0.5f);
        
        // 0x01: center horizontally
        if (((alignMask & GSprite.HCENTER) != 0))
            gameObject.setPosX((width  - objectRect.width) * 0.5f);

        // 0x20: bottom align, overrides the vertical centering
        if ((alignMask & GSprite.BOTTOM) != 0)
            gameObject.setPosY(height - objectRect.height);
        
        // 0x10: top align, overrides the vertical centering and bottom align
        if ((alignMask & GSprite.TOP) != 0)
            gameObject.setPosY(0);
        
        // 0x04: left align, overrides the horizontal centering
        if ((alignMask & GSprite.LEFT) != 0)
            gameObject.setPosX(0);
        
        // 0x08: right align, overrides the horizontal centering and left align
        if ((alignMask & GSprite.RIGHT) != 0)
            gameObject.setPosX(width - objectRect.width);
    }
    
    public final static void alignObjectInRect(GameObject gameObject, Rect2 rect, int alignMask)
    {
        // Same rules as alignObjectInScreen, offset by the rect's origin. Example: for rect x=50
        // with width 200, an object 40 wide with RIGHT gets x = 50 + 200 - 40 = 210.
        Rect2 objectRect = gameObject.getUpdatedCollitionRect();
        
        final float posY = rect.y;
        final float posX = rect.x;
        final float width = rect.width;
        final float height = rect.height;

        // 0x02: center vertically
        if (((alignMask & GSprite.VCENTER) != 0))
            gameObject.setPosY(((height  - objectRect.height) * 0.5f) + posY);
        
        // 0x01: center horizontally
        if (((alignMask & GSprite.HCENTER) != 0))
            gameObject.setPosX(((width  - objectRect.width) * 0.5f) + posX);
        
        // 0x20: bottom align, overrides the vertical centering
        if ((alignMask & GSprite.BOTTOM) != 0)
            gameObject.setPosY(posY + height - objectRect.height);
        
        // 0x10: top align, overrides the vertical centering and bottom align
        if ((alignMask & GSprite.TOP) != 0)
            gameObject.setPosY(posY);
        
        // 0x04: left align, overrides the horizontal centering
        if ((alignMask & GSprite.LEFT) != 0)
            gameObject.setPosX(posX);
        
        // 0x08: right align, overrides the horizontal centering and left align
        if ((alignMask & GSprite.RIGHT) != 0)
            gameObject.setPosX(posX + width - objectRect.width);
    }

    public final static void posObjectArroundRect(GameObject gameObject, Rect2 rect, int alignMask, float offset)
    {
        Rect2 objectRect = gameObject.getUpdatedCollitionRect();
        
        float posY = rect.y;
        float posX = rect.x;
        final float width = rect.width;
        final float height = rect.height;

        // 0x80: place above the rect
        if ((alignMask & GSprite.POS_ABOVE) != 0)
        {
            // Example: for rect y=100, an object of height 20 with offset 5 gets y = 100 - 20 - 5
            // = 75.
            gameObject.setPosY(posY - objectRect.height - offset);
            // The position is read back so that the later flags measure from the object's new
            // place instead of from rect.y. With POS_ABOVE plus TOP, TOP sets y to this read-back
            // value.
            posY = gameObject.mRealPosition.y;
        }

        // 0x100: place below the rect
        if ((alignMask & GSprite.POS_BELOW) != 0)
        {
            // If POS_ABOVE is also set, this measures from the read-back position, not from
            // rect.y.
            gameObject.setPosY(posY + height + offset);
            posY = gameObject.mRealPosition.y;
        }

        // 0x200: place at the left of the rect
        if ((alignMask & GSprite.POS_LEFT) != 0)
        {
            gameObject.setPosX(posX - objectRect.width - offset);
            // The same read-back applies on the x axis, feeding HCENTER, LEFT and RIGHT below.
            posX = gameObject.mRealPosition.x;
        }

        // 0x400: place at the right of the rect
        if ((alignMask & GSprite.POS_RIGHT) != 0)
        {
            gameObject.setPosX(posX + width + offset);
            posX = gameObject.mRealPosition.x;
        }
        
        // 0x02: center vertically
        if (((alignMask & GSprite.VCENTER) != 0))
            gameObject.setPosY(posY + ((height  - objectRect.height) * 0.5f));

        // 0x01: center horizontally
        if (((alignMask & GSprite.HCENTER) != 0))
            gameObject.setPosX(posX + ((width  - objectRect.width) * 0.5f));

        // 0x20: bottom align, overrides the vertical centering
        if ((alignMask & GSprite.BOTTOM) != 0)
            gameObject.setPosY(posY + height - objectRect.height);

        // 0x10: top align, overrides the vertical centering and bottom align
        if ((alignMask & GSprite.TOP) != 0)
            gameObject.setPosY(posY);

        // 0x04: left align, overrides the horizontal centering
        if ((alignMask & GSprite.LEFT) != 0)
            gameObject.setPosX(posX);

        // 0x08: right align, overrides the horizontal centering and left align
        if ((alignMask & GSprite.RIGHT) != 0)
            gameObject.setPosX(posX + width - objectRect.width);
    }

    public final static void scheduleGameObjectForDraw(GameObject obj)
    {
        DrawableObject drawableObject = obj.mDrawableObject;
        
        if (drawableObject != null)
        {
            // The drawable is refreshed from the object before it is queued. Unlike the list
            // version, this method does not check visibility.
            drawableObject.update(obj);
            Env.mRenderSystem.scheduleForDraw(drawableObject);
        }
    }
    
    public final static void scheduleGameObjectListForDraw(GameObjectManager objects)
    {
        final int count = objects.size();
        
        for (int i = 0; i < count; i++) 
        {
            GameObject obj = objects.getObjectAt(i);
            // Only visible objects that have a drawable are queued.
            if (obj.isVisible())
            {
                final DrawableObject drawableObject = obj.mDrawableObject;
                
                if (drawableObject != null)
                {
                    drawableObject.update(obj);
                    Env.mRenderSystem.scheduleForDraw(drawableObject);
                }
            }
        }
    }
    
    public final static void scheduleObjectsManagerForDraw(ObjectManager objectManager)
    {
        FixedSizeArray<BaseObject> objects = objectManager.getObjects();
        if (objects != null)
        {
            // Walks the backing array only up to getCount(), not its full length.
            Object[] objsArray = objects.getArray();
            final int count = objects.getCount();
            
            for (int i = 0; i < count; i++) 
            {
                // Every entry must be a GameObject, or the cast throws ClassCastException. No
                // visibility test is made here.
                GameObject obj = (GameObject) objsArray[i];
                final DrawableObject drawableObject = obj.mDrawableObject;
                
                if (drawableObject != null)
                {
                    drawableObject.update(obj);
                    Env.mRenderSystem.scheduleForDraw(drawableObject);
                }
            }
        }
    }

    public final static void setFacingDirXLookingObject(DynamicGameObject source, GameObject target)
    {
        // sign returns 1 for a difference of 0, so a target at the same x sets the facing x to 1.
        source.mFacingDirection.x = sign(target.mRealPosition.x - source.mRealPosition.x);
    }
    
    public final static void setFacingDirYLookingObject(DynamicGameObject source, GameObject target)
    {
        source.mFacingDirection.y = sign(target.mRealPosition.y - source.mRealPosition.y);
    }
    
    public final static void setFacingDirLookingObject(DynamicGameObject source, GameObject target)
    {
        source.mFacingDirection.x = sign(target.mRealPosition.x - source.mRealPosition.x);
        source.mFacingDirection.y = sign(target.mRealPosition.y - source.mRealPosition.y);
    }

    public final static String getFormatedTimeString(int timeInSecconds)
    {
        // Example: 125 gives 2 minutes and 5 seconds, formatted as "02:05". Minutes are padded
        // only below 10, so 6000 gives "100:00".
        long mins = timeInSecconds / 60;
        long sec = timeInSecconds % 60;
        sStringBuilder.delete(0, sStringBuilder.length());
        if (mins < 10)
            sStringBuilder.append(0);
        sStringBuilder.append(mins);
        sStringBuilder.append(':');
        if (sec < 10)
            sStringBuilder.append(0);
        
        sStringBuilder.append(sec);
        
        // toString returns a new String, so later calls that reuse the builder leave earlier
        // results unchanged.
        return sStringBuilder.toString();
     }
}
