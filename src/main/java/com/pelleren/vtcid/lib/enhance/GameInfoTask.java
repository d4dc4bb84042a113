/*
 * Fetches game settings from the meta host on a background thread, then on the UI thread parses
 * the JSON reply into a new EnhanceModel and stores it on VTCid. Two keys also set global state as
 * they are read: fbId becomes VTCid.facebookAppId and keyGA builds VTCid.analyticsTracker. A
 * non-null listener gets code 16 with -1 once the model is stored. It gets 0 if any JSON step
 * fails; in that case no model is stored, but globals set before the failure remain.
 */
package com.pelleren.vtcid.lib.enhance;

import android.os.AsyncTask;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfoTask extends AsyncTask {

	private IVTCid listener = null;

	public GameInfoTask(final IVTCid listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(final Object... urls) {
		// The caller must pass a String[] as the whole argument array, because that array itself
		// is cast.
		final String request = ((String[]) urls)[0];
		return new SocketConnection(null, VTCid.metaHost, VTCid.metaPort, false, false,
				60000).send(request);
	}

	@Override
	protected void onPostExecute(final Object result) {

		try {
			final EnhanceModel model = new EnhanceModel();

			final JSONObject json = new JSONObject(((String) result));
			ALog.d("GAMEINFO", ((String) result));
			// Each optional key is read only when it is present and not JSON null, and a skipped
			// key leaves the model's constructor default.
			if (!json.isNull("fbId")) {
				final String facebookId = json.getString("fbId");
				model.setFacebookId(facebookId);
				VTCid.facebookAppId = facebookId;

			}

			if (!json.isNull("keyGA")) {
				final String keyGA = json.getString("keyGA");
				model.setKeyGA(keyGA);
				// VTCid's init model must hold an activity by now, because the tracker is built
				// from that activity's GoogleAnalytics instance.
				VTCid.analyticsTracker = GoogleAnalytics.getInstance(VTCid.getInstance().getInitModel().getActivity()).newTracker(keyGA);
			}

			if (!json.isNull("linkDownload")) {
				final String linkDownload = json.getString("linkDownload");
				model.setLinkDownload(linkDownload);
			}

			if (!json.isNull("version")) {
				final int version = json.getInt("version");
				model.setVersion(version);
			}

			if (!json.isNull("loginType")) {
				final int loginType = json.getInt("loginType");
				model.setLoginType(loginType);
			}

			if (!json.isNull("paymentType")) {
				final String paymentType = json.getString("paymentType");
				model.setPaymentType(paymentType);
			}

			if (!json.isNull("loginLink")) {
				final String loginLink = json.getString("loginLink");
				model.setLinkEvent(loginLink);
			}

			if (!json.isNull("conversion_key")) {
				final String key = json.getString("conversion_key");
				model.setConversionKey(key);
			}
			if (!json.isNull("tracking_id")) {
				final String trackingId = json.getString("tracking_id");
				model.setTrackingId(trackingId);
			}
			if (!json.isNull("event_vcoin")) {
				final String event_vcoin = json.getString("event_vcoin");
				model.setEventVcoin(event_vcoin);
			}
			if (!json.isNull("event_portal")) {
				final String event_portal = json.getString("event_portal");
				model.setEventPortal(event_portal);
			}
			if (!json.isNull("senderId")) {
				final String senderId = json.getString("senderId");
				model.setSenderId(senderId);
			}
			if (!json.isNull("channel_key")) {
				final String channel_key = json.getString("channel_key");
				// For example, channel_key "abc#xyz" gives key "abc" and secret "xyz". A value
				// without "#" splits into one part, and both fields stay empty.
				final String[] arrayKey = channel_key.split("#");
				if (arrayKey.length > 1) {
					model.setChannelKey(arrayKey[0]);
					model.setChannelSecret(arrayKey[1]);
				}
			}

			// Unlike the keys above, serviceId is required: getString throws when it is missing,
			// which sends control to the failure branch.
			final String cpServiceId = json.getString("serviceId");
			model.setCpServiceId(cpServiceId);

			if (!json.isNull("Description")) {

				final JSONObject object = json.getJSONObject("Description");
				final String LoginLink = object.getString("loginLink");
				model.setLoginLink(LoginLink);
			}

			VTCid.getInstance().setEnhanceModel(model);
			if (listener != null) {
				listener.requestResult(16, -1, "Khởi tạo thành công");
			}
		} catch (final JSONException e) {
			if (listener != null) {
				listener.requestResult(16, 0, "Không thành công");
			}
			e.printStackTrace();
		}

	}

}
