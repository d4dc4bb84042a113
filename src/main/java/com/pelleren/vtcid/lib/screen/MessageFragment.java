/*
 * Shows a message screen whose text comes from the constructor. The button built by MessageLayout
 * is wired to OpenLinkClickListener, which opens the account's link page if there is one and then
 * finishes the activity.
 */
package com.pelleren.vtcid.lib.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelleren.vtcid.lib.VTCidActivity;

public final class MessageFragment extends Fragment {

	private MessageLayout layout;
	private String message = "";
	private View.OnClickListener openLinkListener;

	public MessageFragment(String message) {
		this.message = message;
		this.openLinkListener = new OpenLinkClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sets the shared static back state to 45 each time the view is built.
		VTCidActivity.backState = 45;
		layout = new MessageLayout(getActivity());
		return layout.root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		layout.messageView.setText(message);
		layout.closeButton.setOnClickListener(openLinkListener);
	}
}
