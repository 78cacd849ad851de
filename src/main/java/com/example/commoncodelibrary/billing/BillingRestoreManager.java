package com.example.commoncodelibrary.billing;

import O2.a_2;
import O2.b_2;
import O2.e_2;
import O2.f_2;
import O2.g_2;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import com.example.commoncodelibrary.dialogs.BillingDialogs;
import com.example.commoncodelibrary.interfaces.ActivityHost;
import com.example.commoncodelibrary.utils.AppUtils;

import java.util.List;

import p6.l_2;

public final class BillingRestoreManager {
    public static final BillingRestoreManager INSTANCE = new BillingRestoreManager();
    private static ActivityHost restoreInterface;
    private static boolean restoreInProgress;
    private static final f_2 purchaseUpdateListener = new f_2() {
        public final void a(d_2 billingResult, List list) {
            BillingRestoreManager.onPurchasesUpdated(billingResult, list);
        }
    };
    private static final b_2 acknowledgeListener = new b_2() {
        public final void a(d_2 billingResult) {
            BillingRestoreManager.onAcknowledgeResult(billingResult);
        }
    };

    private BillingRestoreManager() {
    }

    private static final void onAcknowledgeResult(d_2 it) {
        l_2.e(it, "it");
    }

    private final void finishRestore() {
        ActivityHost host = restoreInterface;
        ActivityHost activityHost = null;
        if (host == null) {
            l_2.q("billingRestoreInterface");
            host = null;
        }
        host.onLoad();
        ActivityHost currentHost = restoreInterface;
        if (currentHost == null) {
            l_2.q("billingRestoreInterface");
        } else {
            activityHost = currentHost;
        }
        Activity activity = activityHost.getActivity();
        if (activity != null && !activity.isFinishing()) {
            BillingDialogs.INSTANCE.showRestoreUnavailableDialog(activity);
        }
    }

    private final void handleRestoredPurchase(Purchase purchase) {
        if (purchase.c() == 1) {
            if (!purchase.f()) {
                a_2 params = a_2.b().b(purchase.d()).a();
                l_2.d(params, "build(...)");
                ActivityHost ackHost = restoreInterface;
                if (ackHost == null) {
                    l_2.q("billingRestoreInterface");
                    ackHost = null;
                }
                com.android.billingclient.api.a_2 updateManager = ackHost.getUpdateManager();
                if (updateManager != null) {
                    updateManager.a(params, acknowledgeListener);
                }
            }
            String productId = ((String) purchase.b().get(0)).toString();
            ActivityHost host = restoreInterface;
            if (host == null) {
                l_2.q("billingRestoreInterface");
                host = null;
            }
            if (l_2.a(productId, host.getPackageName())) {
                ActivityHost stopHost = restoreInterface;
                if (stopHost == null) {
                    l_2.q("billingRestoreInterface");
                    stopHost = null;
                }
                stopHost.onStop();
            } else {
                ActivityHost titleHost = restoreInterface;
                if (titleHost == null) {
                    l_2.q("billingRestoreInterface");
                    titleHost = null;
                }
                if (l_2.a(productId, titleHost.getTitle())) {
                    ActivityHost startHost = restoreInterface;
                    if (startHost == null) {
                        l_2.q("billingRestoreInterface");
                        startHost = null;
                    }
                    startHost.onStart();
                } else {
                    ActivityHost appNameHost = restoreInterface;
                    if (appNameHost == null) {
                        l_2.q("billingRestoreInterface");
                        appNameHost = null;
                    }
                    if (l_2.a(productId, appNameHost.getAppName())) {
                        ActivityHost dismissHost = restoreInterface;
                        if (dismissHost == null) {
                            l_2.q("billingRestoreInterface");
                            dismissHost = null;
                        }
                        dismissHost.onDismiss();
                    } else {
                        ActivityHost urlHost = restoreInterface;
                        if (urlHost == null) {
                            l_2.q("billingRestoreInterface");
                            urlHost = null;
                        }
                        if (l_2.a(productId, urlHost.getUrl())) {
                            ActivityHost pauseHost = restoreInterface;
                            if (pauseHost == null) {
                                l_2.q("billingRestoreInterface");
                                pauseHost = null;
                            }
                            pauseHost.onPause3();
                        }
                    }
                }
            }
        }
    }

    private static final void onPurchaseHistoryResult(d_2 unusedBillingResult, List mutableList) {
        l_2.e(unusedBillingResult, "<unused var>");
        l_2.e(mutableList, "mutableList");
        if (!mutableList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) mutableList) {
                String productId = (String) purchase.b().get(0);
                ActivityHost host = restoreInterface;
                if (host == null) {
                    l_2.q("billingRestoreInterface");
                    host = null;
                }
                if (l_2.a(productId, host.getPackageName())) {
                    ActivityHost stopHost = restoreInterface;
                    if (stopHost == null) {
                        l_2.q("billingRestoreInterface");
                        stopHost = null;
                    }
                    stopHost.onStop();
                } else {
                    ActivityHost titleHost = restoreInterface;
                    if (titleHost == null) {
                        l_2.q("billingRestoreInterface");
                        titleHost = null;
                    }
                    if (l_2.a(productId, titleHost.getTitle())) {
                        ActivityHost startHost = restoreInterface;
                        if (startHost == null) {
                            l_2.q("billingRestoreInterface");
                            startHost = null;
                        }
                        startHost.onStart();
                    }
                }
            }
            return;
        }
        ActivityHost loadHost = restoreInterface;
        if (loadHost == null) {
            l_2.q("billingRestoreInterface");
            loadHost = null;
        }
        loadHost.onLoad();
    }

    private static final void onPurchasesUpdated(d_2 billingResult, List list) {
        l_2.e(billingResult, "billingResult");
        int responseCode = billingResult.b();
        if (responseCode == 0) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingRestoreManager billingRestoreManager = INSTANCE;
                    l_2.b(purchase);
                    billingRestoreManager.handleRestoredPurchase(purchase);
                }
            }
        } else if (responseCode == 7) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingRestoreManager billingRestoreManager = INSTANCE;
                    l_2.b(purchase);
                    billingRestoreManager.handleRestoredPurchase(purchase);
                }
            } else {
                ActivityHost host = restoreInterface;
                if (host == null) {
                    l_2.q("billingRestoreInterface");
                    host = null;
                }
                host.onStop();
            }
            ActivityHost retryHost = restoreInterface;
            if (retryHost == null) {
                l_2.q("billingRestoreInterface");
                retryHost = null;
            }
            retryHost.onRetry();
        }
    }

    public final f_2 getPurchaseUpdateListener() {
        return purchaseUpdateListener;
    }

    public final boolean getRestoreInProgress() {
        return restoreInProgress;
    }

    public final void queryRestoredPurchases() {
        e_2 historyListener = new e_2() {
            @Override
            public final void a(d_2 billingResult, List list) {
                BillingRestoreManager.onPurchaseHistoryResult(billingResult, list);
            }
        };
        g_2.a_2 paramsBuilder = g_2.a().b("subs");
        l_2.d(paramsBuilder, "setProductType(...)");
        ActivityHost host = restoreInterface;
        ActivityHost retryHost = null;
        if (host == null) {
            l_2.q("billingRestoreInterface");
            host = null;
        }
        com.android.billingclient.api.a_2 updateManager = host.getUpdateManager();
        if (updateManager != null) {
            updateManager.g(paramsBuilder.a(), historyListener);
        }
        ActivityHost activityHost = restoreInterface;
        if (activityHost == null) {
            l_2.q("billingRestoreInterface");
            activityHost = null;
        }
        Activity activity = activityHost.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityHost currentHost = restoreInterface;
        if (currentHost == null) {
            l_2.q("billingRestoreInterface");
        } else {
            retryHost = currentHost;
        }
        retryHost.onRetry();
    }

    public final void setRestoreInProgress(boolean inProgress) {
        restoreInProgress = inProgress;
    }

    public final void startRestore(ActivityHost billingRestoreInterface) {
        l_2.e(billingRestoreInterface, "billingRestoreInterface");
        restoreInterface = billingRestoreInterface;
        AppUtils appUtils = AppUtils.INSTANCE;
        Activity activity = billingRestoreInterface.getActivity();
        l_2.b(activity);
        if (appUtils.isPlayStoreInstalled(activity)) {
            ActivityHost host = restoreInterface;
            if (host == null) {
                l_2.q("billingRestoreInterface");
                host = null;
            }
            if (host.getUpdateManager() != null) {
                com.android.billingclient.api.a_2 updateManager = billingRestoreInterface.getUpdateManager();
                l_2.b(updateManager);
                updateManager.h(new RestoreSetupListener());
            }
            return;
        }
        finishRestore();
    }
}
