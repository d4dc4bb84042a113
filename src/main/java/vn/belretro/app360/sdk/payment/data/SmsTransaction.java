/*
 * Transaction for SMS charging. It parses the reply's sms array into Sms entries, each with an
 * amount, a service number and a message syntax, and keeps them in reply order.
 */
package vn.belretro.app360.sdk.payment.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import vn.belretro.app360.sdk.payment.commons.ApiResponse;

/**
 * Charging by SMS: the messages the player sends, one for each amount asked.
 */
public class SmsTransaction extends Transaction {
    public static class Sms {
        public final int amount;
        public final String serviceNumber;
        public final String syntax;

        /**
         * getInt and getString throw on a missing key, so one incomplete entry makes the whole
         * constructor throw.
         */
        Sms(JSONObject json) throws JSONException {
            amount = json.getInt("amount");
            serviceNumber = json.getString("service_number");
            syntax = json.getString("syntax");
        }
    }

    private final List<Sms> messages = new ArrayList<Sms>();

    public SmsTransaction(ApiResponse response) throws JSONException {
        super(response);
        // getJSONArray throws when sms is missing, so a reply without it is rejected.
        JSONArray smses = json.getJSONArray("sms");
        for (int i = 0; i < smses.length(); i++) {
            messages.add(new Sms(smses.getJSONObject(i)));
        }
    }

    public List<Sms> getMessages() {
        // Returns the internal list itself, so changes made by a caller change this transaction's
        // messages.
        return messages;
    }
}
