/*
 * Restores subscription entitlements for a host given as ActivityHost, which supplies the
 * BillingClient, the product ids and the entitlement callbacks. startRestore stores the host and,
 * when the Play Store app is installed, connects the client with RestoreSetupListener. On a
 * successful connection, queryRestoredPurchases asks for current subscription purchases, and
 * onPurchaseHistoryResult maps them to the monthly and annual callbacks, or calls
 * onPurchasesRevoked when there are none. Without the Play Store, finishRestore revokes
 * entitlements and offers to open the store. purchaseUpdateListener feeds purchase updates through
 * handleRestoredPurchase. Every step rereads one static host field, so startRestore has to run
 * first.
 */
package com.example.commoncodelibrary.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.commoncodelibrary.dialogs.DialogManager;
import com.example.commoncodelibrary.interfaces.ActivityHost;
import com.example.commoncodelibrary.utils.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillingRestoreManager {
    public static final BillingRestoreManager INSTANCE = new BillingRestoreManager();
    /**
     * Every read checks this field and throws UninitializedPropertyAccessException while it is
     * null; the host = null assignments after those throws are never reached.
     */
    private static ActivityHost restoreInterface;
    /**
     * Read and written here only through getRestoreInProgress and setRestoreInProgress; no restore
     * step changes it.
     */
    public static boolean restoreInProgress;
    /**
     * onPurchasesUpdated is private, so this listener, which is public and also returned by
     * getPurchaseUpdateListener, is how purchase results reach it.
     */
    public static final PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        public final void onPurchasesUpdated(BillingResult billingResult, List list) {
            BillingRestoreManager.onPurchasesUpdated(billingResult, list);
        }
    };
    private static final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            BillingRestoreManager.onAcknowledgeResult(billingResult);
        }
    };

    private BillingRestoreManager() {
    }

    /**
     * Only null-checks the result; the success or failure of an acknowledgement changes nothing
     * here.
     */
    private static final void onAcknowledgeResult(BillingResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    /**
     * Used when the Play Store app is missing. Entitlements are revoked first, then the open-store
     * dialog appears only if the activity exists and is not finishing.
     */
    private final void finishRestore() {
        ActivityHost host = restoreInterface;
        ActivityHost activityHost = null;
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
            host = null;
        }
        host.onPurchasesRevoked();
        ActivityHost currentHost = restoreInterface;
        if (currentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
        } else {
            activityHost = currentHost;
        }
        Activity activity = activityHost.getHostActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogManager.INSTANCE.showOpenStoreDialog(activity);
        }
    }

    /**
     * Works like BillingManager.handlePurchase without the onResume2 call. It needs state 1
     * (PURCHASED), and sends an acknowledgement only when a BillingClient is present. The first
     * product id is then matched against the monthly, annual, lifetime and ad-free ids in that
     * order, where the first match wins. Other states and unmatched ids do nothing.
     */
    private final void handleRestoredPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                Intrinsics.checkNotNullExpressionValue(params, "build(...)");
                ActivityHost ackHost = restoreInterface;
                if (ackHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                    ackHost = null;
                }
                BillingClient updateManager = ackHost.getBillingClient();
                if (updateManager != null) {
                    updateManager.acknowledgePurchase(params, acknowledgeListener);
                }
            }
            // Only the first product id counts; an empty product list throws
            // IndexOutOfBoundsException.
            String productId = ((String) purchase.getProducts().get(0)).toString();
            ActivityHost host = restoreInterface;
            if (host == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                host = null;
            }
            if (Intrinsics.areEqual(productId, host.getMonthlyProductId())) {
                ActivityHost stopHost = restoreInterface;
                if (stopHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                    stopHost = null;
                }
                stopHost.onMonthlyPurchased();
            } else {
                ActivityHost titleHost = restoreInterface;
                if (titleHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                    titleHost = null;
                }
                if (Intrinsics.areEqual(productId, titleHost.getAnnualProductId())) {
                    ActivityHost startHost = restoreInterface;
                    if (startHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                        startHost = null;
                    }
                    startHost.onAnnualPurchased();
                } else {
                    ActivityHost appNameHost = restoreInterface;
                    if (appNameHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                        appNameHost = null;
                    }
                    if (Intrinsics.areEqual(productId, appNameHost.getLifetimeProductId())) {
                        ActivityHost dismissHost = restoreInterface;
                        if (dismissHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                            dismissHost = null;
                        }
                        dismissHost.onLifetimePurchased();
                    } else {
                        ActivityHost urlHost = restoreInterface;
                        if (urlHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                            urlHost = null;
                        }
                        if (Intrinsics.areEqual(productId, urlHost.getAdFreeProductId())) {
                            ActivityHost pauseHost = restoreInterface;
                            if (pauseHost == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                                pauseHost = null;
                            }
                            pauseHost.onAdFreePurchased();
                        }
                    }
                }
            }
        }
    }

    /**
     * The billing result code is not checked, so if a failed query delivers an empty list, it is
     * treated as having no purchases and revokes entitlements. For each purchase, only the monthly
     * and annual ids are matched, with no purchase-state or acknowledgement check. A non-empty
     * list with no matching id calls neither a purchase callback nor onPurchasesRevoked.
     */
    private static final void onPurchaseHistoryResult(BillingResult unusedBillingResult, List mutableList) {
        Intrinsics.checkNotNullParameter(unusedBillingResult, "<unused var>");
        Intrinsics.checkNotNullParameter(mutableList, "mutableList");
        if (!mutableList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) mutableList) {
                String productId = (String) purchase.getProducts().get(0);
                ActivityHost host = restoreInterface;
                if (host == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                    host = null;
                }
                if (Intrinsics.areEqual(productId, host.getMonthlyProductId())) {
                    ActivityHost stopHost = restoreInterface;
                    if (stopHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                        stopHost = null;
                    }
                    stopHost.onMonthlyPurchased();
                } else {
                    ActivityHost titleHost = restoreInterface;
                    if (titleHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                        titleHost = null;
                    }
                    if (Intrinsics.areEqual(productId, titleHost.getAnnualProductId())) {
                        ActivityHost startHost = restoreInterface;
                        if (startHost == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                            startHost = null;
                        }
                        startHost.onAnnualPurchased();
                    }
                }
            }
            return;
        }
        ActivityHost loadHost = restoreInterface;
        if (loadHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
            loadHost = null;
        }
        loadHost.onPurchasesRevoked();
    }

    /**
     * Code 0 (OK) handles each purchase. Code 7 (ITEM_ALREADY_OWNED) does the same, falls back to
     * onMonthlyPurchased when the list is null, and then calls onPurchaseStateChanged. Every other
     * code, cancels included, is ignored, and code 0 does not call onPurchaseStateChanged.
     */
    private static final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingRestoreManager billingRestoreManager = INSTANCE;
                    Intrinsics.checkNotNull(purchase);
                    billingRestoreManager.handleRestoredPurchase(purchase);
                }
            }
        } else if (responseCode == 7) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingRestoreManager billingRestoreManager = INSTANCE;
                    Intrinsics.checkNotNull(purchase);
                    billingRestoreManager.handleRestoredPurchase(purchase);
                }
            } else {
                ActivityHost host = restoreInterface;
                if (host == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                    host = null;
                }
                host.onMonthlyPurchased();
            }
            ActivityHost retryHost = restoreInterface;
            if (retryHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                retryHost = null;
            }
            retryHost.onPurchaseStateChanged();
        }
    }

    public final PurchasesUpdatedListener getPurchaseUpdateListener() {
        return purchaseUpdateListener;
    }

    public final boolean getRestoreInProgress() {
        return restoreInProgress;
    }

    /**
     * Each call builds a fresh listener that routes the result to onPurchaseHistoryResult. With no
     * BillingClient the query is skipped, but the state-change step below still runs.
     */
    public final void queryRestoredPurchases() {
        PurchasesResponseListener historyListener = new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                BillingRestoreManager.onPurchaseHistoryResult(billingResult, list);
            }
        };
        // Only subscriptions are requested, so in-app (non-subscription) purchases are not part of
        // this result.
        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder().setProductType("subs");
        Intrinsics.checkNotNullExpressionValue(paramsBuilder, "setProductType(...)");
        ActivityHost host = restoreInterface;
        ActivityHost retryHost = null;
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
            host = null;
        }
        BillingClient updateManager = host.getBillingClient();
        if (updateManager != null) {
            updateManager.queryPurchasesAsync(paramsBuilder.build(), historyListener);
        }
        ActivityHost activityHost = restoreInterface;
        if (activityHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
            activityHost = null;
        }
        // onPurchaseStateChanged runs once the request is issued, without waiting for
        // onPurchaseHistoryResult, and only while the activity exists and is not finishing.
        Activity activity = activityHost.getHostActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityHost currentHost = restoreInterface;
        if (currentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
        } else {
            retryHost = currentHost;
        }
        retryHost.onPurchaseStateChanged();
    }

    public final void setRestoreInProgress(boolean inProgress) {
        restoreInProgress = inProgress;
    }

    /**
     * Static entry point. The host must return a non-null activity, or checkNotNull throws
     * NullPointerException. If the Play Store is installed but there is no BillingClient, the
     * method returns without connecting or calling finishRestore.
     */
    public static void startRestore(ActivityHost billingRestoreInterface) {
        Intrinsics.checkNotNullParameter(billingRestoreInterface, "billingRestoreInterface");
        restoreInterface = billingRestoreInterface;
        AppUtils appUtils = AppUtils.INSTANCE;
        Activity activity = billingRestoreInterface.getHostActivity();
        Intrinsics.checkNotNull(activity);
        if (appUtils.isPlayStoreInstalled(activity)) {
            ActivityHost host = restoreInterface;
            if (host == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingRestoreInterface");
                host = null;
            }
            if (host.getBillingClient() != null) {
                BillingClient updateManager = billingRestoreInterface.getBillingClient();
                Intrinsics.checkNotNull(updateManager);
                // The connection result arrives in RestoreSetupListener, which continues only on
                // response code 0.
                updateManager.startConnection(new RestoreSetupListener());
            }
            return;
        }
        INSTANCE.finishRestore();
    }
}
