/*
 * Help screen whose list shows general help texts first, then avatar rows that pair an image with
 * a text. createHelpView inflates the layout and attaches ItemsHelpListAdapter to its list, so
 * other activities can embed the same view; this activity builds it in onCreate from the arrays
 * given to its constructor. The adapter maps each row position to one array or the other by
 * subtracting the number of general texts.
 */
package com.jallelix.games.app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelix.games.R;

public class ScreenWithHintHelp extends BaseScreen
{
    private int[] mTextsIds;
    private int[] mAvatarsIds;
    private int[] mGeneralHelpTextIds;

    public ScreenWithHintHelp(int[] textsIds, int[] avatarsIds, int[] generalHelpTextIds)
    {
        mTextsIds = textsIds;
        mAvatarsIds = avatarsIds;
        mGeneralHelpTextIds = generalHelpTextIds;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View helpView = createHelpView(this, mTextsIds, mAvatarsIds, mGeneralHelpTextIds);
        setContentView(helpView);
    }

    public static View createHelpView(Activity activity, int[] textsIds, int[] avatarsIds, int[] generalHelpTextIds)
    {
        View helpView = View.inflate(activity, R.layout.help_with_hint_layout, null);
        ListView list = (ListView)helpView.findViewById(R.id.listItemsHelp);
        list.setAdapter(new ItemsHelpListAdapter(activity, textsIds, avatarsIds, generalHelpTextIds));
        return helpView;
    }

    /**
     * Rows 0 to generalHelpTextIds.length-1 show general texts; the rows after them show avatar i
     * with text i, so mTextIds needs at least as many entries as mAvatarIds.
     */
    private static class ItemsHelpListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        private final int[]  mTextIds;
        private final int[]  mAvatarIds;
        private int[]        mGeneralHelpTextIds;

        public ItemsHelpListAdapter(Activity activity, int[] textsIds, int[] avatarsIds, int[] generalHelpTextIds)
        {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mTextIds = textsIds;
            mAvatarIds = avatarsIds;
            mGeneralHelpTextIds = generalHelpTextIds;
        }

        @Override
        public int getCount()
        {
            // Example: 2 general texts and 3 avatars give 5 rows; mTextIds does not affect the
            // count.
            return mAvatarIds.length + mGeneralHelpTextIds.length;
        }

        @Override
        public Object getItem(int position)
        {
            // General rows have no item and return null; avatar rows return the avatar resource
            // id, boxed as an Integer.
            if (position >= mGeneralHelpTextIds.length)
            {
                return mAvatarIds[position - mGeneralHelpTextIds.length];
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            //Each object can be identified by its position in the list.
            return position;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Every row is disabled, so the list is display-only and its rows can't be selected or
            // clicked.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            View view = convertView;
            // A recycled row keeps its previous state, so each branch below sets the avatar
            // layout's visibility again.
            if (convertView == null) 
            {
                view = mInflater.inflate(R.layout.help_with_hint_list_item, null);
            }

            if (position < mGeneralHelpTextIds.length)
            {
                view.findViewById(R.id.itemsHelpHintAvatarLayout).setVisibility(View.GONE);
                TextView helpText = (TextView) view.findViewById(R.id.itemsHelpHintPlayerName);
                helpText.setText(mGeneralHelpTextIds[position]);
            }
            else
            {
                view.findViewById(R.id.itemsHelpHintAvatarLayout).setVisibility(View.VISIBLE);
                // With 2 general texts and 3 avatars, position 4 gives (4-2)%3 = 2; since getCount
                // bounds the position, the result equals the position minus the general count.
                int index = (position - mGeneralHelpTextIds.length) % mAvatarIds.length;

                TextView itemHelpDesc = (TextView) view.findViewById(R.id.itemsHelpHintPlayerName);
                ImageView imgView = (ImageView) view.findViewById(R.id.itemsHelpHintAvatarImage);

                // The text resource is resolved through the inflater's context.
                itemHelpDesc.setText(mInflater.getContext().getText(mTextIds[index]));
                imgView.setBackgroundResource(mAvatarIds[index]);
            }
            return view;
        }
    }

}
