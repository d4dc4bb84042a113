/*
 * Picks the API and metadata servers from a remote JSON config and then starts the game info
 * request. The config URL comes from the `vtcid.servers` system property, or a default URL when
 * the property is unset. One random number from 1 to 99 is matched against each server's "min-max"
 * range, and the first match overwrites the global host and port. Whether parsing succeeds or
 * fails, a `GameInfoTask` is started.
 */
package com.pelleren.vtcid.lib.tasks;

import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.enhance.GameInfoTask;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class ServerConfigTask.
 */
public final class ServerConfigTask extends AsyncTask<String, Void, String> {

	/** The Callback. */
	private IVTCid callback;


	/**
	 * Instantiates a new server config task.
	 *
	 * @param callback the callback
	 */
	public ServerConfigTask(IVTCid callback) {
		this.callback = callback;
	}

	/**
	 * Gets the fetch server config.
	 *
	 * @return the fetch server config
	 */
	private static String fetchServerConfig() {
		String jsonResponse = "";

		try {
			String urlServer = System.getProperty("vtcid.servers", "http://downloads.example/config/servers.txt");
			jsonResponse = VtcidViewFactory.fetchUrlContent(urlServer);

		} catch (NetworkErrorException e) {
			e.printStackTrace();
		}

		return jsonResponse;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchServerConfig();
	}

	@Override
	protected void onPostExecute(String result) {
		GameInfoTask task;
		// `Math.random()` is in [0,1), so `x*99` is in [0,99), truncation gives 0–98, and adding 1
		// gives 1–99. For example, x=0.5 gives 49.5, which becomes 49 and then 50.
		double x = Math.random();
		int random = (int) (x * 99) + 1;

		try {
			JSONObject jsonServerConfig = new JSONObject(result);
			JSONArray serverArray = jsonServerConfig
					.getJSONArray("api_server");

			// The first entry whose inclusive range holds the number wins. For example, with the
			// number 50, "1-50" matches and "51-99" does not. If nothing matches, the previous
			// host and port stay in place.
			for (int i = 0; i < serverArray.length(); i++) {

				JSONObject sub = serverArray.getJSONObject(i);
				String[] ranges = sub.getString("range").split("-");
				int min = Integer.parseInt(ranges[0]);
				int max = Integer.parseInt(ranges[1]);
				if (random >= min && random <= max) {
					VTCid.DEFAULT_HOST = sub.getString("host");
					VTCid.DEFAULT_PORT = Integer.parseInt(sub
							.getString("port"));
					break;
				}
			}

			// The same random number is used for the metadata list, so both server lists are
			// picked from one bucket.
			JSONArray metaArray = jsonServerConfig.getJSONArray("meta_server");

			for (int i = 0; i < metaArray.length(); i++) {

				JSONObject sub = metaArray.getJSONObject(i);
				String[] ranges = sub.getString("range").split("-");
				int min = Integer.parseInt(ranges[0]);
				int max = Integer.parseInt(ranges[1]);
				if (random >= min && random <= max) {
					VTCid.metaHost = sub.getString("host");
					VTCid.metaPort = Integer.parseInt(sub
							.getString("port"));
					break;
				}
			}

			ALog.d("VTCid.partnerId", VTCid.partnerId);
			// `GameInfoTask` starts only after the hosts are updated, so it uses the chosen
			// servers.
			task = new GameInfoTask(this.callback);
			task.execute(new String[] { VtcidViewFactory.buildGameInfoRequest(VTCid.partnerId) });

		} catch (Exception e) {
			// Any failure, such as an empty reply, a missing key or a malformed range, still
			// starts the game info request. It uses the globally registered `IVTCid` instead of
			// this task's callback, and keeps whatever hosts were set before the failure.
			task = new GameInfoTask(VTCid.getInstance().getIVTCid());
			task.execute(new String[] { VtcidViewFactory.buildGameInfoRequest(VTCid.partnerId) });

		}

	}
}
