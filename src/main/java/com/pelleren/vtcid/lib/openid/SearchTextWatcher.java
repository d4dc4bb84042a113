/*
 * Restores the full friend list in the grid as soon as the search field becomes blank. Non-blank
 * text does nothing here, since filtering waits for the search button in SearchClickListener.
 */
package com.pelleren.vtcid.lib.openid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.GridView;

final class SearchTextWatcher implements TextWatcher {
    private VTCLoginFacebookActivity activity;
    private final GridView gridView;

    SearchTextWatcher(VTCLoginFacebookActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
        // Reads the field itself rather than s; trim makes whitespace-only input count as blank.
        if (activity.layout.nameInput.getText().toString().trim().toLowerCase().length() <= 0) {
            activity.friendsAdapter.setItems(activity.friendList);
            activity.friendsAdapter.notifyDataSetChanged();

            gridView.setAdapter(activity.friendsAdapter);
        }
    }
}
