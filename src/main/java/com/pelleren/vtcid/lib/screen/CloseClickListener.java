/*
 * Closes the quick-account screen by finishing the activity that hosts the given
 * QuickAccountFragment when the attached view is clicked.
 */
package com.pelleren.vtcid.lib.screen;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private QuickAccountFragment fragment;

	CloseClickListener(QuickAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		activity.finish();
	}
}
