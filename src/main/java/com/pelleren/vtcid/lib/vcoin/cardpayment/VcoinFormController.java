package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.VTCidStyle;

/**
 * Controller phương thức nạp bằng thẻ.
 */
public final class VcoinFormController {

	// View khình hiện kết quả
	public static ResultScreen resultScreen = null;
	// view form nạp thẻ
	FormLayout form;
	// Context
	Context context;
	// Tiền tố serial cho thẻ vcoin
	private String[] paymentMethods = new String[]{
		"ID", "PM"	
	};

	/**
	 * Same meaning as in VcoinCardForm, but here the input limits stay at FormLayout's 15
	 * characters.
	 */
	int paymentMethodIndex = 0;
	
	/**
	 * Khởi tạo controller.
	 * 
	 * @param context
	 */
	public VcoinFormController(Context context) {
		super();

		this.context = context;
		VTCPaymentActivity.pageState = 2;

		// Khởi tạo view
		form = new FormLayout(context);
		
		// Add sự kiện
		StringSpinnerAdapter adp = new StringSpinnerAdapter(context, paymentMethods);
		form.methodSpinner.setAdapter(adp);
		form.submitButton.setOnClickListener(new SubmitClickListener(this));
		form.cardCodeInput.setOnEditorActionListener(new EditorActionListener(this));
		// This URL check mirrors VcoinCardForm but leaves the length filters unchanged.
		if(VTCid.getInstance().getCommonModel().getUrl().toLowerCase().contains("vcoin")) {
			form.methodSpinner.setVisibility(View.VISIBLE);
			paymentMethodIndex = 0;
		} else {
			paymentMethodIndex = 1;
			form.methodSpinner.setVisibility(View.GONE);
		}

		// Reapplies the full-width, 54dp-high params already set in FormLayout.
		form.cardCodeInput.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, VTCidStyle.dpToPx(54, context)));
	}

	public View getRootView() {
		return form.root;
	}
}
