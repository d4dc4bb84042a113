/*
 * Closes the result screen on tap. When a callback is registered, it first passes the stored raw
 * server reply to the IVTCid callback with code 5 and RESULT_OK.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;

final class ResultClickListener implements View.OnClickListener {

	private final String message;
	private final Context context;

	ResultClickListener(ResultScreen resultScreen, String message, Context context) {
		super();
		this.message = message;
		this.context = context;
	}

	@Override
	public void onClick(View v) {

		if(VTCid.getInstance().getIVTCid() != null) {
			VTCid.getInstance().getIVTCid().requestResult(5, Activity.RESULT_OK, message);
		}
		
		((Activity)context).finish();
	}
}
