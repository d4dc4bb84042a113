/*
 * Sends the payment API's card, bank and SMS charge requests and transaction lookups, each as a
 * blocking HTTP call. The public methods only build a JSON body and a path, and call does the
 * shared work. It opens a connection to PAYMENT_ENDPOINT plus the path and adds Basic auth from
 * App360SDK's app id and secret. It writes the body if there is one, then returns the status code
 * and the whole response text as an ApiResponse. Each call waits up to 30 seconds to connect and
 * 30 to read.
 */
package vn.belretro.app360.sdk.payment.utils;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * Blocking calls of the payment API, authenticated with the app's id and secret.
 */
public final class Utils {
    private Utils() {
    }

    public static ApiResponse requestCardCharging(Context ctx, String code, String serial, String vendor, String payload)
            throws IOException, JSONException {
        JSONObject body = new JSONObject().put("code", code).put("serial", serial).put("vendor", vendor).put("payload", payload);
        return call("POST", "card", body);
    }

    public static ApiResponse requestBankCharging(Context ctx, int amount, String bankCode, String payload)
            throws IOException, JSONException {
        return call("POST", "bank", new JSONObject().put("amount", amount).put("bank_code", bankCode).put("payload", payload));
    }

    public static ApiResponse requestSmsCharging(Context ctx, Const.SmsAmount[] amounts, String payload)
            throws IOException, JSONException {
        JSONArray values = new JSONArray();
        for (Const.SmsAmount amount : amounts) {
            // Each amount goes in as its toString, the bare number, so AMOUNT_500 and AMOUNT_10000
            // give ["500","10000"]; an empty array sends an empty list.
            values.put(amount.toString());
        }
        return call("POST", "sms", new JSONObject().put("amounts", values).put("payload", payload));
    }

    public static ApiResponse checkTransaction(Context ctx, String transactionId) throws IOException {
        // The id becomes the last path segment, e.g. "transactions/abc"; the null body makes this
        // a GET with no output.
        return call("GET", "transactions/" + transactionId, null);
    }

    private static ApiResponse call(String method, String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Const.PAYMENT_ENDPOINT + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            String credentials = App360SDK.getAppId() + ":" + App360SDK.getAppSecret();
            // NO_WRAP keeps the Base64 on one line, since a line break would split the header
            // value.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
            if (body != null) {
                // Output must be enabled before getOutputStream is requested; the stream is closed
                // before the response code is read, so the whole body is sent first.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, so the server's error text is
            // returned instead of getInputStream throwing; that stream can be null, which yields
            // empty text.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the bytes are decoded as
            // UTF-8 only once all are gathered, so a character split across two buffers stays
            // whole.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return new ApiResponse(status, text.toString("UTF-8"));
        } finally {
            // Disconnecting in finally frees the connection also when writing or reading throws.
            connection.disconnect();
        }
    }
}
