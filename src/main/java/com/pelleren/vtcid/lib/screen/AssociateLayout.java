/*
 * Builds the associate prompt's view tree in code. It is a titled section holding a message text
 * and, below it, a horizontal row of two equal-width buttons: play-now on the left and link on the
 * right. Callers display root and attach listeners to the two public buttons.
 */
package com.pelleren.vtcid.lib.screen;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.images.LinkIcon;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class AssociateLayout {
	public LinearLayout root;
	public LinearLayout linkButton;
	public LinearLayout playNowButton;

	public AssociateLayout(Context context) {
		root = VtcidViewFactory.createTitleSection(context, "THÔNG BÁO");
		TextView message = VtcidViewFactory.createMessageText(context,
				"Bạn đang đăng nhập chơi thử. Hãy liên kết với Facebook để tránh bị mất tài khoản.",
				-1, -1, 18, 5, 0);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels, so the spacing scales with screen
		// density.
		rowLP.topMargin = NetworkHelper.dpToPx(15, context);
		rowLP.bottomMargin = NetworkHelper.dpToPx(20, context);
		rowLP.leftMargin = NetworkHelper.dpToPx(20, context);
		rowLP.rightMargin = NetworkHelper.dpToPx(20, context);
		row.setLayoutParams(rowLP);

		// Both buttons use weight 1, so they split the row evenly. The 5 dp inner margin on each
		// side leaves a 10 dp gap between them.
		LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		leftLP.rightMargin = NetworkHelper.dpToPx(5, context);
		playNowButton = VtcidViewFactory.createLabeledBar(context,
				"Chơi tiếp", ColorPalette.accentOrange, -1, -1, 0, 0);
		playNowButton.setLayoutParams(leftLP);
		row.addView(playNowButton);

		LinearLayout.LayoutParams rightLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		rightLP.leftMargin = NetworkHelper.dpToPx(5, context);
		linkButton = VtcidViewFactory.createIconLabel(context, "Liên kết",
				LinkIcon.icon, ColorPalette.deepBlue, -1, -1, 0, 0);
		linkButton.setLayoutParams(rightLP);
		row.addView(linkButton);

		// The message is added before the row, so it sits above the buttons in the root's order.
		root.addView(message);
		root.addView(row);
	}
}
