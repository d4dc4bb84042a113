package vn.belretro.app360.sdk.payment.utils;

public final class Const {
    // payment API; the setting app360.payment points it elsewhere
    public static final String PAYMENT_ENDPOINT = System.getProperty("app360.payment", "https://api.app360.vn/payment/v1/");

    /** SMS amounts (VND); toString() is the amount sent. */
    public enum SmsAmount {
        AMOUNT_500(500), AMOUNT_1000(1000), AMOUNT_2000(2000), AMOUNT_3000(3000), AMOUNT_4000(4000),
        AMOUNT_5000(5000), AMOUNT_10000(10000), AMOUNT_15000(15000);

        private final int amount;

        SmsAmount(int amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            return String.valueOf(amount);
        }
    }

    private Const() {
    }
}
