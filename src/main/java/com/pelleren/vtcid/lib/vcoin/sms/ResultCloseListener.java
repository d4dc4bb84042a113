/*
 * OK handler for the result screen. It reports a result to the registered VTCid callback, skipping
 * this when none is set, then finishes the hosting Activity. The stored context must therefore be
 * an Activity.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;

final class ResultCloseListener implements View.OnClickListener {

	private final Context activity;

	ResultCloseListener(ResultScreen resultScreen, Context context) {
		this.activity = context;

	}

	public void onClick(View view) {
		if (VTCid.getInstance().getIVTCid() != null) {
			VTCid.getInstance().getIVTCid().requestResult(5, -1,
					"Nạp tiền thành công");
		}
		((Activity) this.activity).finish();
	}
}
