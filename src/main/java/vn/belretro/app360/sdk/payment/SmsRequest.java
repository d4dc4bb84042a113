/*
 * Requests an SMS charge for one or more amounts on a new background thread and posts the outcome
 * to the listener through a Handler. The Handler is created when build runs, so it belongs to that
 * thread's Looper, and the callbacks run there. A status of 200 is parsed into an SmsTransaction
 * for onSuccess. Every other status, parse error or exception goes to onFailure.
 */
package vn.belretro.app360.sdk.payment;

import android.os.Handler;

import org.json.JSONException;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;
import vn.belretro.app360.sdk.payment.data.SmsTransaction;
import vn.belretro.app360.sdk.payment.interfaces.SmsRequestListener;
import vn.belretro.app360.sdk.payment.utils.Const;
import vn.belretro.app360.sdk.payment.utils.Utils;

/**
 * Direct API for SMS transactions.
 */
public class SmsRequest {
    private Const.SmsAmount[] amounts;
    /**
     * Has no initializer here but always receives the builder's value, which defaults to "".
     */
    private String payload;
    private SmsRequestListener listener;
    private Handler handler;

    private SmsRequest(Builder builder) {
        this.payload = builder.payload;
        this.listener = builder.listener;
        // Keeps the array given to setAmounts. It is null if setAmounts was never called, and it
        // is passed to requestSmsCharging in that state.
        this.amounts = builder.amounts;

        // The no-argument Handler binds to the current thread's Looper and throws if there is
        // none.
        handler = new Handler();
    }

    /**
     * Start making the SMS request.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse result = null;
                try {
                    // The amounts array and payload are passed as is; nothing here checks that
                    // they are non-null or non-empty.
                    result = Utils.requestSmsCharging(App360SDK.getContext(), amounts, payload);
                    int responseCode = result.getStatusCode();
                    // Only exactly 200 counts as success; any other code becomes a
                    // ResponseException.
                    if (responseCode == 200) {
                        processSuccess(result);
                    } else {
                        // An error body that is not valid JSON makes this constructor throw, and
                        // that JSONException reaches onFailure through the catch below.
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
            // Parsing happens on the worker thread; only the listener call is posted.
            final SmsTransaction transaction = new SmsTransaction(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(transaction);
                }
            });
        } catch (JSONException e) {
            // The JSONException is kept as the cause of the wrapped exception.
            processFailure(new RuntimeException("Unable to parse response", e));
        } catch (Exception e) {
            processFailure(e);
        }
    }

    private void processFailure(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }

    public static class Builder {
        private Const.SmsAmount[] amounts;
        private String payload = "";
        private SmsRequestListener listener;

        public Builder setListener(SmsRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * The array passed in is kept as given. Calling it with no arguments gives an empty array.
         */
        public Builder setAmounts(Const.SmsAmount... amounts) {
            this.amounts = amounts;
            return this;
        }

        /**
         * Create the SmsRequest.
         *
         * @return SmsRequest instance.
         */
        public SmsRequest build() {
            return new SmsRequest(this);
        }
    }

}
