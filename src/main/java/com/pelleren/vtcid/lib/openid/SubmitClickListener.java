/*
 * Collects the ids of the selected friends. If there is at least one, it stores them as text along
 * with the count on the activity, shows the wait dialog and sends the invite request.
 */
package com.pelleren.vtcid.lib.openid;

import android.view.View;

import java.util.ArrayList;

final class SubmitClickListener implements View.OnClickListener {
	private VTCLoginFacebookActivity activity;
	
	SubmitClickListener(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		final ArrayList selectedIds = new ArrayList();

        for (int i = 0; i < activity.friendList.size(); i++) {
            if (((FriendItem) activity.friendList.get(i)).isSelected()) {
                selectedIds.add(((FriendItem) activity.friendList.get(i)).getId());
            }
        }
        if (selectedIds.size() > 0) {
        	// List.toString gives "[1, 2]" for ids 1 and 2; the bracket replacements below turn
        	// that into " 1, 2 ", with a space at each end.
        	activity.friendsText = selectedIds.toString();
        	activity.friendsText = activity.friendsText.replace('[', ' ');
        	activity.friendsText = activity.friendsText.replace(']', ' ');
        	activity.invitedCount = selectedIds.size();
        	activity.showWaitDialog();
            VTCLoginFacebookActivity.sendInviteRequest(activity, activity.friendsText);
        }
	}
}
