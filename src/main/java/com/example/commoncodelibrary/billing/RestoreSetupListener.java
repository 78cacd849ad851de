package com.example.commoncodelibrary.billing;

import O2.c_2;

import com.android.billingclient.api.d_2;

import p6.l_2;

public final class RestoreSetupListener implements c_2 {
    RestoreSetupListener() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(d_2 billingResult) {
        l_2.e(billingResult, "billingResult");
        if (billingResult.b() == 0) {
            BillingRestoreManager.INSTANCE.queryRestoredPurchases();
        }
    }
}
