/*
 * Callback for a transaction status check: onFinish gets the Transaction, onError the Throwable.
 */
package vn.belretro.app360.sdk.payment.interfaces;

import vn.belretro.app360.sdk.payment.data.Transaction;

public interface StatusRequestListener {
    void onFinish(Transaction transaction);

    void onError(Throwable e);
}
