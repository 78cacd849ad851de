/*
 * Connection listener for a restore: when billing setup reports response code 0 (OK), it asks
 * BillingRestoreManager to query subscription purchases. Other codes and disconnects are ignored,
 * so the restore simply stops there.
 */
package com.example.commoncodelibrary.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreSetupListener implements BillingClientStateListener {
    RestoreSetupListener() {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            BillingRestoreManager.INSTANCE.queryRestoredPurchases();
        }
    }
}
