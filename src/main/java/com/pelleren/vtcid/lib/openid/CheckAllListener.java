/*
 * Sets the selected flag on every FriendItem in the activity's friendList to the "check all" box's
 * new state.
 */
package com.pelleren.vtcid.lib.openid;

import android.widget.CompoundButton;

final class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
	private VTCLoginFacebookActivity activity;
	
	CheckAllListener(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			for (int i = 0; i < activity.friendList.size(); i++) {
				((FriendItem) activity.friendList.get(i)).setSelected(false);
			}
		} else {
			for (int i = 0; i < activity.friendList.size(); i++) {
				 ((FriendItem) activity.friendList.get(i)).setSelected(true);
			}
		}
		// Needed because FriendListAdapter copies isSelected into each row's checkbox only when it
		// binds a row.
		activity.friendsAdapter.notifyDataSetChanged();
	}
}
