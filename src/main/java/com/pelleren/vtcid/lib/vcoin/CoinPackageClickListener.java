/*
 * Stores the tapped package as the common model, then starts VcoinPurchaseActivity. That activity
 * is launched through the adapter's context, which must be an Activity.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.vcoin.purchase.VcoinPurchaseActivity;

final class CoinPackageClickListener implements View.OnClickListener {

	private final GameUserInfo coinPackage;
	private CoinPackageAdapter adapter;

	CoinPackageClickListener(CoinPackageAdapter adapter,
			GameUserInfo coinPackage) {
		this.adapter = adapter;
		this.coinPackage = coinPackage;
	}

	@Override
	public final void onClick(View v) {
		// This must come before startActivity, because the model is the only way the package
		// reaches the new activity.
		VTCid.getInstance().setCommonModel(coinPackage);
		Intent i = new Intent((Activity) adapter.context,
				VcoinPurchaseActivity.class);
		((Activity) adapter.context).startActivity(i);
	}
}
