/*
 * Copies a row checkbox's state into its FriendItem on click, so the selection survives row
 * recycling and SubmitClickListener can read it.
 */
package com.pelleren.vtcid.lib.openid;

import android.view.View;
import android.widget.CheckBox;

final class ItemCheckListener implements View.OnClickListener {
	
	private final CheckBox checkBox;
    private final FriendItem item;
	
	ItemCheckListener(FriendListAdapter context, CheckBox checkBox, FriendItem item) {
        this.checkBox = checkBox;
        this.item = item;
    }

	/**
	 * The click listener runs after the box has toggled, so isChecked already holds the new value.
	 */
	public final void onClick(View v) {
        if (checkBox.isChecked()) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
    }
}
