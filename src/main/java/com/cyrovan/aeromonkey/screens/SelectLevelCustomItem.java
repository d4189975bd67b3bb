/*
 * Level cell for a selection grid. It starts locked and inflates select_level_item as its view. On
 * each update it shows either the locked layout or the unlocked one, which carries the level
 * number, a completed or plain background and up to three stars taken from its rank.
 */
package com.cyrovan.aeromonkey.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.aeromonkey.R;
import com.cyrovan.ui.grid.UIGridItem;

import java.io.Serializable;

public class SelectLevelCustomItem extends UIGridItem implements Serializable {

	/**
	 * Kept fixed so that serialized instances still deserialize after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 4515669776332868464L;

	public SelectLevelCustomItem() {
		super();
		setLocked(true);
	}

	@Override
	protected View createViewForItem(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.select_level_item, null);
	}

	@Override
	protected void updateViewForItem(View view) {
		if (isLocked()) {
			View unlockedLayout = view.findViewById(R.id.selectLevelUnlockedLayout);
			unlockedLayout.setVisibility(View.GONE);
			View lockedLayout = view.findViewById(R.id.selectLevelLockedLayout);
			lockedLayout.setVisibility(View.VISIBLE);
			lockedLayout.setBackgroundResource(R.drawable.ui_item_locked);
		} else {
			View lockedLayout = view.findViewById(R.id.selectLevelLockedLayout);
			lockedLayout.setVisibility(View.GONE);
			View unlockedLayout = view.findViewById(R.id.selectLevelUnlockedLayout);
			unlockedLayout.setVisibility(View.VISIBLE);

			if (isCompleted()) {
				unlockedLayout.setBackgroundResource(R.drawable.ui_item_completed);
			} else {
				unlockedLayout.setBackgroundResource(R.drawable.ui_item);
			}

			TextView numberTv = (TextView) view.findViewById(R.id.selectLevelNumber);
			// Concatenating with "" passes the id as text rather than as a resource id.
			numberTv.setText("" + getId());

			// Stars fill from the left by rank. Rank 2 fills stars 1 and 2 and leaves star 3
			// empty, rank 3 or more fills all three, and rank 0 or below leaves all of them empty.
			// Each star is set in both branches, so the result depends only on the current rank.
			int rank = getRank();
			ImageView star1 = (ImageView) view.findViewById(R.id.selectLevelImageViewStar1);
			ImageView star2 = (ImageView) view.findViewById(R.id.selectLevelImageViewStar2);
			ImageView star3 = (ImageView) view.findViewById(R.id.selectLevelImageViewStar3);
			if (rank > 2) {
				star3.setImageResource(R.drawable.ui_star);
			} else {
				star3.setImageResource(R.drawable.ui_star_empty);
			}
			if (rank > 1) {
				star2.setImageResource(R.drawable.ui_star);
			} else {
				star2.setImageResource(R.drawable.ui_star_empty);
			}
			if (rank > 0) {
				star1.setImageResource(R.drawable.ui_star);
			} else {
				star1.setImageResource(R.drawable.ui_star_empty);
			}
		}
	}
}
