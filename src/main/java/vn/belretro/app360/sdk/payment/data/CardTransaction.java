package vn.belretro.app360.sdk.payment.data;

import org.json.JSONException;

import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * Charging of a prepaid phone or game card.
 */
public class CardTransaction extends Transaction {
    public enum CardVendor {
        VIETTEL, MOBIFONE, VINAPHONE, VCOIN
    }

    public CardTransaction(ApiResponse response) throws JSONException {
        super(response);
    }
}
