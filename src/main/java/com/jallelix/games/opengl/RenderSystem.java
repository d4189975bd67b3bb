package com.jallelix.games.opengl;

import com.jallelix.games.common.FixedSizeArray;
import com.jallelix.games.objects.DrawableObject;

import java.util.Comparator;

/**
 * Two draw queues: the game thread fills one while the renderer draws the other. Objects past a
 * queue's capacity are not drawn.
 */
public class RenderSystem
{
	private static final Comparator<DrawableObject> sPriorityOrder = new Comparator<DrawableObject>()
		{
			public int compare(DrawableObject a, DrawableObject b)
			{
				return Integer.compare(a.mPriority, b.mPriority);
			}
		};

	private final FixedSizeArray<DrawableObject>[] mQueues;
	private int mQueueIndex;

	@SuppressWarnings("unchecked")
	public RenderSystem(int queueCapacity)
	{
		mQueues = new FixedSizeArray[] { new FixedSizeArray<DrawableObject>(queueCapacity),
				new FixedSizeArray<DrawableObject>(queueCapacity) };
	}

	public void scheduleForDraw(DrawableObject object)
	{
		mQueues[mQueueIndex].add(object);
	}

	/**
	 * Sorts the filled queue by ascending priority (a stable sort: equal priorities keep the order
	 * they were scheduled in) and hands it to the renderer with the camera. The renderer lets go of
	 * the other queue when it takes this one, so that one is cleared and filled next.
	 */
	public void swap(GameRenderer renderer, float cameraX, float cameraY)
	{
		FixedSizeArray<DrawableObject> queue = mQueues[mQueueIndex];
		queue.sort(sPriorityOrder);
		renderer.setDrawQueue(queue, cameraX, cameraY);
		mQueueIndex = 1 - mQueueIndex;
		mQueues[mQueueIndex].clear();
	}

	/**
	 * The renderer is handed no queue first, so it draws neither while they are cleared.
	 */
	public void emptyQueues(GameRenderer renderer)
	{
		renderer.setDrawQueue(null, 0.0f, 0.0f);
		mQueues[0].clear();
		mQueues[1].clear();
	}
}
