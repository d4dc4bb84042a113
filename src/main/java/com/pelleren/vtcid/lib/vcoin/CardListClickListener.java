/*
 * Toggles the card list on the payment menu, loading it first if needed. With no cached cards, it
 * starts a CardListTask; otherwise it shows or hides the list, and showing it hides the in-app
 * container.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class CardListClickListener implements View.OnClickListener {

	private final Context context;
	private VcoinPanel parent;

	CardListClickListener(VcoinPanel parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// Assumes a signed-in account, since getAccount() is used without a null check.
		if (VcoinPanel.cardItems == null || VcoinPanel.cardItems.size() <= 0) {
			String url = VtcidViewFactory.buildAccountQueryRequest(VTCid.partnerId, 36, "android", 1,
					VTCid.environment, VTCid.getInstance().getAccount().getAccountId());
			AsyncTask<String, Void, Object> task = new CardListTask(parent, (Activity) context);
			task.execute(url);
		} else {
			// Opening the card list closes the in-app list, but closing it does not reopen the
			// in-app list.
			if (parent.layout.cardListContainer.getVisibility() == View.GONE) {
				parent.layout.cardListContainer.setVisibility(View.VISIBLE);
				parent.layout.inAppContainer.setVisibility(View.GONE);
			} else
				parent.layout.cardListContainer.setVisibility(View.GONE);

			// getChildCount counts laid-out child views, not items. An empty grid therefore gets a
			// new adapter and is forced open, whatever the toggle above did.
			if (parent.layout.cardGrid.getChildCount() <= 0) {
				parent.layout.cardGrid.setAdapter(new CardAdapter(parent, parent.context));
				parent.layout.cardListContainer.setVisibility(View.VISIBLE);
				parent.layout.inAppContainer.setVisibility(View.GONE);
			}
		}
	}

}
