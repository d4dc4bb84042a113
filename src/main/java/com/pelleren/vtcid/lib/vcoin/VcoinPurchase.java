/*
 * Entry point of the Vcoin purchase screen, and the shared state that its tasks and listeners read
 * and write: account, view, progress dialog, rate items, balance, OTP and chosen amount.
 * Constructing it builds the layout and immediately starts the balance load, which chains into the
 * rate load.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import java.util.ArrayList;

public final class VcoinPurchase {
	AccountModel account;
	Context context;
	VcoinLayout view;
	ProgressDialog progressDialog;
	ArrayList items;
	int balance = 0;
	String otp = "";
	int amount = 0;

	public VcoinPurchase(Context context) {
		VTCPaymentActivity.pageState = 54;
		view = new VcoinLayout(context);
		this.context = context;
		// Lấy account info
		account = VTCid.getInstance().getAccount();

		// account.getAccount() is read right away, so a signed-in account must already exist when
		// this object is created.
		String sendBalanceRequest = VtcidViewFactory.buildUserQueryRequest(
				VTCid.partnerId, 20,
				"android", 1,
				account.getAccount(),
				VTCid.environment);

		ALog.d("getVcoinBalance", sendBalanceRequest);

		new LoadBalanceTask(this).execute(new String[] {sendBalanceRequest});
	}

	public View getView() {
		return view.root;
	}
}
