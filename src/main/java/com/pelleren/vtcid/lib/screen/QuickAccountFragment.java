/*
 * Shows the new quick account's user name and password, read from SessionStore and formatted with
 * HTML. It wires the done button to ConfirmClickListener and the logo view to CloseClickListener.
 */
package com.pelleren.vtcid.lib.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelleren.vtcid.lib.login.SessionStore;

public final class QuickAccountFragment extends Fragment {

	private QuickRegisterLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = new QuickRegisterLayout(getActivity());
		return layout.root;
	}

	/**
	 * This flag is static, so it persists across fragment instances. ConfirmClickListener sets it
	 * to true, and nothing here resets it.
	 */
	public static boolean linkRequested = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		layout.doneButton.setOnClickListener(new ConfirmClickListener(this));

		layout.logoView.setOnClickListener(new CloseClickListener(this));

		// The SessionStore values are read when the view is created, so they must be set before
		// this fragment is shown.
		String userName = "Tài khoản: " + "<font color=blue><u>"
				+ SessionStore.userName + "</u></font>";

		String password = "Mật khẩu: " + "<b>" + SessionStore.password + "</b>";

		layout.accountView.setText(Html.fromHtml(userName));
		layout.passwordView.setText(Html.fromHtml(password));
	}
}
