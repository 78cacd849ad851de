/*
 * Connection listener for BillingManager.initialize: every setup result, success or failure, is
 * forwarded to BillingManager.onSetupFinished, which proceeds only on code 0. Disconnects are
 * ignored.
 */
package com.example.commoncodelibrary.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class SetupListener implements BillingClientStateListener {
    SetupListener() {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        BillingManager.onSetupFinished(BillingManager.INSTANCE, billingResult);
    }
}
