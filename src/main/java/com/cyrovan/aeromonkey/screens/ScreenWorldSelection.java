/*
 * Shows the game's worlds as swipeable pages and starts level selection for the world in view. A
 * private PagerAdapter builds each page from three resource arrays indexed by page position. It
 * takes lock state from GameEnv.uiWorldItemsController and banana and star counts from GameEnv.
 * Every page view uses this activity as its click listener, so a tap acts on viewPager's current
 * item rather than on the tapped view. onResume jumps to the last world stored in preferences and
 * has all pages rebuilt so their data is current, and onDestroy recycles the arrays the adapter
 * holds.
 */
package com.cyrovan.aeromonkey.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.cyrovan.ui.grid.UIGridItem;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.PublicEnv;
import com.jallelix.games.app.screens.BaseScreen;
import com.jallelix.games.app.screens.ScreenBuyFullVersion;

public class ScreenWorldSelection extends BaseScreen implements OnClickListener {

	/**
	 * Key for the last world number inside the PREFERENCE_WORLD preferences file; onResume reads
	 * it with -1 as the default when nothing is stored.
	 */
	public final static String PREFERENCE_LAST_WORLD_PLAYED_NUMBER = "PREFERENCE_LAST_WORLD_PLAYED_NUMBER";
	public final static String PREFERENCE_WORLD = "PREFERENCE_WORLD";

	/**
	 * Holds its three arrays for the whole life of the activity and reads all three with the same
	 * position, so their entries must line up world by world; getCount takes its size from the
	 * image array alone.
	 */
	private class ImageAdapter extends PagerAdapter {

		private final TypedArray mWorldSelector;;
		private final TypedArray mWorldSelectorInfo;
		private final TypedArray mWorldSelectorTitles;

		private ScreenWorldSelection mScreenWorldSelection;

		public ImageAdapter(ScreenWorldSelection screenWorldSelection) {
			mScreenWorldSelection = screenWorldSelection;
			mWorldSelector = mScreenWorldSelection.getResources().obtainTypedArray(R.array.array_world_selector);
			mWorldSelectorInfo = mScreenWorldSelection.getResources().obtainTypedArray(R.array.array_world_selector_info);
			mWorldSelectorTitles = mScreenWorldSelection.getResources().obtainTypedArray(R.array.array_world_selector_title);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) mScreenWorldSelection.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent and wrapped in the page layout; the page, not the item, is
			// added to the container and returned, and isViewFromObject compares against exactly
			// that object by identity.
			LinearLayout page = (LinearLayout) inflater.inflate(R.layout.select_world_page_item, null);
			page.addView(createCurrentItem(inflater, position));
			container.addView(page);
			return page;
		};

		private View createCurrentItem(LayoutInflater inflater, int position) {
			View view = inflater.inflate(R.layout.select_world_item, null);
			// Positions past the end of the image array still get an inflated item, left with its
			// layout defaults but still clickable.
			if (position < mWorldSelector.length()) {
				View layoutLocked = view.findViewById(R.id.world_loked_layout);
				View layoutUnlocked = view.findViewById(R.id.world_unloked_layout);
				UIGridItem item = GameEnv.uiWorldItemsController.getItem(position);
				// Locked worlds show only the picture; the title, the info image and the counts
				// are filled in only for unlocked ones.
				if (item.isLocked()) {
					layoutLocked.setVisibility(View.VISIBLE);
					layoutUnlocked.setVisibility(View.GONE);
					ImageView worldImg = (ImageView) view.findViewById(R.id.world_img_locked);
					worldImg.setImageDrawable(mWorldSelector.getDrawable(position));
				} else {
					layoutLocked.setVisibility(View.GONE);
					layoutUnlocked.setVisibility(View.VISIBLE);
					ImageView worldImg = (ImageView) view.findViewById(R.id.world_img);
					ImageView worldFrontColorImg = (ImageView) view.findViewById(R.id.world_front_color_img);
					worldImg.setImageDrawable(mWorldSelector.getDrawable(position));
					worldFrontColorImg.setImageDrawable(mWorldSelectorInfo.getDrawable(position));
					TextView tv = (TextView) view.findViewById(R.id.worldSelectorTextViewTitle);
					tv.setText(mWorldSelectorTitles.getText(position));
					tv = (TextView) view.findViewById(R.id.textViewBananasCount);
					// Concatenating with "" turns the int count into text; passing a bare int to
					// setText would be taken as a string resource id.
					tv.setText("" + GameEnv.getBananasCollectedInWorld(ScreenWorldSelection.this, position));
					tv = (TextView) view.findViewById(R.id.TextViewStarsCount);
					tv.setText("" + GameEnv.getStarsCollectedInWorld(ScreenWorldSelection.this, position));
				}
			}

			// The item has no click logic of its own; the activity looks up the world from the
			// pager's current item.
			view.setOnClickListener(mScreenWorldSelection);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return mWorldSelector.length();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
			// all pages, so lock state and counts are rebuilt each time the screen resumes.
			return POSITION_NONE;
		}
	}

	private ViewPager viewPager;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_world_layout);
		mUsePauseResumeScreenMusic = true;

		viewPager = ((ViewPager) findViewById(R.id.viewPagerWorlds));

		viewPager.setAdapter(new ImageAdapter(this));

		Button btn = (Button) findViewById(R.id.selectWorldBack);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bounded below at 0, so the button does nothing on the first page; the scroll is
				// animated.
				int previousPage = viewPager.getCurrentItem() - 1;
				if (previousPage >= 0) {
					viewPager.setCurrentItem(previousPage, true);
				}
			}
		});

		btn = (Button) findViewById(R.id.selectWorldNext);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int nextPage = viewPager.getCurrentItem() + 1;
				// Bounded by the adapter count, so with 5 worlds the index never goes past 4.
				if (nextPage < viewPager.getAdapter().getCount()) {
					viewPager.setCurrentItem(nextPage, true);
				}
			}
		});

		btn = (Button) findViewById(R.id.selectWorldScreenBack);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenWorldSelection.this.finish();
			}
		});
		// update the information for each world
		GameEnv.initializeWorldsData(this);
	};

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences prefs = getSharedPreferences(PREFERENCE_WORLD, MODE_PRIVATE);
		int lastWorldPlayed = prefs.getInt(PREFERENCE_LAST_WORLD_PLAYED_NUMBER, -1);

		// Only stored values above 0 move the pager; 0 and the -1 default leave the current page
		// as it is.
		if (lastWorldPlayed > 0) {
			viewPager.setCurrentItem(lastWorldPlayed);
		}

		// Runs even when the page did not change, since this call is what triggers the full page
		// rebuild.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The pages read the arrays for as long as the screen lives; they go back to the pool here.
		ImageAdapter adapter = (ImageAdapter) viewPager.getAdapter();
		adapter.mWorldSelector.recycle();
		adapter.mWorldSelectorInfo.recycle();
		adapter.mWorldSelectorTitles.recycle();
		super.onDestroy();
	}

	public void onClick(View v) {
		int currentItem = viewPager.getCurrentItem();
		UIGridItem item = GameEnv.uiWorldItemsController.getItem(currentItem);
		boolean isDemo = PublicEnv.getInstance().getProjectConfig().isDemo();
		// locked, or demo and not the first world
		boolean locked = item.isLocked() || (isDemo && currentItem != 0);
		// With demo on, tapping world 2 counts as locked even if its item is unlocked, and it
		// opens the buy screen; with demo off, a locked world does nothing.
		if (locked) {
			if (isDemo) {
				IntentFactory.startIntent(this, ScreenBuyFullVersion.class);
			}
		} else {
			// The chosen world is stored on GameEnv.level before ScreenSelectLevel starts, because
			// the intent here carries no world number.
			GameEnv.level.setWorldNumber(currentItem);
			IntentFactory.startIntent(this, ScreenSelectLevel.class);
		}
	}
}
