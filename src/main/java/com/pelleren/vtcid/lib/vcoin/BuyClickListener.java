/*
 * Handles a tap on the wallet button for a signed-in user. It opens a wait dialog, stores it on
 * the panel and starts an AssociateAccountTask with an account-info request.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class BuyClickListener implements View.OnClickListener {

	private final Context context;
	private VcoinPanel parent;

	BuyClickListener(VcoinPanel parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// If there is no account, the tap does nothing.
		if (VTCid.getInstance().getAccount() != null) {
			parent.progressDialog = ProgressDialog.show(context, null,
					"Xin vui lòng đợi trong giây lát", true);
			String url = VtcidViewFactory.buildAccountInfoRequest(
					VTCid.partnerId, 15, "android", 1, VTCid.getInstance()
							.getAccount().getAccountId(),
					VTCid.privateKey, VTCid.environment);

			AsyncTask<String, Void, Object> task = new AssociateAccountTask(
					parent, (Activity) context, parent.progressDialog);
			task.execute(url);
		}
	}
}
