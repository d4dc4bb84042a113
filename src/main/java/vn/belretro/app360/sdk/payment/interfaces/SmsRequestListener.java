/*
 * Callback for an SMS charge request: gets the resulting SmsTransaction on success, or the
 * Throwable on failure.
 */
package vn.belretro.app360.sdk.payment.interfaces;

import vn.belretro.app360.sdk.payment.data.SmsTransaction;

public interface SmsRequestListener {
    void onSuccess(SmsTransaction transaction);

    void onFailure(Throwable e);
}
