/*
 * Builds the payment menu, wires one click listener to each of its buttons, and shows only the
 * buttons enabled by the account's payment type list. Its static lists and views are shared with
 * the listeners and tasks in this package. The tasks refill these lists, and the adapters read
 * them on every call.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.vcoin.sms.SmsPaymentController;
import com.pelleren.vtcid.lib.vcoin.cardpayment.VcoinFormController;
import com.pelleren.vtcid.lib.vcoin.payment.VCoinConfirmView;
import com.pelleren.vtcid.lib.vcoin.payment.VCoinPaymentForm;

import java.util.ArrayList;

public final class VcoinPanel {
	/**
	 * The package-private layout and context are read directly by the listeners and tasks.
	 */
	PaymentMenuView layout;
	Context context;
	public static VCoinPaymentForm noAccountView = null;
	public static VCoinConfirmView balanceView = null;
	VcoinPurchase purchaseView;

	public static SmsPaymentController smsView;

	public static VcoinFormController cardForm;

	/**
	 * Set by BuyClickListener and handed to AssociateAccountTask.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Card types cached across panels. A null or empty list makes the next card tap fetch it
	 * again.
	 */
	public static ArrayList<GameUserInfo> cardItems = null;

	/**
	 * In-app packages cached across panels. A null or empty list makes the next in-app tap fetch
	 * it again.
	 */
	public static ArrayList<GameUserInfo> coinPackages = null;

	public static ArrayList<GameUserInfo> promoPackages = null;

	public VcoinPanel(Context context) {
		// Sets the shared page state before the menu is built.
		VTCPaymentActivity.pageState = 1;

		this.context = context;
		layout = new PaymentMenuView(context);

		layout.smsLabel.setOnClickListener(new SmsClickListener(this, context));

		layout.cardListContainer.setVisibility(View.GONE);
		layout.cardButton.setOnClickListener(new CardListClickListener(this, context));
		layout.inAppPurchaseButton.setOnClickListener(new CoinListClickListener(this, context));

		layout.itemPurchaseButton.setOnClickListener(new ItemPurchaseClickListener(this, context));

		layout.walletButton.setOnClickListener(new BuyClickListener(this, context));

		// Runs after the listeners are attached; it only changes visibility, so the hidden buttons
		// keep their listeners.
		updateMenuVisibility();
	}

	private void updateMenuVisibility() {
		// Track whether either row below the "other methods" label is shown.
		boolean smsShown = false, balanceShown = false;
		// Stays empty when there is no enhance model, so every option below ends up hidden.
		String[] paymentTypes = new String[0];
		// Everything is hidden first, so only the listed types become visible.
		layout.cardButton.setVisibility(View.GONE);
		layout.cardListContainer.setVisibility(View.GONE);
		layout.walletButton.setVisibility(View.GONE);
		layout.bankAccountButton.setVisibility(View.GONE);
		layout.visaButton.setVisibility(View.GONE);
		layout.smsRow.setVisibility(View.GONE);
		layout.balanceRow.setVisibility(View.GONE);
		layout.inAppPurchaseButton.setVisibility(View.GONE);
		layout.inAppContainer.setVisibility(View.GONE);

		layout.itemPurchaseButton.setVisibility(View.GONE);
		if (VTCid.getInstance().getEnhanceModel() != null) {
			// Example: "1;6;8" shows the card button and list, the in-app button and container,
			// and the SMS row. Codes are compared one by one without trimming, so "1; 6" does not
			// match 6.
			paymentTypes = VTCid.getInstance().getEnhanceModel().getPaymentType().split(";");
		}
		for (int i = 0; i < paymentTypes.length; i++) {
			if (paymentTypes[i].equalsIgnoreCase("1")) {
				layout.cardButton.setVisibility(View.VISIBLE);
				layout.cardListContainer.setVisibility(View.VISIBLE);
			}
			if (paymentTypes[i].equalsIgnoreCase("11")) {
				layout.cardButton.setVisibility(View.VISIBLE);
				layout.cardListContainer.setVisibility(View.VISIBLE);
			}
			if (paymentTypes[i].equalsIgnoreCase("3")) {
				layout.walletButton.setVisibility(View.VISIBLE);
			}

			if (paymentTypes[i].equalsIgnoreCase("4")) {
				layout.bankAccountButton.setVisibility(View.VISIBLE);
			}

			if (paymentTypes[i].equalsIgnoreCase("5")) {
				layout.visaButton.setVisibility(View.VISIBLE);
			}
			if (paymentTypes[i].equalsIgnoreCase("6")) {
				layout.inAppPurchaseButton.setVisibility(View.VISIBLE);
				layout.inAppContainer.setVisibility(View.VISIBLE);
			}
			if (paymentTypes[i].equalsIgnoreCase("12")) {
				layout.itemPurchaseButton.setVisibility(View.VISIBLE);
			}

			if (paymentTypes[i].equalsIgnoreCase("8")) {
				layout.smsRow.setVisibility(View.VISIBLE);
				smsShown = true;
			}
			if (paymentTypes[i].equalsIgnoreCase("9")) {
				layout.balanceRow.setVisibility(View.VISIBLE);
				balanceShown = true;
			}
			// Code 10 shows the card button but not its list container.
			if (paymentTypes[i].equalsIgnoreCase("10")) {
				layout.cardButton.setVisibility(View.VISIBLE);
			}
		}
		// Example: "1;6" shows neither row, so the label is hidden as well.
		if (!balanceShown && !smsShown)
			layout.otherMethodsLabel.setVisibility(View.GONE);
	}

	public final View getRootView() {
		return layout.rootLayout;
	}

}
