/*
 * Builds the rows of the invitable-friends grid, each a white horizontal strip with a checkbox, an
 * avatar image and a name label, plus a 1dp gray divider below. Rows are built in code on first
 * use and recycled afterwards, so binding relies on fixed child positions. The item list is shared
 * by reference with the activity and can be swapped by setItems for search results, after which
 * callers call notifyDataSetChanged. Checkbox clicks write back into the FriendItem through
 * ItemCheckListener, and avatars load asynchronously through Picasso.
 */
package com.pelleren.vtcid.lib.openid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.DefaultAvatar;
import com.pelleren.vtcid.lib.images.ImageHolder;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter {

    private VTCLoginFacebookActivity activity;
    private Context context;
    /**
     * Holds FriendItem objects; a null list yields an empty grid through getCount.
     */
    private ArrayList items = null;

    public FriendListAdapter(VTCLoginFacebookActivity activity, Context context, ArrayList items) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Only replaces the reference; the grid does not refresh until notifyDataSetChanged is called.
     */
    public final void setItems(ArrayList newItems) {
        items = newItems;
    }

    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        LinearLayout layout = null;
        
        
        // A new row is built only when no recycled view is offered. The binding code below indexes
        // into its child order: checkbox at 0, avatar at 1 and name at 2 inside the first child.
        // Reordering the addView calls breaks that binding.
        if (convertView == null) {
        	layout = new LinearLayout(context);
        	layout.setOrientation(LinearLayout.VERTICAL);
        	
        	ViewGroup.LayoutParams friendNameLayoutParams = new ViewGroup.LayoutParams(
    				ViewGroup.LayoutParams.MATCH_PARENT, VTCidStyle.dpToPx(39, context));
        	
        	LinearLayout friendLayout = new LinearLayout(context);
        	friendLayout.setOrientation(LinearLayout.HORIZONTAL);
        	friendLayout.setBackgroundColor(Color.WHITE);
        	
        	TextView friendNameTextView = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, Color.BLACK);
        	friendNameTextView.setLayoutParams(friendNameLayoutParams);
        	friendNameTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        	friendNameTextView.setBackgroundColor(Color.WHITE);
        	friendNameTextView.setTypeface(null, Typeface.ITALIC);
        	
        	
        	ImageView iconImageView = new ImageView(context);
			LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
					VTCidStyle.dpToPx(40, context),
					VTCidStyle.dpToPx(40, context));
			ilp.topMargin = NetworkHelper.dpToPx(2, context);
			ilp.bottomMargin = NetworkHelper.dpToPx(2, context);
			iconImageView.setLayoutParams(ilp);
			iconImageView.setBackgroundDrawable(ImageHolder.placeholderDrawable);		
        	
        	CheckBox checkbox = new CheckBox(context);
    		ViewGroup.LayoutParams checkBoxLayoutParams = new ViewGroup.LayoutParams(
    				VTCidStyle.dpToPx(39, context),
    				VTCidStyle.dpToPx(39, context));
    		checkbox.setLayoutParams(checkBoxLayoutParams);
    		checkbox.setGravity(Gravity.CENTER_HORIZONTAL
    				| Gravity.CENTER_VERTICAL);
        	    		
    		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
    				ViewGroup.LayoutParams.MATCH_PARENT, NetworkHelper.dpToPx(1, context));
    		View divider = new View(context);
    		divider.setLayoutParams(dividerParams);
    		divider.setBackgroundColor(ColorPalette.neutralGray);	
        	
        	friendLayout.addView(checkbox);
        	friendLayout.addView(iconImageView);
        	friendLayout.addView(friendNameTextView);
        	layout.addView(friendLayout);
        	layout.addView(divider);
        } else {
        	// A recycled row still carries the previous item's checkbox state, click listener and
        	// image, so each of these is reset below.
        	layout = (LinearLayout) convertView;
        }
        
        FriendItem item = (FriendItem) items.get(position);
        CheckBox cbSelection = (CheckBox) ((LinearLayout) layout.getChildAt(0)).getChildAt(0);
        if (item.isSelected()) {
            if (cbSelection != null) {
                cbSelection.setChecked(true);
            }
        } else {
            if (cbSelection != null) {
                cbSelection.setChecked(false);
            }
        }
        // A fresh listener replaces the one left on the recycled row, so a click updates this
        // position's item and not the previous one.
        cbSelection.setOnClickListener(new ItemCheckListener(this, cbSelection, item));

        ImageView iconImageView = (ImageView) ((LinearLayout)layout.getChildAt(0)).getChildAt(1);
        ((Button)((LinearLayout)layout.getChildAt(0)).getChildAt(2)).setText(item.getName());
        
        // Picasso shows DefaultAvatar.image until the download finishes and retargets the recycled
        // ImageView, so a late image from an earlier position does not land in this row.
        Picasso.with(activity.hostActivity).load(item.getPictureUrl()).placeholder(DefaultAvatar.image).into(iconImageView);
        return layout;
    }
}
