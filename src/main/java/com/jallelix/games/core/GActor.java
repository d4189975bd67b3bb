/*
 * Animates a sprite-backed actor: update counts down each frame's duration, advances through the
 * current animation, loops it a stored number of times and fires the start, end and interrupt
 * hooks. setFrame shows a single static frame instead. A DrawableSprite copies the actor's sprite,
 * frame, position, opacity, scale and mapping in its update and paints from that copy in draw. A
 * negative mCurrentAnim means no animation is running; the collision rectangle and the drawer then
 * fall back to the frame in mCurrentFrame, or to nothing when that is also negative.
 */
package com.jallelix.games.core;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Utils;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;

import javax.microedition.khronos.opengles.GL10;

public class GActor extends DynamicGameObject {

	/**
	 * Sprite frame durations are converted to time at this rate through Utils.framesToTime.
	 */
	private static final int FPS = 24;			
	public static final int ANIM_INFINITE_LOOP = -1;
	
	private static final String TAG = "GActor";
	private static final boolean DEBUG_RECT = false;
	private static class DrawableSprite extends DrawableObject{
		private int mCurAnim;
		private int mCurFrame;
		private int mCurFlags;
		private float mOpacity;
		private float mScaleX,mScaleY;
		private GSprite mSprite;
		private boolean mAnimIsOver;
		private PrimitiveDrawer mPrimitiveDrawer = null;
		private int mModuleMapping;
		public DrawableSprite(){
		}
		
		public void update(GameObject owner){
			GActor actor = (GActor)owner;
			mSprite = actor.mSprite;
			mCurAnim = actor.mCurrentAnim;
			mCurFrame= actor.mCurrentFrame;
			mCurFlags = actor.mCurrentFlags;
			mX = actor.mRealPosition.x;
			mY = actor.mRealPosition.y;
			mOpacity = actor.mOpacity;
			mScaleX = actor.mScaleX;
			mScaleY = actor.mScaleY;
			mPriority = actor.mDrawPriority;
			mCameraRelative = actor.mCameraRelative;
			mModuleMapping = actor.mModuleMapping;
			mAnimIsOver = actor.mAnimIsOver;
		}
		/**
		 * Opacity below 1 scales all four color channels and is undone afterwards. The sprite's
		 * module mapping is swapped in only for the paint and then put back, so other users of the
		 * sprite find it unchanged.
		 */
		public void draw(GL10 gl,float camScaleX,float camScaleY){
			if(mOpacity < 1)
				gl.glColor4f(mOpacity, mOpacity, mOpacity, mOpacity);
			int oldMapping = mSprite.getCurrentModuleMapping();
			if(mCurAnim < 0){
				if(mCurFrame < 0){
					if(mOpacity < 1)
						gl.glColor4f(1f, 1f, 1f, 1f);
					return;
				}
				mSprite.setCurrModuleMaping(mModuleMapping);
				// The position is divided by the scale while the scale is multiplied into the
				// camera scale handed to the sprite.
				mSprite.paintFrame(gl, mCurFrame, mX/mScaleX, mY/mScaleY, camScaleX*mScaleX, camScaleY*mScaleY, mCurFlags);
			}
			else if(!mAnimIsOver){	
				mSprite.setCurrModuleMaping(mModuleMapping);
				mSprite.paintAFrame(gl, mCurAnim, mCurFrame, mX/mScaleX, mY/mScaleY, camScaleX*mScaleX, camScaleY*mScaleY, mCurFlags);
			}
			if(mOpacity < 1)
				gl.glColor4f(1f, 1f, 1f, 1f);
			mSprite.setCurrModuleMaping(oldMapping);
		}
	}
	
	public GActor(float x,float y){
		this(null,0,x,y);
	}
	public GActor(GSprite sprite,float x,float y){
		this(sprite, 0, x,y);
	}
	public GActor(GSprite sprite,int maxGamesObjects,float x,float y){
		super(maxGamesObjects,x,y);
		mDrawableObject = new DrawableSprite();
		init();
		if(sprite != null)
			setSprite(sprite);
	}
	
	private void init(){
		mCurrentAnim= -1;
		mCurrentFrame =0;
		mCurrentFlags =0;
		mCurrentFrameTime = 0;
		mLoopCount = 1;
		mAnimIsOver = true;
		mModuleMapping = GSprite.MODULE_MAPPING_NONE;
		mAnimStarted = false;
	}
	public void reset(){
		super.reset();
		init();
	}
	
	public void update(float deltaTime,BaseObject parent){
		super.update(deltaTime, parent);
		if(!mAnimIsOver && mCurrentAnim>=0){
			mCurrentFrameTime-=deltaTime;			
			if(mCurrentFrameTime<=0){
				if(mCurrentFrame < mSprite.getTotalOfAFrames(mCurrentAnim) -1){
					// When frame 0's timer first runs out, the start hook fires and the decrement
					// cancels the increment, so frame 0 is held for a second duration. A one-frame
					// animation never reaches this branch and so never fires onAnimationStart.
					if(mCurrentFrame == 0 && !mAnimStarted){
						mAnimStarted = true;
						onAnimationStart(mCurrentAnim);
						mCurrentFrame--;				
					}
					mCurrentFrame++;
					mCurrentFrameTime = Utils.framesToTime(FPS, mSprite.getAFrameTime(mCurrentAnim, mCurrentFrame));
					 
				}
				else{
					// At the last frame, a count of 0 ends the animation, a positive count is
					// spent on a restart, and a negative count restarts without end.
					if(mLoopCount == 0){
						mAnimIsOver = true;
						onAnimationEnd(mCurrentAnim);
					}
					if(mLoopCount>0){
						mLoopCount--;
						setCurrentAFrame(0);
					}
					mCurrentFrame = 0;
					mAnimStarted = false;
				}
			}
		}
	}
	
	protected void onAnimationStart(int anim){
		
	}
	protected void onAnimationEnd(int anim){
		
	}
	protected void onAnimationInterrupted(int anim){
		
	}
	
	public boolean isInAnim(int anim){
		return mCurrentAnim==anim && anim>=0;
	}
	public boolean isAnimOver(){
		// An endless loop count always reports false, and having no animation always reports true.
		return mCurrentAnim<0 ? true : mLoopCount<0 ? false : mAnimIsOver;
	}
	public void setSprite(GSprite sprite){
		mSprite = sprite;
		setAnim(-1,-1);//Initiall set anim to -1 so the animation does not start 
	}
	public GSprite getSprite(){
		return mSprite;
	}
	public void setAnim(int anim){
		setAnim(anim, ANIM_INFINITE_LOOP);
	}
	/**
	 * nbLoop 3 stores 2 and plays three times. The default, ANIM_INFINITE_LOOP, stores
	 * -2, which loops forever. The same running animation is not restarted.
	 */
	public void setAnim(int anim,int nbLoop){
		if(mAnimIsOver || anim != mCurrentAnim){
			// Only an animation that is still running and has a real index reports an
			// interruption.
			if(!mAnimIsOver){
				if(mCurrentAnim>=0)
					onAnimationInterrupted(mCurrentAnim);
			}
			mCurrentAnim = anim;
			setCurrentAFrame(0);
			mLoopCount = nbLoop - 1;
			mAnimIsOver = false;
			mAnimStarted = false;
		}
	}
	public void setFrame(int frame){
		// Switching to a static frame stops any animation; setting again the static frame already
		// shown changes nothing.
		if(frame != mCurrentFrame || mCurrentAnim >= 0){
			mCurrentFrame = frame;
			mCurrentAnim = -1;
			mAnimIsOver = true;
		}
	}
	public final int getAnim(){
		return mCurrentAnim;
	}
	public final int getFrame(){
		return mCurrentFrame;
	}
	
	
	/**
	 * Without an animation the frame becomes -1 and -1 is returned. Otherwise the index is wrapped
	 * by repeatedly subtracting the frame count, and that frame's duration is loaded.
	 */
	private int setCurrentAFrame(int aframe){
		
		if(mCurrentAnim >= 0){
			int nbFrame = getTotalOfAFrames();
			
			while(aframe > nbFrame)
			{
				aframe-=nbFrame;
			}
			mCurrentFrame = aframe;
			mCurrentFrameTime = Utils.framesToTime(FPS, 
			mSprite.getAFrameTime(mCurrentAnim, mCurrentFrame));
		}
		else{
			mCurrentFrame = -1;			
			return -1;
		}
		return aframe;
		
	}
	
	public final void setTransFlags(int flags){
		mCurrentFlags = flags;
	}
	
	private int getTotalOfAFrames(){
		return mCurrentAnim >= 0 ? mSprite.getTotalOfAFrames(mCurrentAnim) : -1;
	}
	@Override
	public Rect2 getUpdatedCollitionRect(){
		// The rectangle is reset first, so having no animation and a negative frame yields an
		// empty rectangle.
		mBounds.reset();
		if(mCurrentAnim < 0){
			if(mCurrentFrame >= 0)
				mSprite.getFrameRect(mBounds, mCurrentFrame, mRealPosition.x, mRealPosition.y, mCurrentFlags);
		}
		else
			mSprite.getAFrameRect(mBounds, mCurrentAnim, mCurrentFrame, mRealPosition.x, mRealPosition.y, mCurrentFlags);
		return mBounds;
	}
	
	
	public void setModuleMapping(int moduleMapping){
		mModuleMapping = moduleMapping;
	}
	
	public int getModuleMapping(){
		return mModuleMapping;
	}
	
	private int mModuleMapping;
	
	protected GSprite mSprite;		
	protected int mCurrentAnim;
	protected int mCurrentFrame;
	protected int mCurrentFlags;
	/**
	 * Time left on the current frame, in the same units as deltaTime.
	 */
	private float mCurrentFrameTime;
	/**
	 * Repeats still to play after the current pass; a negative value means forever.
	 */
	private int mLoopCount;
	private boolean mAnimIsOver;
	private boolean mAnimStarted;
}
