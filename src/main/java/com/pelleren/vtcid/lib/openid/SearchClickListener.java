/*
 * When the search button is clicked, filters the friend grid to names that contain the name
 * field's text, ignoring case, and reuses a results list owned by the caller.
 */
package com.pelleren.vtcid.lib.openid;

import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

final class SearchClickListener implements View.OnClickListener {

    private VTCLoginFacebookActivity activity;
    private final ArrayList results;
    private final GridView gridView;

    SearchClickListener(VTCLoginFacebookActivity activity, ArrayList results, GridView gridView) {
        this.activity = activity;
        this.results = results;
        this.gridView = gridView;
    }

    public final void onClick(View v) {
        String string = activity.layout.nameInput.getText().toString().trim().toLowerCase();

        // A blank or whitespace-only query restores the full friendList instead of filtering.
        if (string.length() > 0) {
            // results is cleared in place, so an adapter still holding this same list from an
            // earlier search sees the new contents.
            results.clear();
            for (int i = 0; i < activity.friendList.size(); i++) {
                if (((FriendItem)activity.friendList.get(i)).getName().toLowerCase().contains(string)) {
                    results.add((FriendItem)activity.friendList.get(i));
                }
            }

            // With no match, the adapter keeps whatever list it showed before.
            if (results.size() > 0) {
                activity.friendsAdapter.setItems(results);
                activity.friendsAdapter.notifyDataSetChanged();
            }

        } else {
            activity.friendsAdapter.setItems(activity.friendList);
            activity.friendsAdapter.notifyDataSetChanged();
        }
        gridView.setAdapter(activity.friendsAdapter);
    }
}
