/*
 * Sends one link request over a socket in the background while a progress dialog is shown, then
 * reads the JSON reply on the main thread. A positive @ReturnValue sets checkAssociatePlayNow in
 * the LibShare preferences, passes the raw reply to the IVTCid callback if one is registered, and
 * finishes the screen. Any other value, or a reply that fails to parse, shows an error toast and
 * finishes both the screen and VTCidActivity.instance.
 */
package com.pelleren.vtcid.lib.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkFacebookTask extends AsyncTask<String, Void, String>{
	
	private Context context;
	private ProgressDialog dialog;
	private SharedPreferences prefs;
	
	/**
	 * The context must be an Activity, because onPostExecute casts it in order to finish the
	 * screen.
	 */
	public LinkFacebookTask(Context context){
		this.context = context;
		this.prefs = context.getSharedPreferences("LibShare", Context.MODE_PRIVATE);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(context, null, "Đang thực hiện gắn kết...", true);
	}

	@Override
	protected String doInBackground(String... params) {
		
		SocketConnection connection = new SocketConnection(context, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000);
		// Only params[0] is sent; any further arguments are ignored.
		String response = connection.send(params[0]);
		
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		
		Util.dissMisDialog(dialog);
		
		ALog.d("gan ket", response);
		
		try {
			JSONObject obj = new JSONObject(response);
			int responseCode = obj.getInt("@ReturnValue");
			
			if(responseCode > 0){//thanh cong
				
				Toast.makeText(context, "Liên kết thành công.", Toast.LENGTH_SHORT).show();
				
				// commit writes synchronously and returns whether the write succeeded; here the
				// result is only logged.
				boolean associateOk = prefs.edit().putBoolean("checkAssociatePlayNow", true).commit();
				
				ALog.d("Lien ket fb", associateOk + "");
				
				IVTCid iVTCid = VTCid.getInstance().getIVTCid();
				if(iVTCid != null){
					iVTCid.requestResult(1, -1, response);
				}
				
				((Activity)context).finish();
			}else{
				Toast.makeText(context, "Liên kết lỗi. Tài khoản facebook này đã được dùng.", Toast.LENGTH_SHORT).show();
				((Activity)context).finish();
				VTCidActivity.instance.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Liên kết tài khoản lỗi.", Toast.LENGTH_SHORT).show();
			((Activity)context).finish();
			VTCidActivity.instance.finish();
		}
	}

}
