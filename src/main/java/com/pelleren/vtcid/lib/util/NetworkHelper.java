/*
 * Helpers for converting dp to pixels, mapping fixed payment amounts to tier codes, checking
 * connectivity and showing a blocking error dialog. Only isNetworkConnected uses the instance
 * context; the other methods are static and take their context as an argument.
 */
package com.pelleren.vtcid.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
	private Context context;

	public NetworkHelper(Context context) {
		this.context = context;
	}


	public static int dpToPx(int dp, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 40 dp at density 1.5 gives 60.5, truncated to
		// 60.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Only the nine exact amounts from 10000 to 1000000 map to codes, P_AK through P_IK in
	 * ascending order. Any other amount, such as 15000, gets the fallback text.
	 */
	public static String getPriceTierCode(int amount) {
		int[] amounts = new int[9];
		amounts[0] = 10000;
		amounts[1] = 20000;
		amounts[2] = 30000;
		amounts[3] = 50000;
		amounts[4] = 100000;
		amounts[5] = 200000;
		amounts[6] = 300000;
		amounts[7] = 500000;
		amounts[8] = 1000000;
		if (amount == amounts[0])
			return "P_AK";
		if (amount == amounts[1])
			return "P_BK";
		if (amount == amounts[2])
			return "P_CK";
		if (amount == amounts[3])
			return "P_DK";
		if (amount == amounts[4])
			return "P_EK";
		if (amount == amounts[5])
			return "P_FK";
		if (amount == amounts[6])
			return "P_GK";
		if (amount == amounts[7])
			return "P_HK";
		if (amount == amounts[8])
			return "P_IK";
		return "khong xac dinh";
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; a null service or list gives false.
	 */
	public final boolean isNetworkConnected(){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) 
		{
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) 
			{
				for (int i = 0; i < info.length; i++) 
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	//*************************** SHOW *********************************//
	public static void showErrorDialog(Context context, String message, boolean closeOnDismiss)
	  {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("Lỗi");
	    builder.setMessage(message);
	    // The dialog can't be cancelled, so the OK button is the only way to close it.
	    // DismissDialogListener receives closeOnDismiss and the context.
	    builder.setCancelable(false);
	    builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(closeOnDismiss, context));
	    builder.show();
	  }
}
