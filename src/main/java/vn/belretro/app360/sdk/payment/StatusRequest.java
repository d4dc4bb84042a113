/*
 * Looks up the status of one transaction by id on a new background thread and reports the result
 * through a Handler bound to the Looper of the thread that called build. A status of 200 is parsed
 * by Transaction.newInstance and delivered to onFinish. Any other status, parse error or exception
 * is delivered to onError.
 */
package vn.belretro.app360.sdk.payment;

import android.os.Handler;

import org.json.JSONException;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;
import vn.belretro.app360.sdk.payment.data.Transaction;
import vn.belretro.app360.sdk.payment.interfaces.StatusRequestListener;
import vn.belretro.app360.sdk.payment.utils.Utils;

/**
 * Direct API for checking status of a particular transaction.
 */
public class StatusRequest {

    private String transId;
    private StatusRequestListener listener;
    private Handler handler;

    private StatusRequest(Builder builder) {
        // The id is not checked, so a null or empty id is passed straight to checkTransaction.
        transId = builder.transId;
        listener = builder.listener;

        handler = new Handler();
    }

    /**
     * Start the status check request.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse result = Utils.checkTransaction(App360SDK.getContext(), transId);
                    // Every status other than 200 is reported as an error.
                    if (result.getStatusCode() != 200) {
                        processFailure(new ResponseException(result));
                    } else {
                        // Parsing runs on the worker thread; only the onFinish call is posted to
                        // the Handler.
                        final Transaction tran = Transaction.newInstance(result);
                        handler.post(new Runnable() {
                            public void run() {
                                listener.onFinish(tran);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // This catch also covers the ResponseException constructor. An error body that
                    // is not valid JSON therefore reaches onError as this wrapping
                    // RuntimeException, unlike the other request classes, which pass the raw
                    // JSONException.
                    processFailure(new RuntimeException("Unable to parse response", e));
                } catch (Exception e) {
                    processFailure(e);
                }
            }
        }).start();
    }

    private void processFailure(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Delivered on the Handler's thread, as onFinish is.
                listener.onError(e);
            }
        });
    }

    public static class Builder {
        private String transId;
        private StatusRequestListener listener;

        public Builder setListener(StatusRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTransactionId(String transId) {
            this.transId = transId;
            return this;
        }

        /**
         * Create the StatusRequest.
         *
         * @return StatusRequest instance.
         */
        public StatusRequest build() {
            return new StatusRequest(this);
        }
    }
}
