/*
 * Builds the content of the SMS top-up dialog: a card with an upper-cased title, a centred notice,
 * a digits-only input and a row of cancel and send buttons. SmsPaymentController puts rootLayout
 * into a dialog and attaches listeners to both buttons, and the send listener reads phoneInput.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;

import java.util.Locale;

public final class SmsTopupForm {
	public LinearLayout rootLayout;

	public Button cancelButton;

	public Button sendButton;
	
	public EditText phoneInput;

	public SmsTopupForm(Context context) {
		this.rootLayout = new LinearLayout(context);
		TextView title = new TextView(context);
		// createCard takes rootLayout and the title view and returns the container that the rest
		// of the form is added to. The title is upper-cased with Locale.ENGLISH so the result does
		// not depend on the device locale.
		LinearLayout dialogContainer = VTCidStyle.createCard(
				this.rootLayout, title);
		// dialog form
		title.setText("Nạp bằng tin nhắn".toUpperCase(Locale.ENGLISH));

		// contentForm
		LinearLayout contentForm = new LinearLayout(context);
		// The content column gets 5 dp side margins and 10 dp above and below inside the card.
		LayoutParams conParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		conParams.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context),
				VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context));
		contentForm.setLayoutParams(conParams);
		contentForm.setOrientation(LinearLayout.VERTICAL);
		dialogContainer.addView(contentForm);

		// text notice
		LayoutParams noticeParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		noticeParams.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context), 0);

		// The notice takes VTCidStyle text styling and no explicit layout params.
		TextView noticeText = new TextView(context);
		noticeText.setGravity(Gravity.CENTER);
		noticeText.setText("Bạn phải nhập chính xác số điện thoại đang được sử dụng trên mobile của bạn. Nếu bạn nhập số điện thoại khác, chúng tôi sẽ không chịu hoàn toàn trách nhiệm.");
		VTCidStyle.styleText(noticeText);
		contentForm.addView(noticeText);

		// phone number
		phoneInput = VTCidStyle
				.createEditText(context);
		// The input uses the full-width params with 5 dp margins on the sides and top.
		phoneInput.setLayoutParams(noticeParams);
		phoneInput.setHint("Số điện thoại");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);	
		// setKeyListener runs after setInputType, so the DigitsKeyListener rule applies and the
		// field accepts only the digits 0 to 9.
		phoneInput.setKeyListener(DigitsKeyListener.getInstance());
		
		contentForm.addView(phoneInput);

		LinearLayout btnContainer = new LinearLayout(context);
		// conParams is rebound to a new object, so contentForm keeps its own margins while the
		// button row gets 2 dp sides and 5 dp on top.
		conParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		conParams.setMargins(VTCidStyle.dpToPx(2, context), VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(2, context), 0);
		btnContainer.setLayoutParams(conParams);
		btnContainer.setGravity(Gravity.CENTER);
		btnContainer.setOrientation(LinearLayout.HORIZONTAL);
		contentForm.addView(btnContainer);
		// A width of 0 with weight 1 on both buttons splits the row's width equally between cancel
		// and send. The buttons share this one params object.
		LayoutParams btnParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);

		btnParams.setMargins(VTCidStyle.dpToPx(2, context), 0, VTCidStyle.dpToPx(2, context), 0);

		this.cancelButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		// Each button is added before its params are set. setLayoutParams after addView still
		// replaces the defaults and requests a new layout.
		btnContainer.addView(cancelButton);

		cancelButton
				.setLayoutParams(btnParams);
		cancelButton.setText("Hủy bỏ");
		this.sendButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		btnContainer.addView(sendButton);
		sendButton.setLayoutParams(btnParams);
		sendButton.setText("Gửi");

	}

}
