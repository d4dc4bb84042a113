/*
 * Handles the play-now button of the associate screen. It reports success through
 * VTCidActivity.notifySuccess, then finishes the hosting activity.
 */
package com.pelleren.vtcid.lib.screen;

import android.view.View;

import com.pelleren.vtcid.lib.VTCidActivity;

final class CancelClickListener implements View.OnClickListener {

	private AssociateFragment fragment;

	CancelClickListener(AssociateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		VTCidActivity.notifySuccess();
		
		fragment.getActivity().finish();
	}
}
