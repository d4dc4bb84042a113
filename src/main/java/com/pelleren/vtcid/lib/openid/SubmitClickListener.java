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

        for (int i = 0; i < activity.friends.size(); i++) {
            if (((FriendItem) activity.friends.get(i)).isSelected()) {
                selectedIds.add(((FriendItem) activity.friends.get(i)).getFacebookId());
            }
        }
        if (selectedIds.size() > 0) {
        	activity.selectedNames = selectedIds.toString();
        	activity.selectedNames = activity.selectedNames.replace('[', ' ');
        	activity.selectedNames = activity.selectedNames.replace(']', ' ');
        	activity.selectedCount = selectedIds.size();
        	activity.refreshSelection();
            VTCLoginFacebookActivity.shareSelectedFriends(activity, activity.selectedNames);
        }
	}
}
