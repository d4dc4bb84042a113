/*
 * Handles the invitable-friends response by parsing one page of the Graph "data" array into
 * FriendItem objects. Then it either invites all of them at once or shows them in a grid to pick
 * from. Paging lasts across runs: the preference "number_friends", mirrored in
 * VTCid.invitedFriends, stores where the next page starts, and activity.startIndex and endIndex
 * mark the page taken.
 */
package com.pelleren.vtcid.lib.openid;

import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsRequestCallback implements Request.Callback {
	private VTCLoginFacebookActivity activity;

	FriendsRequestCallback(final VTCLoginFacebookActivity act) {
		activity = act;
	}

	@Override
	public void onCompleted(final Response response) {
		// ket thuc propdialog
		activity.dismissDialog();
		if (response.getError() != null) {
			ALog.d("get friend", "" + response.getError());
		} else {
			try {
				JSONObject jsonObject = response.getGraphObject().getInnerJSONObject();
				if (activity.friendList == null) {
					activity.friendList = new ArrayList<FriendItem>();
				} else {
					// removeAll with the list itself empties it, so a reused list starts fresh.
					activity.friendList.removeAll(activity.friendList);
				}
				String resString = jsonObject.getString("data");
				JSONArray arr = new JSONArray(resString);
				ALog.d("so luong", "" + arr.length());
				int nFriends = activity.prefs.getInt("number_friends", 0);
				VTCid.invitedFriends = nFriends;
				ALog.d("nFriends", "" + nFriends);
				// A stored offset at or past the end of the array wraps back to the first friend.
				if (nFriends >= arr.length()) {
					VTCid.invitedFriends = 0;
				}
				activity.startIndex = VTCid.invitedFriends;
				activity.endIndex = activity.startIndex + activity.inviteCount;
				// Example: stored offset 40, 100 friends and inviteCount 50 take indices 40 to 89
				// and store 90; the next run asks for 90 to 139, is cut to 90 to 99, and stores 0
				// so the run after starts over.
				if (arr.length() < activity.endIndex) {
					activity.endIndex = arr.length();
					VTCid.invitedFriends = 0;
				} else {
					VTCid.invitedFriends = activity.endIndex;
				}
				activity.prefs.edit().putInt("number_friends", VTCid.invitedFriends).commit();
				ALog.d("start", "" + activity.startIndex);
				ALog.d("end", "" + activity.endIndex);
				for (int i = activity.startIndex; i < activity.endIndex; i++) {
					JSONObject json_obj = arr.getJSONObject(i);
					JSONObject picture_obj = new JSONObject(json_obj.getString("picture"));
					JSONObject picture_url = new JSONObject(picture_obj.getString("data"));
					FriendItem tmpFriend = new FriendItem();
					tmpFriend.setId(json_obj.getString("id"));
					tmpFriend.setPictureUrl(picture_url.getString("url"));
					tmpFriend.setName(json_obj.getString("name"));
					tmpFriend.setSelected(true);
					activity.friendList.add(tmpFriend);
				}
			} catch (JSONException e) {
			}
			// This runs even when a JSONException cut parsing short, using the friends added so
			// far; non-custom mode invites every parsed friend without showing the grid.
			if (activity.customInvite == false) {
				final ArrayList<String> listFriend = new ArrayList<String>();
				for (int i = 0; i < activity.friendList.size(); i++) {
					listFriend.add(((FriendItem) activity.friendList.get(i)).getId());
				}
				if (listFriend.size() > 0) {
					activity.friendsText = listFriend.toString();
					// List.toString gives "[a, b]"; replacing the brackets with spaces leaves " a,
					// b ", the comma-separated ids that sendInviteRequest uses as recipients.
					activity.friendsText = activity.friendsText.replace('[', ' ');
					activity.friendsText = activity.friendsText.replace(']', ' ');
					activity.invitedCount = listFriend.size();
					// invite fb friend
					activity.showWaitDialog();
					VTCLoginFacebookActivity.sendInviteRequest(activity, activity.friendsText);
				}

			} else {
				// Custom mode reveals the hidden invite layout and shows the friends through
				// FriendListAdapter, each one preselected.
				activity.layout.rootLayout.setVisibility(View.VISIBLE);
				activity.friendsAdapter = new FriendListAdapter(activity, activity.hostActivity, activity.friendList);
				activity.layout.friendGrid.setAdapter(activity.friendsAdapter);
				ALog.d("list friend", "" + activity.friendList.size());
			}
		}
	}

}
