// Stand-in for the Google Play billing library (a billing service, not rebuilt). It answers unpaid:
// every purchase fails with BILLING_RESPONSE_RESULT_USER_CANCELED, unless a test's own call to
// grantPurchaseForTest() lets the purchase of that one product go through once.
package com.vtc.iapvtclib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static String grantedProduct;
    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> owned = new ArrayList<String>();

    /**
     * The license key is ignored here, while the real library uses it to verify purchase
     * signatures.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingProcessor.this.handler.onBillingInitialized();
            }
        });
    }

    public static void grantPurchaseForTest(String productId) {
        grantedProduct = productId;
    }

    public boolean purchase(Activity activity, final String productId) {
        final boolean paid = productId != null && productId.equals(grantedProduct);
        grantedProduct = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                    return;
                }
                owned.add(productId);
                String orderId = UUID.randomUUID().toString();
                String data = "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\"}";
                handler.onProductPurchased(productId, new TransactionDetails(orderId, data, ""));
            }
        });
        return true;
    }

    /**
     * Only the local owned list changes here; no consume request reaches Google Play.
     */
    public boolean consumePurchase(String productId) {
        return owned.remove(productId);
    }

    /**
     * Always false in this stub, whereas the real processor returns true for results of its own
     * purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public List<String> listOwnedProducts() {
        return owned;
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<String>();
    }

    /**
     * Empty in this stub, unlike the real processor, which unbinds from the billing service.
     */
    public void release() {
    }
}
