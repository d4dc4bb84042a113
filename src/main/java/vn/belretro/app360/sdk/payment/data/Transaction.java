package vn.belretro.app360.sdk.payment.data;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * A payment transaction as the payment API describes it.
 */
public abstract class Transaction {
    protected final JSONObject json;

    protected Transaction(ApiResponse response) throws JSONException {
        json = new JSONObject(response.getText());
    }

    /**
     * Transaction of the type the reply names.
     *
     * @throws JSONException if the reply is not a transaction of a known type
     */
    public static Transaction newInstance(ApiResponse response) throws JSONException {
        String type = new JSONObject(response.getText()).getString("type");
        if ("card".equals(type)) {
            return new CardTransaction(response);
        } else if ("sms".equals(type)) {
            return new SmsTransaction(response);
        } else if ("bank".equals(type)) {
            return new BankTransaction(response);
        }
        throw new JSONException("Unknown transaction type " + type);
    }

    public String getId() {
        return json.optString("transaction_id");
    }

    public String getStatus() {
        return json.optString("status");
    }

    public int getAmount() {
        return json.optInt("amount");
    }
}
