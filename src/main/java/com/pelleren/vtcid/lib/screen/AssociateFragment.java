/*
 * Shows the associate prompt. When its view is created it builds an AssociateLayout, wires the
 * link button to AssociateClickListener and the play-now button to CancelClickListener, and
 * returns the layout's root. AssociateClickListener reads the account id and user name kept in
 * these package-visible fields.
 */
package com.pelleren.vtcid.lib.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelleren.vtcid.lib.VTCidActivity;

public final class AssociateFragment extends Fragment {
	private AssociateLayout content;

	private View.OnClickListener linkListener = new AssociateClickListener(this);
	private View.OnClickListener skipListener = new CancelClickListener(this);

	int accountId;
	String userName;

	public AssociateFragment(int id, String name) {
		this.accountId = id;
		this.userName = name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		content = new AssociateLayout(getActivity());
		// Sets the shared static back state to 43 each time the view is built.
		VTCidActivity.backState = 43;
		content.linkButton.setOnClickListener(linkListener);
		content.playNowButton.setOnClickListener(skipListener);
		return content.root;
	}
}
