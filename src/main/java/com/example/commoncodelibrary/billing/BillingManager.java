/*
 * Drives subscription purchases through Google Play Billing for a host given as ActivityCallbacks,
 * which owns the BillingClient, the product ids and the UI callbacks. initialize stores the host,
 * requests current subscription purchases and connects the client. SetupListener then calls
 * onSetupFinished, which queries details for the monthly and annual ids and hands them to
 * showItems on the main thread; if the host then reports items, the two prices are formatted for
 * showMessage. purchaseProduct launches the Play flow for one item, and results come back through
 * purchaseUpdateListener into onPurchasesUpdated, which acknowledges and reports completed
 * purchases or shows dialogs for failures. All state is static, so there is one shared host,
 * dialog flag and price ordering per process.
 */
package com.example.commoncodelibrary.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.commoncodelibrary.StringRes;
import com.example.commoncodelibrary.dialogs.DialogManager;
import com.example.commoncodelibrary.interfaces.ActivityCallbacks;
import com.example.commoncodelibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class BillingManager {
    /**
     * Single shared instance; the static callbacks below reach the instance methods through it.
     */
    public static final BillingManager INSTANCE = new BillingManager();
    /**
     * Set by initialize or setBillingMethodsInterface and read through getBillingMethodsInterface,
     * which throws while it is still null.
     */
    public static ActivityCallbacks billingMethodsInterface;
    /**
     * Keeps cancel dialogs from stacking: it is cleared when one is shown and set back 300 ms
     * after each cancel result.
     */
    private static boolean canShowDialog = true;
    /**
     * Position in getItems of the cheaper product, recomputed by applyPrices; until that runs, the
     * getters report 1 here and 0 for secondaryIndex.
     */
    private static int primaryIndex = 1;
    private static int secondaryIndex;
    /**
     * onPurchasesUpdated is private, so this listener is its only entry point; this class hands it
     * out only through getPurchaseUpdateListener and never registers it on a client itself.
     */
    private static final PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        public final void onPurchasesUpdated(BillingResult billingResult, List list) {
            BillingManager.onPurchasesUpdated(billingResult, list);
        }
    };
    /**
     * Acknowledgement results go to onAcknowledgeResult.
     */
    private static final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            BillingManager.onAcknowledgeResult(billingResult);
        }
    };
    /**
     * Receives the result of queryPurchases; onPurchaseHistoryResult only null-checks its
     * arguments.
     */
    private static PurchasesResponseListener purchaseHistoryListener = new PurchasesResponseListener() {
        @Override
        public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
            BillingManager.onPurchaseHistoryResult(billingResult, list);
        }
    };

    private BillingManager() {
    }

    /**
     * Does nothing when the host has no BillingClient; otherwise the async result goes to
     * onProductDetailsResponse.
     */
    private final void queryProductDetails(QueryProductDetailsParams request) {
        BillingClient billingClient = getBillingMethodsInterface().getBillingClient();
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(request, (billingResult, productDetailsList) -> BillingManager.onProductDetailsResponse(billingResult, productDetailsList));
        }
    }

    /**
     * The billing result is not examined, so if an error arrives with an empty list, that list
     * still reaches showItems. The work is posted to the main looper so that showItems and the
     * later price update run on the main thread.
     */
    private static final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
        Intrinsics.checkNotNullParameter(productDetailsList, "productDetailsList");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                BillingManager.showProductDetails(productDetailsList);
            }
        });
    }

    /**
     * The list goes to the host first and is then read back through getItems, so whatever the host
     * stores decides the next step. Prices are formatted only when that list is non-null and
     * non-empty.
     */
    private static final void showProductDetails(List productDetailsList) {
        ActivityCallbacks callbacks = INSTANCE.getBillingMethodsInterface();
        Intrinsics.checkNotNull(productDetailsList);
        callbacks.showItems(productDetailsList);
        Collection items = INSTANCE.getBillingMethodsInterface().getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        INSTANCE.updatePricesOnUi();
    }

    /**
     * Used for response codes -1 and 2; with no host activity nothing is shown.
     */
    private final void showServiceError() {
        if (getBillingMethodsInterface().getHostActivity() != null) {
            DialogManager dialogs = DialogManager.INSTANCE;
            Activity activity = getBillingMethodsInterface().getHostActivity();
            Intrinsics.checkNotNull(activity);
            dialogs.showLaunchStoreDialog(activity);
        }
    }

    /**
     * Static entry used by SetupListener with the shared instance; the setup result is passed
     * through unchanged.
     */
    public static final void onSetupFinished(BillingManager billingManager, BillingResult billingResult) {
        billingManager.queryActiveProducts(billingResult);
    }

    /**
     * Proceeds only on response code 0 (OK). One "subs" product entry is added for each of the
     * monthly and annual ids that is non-null, so the request holds zero, one or two products,
     * monthly first.
     */
    private final void queryActiveProducts(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            List productList = new ArrayList<>();
            BillingManager billingManager = INSTANCE;
            if (billingManager.getBillingMethodsInterface().getMonthlyProductId() != null) {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                String packageName = billingManager.getBillingMethodsInterface().getMonthlyProductId();
                Intrinsics.checkNotNull(packageName);
                QueryProductDetailsParams.Product product = productBuilder.setProductId(packageName).setProductType("subs").build();
                Intrinsics.checkNotNullExpressionValue(product, "build(...)");
                productList.add(product);
            }
            if (billingManager.getBillingMethodsInterface().getAnnualProductId() != null) {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                String title = billingManager.getBillingMethodsInterface().getAnnualProductId();
                Intrinsics.checkNotNull(title);
                QueryProductDetailsParams.Product product = productBuilder.setProductId(title).setProductType("subs").build();
                Intrinsics.checkNotNullExpressionValue(product, "build(...)");
                productList.add(product);
            }
            QueryProductDetailsParams request = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            Intrinsics.checkNotNullExpressionValue(request, "build(...)");
            queryProductDetails(request);
        }
    }

    /**
     * A successful acknowledgement triggers onResume2; a failed one is not retried.
     */
    private static final void onAcknowledgeResult(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            INSTANCE.getBillingMethodsInterface().onResume2();
        }
    }

    /**
     * Acknowledges an unacknowledged purchase when a client exists. It then matches only the first
     * product id against the monthly, annual, lifetime and ad-free ids in that order, where the
     * first match wins. onResume2 is called whether or not any id matched. A successful
     * acknowledgement also calls onResume2, so a newly acknowledged purchase can trigger it twice.
     */
    private final void handlePurchase(Purchase purchase) {
        // Only completed purchases are acknowledged and applied
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged() && getBillingMethodsInterface().getBillingClient() != null) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                Intrinsics.checkNotNullExpressionValue(params, "build(...)");
                BillingClient billingClient = getBillingMethodsInterface().getBillingClient();
                Intrinsics.checkNotNull(billingClient);
                billingClient.acknowledgePurchase(params, acknowledgeListener);
            }
            // Only the first product of a multi-product purchase is looked at; an empty product
            // list would throw IndexOutOfBoundsException.
            String productId = ((String) purchase.getProducts().get(0)).toString();
            if (Intrinsics.areEqual(productId, getBillingMethodsInterface().getMonthlyProductId())) {
                getBillingMethodsInterface().onMonthlyPurchased();
            } else if (Intrinsics.areEqual(productId, getBillingMethodsInterface().getAnnualProductId())) {
                getBillingMethodsInterface().onAnnualPurchased();
            } else if (Intrinsics.areEqual(productId, getBillingMethodsInterface().getLifetimeProductId())) {
                getBillingMethodsInterface().onLifetimePurchased();
            } else if (Intrinsics.areEqual(productId, getBillingMethodsInterface().getAdFreeProductId())) {
                getBillingMethodsInterface().onAdFreePurchased();
            }
            getBillingMethodsInterface().onResume2();
        } else {
            purchase.getPurchaseState();
        }
    }

    private static final void onPurchaseHistoryResult(BillingResult billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
        Intrinsics.checkNotNullParameter(purchases, "<unused var>");
    }

    /**
     * Every result first calls onRefresh. Codes follow BillingClient.BillingResponseCode: -1
     * (SERVICE_DISCONNECTED) and 2 (SERVICE_UNAVAILABLE) show the service-error dialog, 0 (OK)
     * hands each purchase to handlePurchase, 1 (USER_CANCELED) shows the cancel dialog, 7
     * (ITEM_ALREADY_OWNED) re-applies owned purchases and 12 (NETWORK_ERROR) offers a retry
     * dialog. Any other code gets only the onRefresh call.
     */
    private static final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        BillingManager billingManager = INSTANCE;
        billingManager.getBillingMethodsInterface().onRefresh();
        int responseCode = billingResult.getResponseCode();
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode == 1) {
                    // Two cancel results within 300 ms show one dialog: the first clears the flag
                    // and the second finds it false.
                    if (canShowDialog) {
                        canShowDialog = false;
                        if (billingManager.getBillingMethodsInterface().getHostActivity() != null) {
                            DialogManager dialogs = DialogManager.INSTANCE;
                            Activity activity = billingManager.getBillingMethodsInterface().getHostActivity();
                            Intrinsics.checkNotNull(activity);
                            dialogs.showPurchaseCancelDialog(activity);
                        }
                    }
                    // Allows the cancel dialog to show again after a short delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BillingManager.resetDialogFlag();
                        }
                    }, 300L);
                } else if (responseCode == 2) {
                    billingManager.showServiceError();
                } else if (responseCode == 7) {
                    // With no purchase list, the owned item is handled as the monthly subscription
                    // without checking which product it is.
                    if (list != null) {
                        for (Purchase purchase : (List<Purchase>) list) {
                            BillingManager manager = INSTANCE;
                            Intrinsics.checkNotNull(purchase);
                            manager.handlePurchase(purchase);
                        }
                    } else {
                        billingManager.getBillingMethodsInterface().onMonthlyPurchased();
                        billingManager.getBillingMethodsInterface().onResume2();
                    }
                } else if (responseCode == 12 && billingManager.getBillingMethodsInterface().getHostActivity() != null) {
                    DialogManager dialogs = DialogManager.INSTANCE;
                    Activity activity = billingManager.getBillingMethodsInterface().getHostActivity();
                    Intrinsics.checkNotNull(activity);
                    dialogs.showRetryDialog(activity, () -> BillingManager.onNetworkErrorDialogAction());
                }
            } else if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingManager manager = INSTANCE;
                    Intrinsics.checkNotNull(purchase);
                    manager.handlePurchase(purchase);
                }
            }
        } else {
            billingManager.showServiceError();
        }
    }

    /**
     * Runs on the main looper 300 ms after each cancel result.
     */
    private static final void resetDialogFlag() {
        canShowDialog = true;
    }

    private static final void onNetworkErrorDialogAction() {
    }

    /**
     * Uses the first subscription offer's token. A product without subscription offers returns
     * null here and fails checkNotNull with NullPointerException. The params are built before the
     * host checks, and the flow is skipped silently when the activity or the client is null.
     */
    private final void launchBillingFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        List offers = productDetails.getSubscriptionOfferDetails();
        Intrinsics.checkNotNull(offers);
        List productParamsList = CollectionsKt.listOf(productParamsBuilder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken()).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParamsList).build();
        Intrinsics.checkNotNullExpressionValue(flowParams, "build(...)");
        if (getBillingMethodsInterface().getHostActivity() == null || getBillingMethodsInterface().getBillingClient() == null) {
            return;
        }
        BillingClient billingClient = getBillingMethodsInterface().getBillingClient();
        Intrinsics.checkNotNull(billingClient);
        Activity activity = getBillingMethodsInterface().getHostActivity();
        Intrinsics.checkNotNull(activity);
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Asks only for subscriptions, and the result goes to purchaseHistoryListener. No readiness
     * check is made, and initialize calls this before startConnection.
     */
    private final void queryPurchases() {
        if (getBillingMethodsInterface().getBillingClient() != null) {
            QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder().setProductType("subs");
            Intrinsics.checkNotNullExpressionValue(paramsBuilder, "setProductType(...)");
            BillingClient billingClient = getBillingMethodsInterface().getBillingClient();
            Intrinsics.checkNotNull(billingClient);
            billingClient.queryPurchasesAsync(paramsBuilder.build(), purchaseHistoryListener);
        }
    }

    /**
     * Switches to the UI thread through the host activity; with no activity the prices are not
     * shown.
     */
    private final void updatePricesOnUi() {
        Activity activity = getBillingMethodsInterface().getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BillingManager.applyPrices();
                }
            });
        }
    }

    /**
     * Requires getItems to hold at least two products, each with a subscription offer whose first
     * pricing phase has a price. Otherwise get or checkNotNull throws.
     */
    private static final void applyPrices() {
        BillingManager billingManager = INSTANCE;
        List items = billingManager.getBillingMethodsInterface().getItems();
        Intrinsics.checkNotNull(items);
        List secondOffers = ((ProductDetails) items.get(1)).getSubscriptionOfferDetails();
        Intrinsics.checkNotNull(secondOffers);
        CharSequence secondPrice = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) secondOffers.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
        Intrinsics.checkNotNullExpressionValue(secondPrice, "getFormattedPrice(...)");
        StringBuilder sb = new StringBuilder();
        // Keeps only digit characters, dropping currency signs and separators: for example "$4.99"
        // gives 499 and "€39,99" gives 3999. A price with no digits leaves an empty string, and
        // Integer.parseInt throws NumberFormatException.
        int length = secondPrice.length();
        for (int i = 0; i < length; i++) {
            char charAt = secondPrice.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(charAt);
            }
        }
        String secondDigits = sb.toString();
        Intrinsics.checkNotNullExpressionValue(secondDigits, "toString(...)");
        int parseInt = Integer.parseInt(secondDigits);
        List firstOffers = ((ProductDetails) items.get(0)).getSubscriptionOfferDetails();
        Intrinsics.checkNotNull(firstOffers);
        CharSequence firstPrice = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) firstOffers.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
        Intrinsics.checkNotNullExpressionValue(firstPrice, "getFormattedPrice(...)");
        StringBuilder firstBuilder = new StringBuilder();
        int firstLength = firstPrice.length();
        for (int i = 0; i < firstLength; i++) {
            char charAt = firstPrice.charAt(i);
            if (Character.isDigit(charAt)) {
                firstBuilder.append(charAt);
            }
        }
        String firstDigits = firstBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(firstDigits, "toString(...)");
        // The product with the lower numeric price becomes the primary one
        if (parseInt > Integer.parseInt(firstDigits)) {
            primaryIndex = 0;
            secondaryIndex = 1;
        } else {
            primaryIndex = 1;
            secondaryIndex = 0;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Context primaryContext = billingManager.getBillingMethodsInterface().getHostActivity();
        Intrinsics.checkNotNull(primaryContext);
        // Both format strings receive the full formatted price of the chosen product, not the
        // digit-only value used for the comparison.
        String string = primaryContext.getString(StringRes.primaryPriceFormat);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        List primaryOffers = ((ProductDetails) items.get(primaryIndex)).getSubscriptionOfferDetails();
        Intrinsics.checkNotNull(primaryOffers);
        String format = String.format(string, Arrays.copyOf(new Object[]{((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) primaryOffers.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        Context secondaryContext = billingManager.getBillingMethodsInterface().getHostActivity();
        Intrinsics.checkNotNull(secondaryContext);
        String secondaryString = secondaryContext.getString(StringRes.secondaryPriceFormat);
        Intrinsics.checkNotNullExpressionValue(secondaryString, "getString(...)");
        List secondaryOffers = ((ProductDetails) items.get(secondaryIndex)).getSubscriptionOfferDetails();
        Intrinsics.checkNotNull(secondaryOffers);
        String secondaryFormat = String.format(secondaryString, Arrays.copyOf(new Object[]{((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) secondaryOffers.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice()}, 1));
        Intrinsics.checkNotNullExpressionValue(secondaryFormat, "format(...)");
        // The host gets the primary text first, then the secondary.
        billingManager.getBillingMethodsInterface().showMessage(format, secondaryFormat);
    }

    /**
     * The host must be stored before queryPurchases, which reads it through
     * getBillingMethodsInterface. The connection result arrives later in SetupListener. With a
     * null client, neither the query nor the connection happens.
     */
    public final void initialize(ActivityCallbacks billingMethodsInterface) {
        Intrinsics.checkNotNullParameter(billingMethodsInterface, "billingMethodsInterface");
        setBillingMethodsInterface(billingMethodsInterface);
        queryPurchases();
        BillingClient billingClient = billingMethodsInterface.getBillingClient();
        if (billingClient != null) {
            billingClient.startConnection(new SetupListener());
        }
    }

    /**
     * index is a position in getItems, with the same numbering as getPrimaryIndex and
     * getSecondaryIndex; an out-of-range value throws from List.get.
     */
    public final void purchaseProduct(int index) {
        if (getBillingMethodsInterface().getBillingClient() != null) {
            BillingClient billingClient = getBillingMethodsInterface().getBillingClient();
            Intrinsics.checkNotNull(billingClient);
            // A ready client with no items only calls onRefresh and shows no dialog.
            if (billingClient.isReady()) {
                Collection items = getBillingMethodsInterface().getItems();
                if (items != null && !items.isEmpty()) {
                    List productDetailsList = getBillingMethodsInterface().getItems();
                    Intrinsics.checkNotNull(productDetailsList);
                    launchBillingFlow((ProductDetails) productDetailsList.get(index));
                    return;
                } else {
                    getBillingMethodsInterface().onRefresh();
                    return;
                }
            }
        }
        // Reached when the client is null or not ready. After onRefresh, the error dialog variant
        // depends on whether the Play Store app is installed.
        getBillingMethodsInterface().onRefresh();
        Activity activity = getBillingMethodsInterface().getHostActivity();
        if (activity != null) {
            if (AppUtils.INSTANCE.isPlayStoreInstalled(activity)) {
                DialogManager.INSTANCE.showErrorDialogWithDetail(activity);
            } else {
                DialogManager.INSTANCE.showErrorDialog(activity);
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until initialize or setBillingMethodsInterface
     * has run; the return null after it is never reached.
     */
    public final ActivityCallbacks getBillingMethodsInterface() {
        ActivityCallbacks activityCallbacks = billingMethodsInterface;
        if (activityCallbacks != null) {
            return activityCallbacks;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingMethodsInterface");
        return null;
    }

    public final int getPrimaryIndex() {
        return primaryIndex;
    }

    public final PurchasesUpdatedListener getPurchaseUpdateListener() {
        return purchaseUpdateListener;
    }

    public final int getSecondaryIndex() {
        return secondaryIndex;
    }

    /**
     * Rejects null through checkNotNullParameter. Because the field is static, the new host
     * replaces any earlier one for every later callback.
     */
    public final void setBillingMethodsInterface(ActivityCallbacks activityCallbacks) {
        Intrinsics.checkNotNullParameter(activityCallbacks, "<set-?>");
        billingMethodsInterface = activityCallbacks;
    }
}
