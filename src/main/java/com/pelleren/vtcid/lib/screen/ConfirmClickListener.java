/*
 * Handles the done button of the quick-account screen. It sets the static linkRequested flag,
 * shows a new LoginFragment, and logs in with the stored session user name and the MD5 hash of the
 * stored password.
 */
package com.pelleren.vtcid.lib.screen;

import android.view.View;

import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.login.LoginFragment;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.HashUtil;

final class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(QuickAccountFragment fragment) {
	}

	@Override
	public void onClick(View v) {
		QuickAccountFragment.linkRequested = true;
		LoginFragment fragment = new LoginFragment();
		VTCidActivity.getInstance().showFragment(fragment);
		fragment.login(SessionStore.userName, HashUtil.md5(SessionStore.password), true, true);
	}
}
