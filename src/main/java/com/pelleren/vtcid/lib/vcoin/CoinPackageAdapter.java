/*
 * Adapter for the in-app package grid, built from VcoinPanel.coinPackages. Each row is a button
 * whose label combines fields that CoinPackageTask stored in GameUserInfo: level holds the
 * quantity, amount the USD price, avatarUrl the currency sign and count the bonus. Tapping a row
 * runs a CoinPackageClickListener.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.ImageHolder;
import com.pelleren.vtcid.lib.util.Util;

public final class CoinPackageAdapter extends BaseAdapter {
	
	Context context;

	public CoinPackageAdapter(VcoinPanel vcoinPanel, Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Returns 0 when the list has not been loaded yet, so the grid shows no rows.
		return VcoinPanel.coinPackages != null ? VcoinPanel.coinPackages.size()
				: 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new LinearLayout(context);
			((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);

			ViewGroup.LayoutParams textLayout = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					VTCidStyle.dpToPx(40, context));
			Button btnPackage = VTCidStyle.createButton(context,
					VTCidStyle.DARK_BLUE, VTCidStyle.BLUE);
			btnPackage.setLayoutParams(textLayout);
			btnPackage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			btnPackage.setBackgroundDrawable(ImageHolder.placeholderDrawable);
			btnPackage.setTypeface(null, Typeface.ITALIC);
			((LinearLayout) convertView).addView(btnPackage);
		}
		GameUserInfo packageItem = VcoinPanel.coinPackages.get(position);
		int count = packageItem.getLevel();
		double coin = packageItem.getAmount();
		String unit = packageItem.getAvatarUrl();
		String itemName = packageItem.getServerName();
		// Example: count 100, itemName "Gold", unit "$" and coin 0.99 give a label ending in "
		// Gold giá $0.99". The double is added with Java's default formatting, so 1.0 shows as
		// "1.0".
		String lblPrice = "Mua " + Util.formatCount(count, "") + " " + itemName
				+ " giá " + unit + coin;

		int bonus = packageItem.getCount();
		// A bonus of 0 or less adds nothing. A bonus of 20 appends " Tặng 20 Gold".
		if (bonus > 0) {
			lblPrice += " Tặng " + bonus + " " + itemName;
		}
		((TextView) ((ViewGroup) convertView).getChildAt(0)).setText(lblPrice);
		((TextView) ((ViewGroup) convertView).getChildAt(0))
				.setOnClickListener(new CoinPackageClickListener(this,
						packageItem));
		return convertView;
	}
}
