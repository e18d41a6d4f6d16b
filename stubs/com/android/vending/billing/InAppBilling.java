// Stand-in for the store's in-app billing, which is not served here: no store and no payment. A
// purchase answers unpaid; only a test's own call to setPaid makes it answer paid.
package com.android.vending.billing;

public class InAppBilling {

    public interface PurchaseListener {
        void onPurchaseFinished(boolean purchased, long purchaseTime);
    }

    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void purchase(String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(paid, paid ? System.currentTimeMillis() : 0);
    }
}
