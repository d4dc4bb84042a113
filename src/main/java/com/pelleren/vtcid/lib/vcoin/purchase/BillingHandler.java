/*
 * Receives callbacks from the BillingProcessor that VcoinPurchaseActivity creates, and drives the
 * purchase flow. Once billing is initialized it starts a purchase of the activity's productId.
 * When a product is purchased it builds a receipt request from the account data and the purchase
 * info, then hands it to a VcoinPurchaseTask to send. A billing error shows a dialog, and a
 * restored history is only logged.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import com.pelleren.vtcid.ui.VtcidViewFactory;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.lib.util.Util;
import com.vtc.iapvtclib.BillingProcessor;
import com.vtc.iapvtclib.TransactionDetails;

import java.util.List;

final class BillingHandler implements BillingProcessor.IBillingHandler {
	private VcoinPurchaseActivity activity = null;

	BillingHandler(VcoinPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBillingError(int errorCode, Throwable error) {
		NetworkHelper.showErrorDialog(activity, "Giao dịch thất bại [Error code " + errorCode + "]", true);
	}

	@Override
	public final void onBillingInitialized() {
		ALog.d(VcoinPurchaseActivity.TAG, "onBillingInitialized " + activity.productId);
		// Reads the activity's billing field, so that field must already be assigned when this
		// callback runs.
		activity.billing.purchase(activity, activity.productId);
	}

	@Override
	public final void onProductPurchased(String productId, TransactionDetails details) {
		ALog.d(VcoinPurchaseActivity.TAG, "onProductPurchased " + details.orderId);
		// The receipt joins partner and environment settings, account name, access token, account
		// id and device id with the store's raw response data and its signature.
		String jsonString = VtcidViewFactory.buildReceiptRequest(VTCid.partnerId, 41, "android", 1, VTCid.environment, VTCid.getInstance().getAccount().getAccount(),
				VTCid.getInstance().getAccount().getAccessToken(), Util.getDeviceId(activity), details.purchaseInfo.responseData, VTCid.paymentReference, VTCid.getInstance().getAccount().getAccountId(), details.purchaseInfo.signature);
		// execute
		VcoinPurchaseTask async = new VcoinPurchaseTask(activity, activity, null);
		// The activity is passed as both purchase activity and host, so the task finishes this
		// activity when the server replies.
		async.execute(jsonString);

	}

	@Override
	public final void onPurchaseHistoryRestored() {
		ALog.d(VcoinPurchaseActivity.TAG, "onPurchaseHistoryRestored()");

		// These lists are only logged; nothing here acts on owned products.
		final List<String> list = activity.billing.listOwnedProducts();
		for (final String s : list) {
			ALog.d(VcoinPurchaseActivity.TAG, "Owned Managed Product: " + s);
		}

		final List<String> subs = activity.billing.listOwnedSubscriptions();
		for (final String s : subs) {
			ALog.d(VcoinPurchaseActivity.TAG, "Owned Subscription: " + s);
		}
	}

}
