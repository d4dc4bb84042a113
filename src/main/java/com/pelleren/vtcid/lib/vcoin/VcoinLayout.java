/*
 * Builds the Vcoin purchase screen in code as a vertical stack: a header, a balance row, an OTP
 * field that starts hidden, and the rate list. The public fields give the tasks and listeners
 * direct access to the balance text, the OTP field and the list, and root is what
 * VcoinPurchase.getView returns.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class VcoinLayout 
{
	public LinearLayout root;
	private LinearLayout balanceRow;
	public EditText otpInput;
	public ListView itemList;
	public TextView balanceText;
	public VcoinLayout(Context context)
	{
		// Both dimensions are MATCH_PARENT, so the root fills its parent.
		LayoutParams wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setLayoutParams(wrapParams);
		
		LinearLayout layoutVIP = VTCidStyle.createHeader(context);
		
		root.addView(layoutVIP);
		
		//layout số dư
		balanceRow = VtcidViewFactory.createColoredRow(context, Color.WHITE, 20, 10, 10);
		balanceRow.setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutParams contentWrapParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams marginLeftParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		marginLeftParams.leftMargin = NetworkHelper.dpToPx(10, context);
		
		TextView balanceTitleText = VtcidViewFactory.createMessageText(context, "Số Vcoin: ",Color.WHITE, Color.WHITE, 18,0, 0);
		balanceTitleText.setLayoutParams(marginLeftParams);
		balanceTitleText.setTextColor(Color.BLACK);
		balanceTitleText.setGravity(Gravity.CENTER_VERTICAL);
		
		balanceTitleText.setLayoutParams(contentWrapParams);
		
		balanceRow.addView(balanceTitleText);
		
		// Left empty here; LoadBalanceTask writes the balance number into it.
		balanceText = new TextView(context);
		// The title and this text share contentWrapParams, so both wrap their content side by side
		// in the horizontal row.
		balanceText.setLayoutParams(contentWrapParams);
		balanceText.setTextColor(VTCidStyle.BLUE);
		balanceText.setTextSize(18);
		balanceRow.addView(balanceText);
		
		root.addView(balanceRow);
		
		//otp
		LayoutParams balanceRowParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		balanceRowParams.leftMargin = NetworkHelper.dpToPx(10, context);
		balanceRowParams.rightMargin = NetworkHelper.dpToPx(10, context);
		balanceRowParams.topMargin = NetworkHelper.dpToPx(10, context);
				
		otpInput = VTCidStyle.createEditText(context);
		otpInput.setHint("Nhập mã OTP");
		otpInput.setLayoutParams(balanceRowParams);
		root.addView(otpInput);
		// GONE takes no space until BuyVcoinTask receives a -130 reply and makes the field
		// visible.
		otpInput.setVisibility(View.GONE);
				
		//layout items
		LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		listViewParams.leftMargin = NetworkHelper.dpToPx(10, context);
		listViewParams.topMargin = NetworkHelper.dpToPx(10, context);
		listViewParams.rightMargin = NetworkHelper.dpToPx(10, context);
		
		itemList = new ListView(context);
		itemList.setLayoutParams(listViewParams);
		root.addView(itemList);
		
	}
}
