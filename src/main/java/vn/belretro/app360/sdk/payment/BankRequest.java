/*
 * Charges an amount through the bank channel on a new background thread and hands the result to
 * the listener on the Handler's thread. The Handler is created in the constructor, so it is bound
 * to the Looper of the thread that calls build, which must have one; the listener callbacks run on
 * that thread. A status of 200 is parsed into a BankTransaction for onSuccess. Any other status, a
 * parse error or any thrown exception ends in onFailure.
 */
package vn.belretro.app360.sdk.payment;

import android.os.Handler;

import org.json.JSONException;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;
import vn.belretro.app360.sdk.payment.data.BankTransaction;
import vn.belretro.app360.sdk.payment.interfaces.BankRequestListener;
import vn.belretro.app360.sdk.payment.utils.Utils;

/**
 * Direct API for Bank transactions.
 */
public class BankRequest {
    private String payload = "";
    /**
     * Stays 0 when setAmount is never called, because the minimum is only checked in the setter.
     */
    private int amount;
    private BankRequestListener listener;
    private Handler handler;

    private BankRequest(Builder builder) {
        this.payload = builder.payload;
        this.amount = builder.amount;
        this.listener = builder.listener;

        // The no-argument Handler takes the current thread's Looper and throws if that thread has
        // none.
        handler = new Handler();
    }

    /**
     * Start making the Bank request.
     */
    public void execute() {
        // Each call starts its own thread and sends its own charge, so calling execute twice sends
        // two charges.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse result = null;
                try {
                    // An empty string is always passed as the third argument.
                    result = Utils.requestBankCharging(App360SDK.getContext(), amount, "", payload);
                    int responseCode = result.getStatusCode();
                    // Only exactly 200 counts as success; any other 2xx code also takes the
                    // failure path.
                    if (responseCode == 200) {
                        processSuccess(result);
                    } else {
                        // If the error body is not the JSON that ResponseException expects, its
                        // JSONException is caught below and reaches onFailure unchanged.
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
            // Parsing runs on the worker thread; only the listener call is posted to the Handler.
            final BankTransaction transaction = new BankTransaction(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(transaction);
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
                listener.onFailure(e);
            }
        });
    }

    public static class Builder {
        private String payload = "";
        private int amount;
        private BankRequestListener listener;

        public Builder setListener(BankRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder setAmount(int amount) {
            // 9999 throws and 10000 is accepted; the check runs when the amount is set, not in
            // build.
            if (amount < 10000) {
                throw new IllegalArgumentException("Amount must be larger than 10000");
            }
            this.amount = amount;
            return this;
        }

        /**
         * Create the BankRequest.
         *
         * @return BankRequest instance.
         */
        public BankRequest build() {
            return new BankRequest(this);
        }
    }
}
