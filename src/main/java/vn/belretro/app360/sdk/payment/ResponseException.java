/*
 * Turns a non-200 ApiResponse into an exception by parsing its body as a JSON object and keeping
 * its "code" and "message" entries as strings. Construction throws a JSONException when the body
 * is not a JSON object or lacks these keys, so callers can receive that JSONException instead.
 */
package vn.belretro.app360.sdk.payment;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * Indicates error from the server.
 */
public class ResponseException extends Exception {
    private String code;
    private String detail;

    /**
     * No message is passed to the superclass, so getMessage returns null; the server's text is in
     * getCode and getDetail.
     */
    public ResponseException(ApiResponse response) throws JSONException {
        JSONObject json = new JSONObject(response.getText());
        code = json.getString("code");
        detail = ResponseException.parseDetail(json);
    }

    /**
     * Get response code.
     *
     * @return response code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Get response detail message.
     *
     * @return response detail message.
     */
    public String getDetail() {
        return detail;
    }

    private static String parseDetail(JSONObject json) throws JSONException {
        String detail;
        try {
            detail = json.getString("message");
        } catch (JSONException e) {
            // Reached when "message" cannot be read as a string. A nested object is rendered as
            // its JSON text; if it is not an object either, the JSONException propagates out of
            // the constructor.
            detail = json.getJSONObject("message").toString();
        }
        return detail;
    }

}
