/*
 * Builds the SMS package screen: a menu-style header bound to an ActionCallback, then a scrollable
 * column with two package buttons, a price label and a pay button. SmsPaymentController reads the
 * two public buttons to attach click listeners. The price label and pay button are private, and
 * the pay button is hidden.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.ActionCallback;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.PayButtonBackground;
import com.pelleren.vtcid.lib.images.SmsButtonBackground;

public final class SmsPackageView {
	public LinearLayout rootLayout;
	public Button smsOneVcoinButton;
	public Button smsFiveVcoinButton;
	private Button payButton;
	private TextView priceLabel;

	public SmsPackageView(Context context, ActionCallback action) {
		this.rootLayout = new LinearLayout(context);

		this.rootLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(VTCidStyle.WHITE);

		// Unlike the other screens, the header comes from createMenuItem, which receives the
		// caller's ActionCallback together with the title text.
		LinearLayout header = VTCidStyle.createMenuItem(context, action,
				"Thanh toán qua SMS");
		rootLayout.addView(header);

		LinearLayout contentLayout = VTCidStyle.createScrollableContainer(context, rootLayout);

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// One params object is shared by every child below, giving each full width and 5 dp
		// margins on the sides and top, with none at the bottom.
		params.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context), 0);
		this.smsOneVcoinButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE,
				VTCidStyle.WHITE);
		this.smsOneVcoinButton.setLayoutParams(params);
		// Both package buttons swap the createButton background for the SmsButtonBackground
		// drawable.
		this.smsOneVcoinButton.setBackgroundDrawable(SmsButtonBackground.icon);
		// The label is HTML with black font tags rendered through Html.fromHtml. Those spans
		// colour the text black instead of the white passed to createButton.
		this.smsOneVcoinButton.setText(Html
				.fromHtml("<font color=\"#000000\">1 Vcoin - </font><font color=\"#000000\">5.000 VNĐ</font>"));
		contentLayout.addView(this.smsOneVcoinButton);

		this.smsFiveVcoinButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE,
				VTCidStyle.WHITE);
		this.smsFiveVcoinButton.setLayoutParams(params);
		this.smsFiveVcoinButton.setBackgroundDrawable(SmsButtonBackground.icon);
		this.smsFiveVcoinButton.setText(Html
				.fromHtml("<font color=\"#000000\">5 Vcoin - </font><font color=\"#000000\">15.000 VNĐ</font>"));
		contentLayout.addView(this.smsFiveVcoinButton);

		// priceLabel is centred and gray but gets no text in this constructor.
		this.priceLabel = VTCidStyle.createTextView(context);
		this.priceLabel.setTextColor(VTCidStyle.TEXT_GRAY);
		this.priceLabel.setGravity(Gravity.CENTER);
		this.priceLabel.setLayoutParams(params);
		contentLayout.addView(this.priceLabel);
		this.payButton = VTCidStyle.createButton(context, VTCidStyle.BLUE, VTCidStyle.WHITE);
		this.payButton.setLayoutParams(params);
		this.payButton.setBackgroundDrawable(PayButtonBackground.image);
		this.payButton.setText("Thanh toán");
		contentLayout.addView(this.payButton);
		// GONE removes the pay button from layout entirely, so it takes no space even though it
		// has been created and added.
		payButton.setVisibility(View.GONE);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	}

}
