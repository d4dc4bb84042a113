/*
 * Click handler that closes the host activity of the login fragment it was built with.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private LoginFragment fragment;

	BackClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Calls getActivity() at click time, so the fragment must still be attached when the view is
	 * clicked.
	 */
	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
