package com.cyrovan.ui.grid;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovan.ui.AnimUtils;
import com.cyrovan.ui.R;
import com.jallelix.games.app.screens.BaseScreen;

/**
 * This is a Screen that allows to select a UI Item.
 * Each UI Item is represented by an UIGridItem
 */
public class SelectItemScreen extends BaseScreen {
	
	private View.OnClickListener mLeftBtnListener;
	private View.OnClickListener mRightBtnListener;
	private UIDefaultGridAdapter mUIDefaultGridAdapter;
	private String mTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_grid_layout);
		
		// BACK BUTTON
		ImageButton btnLeft = (ImageButton) findViewById(R.id.btnBack);
		// The back and next listeners must be set through setButtonsListener before onCreate
		// reaches this point. A null listener hides the button for the life of the screen.
		if (mLeftBtnListener != null) {
			btnLeft.setOnClickListener(mLeftBtnListener);
		} else {
			btnLeft.setVisibility(View.GONE);
		}
		
		// RIGHT (NEXT) BUTTON
		ImageButton btnRight = (ImageButton) findViewById(R.id.btnNext);
		if (mRightBtnListener != null) {
			btnRight.setOnClickListener(mRightBtnListener);
		} else {
			btnRight.setVisibility(View.GONE);
		}
		
		// TITLE
		TextView tvTitle = (TextView) findViewById(R.id.selectItemTitle);
		// The title also must be set before onCreate. It then fades in over 2500 ms, and a null
		// title hides the view.
		if (mTitle != null) {
			tvTitle.setText(mTitle);
			AnimUtils.startAnim(this, tvTitle, R.anim.fade_in_simple, 2500);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Grid View
		final GridView gridView = (GridView) findViewById(R.id.gridview);
		// A new controller and adapter are built on every resume. The click listener captures this
		// same controller, so a clicked position indexes the list the adapter shows.
		final UIGridItemsController items = loadOrCreateUIGridItemsController();
		mUIDefaultGridAdapter = new UIDefaultGridAdapter(this, items.getItems());
		gridView.setAdapter(mUIDefaultGridAdapter);
		
		// on Item Click listener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position maps straight to the list index because the adapter was given
				// items.getItems().
				SelectItemScreen.this.onItemClick(gridView, items.getItem(position), position);
			}
		});
		AnimUtils.startAnim(this, gridView, R.anim.sile_in_up_bounce, 1200);
		
		// This runs only after the adapter is attached, so the new adapter is the one notified.
		notifyDataSetChanged();
	}
	
	// Notify the Adapter Data set has been changed
	protected void notifyDataSetChanged() {
		// The adapter is null until the first onResume, so an earlier call does nothing.
		if (mUIDefaultGridAdapter != null) {
			mUIDefaultGridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Invoked when an UIGridItem was clicked
	 * Note: For the time being, it either unlocks the Item or marks it as completed, depending on the current time
	 */
	protected void onItemClick(final GridView gridView, final UIGridItem uiItem, int position) {
		// For testing, it randomly unlocks or completes items
		String strMessage;
		// An even millisecond count unlocks the item and an odd count marks it completed.
		if (System.currentTimeMillis() % 2 == 0) {
			uiItem.setLocked(false);
			strMessage = "Unloked";
		} else {
			uiItem.setCompleted(true);
			strMessage = "Completed";
		}
		// The item was changed in place and the list was not, so visible cells are redrawn.
		gridView.invalidateViews();
		// The position is zero-based and is shown one-based, so position 0 appears as "Item: 1".
		Toast.makeText(getApplicationContext(), "Item: " + (position+1) + strMessage, Toast.LENGTH_SHORT).show();		
	}
	
	/* (non-Javadoc)
	 * Click on back button
	 */
	protected void onBackButtonClick() {}

	/* (non-Javadoc)
	 * Click on Next Button
	 */
	protected void onNextButtonClick() {}
	
	/**
	 * Sets the Title of the Screen
	 * @param title
	 */
	protected void setScreenTitle(String title) {
		mTitle = title;
	}

	/**
	 * Sets the Listener for Back and Forward (Next) buttons
	 * @param leftListener The Listener of Back (left) button
	 * @param rightListener The Listener of Forward (right) button
	 */
	protected void setButtonsListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
		mLeftBtnListener = leftListener;
		mRightBtnListener = rightListener;
	}
	
	/**
	 * Creates an UIGridItemsController that controls all the UI Items
	 */
	protected UIGridItemsController loadOrCreateUIGridItemsController() {
		// TODO Load or create the GridItems data
		
		final UIGridItemsController uiItemsController = new UIGridItemsController("iogic_items");
		// TEST Items, only for testing
		for (int x = 0; x < 16; x++)
			uiItemsController.addItem(new UIGridItem());
		
		return uiItemsController;
	}

}
