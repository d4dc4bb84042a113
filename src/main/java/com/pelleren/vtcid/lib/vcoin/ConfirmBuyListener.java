/*
 * Positive-button handler of the purchase confirmation: it builds a payment request from the
 * chosen amount, the signed-in account, the OTP stored on the owner and the global VTCid settings,
 * then runs BuyVcoinTask with it.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.DialogInterface;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class ConfirmBuyListener implements DialogInterface.OnClickListener
{
	private final int amount;
	private ItemClickListener owner;
	
	ConfirmBuyListener(ItemClickListener listener, int amount) {
		this.owner = listener;
		// The amount is captured when the dialog is built, so a later change to the owner's amount
		// does not alter this confirmation.
		this.amount = amount;
	}    

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		String sendRequest = VtcidViewFactory.buildPaymentRequest(
				VTCid.partnerId, 
				69,
				amount, 
				owner.owner.account.getAccount(), 
				owner.owner.account.getAccountId(), 
				owner.owner.account.getAccessToken(), 
				owner.owner.otp, 
				VTCid.paymentReference,
				1,
				VTCid.environment,
				"android",
				VTCid.privateKey);
		ALog.d("buyItemBuyVcoin params", sendRequest);
		new BuyVcoinTask(owner.owner).execute(new String[] {sendRequest});
	}
	
}
