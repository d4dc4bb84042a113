/*
 * Second step of the loading chain: it fetches the rate list, closes the progress dialog opened
 * earlier, parses a JSON array into GameUserInfo entries and binds them to the list view with an
 * ItemAdapter and an ItemClickListener.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadRatesTask extends AsyncTask {

	private VcoinPurchase owner;

	LoadRatesTask(VcoinPurchase owner) {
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
		Util.dissMisDialog(owner.progressDialog);
		owner.progressDialog = null;
		ALog.d("lít quy doi", vipUserInfo);
		
		// A new list replaces the old one before parsing. A reply that fails partway keeps the
		// entries parsed so far, and a reply that is not an array leaves the list empty.
		owner.items = new ArrayList<GameUserInfo>();
		try {
			JSONArray array = new JSONArray(vipUserInfo);
			
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				GameUserInfo info = new GameUserInfo();
				// GameUserInfo fields are reused: level holds moneyGameValue, nickname the
				// currency name, and amount the vcoinValue widened to double.
				info.setLevel(obj.getInt("moneyGameValue"));
				info.setNickname(obj.getString("moneyGameCurrency"));
				info.setAmount((double) obj.getInt("vcoinValue"));
				owner.items.add(info);
			}
			
	
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(owner.context, "Lỗi hệ thống", Toast.LENGTH_SHORT).show();
		}
		// Binding happens even after a parse error, so the list shows whatever was parsed.
		ItemAdapter adapter = new ItemAdapter(owner, owner.items);
		owner.view.itemList.setAdapter(adapter);
		owner.view.itemList.setOnItemClickListener(new ItemClickListener(owner));
	}
	
	@Override
	protected final void onPreExecute() {
		// LoadBalanceTask normally left its dialog open, so no second dialog appears here.
		if (owner.progressDialog == null)
			owner.progressDialog = ProgressDialog.show(owner.context, null,
					"Xin vui lòng đợi trong giây lát", true);
	}
}
