/*
 * Handles the message screen's button. When a stored account has a link page, it tries to open
 * that URI in a viewer activity. On every path it ends by finishing VTCidActivity.
 */
package com.pelleren.vtcid.lib.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.ALog;

final class OpenLinkClickListener implements View.OnClickListener {

	private MessageFragment fragment;

	OpenLinkClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AccountModel account = VTCid.getInstance().getAccount();
		if (account == null) {
			VTCidActivity.getInstance().finish();
			return;
		}
		String linkPage = account.getLinkPage();
		if (linkPage != null) {
			// A failure to start the viewer is only logged; the finally block still finishes the
			// activity.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(linkPage));
				fragment.startActivity(intent);
			} catch (Exception e) { ALog.d("link false", "");}
			finally {
				VTCidActivity.getInstance().finish();
			}
		} 
		else {
			VTCidActivity.getInstance().finish();
		}
	}
}
