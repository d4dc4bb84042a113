/*
 * Builds a full-screen white vertical layout with a header, a container from VTCidStyle and a
 * single-column GridView for items. Callers read the public rootLayout to show it. No adapter is
 * set on itemGrid here, so its rows come from elsewhere.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class ItemListView {
	public LinearLayout rootLayout;
	public GridView itemGrid;
	

	/**
	 * The header is added first, so it sits on top. contentLayout is never added to rootLayout in
	 * this constructor, so it reaches the screen only through what createContainer does with the
	 * rootLayout it receives.
	 */
	public ItemListView(Context context) {
	
		this.rootLayout=new LinearLayout(context);
	
		this.rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(VTCidStyle.WHITE);
		
		LinearLayout header = VTCidStyle.createHeader(context);
		rootLayout.addView(header);

		LinearLayout contentLayout = VTCidStyle.createContainer(context, rootLayout);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(15, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(15, context));
		
		

		// grid
	
		itemGrid = new GridView(context);
		LinearLayout.LayoutParams gridParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		itemGrid.setGravity(Gravity.CENTER);
		itemGrid.setSmoothScrollbarEnabled(true);
		// With one column the grid behaves as a vertical list. Spacing and padding go through
		// dpToPx so they scale with screen density.
		itemGrid.setNumColumns(1);
		itemGrid.setPadding(0, VTCidStyle.dpToPx(5,context),0, VTCidStyle.dpToPx(10,context));
	
		itemGrid.setVerticalSpacing(VTCidStyle.dpToPx(5,context));
		itemGrid.setLayoutParams(gridParams);
		
		contentLayout.addView(itemGrid);
	
		contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// This is appended after the container, so it lands below all content.
		rootLayout.addView(VTCidStyle.createLayout(context));

	}
	
}
