package com.jallelix.games.components;

import static org.junit.Assert.assertEquals;

import com.jallelix.games.common.Env;
import com.jallelix.games.components.MoveSequencerGameComponent.MovePoint;
import com.jallelix.games.components.MoveSequencerGameComponent.MoveSequence;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.LevelSystem;

import org.junit.Test;

public class MoveSequencerGameComponentTest
{
	private final DynamicGameObject mOwner = new DynamicGameObject(1, 100, 100);
	private final MoveSequencerGameComponent mMover = new MoveSequencerGameComponent(mOwner, 100, 100);

	// Sets the speed and the first destination, then runs the owner until the sequence is done.
	private String run(int flags, float firstX)
	{
		mOwner.setVelocity(50, 0);
		mMover.setMoveSequence(new MoveSequence(new MovePoint[] {
				new MovePoint(20, 133, MovePoint.MOVE_POINT_ABSOLUTE),
				new MovePoint(0, -35, MovePoint.MOVE_POINT_RELATIVE) }, 1), flags);
		mMover.setDestinyPos(firstX, 100);
		for (int frame = 0; frame < 200 && !mMover.moveEnded(); frame++)
			mOwner.update(0.1f, null);
		return mOwner.mRealPosition.x + "," + mOwner.mRealPosition.y + " v " + mOwner.mVelocity.x + "," + mOwner.mVelocity.y;
	}

	// Each point is reached exactly, passed or landed on, and the owner stops at the last;
	// reversed, absolute points mirror across the 640 x 320 level and relative ones turn round.
	// Corrected, the owner keeps its place on screen as the camera moves.
	@Test
	public void movesItsOwnerAlongItsPointsAndWithTheCamera()
	{
		Env.scrWidth = 480;
		Env.scrHeight = 320;
		Env.mLevelSystem = new LevelSystem();
		Env.mLevelSystem.setTiledWorld(new BinaryDataTiledLayer(1, 10, 5, new int[50]));
		GameObject target = new GameObject(240, 160);
		Env.mCameraSystem = new CameraSystem(0, 0);
		Env.mCameraSystem.setTarget(target);
		mOwner.add(mMover);

		assertEquals("20.0,98.0 v 0.0,0.0", run(0, 113));
		assertEquals("620.0,222.0 v 0.0,0.0", run(MoveSequence.MOVE_SQUENCE_FLAG_REVERSE, 43));

		mMover.setCameraMoveCorrectionEnabled(true, false);
		target.setPos(300, 160);
		Env.mCameraSystem.update(0.1f);
		mOwner.update(0.1f, null);
		assertEquals(680f, mOwner.mRealPosition.x, 0.001f);
	}
}
