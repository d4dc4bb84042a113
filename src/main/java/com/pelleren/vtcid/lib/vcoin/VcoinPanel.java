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
	PaymentMenuView layout;
	Context context;
	public static VCoinPaymentForm noAccountView = null;
	public static VCoinConfirmView balanceView = null;
	VcoinPurchase historyView;

	public static SmsPaymentController cardView;

	public static VcoinFormController transferView;

	ProgressDialog progressDialog = null;

	public static ArrayList<GameUserInfo> cardItems = null;

	public static ArrayList<GameUserInfo> coinPackages = null;

	public static ArrayList<GameUserInfo> promoPackages = null;

	public VcoinPanel(Context context) {
		VTCPaymentActivity.pageState = 1;

		this.context = context;
		layout = new PaymentMenuView(context);

		layout.smsLabel.setOnClickListener(new SmsClickListener(this, context));

		layout.cardListContainer.setVisibility(View.GONE);
		layout.cardButton.setOnClickListener(new CardListClickListener(this, context));
		layout.inAppPurchaseButton.setOnClickListener(new CoinListClickListener(this, context));

		layout.itemPurchaseButton.setOnClickListener(new ItemPurchaseClickListener(this, context));

		layout.walletButton.setOnClickListener(new BuyClickListener(this, context));

		updateMenuVisibility();
	}

	private void updateMenuVisibility() {
		boolean b6 = false, b7 = false;
		String[] viewState = new String[0];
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
			viewState = VTCid.getInstance().getEnhanceModel().getPaymentType().split(";");
		}
		for (int i = 0; i < viewState.length; i++) {
			if (viewState[i].equalsIgnoreCase("1")) {
				layout.cardButton.setVisibility(View.VISIBLE);
				layout.cardListContainer.setVisibility(View.VISIBLE);
			}
			if (viewState[i].equalsIgnoreCase("11")) {
				layout.cardButton.setVisibility(View.VISIBLE);
				layout.cardListContainer.setVisibility(View.VISIBLE);
			}
			if (viewState[i].equalsIgnoreCase("3")) {
				layout.walletButton.setVisibility(View.VISIBLE);
			}

			if (viewState[i].equalsIgnoreCase("4")) {
				layout.bankAccountButton.setVisibility(View.VISIBLE);
			}

			if (viewState[i].equalsIgnoreCase("5")) {
				layout.visaButton.setVisibility(View.VISIBLE);
			}
			if (viewState[i].equalsIgnoreCase("6")) {
				layout.inAppPurchaseButton.setVisibility(View.VISIBLE);
				layout.inAppContainer.setVisibility(View.VISIBLE);
			}
			if (viewState[i].equalsIgnoreCase("12")) {
				layout.itemPurchaseButton.setVisibility(View.VISIBLE);
			}

			if (viewState[i].equalsIgnoreCase("8")) {
				layout.smsRow.setVisibility(View.VISIBLE);
				b6 = true;
			}
			if (viewState[i].equalsIgnoreCase("9")) {
				layout.balanceRow.setVisibility(View.VISIBLE);
				b7 = true;
			}
			if (viewState[i].equalsIgnoreCase("10")) {
				layout.cardButton.setVisibility(View.VISIBLE);
			}
		}
		if (!b7 && !b6)
			layout.otherMethodsLabel.setVisibility(View.GONE);
	}

	public final View getRootView() {
		return layout.rootLayout;
	}

}
