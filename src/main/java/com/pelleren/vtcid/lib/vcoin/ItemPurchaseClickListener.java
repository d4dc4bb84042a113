/*
 * Replaces the activity's content with a new VcoinPurchase view, which it keeps on the panel.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class ItemPurchaseClickListener implements View.OnClickListener {

	private final Context context;
	private VcoinPanel parent;

	ItemPurchaseClickListener(VcoinPanel parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// The context must be an Activity for the cast that follows.
		parent.purchaseView = new VcoinPurchase(context);
		((Activity) context).setContentView(parent.purchaseView.getView());
	}
}
