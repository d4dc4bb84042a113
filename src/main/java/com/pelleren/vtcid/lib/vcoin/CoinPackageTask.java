/*
 * Downloads the in-app package list, rebuilds VcoinPanel.coinPackages and promoPackages from it,
 * and shows the in-app grid. The reply must have "itemName" and a "list" array; any missing key
 * ends in a toast.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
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

final class CoinPackageTask extends AsyncTask {
	private ProgressDialog dialog = null;

	private Activity activity;
	private VcoinPanel parent;

	public CoinPackageTask(VcoinPanel parent, Activity activity,
			ProgressDialog dialog) {
		super();
		this.parent = parent;
		this.activity = activity;
		// The dialog argument is not kept, so onPreExecute always opens a new dialog.
		this.dialog = null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String requests[] = (String[]) params;
		SocketConnection client = new SocketConnection(activity,
				VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000);
		String data = client.send(requests[0]);
		return data;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		String response = (String) result;
		// Dismissed before parsing, so both the success and the failure path close it.
		Util.dissMisDialog(dialog);
		if (response != null) {
			ALog.d("in app purchase", response);
		}
		try {
			JSONObject jObject = new JSONObject(response);
			String serverName = jObject.getString("itemName");
			JSONArray jArr = jObject.getJSONArray("list");

			// Clearing in place with removeAll keeps the same list instance.
			if (VcoinPanel.coinPackages == null)
				VcoinPanel.coinPackages = new ArrayList<GameUserInfo>();
			else
				VcoinPanel.coinPackages.removeAll(VcoinPanel.coinPackages);

			// Replaced on every load, so a failed parse can leave promoPackages partly filled.
			VcoinPanel.promoPackages = new ArrayList<GameUserInfo>();
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jSonObj = jArr.getJSONObject(i);
				GameUserInfo coinPackge = new GameUserInfo();

				// The JSON fields are stored in GameUserInfo slots that CoinPackageAdapter reads
				// back. "amount" goes to level and "USD" to amount; the currency sign goes to
				// avatarUrl and "bonus" to count.
				coinPackge.setLevel(jSonObj.getInt("amount"));

				coinPackge.setServerName(serverName);

				coinPackge.setAmount(jSonObj.getDouble("USD"));

				// "VND" is kept in status; the adapter does not use it.
				coinPackge.setStatus(jSonObj.getInt("VND"));

				coinPackge.setAvatarUrl("$");
				coinPackge.setAccount(jSonObj.getString("productId"));
				coinPackge.setCount(jSonObj.getInt("bonus"));

				// Packages whose productId contains this text are added to both lists.
				if (coinPackge.getAccount().contains("com.vtcmobilejsc.thkd999")) {
					VcoinPanel.promoPackages.add(coinPackge);
				}
				VcoinPanel.coinPackages.add(coinPackge);
			}

			// The adapter is attached only while the grid has no child views. Later loads reach
			// the grid through the refreshed static list.
			if (parent.layout.inAppGrid.getChildCount() <= 0) {
				parent.layout.inAppGrid.setAdapter(new CoinPackageAdapter(
						parent, parent.context));
				parent.layout.cardListContainer.setVisibility(View.GONE);
				parent.layout.inAppContainer.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e
					.printStackTrace();
			Toast.makeText(activity, "Lỗi hệ thống", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected final void onPreExecute() {
		if (dialog == null) {
			dialog = ProgressDialog.show(activity, null,
					"Xin vui lòng đợi trong giây lát", true);
		}
	}

}
