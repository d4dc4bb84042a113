/*
 * Sets up the card payment form and its event wiring, and reports a confirmed payment to
 * analytics. The constructor builds a FormLayout, attaches the prefix adapter and both listeners,
 * then picks a mode from the common model URL. The listeners read formLayout, context and
 * paymentMethodIndex back from this object, and CardPaymentRequestTask calls recordPayment after a
 * successful charge.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller phương thức nạp bằng thẻ.
 *
 */
public final class VcoinCardForm {

	// view form nạp thẻ
	FormLayout formLayout;
	// Context
	Context context;
	// Tiền tố serial cho thẻ vcoin
	private String[] paymentMethods = new String[]{
			"ID", "PM"
	};

	/**
	 * A value of 0 means the prefix spinner is shown and its value is prepended to the serial; 1
	 * means no prefix is used.
	 */
	int paymentMethodIndex = 0;

	/**
	 * Khởi tạo controller.
	 *
	 * @param context
	 */
	public VcoinCardForm(Context context) {
		super();

		this.context = context;
		VTCPaymentActivity.pageState = 2;

		// Khởi tạo view
		formLayout = new FormLayout(context);

		// Add sự kiện
		StringSpinnerAdapter adp = new StringSpinnerAdapter(context, paymentMethods);
		formLayout.methodSpinner.setAdapter(adp);
		formLayout.submitButton.setOnClickListener(new CardFormClickListener(this));
		formLayout.cardCodeInput.setOnEditorActionListener(new CardFormEditorActionListener(this));
		// A URL that contains "vcoin" in any letter case, such as one with "VCoin", selects index
		// 0 with 12-character limits. Any other URL selects index 1 with 15-character limits. Both
		// cases replace the filters that FormLayout set.
		if(VTCid.getInstance().getCommonModel().getUrl().toLowerCase().contains("vcoin")) {
			formLayout.methodSpinner.setVisibility(View.VISIBLE);
			formLayout.serialInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
			formLayout.cardCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
			paymentMethodIndex = 0;
		} else {
			paymentMethodIndex = 1;
			formLayout.methodSpinner.setVisibility(View.GONE);
			formLayout.serialInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
			formLayout.cardCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		}
	}

	public View getRootView() {
		return formLayout.root;
	}

	/**
	 * Sends the same payment to three trackers: a Google Analytics event valued at amount, a
	 * Facebook app event and an AppsFlyer event. The Facebook and AppsFlyer events are both named
	 * by NetworkHelper.getPriceTierCode(amount) and are valued at a flat 1 in USD rather than at
	 * the amount.
	 */
	final void recordPayment(int amount, String vtcid_trans_id, String partner_trans_id, String paymentType) {

		// Bắn dữ liệu
		String contentType = paymentType, contentId = paymentType;
		Bundle extras = new Bundle();
		extras.putString("vtctransid", vtcid_trans_id);
		extras.putString("partnertransid", partner_trans_id);
		extras.putString("paymenttype", paymentType);
		VTCid.analyticsTracker.send(new HitBuilders.EventBuilder()
		    .setCategory("Payment")
		    .setAction(paymentType)
		    .setLabel("Tiền nạp")
		    .setValue(amount)
		    .build());

		// Sử dụng api của facebook
		String currency = "USD";
		AppEventsLogger logger = AppEventsLogger.newLogger(context,
				VTCid.facebookAppId);
		Bundle params = new Bundle();
		params.putString("fb_currency", currency);
		params.putString("fb_content_type",
				contentType);
		params.putString("fb_content_id", contentId);

		// Sử dụng giá trị ước lượng 1$
		String price = "1";
		logger.logEvent(NetworkHelper.getPriceTierCode(amount),
				Double.parseDouble(price), params);

		// Sử dụng api của AppsFlyer để đo hiệu quả quảng cáo
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", 1);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(
				context.getApplicationContext(),
				NetworkHelper.getPriceTierCode(amount), eventValue);
	}
}
