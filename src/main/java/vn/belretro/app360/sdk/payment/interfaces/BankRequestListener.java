/*
 * Callback for a bank charge request: gets the resulting BankTransaction on success, or the
 * Throwable on failure.
 */
package vn.belretro.app360.sdk.payment.interfaces;

import vn.belretro.app360.sdk.payment.data.BankTransaction;

public interface BankRequestListener {
    void onSuccess(BankTransaction transaction);

    void onFailure(Throwable e);
}
