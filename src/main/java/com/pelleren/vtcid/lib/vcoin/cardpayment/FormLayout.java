/*
 * Builds the card-entry screen in code and exposes its inputs for the controllers to wire up and
 * read. A vertical root holds a header and then a scrollable container. The container receives, in
 * order, a row with the prefix spinner beside the serial field, the card code field, a label, the
 * submit button and a hidden notice. The controllers change visibility and length filters after
 * construction, so the values set here are only defaults.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.CardCodeBackground;
import com.pelleren.vtcid.lib.images.SerialInputBackground;
import com.pelleren.vtcid.lib.images.SpinnerBackground;

/**
 * Form thẻ cào.
 */
public final class FormLayout {

	// Layout
	public LinearLayout root;

	// Bg
	private Drawable inputBackground = null;

	// Các view
	public EditText serialInput;
	/**
	 * Read by the listeners together with serialInput; pressing Done in this field also triggers
	 * submission.
	 */
	public EditText cardCodeInput;
	public Button submitButton;
	/**
	 * Holds the serial prefixes; its selection is read only when a controller is in index 0 mode.
	 */
	public Spinner methodSpinner;
	private TextView cardLabel;
	private TextView noticeText;

	/**
	 * Khởi tạo form.
	 * 
	 * @param context
	 */
	public FormLayout(Context context) {
		super();

		// Layout để chứa các thành phần
		root = new LinearLayout(context);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(VTCidStyle.WHITE);

		// Tạo header
		LinearLayout header = VTCidStyle.createHeader(context);
		root.addView(header);

		// Tạo vùng để chứa scroll
		LinearLayout container = VTCidStyle.createScrollableContainer(context, root);

		// One params object is shared by the spinner row and cardLabel, so changing its margins
		// moves both.
		LinearLayout.LayoutParams contentP =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		contentP.setMargins(
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(5, context)
				);

		// Spiner lựa chọn nhà mạng
		this.methodSpinner = VTCidStyle.createSpinner(context);
		// A fixed 100 by 54 dp box, so the FILL_PARENT serial field beside it takes the remaining
		// width of the row.
		this.methodSpinner.setBackgroundDrawable(SpinnerBackground.drawable);
		this.methodSpinner.setLayoutParams(
				new LinearLayout.LayoutParams(VTCidStyle.dpToPx(100, context), VTCidStyle.dpToPx(54, context)));
		
		// Tạo 2 trường nhập serial và sổ thẻ, 
		this.serialInput = VTCidStyle.createEditText(context);
		this.serialInput.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, VTCidStyle.dpToPx(54, context)));
		this.serialInput.setSingleLine();
		this.serialInput.setGravity(Gravity.CENTER_VERTICAL);
		this.serialInput.setTextColor(VTCidStyle.BLUE);
		inputBackground = SerialInputBackground.drawable;
		this.serialInput.setBackgroundDrawable(inputBackground);
		this.serialInput.setHintTextColor(VTCidStyle.SILVER);
		// The text input type lets the serial contain letters, unlike the numeric card code; the
		// 15-character limit is a default that the controllers may replace.
		this.serialInput.setInputType(InputType.TYPE_CLASS_TEXT);
		this.serialInput.setHint("Số Seri");
		this.serialInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

		LinearLayout spinnerContainer = new LinearLayout(context);
		spinnerContainer.setLayoutParams(contentP);
		spinnerContainer.setOrientation(LinearLayout.HORIZONTAL);
		spinnerContainer.setBackgroundColor(VTCidStyle.WHITE);
		spinnerContainer.addView(this.methodSpinner);
		// The spinner is added before the serial field, so the visible prefix sits to its left,
		// matching the prefix-then-serial order used in requests.
		spinnerContainer.addView(this.serialInput);
		spinnerContainer.setGravity(Gravity.CENTER);

		// Add vào UI
		container.addView(spinnerContainer);



		this.cardCodeInput = VTCidStyle.createEditText(context);
		this.cardCodeInput.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, VTCidStyle.dpToPx(54, context)));
		this.cardCodeInput.setSingleLine();
		this.cardCodeInput.setHint("Mã thẻ");
		this.cardCodeInput.setTextColor(VTCidStyle.BLUE);
		// TYPE_CLASS_NUMBER brings up a numeric keyboard, so card codes are entered as digits.
		this.cardCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.cardCodeInput.setBackgroundDrawable(CardCodeBackground.drawable);
		this.cardCodeInput.setHintTextColor(VTCidStyle.SILVER);
		this.cardCodeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15) });
		container.addView(cardCodeInput);
		
		this.cardLabel = VTCidStyle.createTextView(context);
		this.cardLabel.setTextColor(VTCidStyle.BLUE);
		this.cardLabel.setGravity(Gravity.CENTER);
		this.cardLabel.setLayoutParams(contentP);
		container.addView(cardLabel);

		// A fresh params object with 2 dp side margins is used for the button and the notice,
		// which leaves the 5 dp margins of the earlier rows untouched.
		contentP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentP.setMargins(
				VTCidStyle.dpToPx(2, context),
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(2, context),
				VTCidStyle.dpToPx(5, context)
				);

		this.submitButton = VTCidStyle.createButton(context,
				VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		this.submitButton.setLayoutParams(contentP);
		this.submitButton.setText("THANH TOÁN");
		container.addView(submitButton);

		// Thông báo quy đổi
		this.noticeText = VTCidStyle.createTextView(context);
		this.noticeText.setTextColor(VTCidStyle.RED);
		this.noticeText.setGravity(Gravity.CENTER);
		this.noticeText.setLayoutParams(contentP);
		this.noticeText.setText("Giá trị thẻ nạp không thỏa gói mua thẻ tháng, hệ thống sẽ tự động chuyển thành KNB đúng theo mệnh giá được nạp");
		container.addView(noticeText);
		// Starts out GONE, so it takes no space in the layout until it is made visible.
		this.noticeText.setVisibility(View.GONE);
		container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// When VTCid.flowState is 0, an extra layout from VTCidStyle.createLayout is appended as
		// the last child of root.
		if(VTCid.flowState == 0) {
			root.addView(VTCidStyle.createLayout(context));
		}
	}
}
