/*
 * Charges a prepaid card on a new background thread and reports the result to the listener through
 * a Handler. The Handler is made in the constructor, so it belongs to the Looper of the thread
 * that calls build, and the callbacks run there. The code, serial, vendor and payload are sent
 * together. A status of 200 becomes a CardTransaction for onSuccess. Any other status, a parse
 * failure or any thrown exception is delivered to onFailure.
 */
package vn.belretro.app360.sdk.payment;

import android.os.Handler;

import org.json.JSONException;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;
import vn.belretro.app360.sdk.payment.data.CardTransaction;
import vn.belretro.app360.sdk.payment.interfaces.CardRequestListener;
import vn.belretro.app360.sdk.payment.utils.Utils;

/**
 * Direct API for Card transactions.
 */
public class CardRequest {

    /**
     * Must be set before execute. A null vendor raises a NullPointerException inside the worker's
     * try block, and that exception reaches onFailure.
     */
    private CardTransaction.CardVendor vendor;
    private String cardCode;
    private String cardSerial;
    private String payload = "";
    private CardRequestListener listener;
    private Handler handler;

    private CardRequest(Builder builder) {
        this.vendor = builder.vendor;
        this.cardCode = builder.cardCode;
        this.cardSerial = builder.cardSerial;
        this.payload = builder.payload;
        this.listener = builder.listener;

        // The Handler takes the calling thread's Looper; building on a thread without one throws
        // here.
        handler = new Handler();
    }

    /**
     * Start making the Card request.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse result = null;
                try {
                    // The code, serial and payload are sent unchanged. The builder does not check
                    // them, so null values are passed on.
                    result = Utils.requestCardCharging(App360SDK.getContext(), cardCode, cardSerial,
                            vendor.name().toLowerCase(), payload);
                    int responseCode = result.getStatusCode();
                    // Only exactly 200 is success; every other status is turned into a
                    // ResponseException.
                    if (responseCode == 200) {
                        processSuccess(result);
                    } else {
                        // If the error body cannot be parsed, the constructor's JSONException is
                        // caught below and passed to onFailure as is.
                        processFailure(new ResponseException(result));
                    }
                } catch (Exception e) {
                    processFailure(e);
                }
            }
        }).start();
    }

    private void processSuccess(ApiResponse result) {
        try {
            // The response is parsed on the worker thread, and only the listener call is posted.
            final CardTransaction cardTransaction = new CardTransaction(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(cardTransaction);
                }
            });
        } catch (JSONException e) {
            // Parse errors are wrapped with a message, and the JSONException is kept as the cause.
            processFailure(new RuntimeException("Unable to parse response", e));
        } catch (Exception e) {
            processFailure(e);
        }
    }

    private void processFailure(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler's thread, never on the worker thread.
                listener.onFailure(e);
            }
        });
    }

    public static class Builder {
        /**
         * The builder does no validation: every field stays null until set, except payload, which
         * starts as "".
         */
        private CardTransaction.CardVendor vendor;
        private String cardCode;
        private String cardSerial;
        private String payload = "";
        private CardRequestListener listener;

        public Builder setListener(CardRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCardVendor(CardTransaction.CardVendor vendor) {
            this.vendor = vendor;
            return this;
        }

        public Builder setCardCode(String cardCode) {
            this.cardCode = cardCode;
            return this;
        }

        public Builder setCardSerial(String cardSerial) {
            this.cardSerial = cardSerial;
            return this;
        }

        public Builder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Create the CardRequest.
         *
         * @return CardRequest instance.
         */
        public CardRequest build() {
            return new CardRequest(this);
        }
    }
}
