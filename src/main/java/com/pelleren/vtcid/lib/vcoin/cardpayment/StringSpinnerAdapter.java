/*
 * A minimal SpinnerAdapter over a fixed string array, used for the serial-prefix spinner.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class StringSpinnerAdapter implements SpinnerAdapter {

	private String[] items;
	private Context context;
	
	public StringSpinnerAdapter(Context context, String[] items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Dropdown rows reuse getView, so open and closed rows look the same.
		return getView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returning -1, the framework's ignore value for view types, stops these views from being
		// recycled, which matches getView making a fresh TextView each time.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is made on every call and convertView is ignored; setHeight(80) is in
		// pixels, while the padding goes through dpToPx.
		TextView t = new TextView(context);
		t.setHeight(80);
		t.setTextColor(VTCidStyle.BLACK);
		t.setGravity(Gravity.CENTER | Gravity.LEFT);
		t.setBackgroundColor(Color.TRANSPARENT);
		t.setPadding(
				VTCidStyle.dpToPx(5, context),
				VTCidStyle.dpToPx(2, context),
				VTCidStyle.dpToPx(2, context),
				VTCidStyle.dpToPx(2, context)
				);
		t.setText(items[position]);
		t.setTextSize(16);
		return t;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Observers are not kept, so the spinner is never notified if the array contents change.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

}
