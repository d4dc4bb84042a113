/*
 * Builds the quick-account result screen entirely in code. A header bar holds a hidden arrow icon
 * and a centred logo. Below it, a scrollable container gets a title, two text views for the
 * account and password that the fragment fills in, an image row, two HTML notices, and a bottom
 * row with the done button. Owners display root and use the public views to set text and
 * listeners.
 */
package com.pelleren.vtcid.lib.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.LogoImage;
import com.pelleren.vtcid.lib.images.QuickRegisterImage;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class QuickRegisterLayout {
	/**
	 * Contains HTML font tags for colour, so it is passed to the HTML text view builder rather
	 * than set as plain text.
	 */
	private String warning = "<font color=red>Tài khoản và mật khẩu chỉ hiển thị một lần duy nhất</font>. Đề nghị bạn <font color=blue>ghi nhớ</font> hoặc <font color=blue>chụp ảnh màn hình giao diện này</font> để lưu lại.";
	public LinearLayout root;
	public ImageView logoView;
	public TextView accountView;
	public TextView passwordView;
	public Button doneButton;

	public QuickRegisterLayout(Context context) {
		root = VtcidViewFactory.createVerticalLayout(context);

		RelativeLayout header = VtcidViewFactory.createHeaderBar(context);
		logoView = VtcidViewFactory.createArrowIcon(context);
		header.addView(logoView);
		// The arrow is added but hidden; INVISIBLE keeps its space in the header, unlike GONE.
		logoView.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(
				NetworkHelper.dpToPx(120, context),
				NetworkHelper.dpToPx(40, context));
		// CENTER_IN_PARENT places the 120 by 40 dp logo in the middle of the header, independent
		// of the arrow.
		logoLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView logo = VtcidViewFactory.createCenteredImage(context,
				LogoImage.icon, Color.WHITE, -1);
		logo.setLayoutParams(logoLP);
		header.addView(logo);
		root.addView(header);

		// The container is created with root as an argument, and every content view below is added
		// to the container, not to root.
		LinearLayout container = VTCidStyle.createScrollableContainer(context,
				root);
		// These params, with 5 dp side margins and 10 dp vertical margins, are shared by both HTML
		// notices.
		LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		containerLP.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context),
				VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context));

		VTCidStyle.addTitle(context, container, "Đăng nhập không cần đăng ký thành công!");

		accountView = VTCidStyle.createTextView(context);
		accountView.setGravity(Gravity.LEFT);
		accountView.setPadding(VTCidStyle.dpToPx(5, context), 0, VTCidStyle.dpToPx(5, context), 0);
		container.addView(accountView);

		passwordView = VTCidStyle.createTextView(context);
		passwordView.setGravity(Gravity.LEFT);
		passwordView.setPadding(VTCidStyle.dpToPx(5, context), 0, VTCidStyle.dpToPx(5, context), 0);
		container.addView(passwordView);

		LinearLayout.LayoutParams text2LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text2LP.setMargins(VTCidStyle.dpToPx(10, context), VTCidStyle.dpToPx(10, context),
				VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context));

		LinearLayout imageRow = new LinearLayout(context);
		// The image row is a fixed 100 dp tall, matching the 100 by 100 dp image that its CENTER
		// gravity places in the middle.
		LinearLayout.LayoutParams imageRowLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, VTCidStyle.dpToPx(100, context));
		imageRow.setLayoutParams(imageRowLP);
		imageRow.setBackgroundColor(VTCidStyle.WHITE);
		imageRow.setGravity(Gravity.CENTER);
		ImageView img = new ImageView(context);
		img.setLayoutParams(new LinearLayout.LayoutParams(
				VTCidStyle.dpToPx(100, context), VTCidStyle.dpToPx(100, context)));
		img.setBackgroundDrawable(QuickRegisterImage.image);
		imageRow.addView(img);

		container.addView(imageRow);

		VTCidStyle.createHtmlTextView(context, container, containerLP, warning)
				.setTextColor(VTCidStyle.BLACK);
		VTCidStyle
				.createHtmlTextView(
						context,
						container,
						containerLP,
						"Để bảo mật và ghi nhớ tốt hơn chúng tôi khuyên bạn nên dùng cách \"Đăng ký tài khoản\" ở giao diện Login")
				.setTextColor(VTCidStyle.BLACK);

		LinearLayout bottomRow = new LinearLayout(context);
		bottomRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.addView(bottomRow);

		// Width 0 with weight 1 lets the button take the row's full width minus its 5 dp margins.
		LinearLayout.LayoutParams cellLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
				1f);
		cellLP.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context));

		doneButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE,
				VTCidStyle.WHITE);
		doneButton.setLayoutParams(cellLP);
		doneButton.setText("Hoàn tất");
		bottomRow.addView(doneButton);
		// This view is appended to root after the header, so it follows the header in the vertical
		// order.
		root.addView(VTCidStyle.createLayout(context));
	}
}
