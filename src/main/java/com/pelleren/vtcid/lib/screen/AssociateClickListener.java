/*
 * Handles the link button of the associate screen. It opens the Facebook login activity with
 * extras carrying the fragment's account id and user name, then finishes the hosting activity so
 * that the login screen is left in front.
 */
package com.pelleren.vtcid.lib.screen;

import android.content.Intent;
import android.view.View;

import com.pelleren.vtcid.lib.openid.VTCLoginFacebookActivity;

final class AssociateClickListener implements View.OnClickListener {

	private AssociateFragment fragment;

	AssociateClickListener(AssociateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(),
				VTCLoginFacebookActivity.class);
		i.putExtra("TYPEUSED", 0);
		i.putExtra("ASSOCIATE_FB", 1);
		i.putExtra("ACCOUNT_ID", fragment.accountId);
		i.putExtra("USER_NAME", fragment.userName);

		fragment.startActivity(i);
		fragment.getActivity().finish();
	}
}
