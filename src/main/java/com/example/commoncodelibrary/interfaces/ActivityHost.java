/*
 * Host contract much like ActivityCallbacks, with the same billing and product-id accessors, but
 * it adds revocation and purchase-state notifications and drops the item list and messaging calls.
 */
package com.example.commoncodelibrary.interfaces;

import android.app.Activity;

public interface ActivityHost  {
    void onLifetimePurchased();
    void onPurchasesRevoked();
    void onPurchaseStateChanged();

    String getAdFreeProductId();
    void onAdFreePurchased();
    Activity getHostActivity();
    String getAnnualProductId();
    String getMonthlyProductId();
    String getLifetimeProductId();
    com.android.billingclient.api.BillingClient getBillingClient();
    void onAnnualPurchased();
    void onMonthlyPurchased();

}
