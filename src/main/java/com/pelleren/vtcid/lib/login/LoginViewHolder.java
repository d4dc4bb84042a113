/*
 * Builds, in code, a card with a numeric code field and a fixed-width submit button, and exposes
 * the views through public fields so click handlers can read the entered code.
 */
package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class LoginViewHolder {

	public LinearLayout layout;
	public TextView titleView;
	public Button submitButton;
	public EditText codeInput;

	public LoginViewHolder(Context context) {
		layout = new LinearLayout(context);
		titleView = new TextView(context);
		LinearLayout linearLayout = VTCidStyle.createCard(layout, titleView);
		LinearLayout linearLayout2 = new LinearLayout(context);
		// This one LayoutParams object is shared by the inner layout and the code field, so
		// changing its margins affects both.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context), VTCidStyle.dpToPx(5, context), VTCidStyle.dpToPx(10, context));
		linearLayout2.setLayoutParams(layoutParams);
		linearLayout2.setGravity(Gravity.CENTER);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(linearLayout2);
		codeInput = VTCidStyle.createEditText(context);
		codeInput.setHint("");
		// Number input type limits the keyboard to digits for the verification code.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setLayoutParams(layoutParams);
		codeInput.setSingleLine();
		linearLayout2.addView(codeInput);
		submitButton = VTCidStyle.createFixedWidthButton(context, 100);
		submitButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		submitButton.setText("");
		linearLayout2.addView(submitButton);
		layout.addView(VTCidStyle.createLayout(context));
	}
}
