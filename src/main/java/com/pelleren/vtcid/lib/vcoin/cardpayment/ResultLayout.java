/*
 * Builds the result page: a white vertical root with a header and a scrollable container holding a
 * centered message and a finish button, which ResultScreen fills in and wires up.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class ResultLayout {

	public LinearLayout root;
	public TextView messageView;
	public Button okButton;
	
	public ResultLayout (Context context) {
		
		root = new LinearLayout(context);
		root.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(VTCidStyle.WHITE);

		// Tạo header
		LinearLayout header = VTCidStyle.createHeader(context);
		root.addView(header);

		// Tạo vùng để chứa scroll
		LinearLayout container = VTCidStyle.createScrollableContainer(context, root);

		// Despite its name, this params object is shared by messageView and okButton: full width,
		// content height, and 5 dp margins on the left, top and right with none at the bottom.
		LinearLayout.LayoutParams spinnerContainerParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		spinnerContainerParams.setMargins(
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context),
				0
				);

		this.messageView = VTCidStyle.createTextView(context);
		this.messageView.setTextColor(VTCidStyle.BLACK);
		this.messageView.setGravity(Gravity.CENTER);
		this.messageView.setLayoutParams(spinnerContainerParams);
		container.addView(messageView);

		this.okButton = VTCidStyle.createButton(context,
				VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		this.okButton.setLayoutParams(spinnerContainerParams);
		this.okButton.setText("HOÀN TẤT");
		container.addView(okButton);

		container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// As in FormLayout, a flowState of 0 appends an extra VTCidStyle layout as root's last
		// child.
		if(VTCid.flowState == 0) {
			root.addView(VTCidStyle.createLayout(context));
		}
	}
}
