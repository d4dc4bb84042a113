/*
 * Lays out the SMS result screen: a full-screen vertical layout with an image background, a
 * scrollable container holding a centred message label and an OK button, and the shared layout
 * appended at the bottom. ResultScreen fills messageLabel and sets the button's click handler.
 * This class only builds and exposes the views.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.SmsResultBackground;

public final class ResultView {
	public LinearLayout rootLayout;
	public Button okButton;
	public TextView messageLabel;

	public ResultView(Context context) {

		this.rootLayout = new LinearLayout(context);
		this.rootLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundDrawable(SmsResultBackground.image);

		LinearLayout contentLayout = VTCidStyle.createScrollableContainer(context, rootLayout);

		// content
		LinearLayout.LayoutParams params = new LayoutParams(VTCidStyle.dpToPx(300,
				context), VTCidStyle.dpToPx(150, context));
		// The message box is fixed at 300 by 150 dp, so text wraps inside that area rather than
		// resizing it. The button below uses the same 300 dp width and 5 dp margins, so the two
		// line up in one column.
		params.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context), 0);
		this.messageLabel = VTCidStyle.createTextView(context);
		this.messageLabel.setTextColor(VTCidStyle.BLACK);
		this.messageLabel.setGravity(Gravity.CENTER);
		this.messageLabel.setLayoutParams(params);
		contentLayout.addView(this.messageLabel);

		// button
		LinearLayout.LayoutParams buttonParam = new LayoutParams(
				VTCidStyle.dpToPx(300, context), VTCidStyle.dpToPx(50, context));
		buttonParam.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context), 0);
		// createButton applies its own colours first. The transparent background and black text
		// set next override them, so only the "OK" label shows over the background image.
		this.okButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		this.okButton.setLayoutParams(buttonParam);
		this.okButton.setBackgroundColor(Color.TRANSPARENT);
		this.okButton.setTextColor(Color.BLACK);
		this.okButton.setText("OK");
		contentLayout.addView(this.okButton);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// This is appended after the scrollable container, so it sits below the message and
		// button.
		rootLayout.addView(VTCidStyle.createLayout(context));
	}

}
