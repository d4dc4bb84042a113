/*
 * Transaction for bank payment that adds the address of the bank's page, taken from the reply's
 * pay_url.
 */
package vn.belretro.app360.sdk.payment.data;

import org.json.JSONException;

import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * Charging through a bank's payment page.
 */
public class BankTransaction extends Transaction {
    public BankTransaction(ApiResponse response) throws JSONException {
        super(response);
    }

    public String getPayUrl() {
        // optString gives an empty string when pay_url is missing.
        return json.optString("pay_url");
    }
}
