/*
 * Downloads the card type list, rebuilds VcoinPanel.cardItems from it, and shows the card grid.
 * Each array element needs "name" and "code", which become the item's message and url. A parse
 * failure shows a toast and leaves whatever items were already added.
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
import com.pelleren.vtcid.lib.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardListTask extends AsyncTask {
	private ProgressDialog dialog = null;

	private Activity activity;
	private VcoinPanel parent;

	public CardListTask(VcoinPanel parent, Activity activity) {
		super();
		this.parent = parent;
		this.activity = activity;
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
		// Dismissed before parsing, so the dialog closes on both the success and the failure path.
		Util.dissMisDialog(dialog);
		try {
			JSONArray jArr = new JSONArray(response);
			// removeAll on the list itself empties it in place, so the old entries do not pile up.
			if (VcoinPanel.cardItems == null)
				VcoinPanel.cardItems = new ArrayList<GameUserInfo>();
			else
				VcoinPanel.cardItems.removeAll(VcoinPanel.cardItems);

			for (int i = 0; i < jArr.length(); i++) {
				GameUserInfo cardItem = new GameUserInfo();

				JSONObject aux = jArr.getJSONObject(i);

				cardItem.setMessage(aux.getString("name"));
				cardItem.setUrl(aux.getString("code"));
				// If a later element fails to parse, the items added so far stay in the list.
				VcoinPanel.cardItems.add(cardItem);
			}
			// The adapter is only attached while the grid has no child views. After that, the
			// existing adapter reads the refreshed static list.
			if (parent.layout.cardGrid.getChildCount() <= 0) {
				parent.layout.cardGrid.setAdapter(new CardAdapter(parent,
						parent.context));
				parent.layout.cardListContainer.setVisibility(View.VISIBLE);
				parent.layout.inAppContainer.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e
					.printStackTrace();
			Toast.makeText(activity, "Lấy thông tin danh sách thẻ thất bại",
					Toast.LENGTH_SHORT).show();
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
