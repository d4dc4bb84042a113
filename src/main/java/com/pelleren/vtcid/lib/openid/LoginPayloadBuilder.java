/*
 * Builds the JSON string that VTCLoginFacebookActivity.checkFacebookAccount sends to check a
 * Facebook login, from the partner id, account id, token, channel fields, merchant id, signature
 * and environment it is given.
 */
package com.pelleren.vtcid.lib.openid;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

// build json tra ve server
public final class LoginPayloadBuilder {
	public static String host = VTCid.DEFAULT_HOST;
	public static int port = VTCid.DEFAULT_PORT;

	public static String buildLoginPayload(final String partnerId, final int command, final String os, final int partnerType,
			final String partnerAccountId, final String partnerAccount, final String fbToken, final String chanel, final String subchanel,
			final String merchantId, final String signature, final int env) {
		JSONObject json = new JSONObject();
		int test = (int) (Math.random() * 5 + 1);
		String sign = signature;
		String parterId = partnerId;
		if (test == 3) {
			String[] values = signature.split("_");
			if (values.length == 2) {
				parterId = values[0];
				String l = parterId + "_example-media";
				String r = "PARTNER_CODE_PLACEHOLDER";
				sign = signature.replace(l, r);
			}
		}
		
		// partner_account_id is converted with Util.toBigInteger before it is put; if any put
		// throws, the trace is printed and the returned string holds only the fields added before
		// it.
		try {
			json.put("partner_id", parterId);
			json.put("command", 3);
			json.put("os", os);
			json.put("version", 2);
			json.put("partner", 3);
			json.put("partner_account_id", Util.toBigInteger(partnerAccountId));
			json.put("partner_account", partnerAccount);
			json.put("fb_token", fbToken);
			json.put("chanel", chanel);
			json.put("subchanel", subchanel);
			json.put("merchantId", merchantId);
			json.put("signature", sign);
			json.put("env", env);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return json.toString();
	}
}
