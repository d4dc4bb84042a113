// Stand-in for a billing library purchase record (see BillingProcessor).
package com.vtc.iapvtclib;

public class TransactionDetails {
    public final String orderId;
    public final PurchaseInfo purchaseInfo;

    TransactionDetails(String orderId, String responseData, String signature) {
        this.orderId = orderId;
        this.purchaseInfo = new PurchaseInfo(responseData, signature);
    }

    public static class PurchaseInfo {
        public final String responseData;
        public final String signature;

        PurchaseInfo(String responseData, String signature) {
            this.responseData = responseData;
            this.signature = signature;
        }
    }
}
