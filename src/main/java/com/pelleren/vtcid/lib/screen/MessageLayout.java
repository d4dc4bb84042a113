/*
 * Builds the message screen in code: a titled section, a message text view that its owner fills in
 * later, and a single button in a fixed-width row below the text.
 */
package com.pelleren.vtcid.lib.screen;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class MessageLayout {
	public LinearLayout root;
	public TextView messageView;
	public LinearLayout closeButton;

	public MessageLayout(Context context) {
		root = VtcidViewFactory.createTitleSection(context, "THÔNG BÁO");
		// Starts with a single space as its text; MessageFragment sets the real message in
		// onViewCreated.
		messageView = VtcidViewFactory.createMessageText(context, " ", -1, -1,
				18, 5, 0);

		LinearLayout row = new LinearLayout(context);
		// The row is 110 dp wide and the button fills it with MATCH_PARENT, so the button also
		// ends up 110 dp wide.
		LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
				NetworkHelper.dpToPx(110, context), LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLP.topMargin = NetworkHelper.dpToPx(15, context);
		rowLP.bottomMargin = NetworkHelper.dpToPx(20, context);
		row.setLayoutParams(rowLP);

		LinearLayout.LayoutParams cellLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeButton = VtcidViewFactory.createLabeledBar(context, "Thoát",
				ColorPalette.deepBlue, -1, -1, 0, 0);
		closeButton.setLayoutParams(cellLP);
		row.addView(closeButton);

		root.addView(messageView);
		root.addView(row);
	}
}
