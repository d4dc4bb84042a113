/*
 * Click handler that clears the current account and shows the registration fragment in the login
 * fragment's container.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.register.RegisterFragment;

final class RegisterClickListener implements View.OnClickListener {

	private LoginFragment fragment;

	RegisterClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		VTCid.getInstance().setAccountModel(null);
		// fragment.container is set in onCreateView, so the view must have been created before
		// this runs.
		VTCidActivity.getInstance().showFragmentIn(fragment.container, new RegisterFragment());
	}
}
