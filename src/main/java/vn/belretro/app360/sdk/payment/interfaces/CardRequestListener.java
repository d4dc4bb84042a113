/*
 * Callback for a card charge request: gets the resulting CardTransaction on success, or the
 * Throwable on failure.
 */
package vn.belretro.app360.sdk.payment.interfaces;

import vn.belretro.app360.sdk.payment.data.CardTransaction;

public interface CardRequestListener {
    void onSuccess(CardTransaction transaction);

    void onFailure(Throwable e);
}
