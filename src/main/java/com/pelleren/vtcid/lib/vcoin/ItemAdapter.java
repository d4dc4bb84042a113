/*
 * List adapter that shows each exchange-rate entry as one centred, white-on-dark-blue row giving
 * the game amount, the currency and the Vcoin price. It reads GameUserInfo objects filled by
 * LoadRatesTask, where level holds the game amount, nickname the currency name and amount the
 * Vcoin price.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.util.Util;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
	private VcoinPurchase owner;
	private ArrayList items;
	public ItemAdapter(VcoinPurchase owner, ArrayList items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list shows as empty; getItem and getView still assume a non-null list and a valid
		// position.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		// A recycled row is reused as it is; only the text of its single TextView child at index 0
		// is rewritten below.
		if (convertView == null) {
			layout = new LinearLayout(owner.context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView text = new TextView(owner.context);
			
			text.setPadding(VTCidStyle.dpToPx(5, owner.context), 0, VTCidStyle.dpToPx(5, owner.context), 0);// set canh hai ben textview
			text.setTextColor(VTCidStyle.TEXT_GRAY);
			text.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, VTCidStyle.dpToPx(45, owner.context)));
             text.setGravity(Gravity.CENTER);
             text.setTextColor(VTCidStyle.WHITE);
             text.setBackgroundColor(VTCidStyle.DARK_BLUE);
             layout.addView(text);
		} else {
			layout = (LinearLayout) convertView;
		}
		// Example: level 1000, currency Gold and amount 20.0 give the formatted 1000 followed by "
		// Gold = 20.0 Vcoin"; the double keeps its decimal part.
		int gameValue = ((GameUserInfo)items.get(position)).getLevel();
		double vcoinValue = ((GameUserInfo)items.get(position)).getAmount();
		String currency = ((GameUserInfo)items.get(position)).getNickname();
		((TextView) layout.getChildAt(0))
				.setText(Util.formatCount(gameValue, "") + " "+ currency + " = "+vcoinValue+ " Vcoin");
		return layout;
	}

}
