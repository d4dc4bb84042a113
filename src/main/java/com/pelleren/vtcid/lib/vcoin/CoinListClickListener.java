/*
 * Toggles the in-app purchase list on the payment menu, loading the packages first if needed. With
 * no cached packages, it starts a CoinPackageTask; otherwise it shows or hides the in-app
 * container, and showing it hides the card list.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.pelleren.vtcid.ui.VtcidViewFactory;

final class CoinListClickListener implements View.OnClickListener {

	private VcoinPanel parent;

	private final Context context;

	CoinListClickListener(VcoinPanel parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (VcoinPanel.coinPackages == null
				|| VcoinPanel.coinPackages.size() <= 0) {
			// Unlike the card list, this request needs no account data.
			String url = VtcidViewFactory.buildEnvironmentRequest();
			AsyncTask<String, Void, Object> task = new CoinPackageTask(parent,
					(Activity) context, null);
			task.execute(url);
		} else {

			// Opening the in-app list closes the card list, but closing it leaves the card list
			// hidden.
			if (parent.layout.inAppContainer.getVisibility() == View.GONE) {
				parent.layout.inAppContainer.setVisibility(View.VISIBLE);
				parent.layout.cardListContainer.setVisibility(View.GONE);
			} else
				parent.layout.inAppContainer.setVisibility(View.GONE);

			// An empty grid gets a fresh adapter and is forced open, overriding the toggle above.
			if (parent.layout.inAppGrid.getChildCount() <= 0) {
				parent.layout.inAppGrid.setAdapter(new CoinPackageAdapter(
						parent, parent.context));
				parent.layout.cardListContainer.setVisibility(View.GONE);
				parent.layout.inAppContainer.setVisibility(View.VISIBLE);
			}
		}
	}

}
