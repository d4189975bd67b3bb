/*
 * Loads the third tutorial level with an object-loading hook that records every trigger. It then
 * puts a recording layer in GameEnv.gameObjectLayer, which notes each conversation id and forwards
 * the call to the level's real layer. The test moves the player onto each trigger from left to
 * right, checks that a dialog opened and forces it to finish. It expects conversations 5, 6 and 7
 * in that order, and expects one extra tutorial step to start nothing.
 */
package com.cyrovan.aeromonkey.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.LevelFixture;
import com.cyrovan.aeromonkey.ObjectTypeDefs;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.tilemap.BinaryDataObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialStepsTest
{
	/**
	 * Trigger objects in the order the loader reports them; they are sorted by x only after the
	 * level has loaded.
	 */
	private final List<BinaryDataObject> mTriggers = new ArrayList<BinaryDataObject>();
	/**
	 * Conversation ids in the order the level asked the recording layer to start them.
	 */
	private final List<Integer> mConversations = new ArrayList<Integer>();
	private ActivityController<LevelActivity> mActivity;

	@After
	public void tearDown()
	{
		mActivity.destroy();
	}

	@Test
	public void theTriggersOfATutorialLevelWalkItsStepsInOrderAndStartTheirConversations()
	{
		// The third tutorial level: steps 5, 6 and 8, shown as conversations 5, 6 and 7
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_TUTORIAL, LevelConstants.WORLD_TUTORIAL_LEVEL_3);
		// The hook is in place before LevelFixture.load runs, so triggers are captured while the
		// map loads; the super call keeps each object's normal handling.
		Game game = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight)
			{
				@Override
				public void onObjectLoaded(BinaryDataObject objData)
				{
					if (objData.objectType == ObjectTypeDefs.OBJECT_TYPE_TRIGGER)
						mTriggers.add(objData);
					super.onObjectLoaded(objData);
				}
			});
		// The real layer is kept so the recording layer can forward to it and the test can still
		// drive the player and states after GameEnv points elsewhere.
		final GameObjectLayer layer = GameEnv.gameObjectLayer;
		// Level starts its conversations on this one, which notes them and hands them on
		GameEnv.gameObjectLayer = new GameObjectLayer(game)
			{
				@Override
				public void startConversation(int idConversation, String[] dialogs)
				{
					mConversations.add(idConversation);
					layer.startConversation(idConversation, dialogs);
				}

				// Forwarded so any caller reaching the player through GameEnv gets the real
				// layer's player.
				@Override
				public MCActor getPlayer()
				{
					return layer.getPlayer();
				}
			};
		// Gameplay is started on the real layer, not on the recording one.
		layer.startGameplayState();
		// Spawned triggers join the layer on its first frame
		game.update(0.02f, null);

		// The monkey crosses the map's triggers from left to right, closing each dialog
		mTriggers.sort((a, b) -> Float.compare(a.x, b.x));
		// For each trigger: one 0.02 s frame fires it, the dialog state is asserted, finishing is
		// requested and one more frame closes it.
		for (BinaryDataObject trigger : mTriggers)
		{
			// Centres the player on the trigger; for example, a trigger at x 256 and width 64 puts
			// it at x 288.
			layer.getPlayer().setPos(trigger.x + trigger.width / 2, trigger.y + trigger.height / 2);
			game.update(0.02f, null);
			assertTrue(layer.isInStateIntroOutro());
			layer.setMustFinishIntroOutro(true);
			game.update(0.02f, null);
		}
		assertEquals(Arrays.asList(5, 6, 7), mConversations);

		// One step too many shows nothing
		GameEnv.level.nextTutorialStep();
		// The count stays at three, so the extra step added no id.
		assertEquals(3, mConversations.size());
	}
}
