/*
 * Handles a tap on a rate row. A balance of zero or less is refused, and a visible OTP field must
 * be non-empty. Otherwise the row's Vcoin price is stored in owner.amount and a confirmation
 * dialog opens, where Yes starts the purchase through ConfirmBuyListener and No only dismisses.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	VcoinPurchase owner;
	ItemClickListener(VcoinPurchase owner)
	{
		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		int i = position;
		
		ALog.d("amount", ((int)((GameUserInfo)owner.items.get(i)).getAmount()) +"");
		// balance stays 0 until LoadBalanceTask parses a reply, so taps before that, or after a
		// failed load, are refused.
		if(owner.balance <= 0)
		{
			Toast.makeText(owner.context, "Không đủ số dư", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The field is shown only after a -130 reply; the entered OTP is saved on the owner
			// for ConfirmBuyListener to send.
			if(owner.view.otpInput.isShown())
			{
				if(!TextUtils.isEmpty(owner.view.otpInput.getText()))
					owner.otp = owner.view.otpInput.getText().toString();
				else
				{
					Toast.makeText(owner.context, "Bạn chưa nhập OTP", Toast.LENGTH_SHORT).show();
					return ;
				}
				
			}
			int level = ((GameUserInfo)owner.items.get(i)).getLevel();
			String name = ((GameUserInfo)owner.items.get(i)).getNickname();
			// The double price is truncated to an int, so for example 20.7 becomes 20.
			owner.amount = (int)((GameUserInfo)owner.items.get(i)).getAmount();
			
			
			AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(owner.context);
			confirmBuilder.setTitle("");
			confirmBuilder.setMessage("Bạn có muốn mua " + Util.formatCount(level, "") + " " + name + " giá " + owner.amount + " Vcoin");
			
			confirmBuilder.setNegativeButton(android.R.string.no, new DismissListener(this));
			confirmBuilder.setPositiveButton(android.R.string.yes, new ConfirmBuyListener(this, owner.amount));
			confirmBuilder.show();
		}
		
	}
	
	
}
