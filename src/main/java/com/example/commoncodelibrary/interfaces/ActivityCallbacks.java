/*
 * Contract a host implements so shared code can reach its activity, billing client and four
 * product ids, and report purchases, messages, refreshes and item lists back to it.
 */
package com.example.commoncodelibrary.interfaces;

import android.app.Activity;

import java.util.List;

public interface ActivityCallbacks {
    /**
     * Raw List with no element type, so callers must cast each item they read.
     */
    List getItems();
    void onLifetimePurchased();
    void showMessage(String msg, String selectedProduct);
    void onAdFreePurchased();
    void onRefresh();
    Activity getHostActivity();
    String getAdFreeProductId();
    String getAnnualProductId();
    String getMonthlyProductId();
    String getLifetimeProductId();
    void onAnnualPurchased();
    void onMonthlyPurchased();
    void showItems(List itemsList);
    void onResume2();
    com.android.billingclient.api.BillingClient getBillingClient();
}
