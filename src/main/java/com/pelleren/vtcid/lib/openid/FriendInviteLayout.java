/*
 * Builds in code a full-screen vertical screen for inviting friends. From top to bottom it has a
 * header bar with a centered logo, a search row, a weighted middle area holding a single-column
 * grid, and a bottom bar with a select-all check box and an invite button. The constructor does
 * all the work. The public fields expose the interactive views so a caller can attach adapters and
 * listeners after construction. Views appear on screen in the order of the addView calls on
 * rootLayout.
 */
package com.pelleren.vtcid.lib.openid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.pelleren.vtcid.color.ColorPalette;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.LogoImage;
import com.pelleren.vtcid.lib.images.SearchIcon;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class FriendInviteLayout {
	public LinearLayout rootLayout;
	public CheckBox selectAllCheckBox;
	public EditText nameInput;
	public Button inviteButton;
	public Button searchButton;
	public GridView friendGrid;

	/**
	 * FILL_PARENT is the deprecated name of MATCH_PARENT, and setBackgroundDrawable is also
	 * deprecated; the suppression covers both.
	 */
	@SuppressWarnings("deprecation")
	public FriendInviteLayout(Context aContext) {
		rootLayout = new LinearLayout(aContext);
		rootLayout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(VTCidStyle.WHITE);

		RelativeLayout headerLayout = VtcidViewFactory
				.createHeaderBar(aContext);

		// The logo is 120x40 dp converted to pixels and centered in the header. Setting these
		// params replaces the fill-parent size passed to createCenteredImage.
		RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
				NetworkHelper.dpToPx(120, aContext),
				NetworkHelper.dpToPx(40, aContext));
		viewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		ImageView headerLogoImage = VtcidViewFactory
				.createCenteredImage(
						aContext,
						LogoImage.icon,
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
		headerLogoImage.setLayoutParams(viewLayoutParams);
		headerLayout.addView(headerLogoImage);

		rootLayout.addView(headerLayout);

		RelativeLayout contentLayout = new RelativeLayout(aContext);
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		/******************* search button **************************/
		searchButton = new Button(aContext);
		// fixed id so the name input can be placed relative to it
		searchButton.setId(4132);
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				NetworkHelper.dpToPx(40, aContext),
				NetworkHelper.dpToPx(40, aContext));
		// The button is pinned to the right edge, and the input's LEFT_OF rule then gives it the
		// rest of the row.
		parameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchButton.setLayoutParams(parameters);
		searchButton.setBackgroundDrawable(SearchIcon.image);
		searchButton.setTextSize(14);
		
		contentLayout.addView(searchButton);
		
		/******************* name input **************************/
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// These rules resolve only because the search button has an id and sits in the same
		// RelativeLayout. They keep the input left of the button and top-aligned with it.
		contentLayoutParams.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
		contentLayoutParams.addRule(RelativeLayout.ALIGN_TOP, searchButton.getId());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		
		int textColor = VTCidStyle.SILVER;
		nameInput = new EditText(aContext);
		nameInput.setLayoutParams(params);
		nameInput.setHint("Nhập tên");
		nameInput.setHintTextColor(textColor);
		nameInput.setBackgroundColor(ColorPalette.neutralGray);
		// This second setLayoutParams replaces the linear params set above, so the RelativeLayout
		// reads only the relative rules.
		nameInput.setLayoutParams(contentLayoutParams);
		nameInput.setTextColor(Color.BLACK);
		
		contentLayout.addView(nameInput);

		rootLayout.addView(contentLayout);

		// Weight 1 gives this area whatever height the header, search row and bottom bar leave
		// over, which pushes the bottom bar to the foot of the screen.
		LinearLayout centerLayout = new LinearLayout(aContext);
		centerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1f));
		centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(centerLayout);

		// These nested wrappers end in layout2, whose silver background shows behind the grid.
		LinearLayout topLayout = new LinearLayout(aContext);
		topLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		topLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.addView(topLayout);

		LinearLayout layout = new LinearLayout(aContext);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		topLayout.addView(layout);

		LinearLayout layout2 = new LinearLayout(aContext);
		layout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout2.setBackgroundColor(VTCidStyle.SILVER);
		layout.addView(layout2);

		// With one column, each friend entry fills a row. The grid gets its items from an adapter
		// the caller sets on friendGrid.
		friendGrid = new GridView(aContext);
		LinearLayout.LayoutParams gd = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		friendGrid.setGravity(Gravity.CENTER);
		friendGrid.setHorizontalSpacing(VTCidStyle.dpToPx(8, aContext));
		friendGrid.setNumColumns(1);

		friendGrid.setLayoutParams(gd);

		layout2.addView(friendGrid);

		LinearLayout bottomLayout = new LinearLayout(aContext);
		// The bar sits at the bottom because the weighted middle area takes the spare height.
		// rootLayout is a LinearLayout, so it uses only the width, height and margins of these
		// params.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setGravity(Gravity.LEFT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setLayoutParams(params2);
		bottomLayout.setBackgroundColor(VTCidStyle.DARK_GRAY_TEXT);

		// The check box and the button share this params object with weight 1, so they split the
		// bar's spare width equally.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

		selectAllCheckBox = new CheckBox(aContext);
		selectAllCheckBox.setTextColor(VTCidStyle.WHITE);
		selectAllCheckBox.setGravity(Gravity.LEFT);
		selectAllCheckBox.setText("Chọn tất cả");
		// The box starts checked, so any code reading selectAllCheckBox sees true until the user
		// clears it.
		selectAllCheckBox.setChecked(true);
		selectAllCheckBox.setLayoutParams(params3);

		bottomLayout.addView(selectAllCheckBox);

		inviteButton = VTCidStyle.createButton(aContext, VTCidStyle.DARK_BLUE,
				VTCidStyle.WHITE);
		inviteButton.setLayoutParams(params3);
		inviteButton.setText("Mời bạn");
		inviteButton.setTextSize(14);

		bottomLayout.addView(inviteButton);

		rootLayout.addView(bottomLayout);
	}
}
