/*
 * Text watcher for the username field that clears the login fragment's message line after each
 * edit.
 */
package com.pelleren.vtcid.lib.login;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearErrorWatcher implements TextWatcher {

	private LoginFragment fragment;

	ClearErrorWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Runs after every change, including programmatic setText calls, so filling the field in code
	 * also clears the message.
	 */
	@Override
	public final void afterTextChanged(Editable newText) {
		fragment.views.messageText.setText("");
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
