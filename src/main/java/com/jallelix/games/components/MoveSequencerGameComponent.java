/*
 * Moves a DynamicGameObject toward a destination point by steering the parent's velocity on each
 * update, and snaps it onto the point once it reaches or passes it. A MoveSequence, attached
 * through setMoveSequence, feeds the next point into the shared destination whenever the parent
 * sits exactly on it. Flags can mirror or axis-swap each point, and the sequence repeats its
 * points a set number of times. update runs in a fixed order: camera correction, arrival snap,
 * sequence feed, then velocity steering. Optional camera correction shifts both the destination
 * and the parent by however far the camera origin moved since the last update.
 */
package com.jallelix.games.components;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Vector2;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DynamicGameObject;

import java.util.Vector;

public class MoveSequencerGameComponent extends GameComponent {
	/**
	 * One step of a sequence; mType tells whether each axis of (mX, mY) is added to the current
	 * destination or replaces it: RELATIVE adds both, RELATIVE_X adds x and sets y, RELATIVE_Y
	 * sets x and adds y, and ABSOLUTE sets both.
	 */
	public static class MovePoint{
		public static final int MOVE_POINT_ABSOLUTE = 0;
		public static final int MOVE_POINT_RELATIVE = 1;		
		public static final int MOVE_POINT_RELATIVE_X = 2;
		public static final int MOVE_POINT_RELATIVE_Y = 3;
		
		public final float mX,mY;
		public final int mType;
		public MovePoint(float x,float y,int pointType){
			mX = x;mY = y;
			mType = pointType;
		}
	}
	public static class MoveSequence{
		public static final int MOVE_SQUENCE_FLAG_REVERSE = 1;
		public static final int MOVE_SQUENCE_FLAG_ROTATE = 2;
		/**
		 * Equals -1 as an int; a loop count at this value is never decremented, so the sequence
		 * restarts without end.
		 */
		public static final int MOVE_SQUENCE_INFINITE_LOOP = 0xffffffff;
		
		/**
		 * Leaves mLoopCount at 0, so the points play through once.
		 */
		public MoveSequence(){
			mMovePointsList = new Vector<MovePoint>();
			mCurrentSequenceIndex = 0;
		}
		public MoveSequence(Vector<MovePoint> movePointsList,int loop ){
			mMovePointsList = movePointsList;
			mCurrentSequenceIndex = 0;
			mLoopCount = loop;
		}
		public MoveSequence(MovePoint[] movePointsList,int loop ){
			mMovePointsList = new Vector<MoveSequencerGameComponent.MovePoint>();
			for(int i=0; i<movePointsList.length; i++){
				mMovePointsList.addElement(movePointsList[i]);
			}
			mCurrentSequenceIndex = 0;
			mLoopCount = loop;
		}		
		
		/**
		 * Shares the source's point Vector instead of copying it, and restarts from the first
		 * point with the source's current loop count.
		 */
		public void initFrom(MoveSequence source){
			mMovePointsList = source.mMovePointsList;
			mCurrentSequenceIndex = 0;
			mLoopCount = source.mLoopCount;			
		}
		public MoveSequence(MoveSequence source){
			initFrom(source);
		}
		
		
		
		private void setGameComponent(MoveSequencerGameComponent component){			
			this.component = component;
		}
		/**
		 * Feeds at most one point per call, and only while the parent stands exactly on the
		 * current destination, which update ensures by snapping on arrival; otherwise it does
		 * nothing.
		 */
		private void executeSequence(int flags){
			if(component.moveEnded(false) && mMovePointsList.size() > 0 && mCurrentSequenceIndex < mMovePointsList.size()){
				
	 			MovePoint moveP = mMovePointsList.elementAt(mCurrentSequenceIndex);
	 			float x = moveP.mX;
	 			float y = moveP.mY;
	 			int moveType = moveP.mType;
	 			// Reverse negates relative components and mirrors absolute ones across the level
	 			// size: absolute x 100 in a level 800 wide becomes 700. y is mirrored against the
	 			// height before any rotation swaps the axes.
	 			if((flags & MOVE_SQUENCE_FLAG_REVERSE) != 0){
	 				if(moveType == MovePoint.MOVE_POINT_RELATIVE || moveType == MovePoint.MOVE_POINT_RELATIVE_Y)
	 					y = -y;
	 				else{
		 				y = Env.mLevelSystem.getLevelHeight() - y;
	 				}
	 				if(moveType == MovePoint.MOVE_POINT_RELATIVE  || moveType == MovePoint.MOVE_POINT_RELATIVE_X)
	        			x= -x;
	        		else
	        			x = Env.mLevelSystem.getLevelWidth() - x;

	 			}
	 			// Rotate swaps the two coordinates, so the single-axis relative types swap too and
	 			// stay attached to the same value.
	 			if((flags & MOVE_SQUENCE_FLAG_ROTATE) != 0){
	        		float tmpY = y;
	        		y = x;
	            	x = tmpY;
	        		if(moveType == MovePoint.MOVE_POINT_RELATIVE_X)
	        			moveType = MovePoint.MOVE_POINT_RELATIVE_Y;
	        		else if(moveType == MovePoint.MOVE_POINT_RELATIVE_Y)
	        			moveType = MovePoint.MOVE_POINT_RELATIVE_X;
	            }
	 			
	 			if(moveType == MovePoint.MOVE_POINT_RELATIVE){
	 				component.mDestinyPos.x += x;
	 				component.mDestinyPos.y += y;
	 			}
	 			else if(moveType == MovePoint.MOVE_POINT_RELATIVE_X){
	 				component.mDestinyPos.x += x;
	 				component.mDestinyPos.y  = y;
	 			}
	 			else if(moveType == MovePoint.MOVE_POINT_RELATIVE_Y){
	 				component.mDestinyPos.x = x;
	 				component.mDestinyPos.y += y;
	 			}
	 			else{
	 				component.mDestinyPos.x = x;
	 				component.mDestinyPos.y = y;
	 			}
	 			// Tells update to steer toward the new destination.
	 			component.mInterpolateMove = true;
	 			
	 			mCurrentSequenceIndex++;
	 			//Loop logic
 				if(mCurrentSequenceIndex >= mMovePointsList.size()){
 				
	 				// With loop 2, the first pass ends with the count at 1 and restarts; the
	 				// second leaves 0, the index stays past the end and isEnded turns true. Loop 0
	 				// or 1 plays once.
	 				if(mLoopCount > 0)
	 					mLoopCount--;
	 				if(mLoopCount > 0 || mLoopCount == MOVE_SQUENCE_INFINITE_LOOP)
	 					mCurrentSequenceIndex = 0;
 				}
			}	
		}
		private boolean isEnded(){		
			return mCurrentSequenceIndex >= mMovePointsList.size();
		}
		private MoveSequencerGameComponent component;
 		/**
 		 * Passes still to play, or MOVE_SQUENCE_INFINITE_LOOP.
 		 */
 		private int mLoopCount; 
 		private Vector<MovePoint> mMovePointsList;		
		/**
		 * Index of the next point to feed; equal to the list size once the sequence is finished.
		 */
		private int mCurrentSequenceIndex;
	
	}

	public MoveSequencerGameComponent(DynamicGameObject parent,float x,float y){
		mParent = parent;
		mDestinyPos = new Vector2(x, y);
		mInterpolateMove = false;
		mMoveCorrectionBasePoint = new Vector2();
	}
	/**
	 * Starts interpolating only when the new destination differs from where the parent already is.
	 */
	public void setDestinyPos(float x,float y){
		mDestinyPos.set(x,y);
		mInterpolateMove = !mDestinyPos.equalsTo(mParent.mRealPosition);
	}
	/**
	 * Drops the parent, so init must supply one before the next update.
	 */
	public void reset(){
		super.reset();
    	mInterpolateMove = false;
    	mEnableCorrectionX = mEnableCorrectionY = false;
    	mCurrentMoveSequenceFlags = 0;
    	mCurrentMoveSequence = null;
    	mDestinyPos.zero();
    	mMoveCorrectionBasePoint.zero();
		mParent = null;
	}
	public void init(DynamicGameObject parent,float x,float y){
		mParent = parent;
		mDestinyPos.set(x, y);
		mInterpolateMove =false;		
	}
	
	public void update(float deltaTime,BaseObject parent){
		Rect2 cameraBounds = Env.mCameraSystem.getBounds();

		float movedFixX = 0;
		float movedFixY = 0;
		// If the camera origin moved from 100 to 104, both the destination and the parent shift by
		// 4, which keeps the motion fixed relative to the camera.
		if(mEnableCorrectionX){
			movedFixX = cameraBounds.x - mMoveCorrectionBasePoint.x;
			mDestinyPos.x += movedFixX;
			mParent.mRealPosition.x += movedFixX;
	    	mMoveCorrectionBasePoint.x = cameraBounds.x;

		}
    	if(mEnableCorrectionY){
    		movedFixY = cameraBounds.y - mMoveCorrectionBasePoint.y;
    		mDestinyPos.y += movedFixY;
    		mParent.mRealPosition.y += movedFixY;
    		mMoveCorrectionBasePoint.y = cameraBounds.y;
    	}

    	// The parent has already moved this frame; mDrawingPosition is where it stood before, shifted
    	// with the camera like the rest. Reaching or passing the destination puts it exactly there,
    	// before the sequence feeds the next point.
    	float lastPosX = mParent.mDrawingPosition.x + movedFixX;
		float lastPosY = mParent.mDrawingPosition.y + movedFixY;
		// A negative product of the signed offsets before and after this frame means the parent
		// crossed the destination on that axis.
		if(mInterpolateMove && (moveEnded(false) || (lastPosX - mDestinyPos.x)*((mParent.mRealPosition.x - mDestinyPos.x)) < 0
		|| (lastPosY - mDestinyPos.y)*((mParent.mRealPosition.y - mDestinyPos.y)) < 0)){
			mParent.mRealPosition.set(mDestinyPos);
			//Stop object
			if (mCurrentMoveSequence == null || mCurrentMoveSequence.isEnded()) {
				mParent.setVelocity(0, 0);
			}
		}

		if(mCurrentMoveSequence != null){
			mCurrentMoveSequence.executeSequence(mCurrentMoveSequenceFlags);
		}
		// The speed is the larger velocity component the parent already has, so a parent at rest
		// stays at rest.
		if(mInterpolateMove)
			moveUpdate(Math.max(Math.abs(mParent.mVelocity.x), Math.abs(mParent.mVelocity.y)));
	}
    /**
     * Splits the speed so that both axes arrive together. For distances of 30 in x and 10 in y at
     * speed 6, the ratio is 3, giving vX 6 and vY 2, and both finish at the same time. Equal
     * distances give full speed on both axes.
     */
    private void moveUpdate(float velocity){
		velocity = Math.abs(velocity);
        
    	float  distanceX = Math.abs(mDestinyPos.x - mParent.mRealPosition.x);
    	float  distanceY = Math.abs(mDestinyPos.y - mParent.mRealPosition.y);
    	float vX=velocity,vY = velocity;
    	// Already on target: steering stops until a new destination is set.
    	if(distanceX==0 && distanceY == 0){
    		mInterpolateMove = false;
    	}
    	else{
    		if(distanceX > 0 && distanceY > 0 && distanceX != distanceY){

				float deltaDivision = Math.max(distanceX, distanceY)/Math.min(distanceX, distanceY);
				if(distanceX == Math.max(distanceX, distanceY))
				{
					vY = velocity/deltaDivision; 
				}
				else{
					vX = velocity/deltaDivision;
				}
				
			}	
			else if(distanceX == 0){
				vX = 0;
			}
			else if(distanceY == 0){
				vY = 0;
			}
	    	
	    	// The signs point the velocity from the parent toward the destination.
	    	if(mDestinyPos.x < mParent.mRealPosition.x){
	    		vX*=-1.0f;
	    	}
	    	if(mDestinyPos.y < mParent.mRealPosition.y){
	    		vY*=-1.0f;
	    	}		
	    	mParent.mVelocity.set(vX,vY);
    	}
	}
	public boolean moveEnded(){
		return moveEnded(true);
	}
	/**
	 * Passing false compares positions only; passing true also requires that no sequence points
	 * remain.
	 */
	public boolean moveEnded(boolean checkMoveSequence){
		return (mParent.mRealPosition.x == mDestinyPos.x && mParent.mRealPosition.y == mDestinyPos.y && (!checkMoveSequence || mCurrentMoveSequence == null || mCurrentMoveSequence.isEnded()));
	}
	public void setMoveSequence(MoveSequence ms){
		setMoveSequence(ms, 0);
	}
	/**
	 * flags: MoveSequence.MOVE_SQUENCE_FLAG_REVERSE and/or MOVE_SQUENCE_FLAG_ROTATE, applied to
	 * every point the sequence feeds.
	 */
	public void setMoveSequence(MoveSequence ms, int flags){
		// Replaces any earlier sequence without resetting the new one's index; the sequence keeps
		// a back reference to this component so it can write the destination fields.
		mCurrentMoveSequence = ms;		
		mCurrentMoveSequenceFlags = flags;
		ms.setGameComponent(this);		
	}
	/**
	 * Records the current camera origin as the base, so the first corrected update shifts by zero.
	 */
	public void setCameraMoveCorrectionEnabled(boolean xCorrection,boolean yCorrection){
		mEnableCorrectionX = xCorrection;
		mEnableCorrectionY = yCorrection;
		Rect2 cameraBounds = Env.mCameraSystem.getBounds();
		if(mEnableCorrectionX)
	    	mMoveCorrectionBasePoint.x = cameraBounds.x;
	    if(mEnableCorrectionY)
	    	mMoveCorrectionBasePoint.y = cameraBounds.y;
	}
	private DynamicGameObject mParent;
	private Vector2 mDestinyPos;
	private boolean mInterpolateMove;
	/**
	 * Camera origin seen at the last correction; update moves positions by the difference from it.
	 */
	private Vector2 mMoveCorrectionBasePoint;
	private boolean mEnableCorrectionX;
	private boolean mEnableCorrectionY;
	private int mCurrentMoveSequenceFlags = 0;
	private MoveSequence mCurrentMoveSequence = null;
}
