/*
 * Adapter for the card grid, reading VcoinPanel.cardItems directly on each call. Each row is one
 * button labelled with the item's message; tapping it runs a CardItemClickListener for that item.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.ImageHolder;

public final class CardAdapter extends BaseAdapter {

	Context context;

	public CardAdapter(VcoinPanel vcoinPanel, Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Reads the static list each time, so it must be non-null whenever the grid asks for a
		// count.
		return VcoinPanel.cardItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the item; callers take items from cardItems.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built only when no recycled view is supplied. Recycled rows keep their
		// button and only get new text and a new listener below.
		if (convertView == null) {
			convertView = new LinearLayout(context);
			((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
			final Button btnPackage = VTCidStyle.createButton(context,
					VTCidStyle.DARK_BLUE, VTCidStyle.BLUE);
			btnPackage.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, VTCidStyle.dpToPx(45,
							context)));
			btnPackage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			btnPackage.setBackgroundDrawable(ImageHolder.placeholderDrawable);
			btnPackage.setTypeface(null, Typeface.ITALIC);
			((LinearLayout) convertView).addView(btnPackage);
		}
		// Child 0 is the button added above; the casts depend on that layout.
		GameUserInfo packageItem = VcoinPanel.cardItems.get(position);

		((TextView) ((ViewGroup) convertView).getChildAt(0))
				.setText(packageItem.getMessage());
		((TextView) ((ViewGroup) convertView).getChildAt(0))
				.setOnClickListener(new CardItemClickListener(this, packageItem));
		return convertView;
	}

}
