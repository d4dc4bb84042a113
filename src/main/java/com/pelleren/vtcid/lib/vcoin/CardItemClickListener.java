/*
 * Stores the tapped card item as the common model and swaps the activity's content to a card form.
 * Which form is shown depends on VTCid.flowState.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.vcoin.cardpayment.VcoinCardForm;
import com.pelleren.vtcid.lib.vcoin.cardpayment.VcoinFormController;

final class CardItemClickListener implements View.OnClickListener {

	private final GameUserInfo cardItem;
	private CardAdapter adapter;

	CardItemClickListener(CardAdapter adapter, GameUserInfo cardItem) {
		this.adapter = adapter;
		this.cardItem = cardItem;
	}

	@Override
	public final void onClick(View v) {
		VTCid.getInstance().setCommonModel(cardItem);
		// Flow state 2 builds a VcoinCardForm that no static field keeps. Any other state builds a
		// VcoinFormController and keeps it in VcoinPanel.cardForm.
		if (VTCid.flowState == 2) {
			VcoinCardForm cardForm = new VcoinCardForm(adapter.context);
			((Activity) adapter.context).setContentView(cardForm
					.getRootView());
		} else {
			VcoinPanel.cardForm = new VcoinFormController(adapter.context);
			((Activity) adapter.context).setContentView(VcoinPanel.cardForm
					.getRootView());
		}
	}
}
