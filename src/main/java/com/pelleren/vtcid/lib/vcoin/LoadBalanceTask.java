/*
 * First step of the screen's loading chain. It sends the balance query, stores @_VCoinPayment as
 * owner.balance and displays it, then starts LoadRatesTask with a server-status request. It opens
 * the progress dialog but leaves it open for LoadRatesTask to close.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadBalanceTask extends AsyncTask {

	private VcoinPurchase owner;

	public LoadBalanceTask(VcoinPurchase owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] values = (String[]) params;
		
		return new SocketConnection(owner.context, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false, 60000).send(values[0]);// REQUEST_TIME_OUT
	}

	@Override
	protected final void onPostExecute(Object result) {
		String vipUserInfo = (String) result;
		
		try {
			JSONObject json = new JSONObject(vipUserInfo);
			// getInt throws when the key is missing, so on error balance keeps its earlier value,
			// 0 at start, and purchases are refused.
			owner.balance =json.getInt("@_VCoinPayment");
			ALog.d("so du vcoin", json.getInt("@_VCoinPayment") +"");
			owner.view.balanceText.setText(json.getInt("@_VCoinPayment")+"");
			
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(owner.context, "Lỗi hệ thống", Toast.LENGTH_SHORT).show();
		}
		
        // Being outside the try means the rate list is requested even when reading the balance
        // failed.
        String sendRequest = VtcidViewFactory.buildServerStatusRequest(VTCid.partnerId, 24, 
				"android", 1,
				VTCid.environment);
		
        new LoadRatesTask(owner).execute(new String[] {sendRequest});
	}
	
	@Override
	protected final void onPreExecute() {
		if (owner.progressDialog == null)
			owner.progressDialog = ProgressDialog.show(owner.context, null,
					"Xin vui lòng đợi trong giây lát", true);
	}
}
