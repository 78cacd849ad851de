package com.example.commoncodelibrary.billing;

import O2.b_2;
import O2.e_2;
import O2.f_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.g_2;
import com.example.commoncodelibrary.StringRes;
import com.example.commoncodelibrary.dialogs.BillingDialogs;
import com.example.commoncodelibrary.interfaces.ActivityCallbacks;
import com.example.commoncodelibrary.utils.AppUtils;

import d6.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import p6.E_2;
import p6.l_2;

public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();
    public static ActivityCallbacks billingMethodsInterface;
    private static boolean canShowDialog = true;
    private static int primaryIndex = 1;
    private static int secondaryIndex;
    private static final f_2 purchaseUpdateListener = new f_2() {
        public final void a(d_2 billingResult, List list) {
            BillingManager.onPurchasesUpdated(billingResult, list);
        }
    };
    private static final b_2 acknowledgeListener = new b_2() {
        public final void a(d_2 billingResult) {
            BillingManager.onAcknowledgeResult(billingResult);
        }
    };
    private static e_2 purchaseHistoryListener = new e_2() {
        @Override
        public final void a(d_2 billingResult, List list) {
            BillingManager.onPurchaseHistoryResult(billingResult, list);
        }
    };

    private BillingManager() {
    }

    private final void queryProductDetails(g_2 request) {
        com.android.billingclient.api.a_2 billingClient = getBillingMethodsInterface().getUpdateManager();
        if (billingClient != null) {
            billingClient.f(request, (billingResult, productDetailsList) -> BillingManager.onProductDetailsResponse(billingResult, productDetailsList));
        }
    }

    private static final void onProductDetailsResponse(d_2 billingResult, List productDetailsList) {
        l_2.e(billingResult, "<unused var>");
        l_2.e(productDetailsList, "productDetailsList");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                BillingManager.showProductDetails(productDetailsList);
            }
        });
    }

    private static final void showProductDetails(List productDetailsList) {
        ActivityCallbacks callbacks = INSTANCE.getBillingMethodsInterface();
        l_2.b(productDetailsList);
        callbacks.showItems(productDetailsList);
        Collection items = INSTANCE.getBillingMethodsInterface().getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        INSTANCE.updatePricesOnUi();
    }

    private final void showServiceError() {
        if (getBillingMethodsInterface().getActivity() != null) {
            BillingDialogs dialogs = BillingDialogs.INSTANCE;
            Activity activity = getBillingMethodsInterface().getActivity();
            l_2.b(activity);
            dialogs.showServiceErrorDialog(activity);
        }
    }

    public static final void onSetupFinished(BillingManager billingManager, d_2 billingResult) {
        billingManager.queryActiveProducts(billingResult);
    }

    private final void queryActiveProducts(d_2 billingResult) {
        if (billingResult.b() == 0) {
            List productList = new ArrayList<>();
            BillingManager billingManager = INSTANCE;
            if (billingManager.getBillingMethodsInterface().getPackageName() != null) {
                g_2.b_2.a_2 productBuilder = g_2.b_2.a();
                String packageName = billingManager.getBillingMethodsInterface().getPackageName();
                l_2.b(packageName);
                g_2.b_2 product = productBuilder.b(packageName).c("subs").a();
                l_2.d(product, "build(...)");
                productList.add(product);
            }
            if (billingManager.getBillingMethodsInterface().getTitle() != null) {
                g_2.b_2.a_2 productBuilder = g_2.b_2.a();
                String title = billingManager.getBillingMethodsInterface().getTitle();
                l_2.b(title);
                g_2.b_2 product = productBuilder.b(title).c("subs").a();
                l_2.d(product, "build(...)");
                productList.add(product);
            }
            g_2 request = g_2.a().b(productList).a();
            l_2.d(request, "build(...)");
            queryProductDetails(request);
        }
    }

    private static final void onAcknowledgeResult(d_2 billingResult) {
        l_2.e(billingResult, "billingResult");
        if (billingResult.b() == 0) {
            INSTANCE.getBillingMethodsInterface().onResume2();
        }
    }

    private final void handlePurchase(Purchase purchase) {
        // Only completed purchases are acknowledged and applied
        if (purchase.c() == 1) {
            if (!purchase.f() && getBillingMethodsInterface().getUpdateManager() != null) {
                O2.a_2 params = O2.a_2.b().b(purchase.d()).a();
                l_2.d(params, "build(...)");
                com.android.billingclient.api.a_2 billingClient = getBillingMethodsInterface().getUpdateManager();
                l_2.b(billingClient);
                billingClient.a(params, acknowledgeListener);
            }
            String productId = ((String) purchase.b().get(0)).toString();
            if (l_2.a(productId, getBillingMethodsInterface().getPackageName())) {
                getBillingMethodsInterface().onStop();
            } else if (l_2.a(productId, getBillingMethodsInterface().getTitle())) {
                getBillingMethodsInterface().onStart();
            } else if (l_2.a(productId, getBillingMethodsInterface().getAppName())) {
                getBillingMethodsInterface().onDismiss();
            } else if (l_2.a(productId, getBillingMethodsInterface().getUrl())) {
                getBillingMethodsInterface().onPause2();
            }
            getBillingMethodsInterface().onResume2();
        } else {
            purchase.c();
        }
    }

    private static final void onPurchaseHistoryResult(d_2 billingResult, List purchases) {
        l_2.e(billingResult, "<unused var>");
        l_2.e(purchases, "<unused var>");
    }

    private static final void onPurchasesUpdated(d_2 billingResult, List list) {
        l_2.e(billingResult, "billingResult");
        BillingManager billingManager = INSTANCE;
        billingManager.getBillingMethodsInterface().onRefresh();
        int responseCode = billingResult.b();
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode == 1) {
                    if (canShowDialog) {
                        canShowDialog = false;
                        if (billingManager.getBillingMethodsInterface().getActivity() != null) {
                            BillingDialogs dialogs = BillingDialogs.INSTANCE;
                            Activity activity = billingManager.getBillingMethodsInterface().getActivity();
                            l_2.b(activity);
                            dialogs.showPurchaseCancelledDialog(activity);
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
                    if (list != null) {
                        for (Purchase purchase : (List<Purchase>) list) {
                            BillingManager manager = INSTANCE;
                            l_2.b(purchase);
                            manager.handlePurchase(purchase);
                        }
                    } else {
                        billingManager.getBillingMethodsInterface().onStop();
                        billingManager.getBillingMethodsInterface().onResume2();
                    }
                } else if (responseCode == 12 && billingManager.getBillingMethodsInterface().getActivity() != null) {
                    BillingDialogs dialogs = BillingDialogs.INSTANCE;
                    Activity activity = billingManager.getBillingMethodsInterface().getActivity();
                    l_2.b(activity);
                    dialogs.showNetworkErrorDialog(activity, () -> BillingManager.onNetworkErrorDialogAction());
                }
            } else if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    BillingManager manager = INSTANCE;
                    l_2.b(purchase);
                    manager.handlePurchase(purchase);
                }
            }
        } else {
            billingManager.showServiceError();
        }
    }

    private static final void resetDialogFlag() {
        canShowDialog = true;
    }

    private static final void onNetworkErrorDialogAction() {
    }

    private final void launchBillingFlow(com.android.billingclient.api.f_2 productDetails) {
        c_2.b_2.a_2 productParamsBuilder = c_2.b_2.a().c(productDetails);
        List offers = productDetails.d();
        l_2.b(offers);
        List productParamsList = p_2.d(productParamsBuilder.b(((com.android.billingclient.api.f_2.e_2) offers.get(0)).a()).a());
        c_2 flowParams = c_2.a().b(productParamsList).a();
        l_2.d(flowParams, "build(...)");
        if (getBillingMethodsInterface().getActivity() == null || getBillingMethodsInterface().getUpdateManager() == null) {
            return;
        }
        com.android.billingclient.api.a_2 billingClient = getBillingMethodsInterface().getUpdateManager();
        l_2.b(billingClient);
        Activity activity = getBillingMethodsInterface().getActivity();
        l_2.b(activity);
        billingClient.d(activity, flowParams);
    }

    private final void queryPurchases() {
        if (getBillingMethodsInterface().getUpdateManager() != null) {
            O2.g_2.a_2 paramsBuilder = O2.g_2.a().b("subs");
            l_2.d(paramsBuilder, "setProductType(...)");
            com.android.billingclient.api.a_2 billingClient = getBillingMethodsInterface().getUpdateManager();
            l_2.b(billingClient);
            billingClient.g(paramsBuilder.a(), purchaseHistoryListener);
        }
    }

    private final void updatePricesOnUi() {
        Activity activity = getBillingMethodsInterface().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BillingManager.applyPrices();
                }
            });
        }
    }

    private static final void applyPrices() {
        BillingManager billingManager = INSTANCE;
        List items = billingManager.getBillingMethodsInterface().getItems();
        l_2.b(items);
        List secondOffers = ((com.android.billingclient.api.f_2) items.get(1)).d();
        l_2.b(secondOffers);
        CharSequence secondPrice = ((com.android.billingclient.api.f_2.c_2) ((com.android.billingclient.api.f_2.e_2) secondOffers.get(0)).b().a().get(0)).a();
        l_2.d(secondPrice, "getFormattedPrice(...)");
        StringBuilder sb = new StringBuilder();
        int length = secondPrice.length();
        for (int i = 0; i < length; i++) {
            char charAt = secondPrice.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(charAt);
            }
        }
        String secondDigits = sb.toString();
        l_2.d(secondDigits, "toString(...)");
        int parseInt = Integer.parseInt(secondDigits);
        List firstOffers = ((com.android.billingclient.api.f_2) items.get(0)).d();
        l_2.b(firstOffers);
        CharSequence firstPrice = ((com.android.billingclient.api.f_2.c_2) ((com.android.billingclient.api.f_2.e_2) firstOffers.get(0)).b().a().get(0)).a();
        l_2.d(firstPrice, "getFormattedPrice(...)");
        StringBuilder firstBuilder = new StringBuilder();
        int firstLength = firstPrice.length();
        for (int i = 0; i < firstLength; i++) {
            char charAt = firstPrice.charAt(i);
            if (Character.isDigit(charAt)) {
                firstBuilder.append(charAt);
            }
        }
        String firstDigits = firstBuilder.toString();
        l_2.d(firstDigits, "toString(...)");
        // The product with the lower numeric price becomes the primary one
        if (parseInt > Integer.parseInt(firstDigits)) {
            primaryIndex = 0;
            secondaryIndex = 1;
        } else {
            primaryIndex = 1;
            secondaryIndex = 0;
        }
        E_2 stringCompanion = E_2.a;
        Context primaryContext = billingManager.getBillingMethodsInterface().getActivity();
        l_2.b(primaryContext);
        String string = primaryContext.getString(StringRes.primaryPriceFormat);
        l_2.d(string, "getString(...)");
        List primaryOffers = ((com.android.billingclient.api.f_2) items.get(primaryIndex)).d();
        l_2.b(primaryOffers);
        String format = String.format(string, Arrays.copyOf(new Object[]{((com.android.billingclient.api.f_2.c_2) ((com.android.billingclient.api.f_2.e_2) primaryOffers.get(0)).b().a().get(0)).a()}, 1));
        l_2.d(format, "format(...)");
        Context secondaryContext = billingManager.getBillingMethodsInterface().getActivity();
        l_2.b(secondaryContext);
        String secondaryString = secondaryContext.getString(StringRes.secondaryPriceFormat);
        l_2.d(secondaryString, "getString(...)");
        List secondaryOffers = ((com.android.billingclient.api.f_2) items.get(secondaryIndex)).d();
        l_2.b(secondaryOffers);
        String secondaryFormat = String.format(secondaryString, Arrays.copyOf(new Object[]{((com.android.billingclient.api.f_2.c_2) ((com.android.billingclient.api.f_2.e_2) secondaryOffers.get(0)).b().a().get(0)).a()}, 1));
        l_2.d(secondaryFormat, "format(...)");
        billingManager.getBillingMethodsInterface().showMessage(format, secondaryFormat);
    }

    public final void initialize(ActivityCallbacks billingMethodsInterface) {
        l_2.e(billingMethodsInterface, "billingMethodsInterface");
        setBillingMethodsInterface(billingMethodsInterface);
        queryPurchases();
        com.android.billingclient.api.a_2 billingClient = billingMethodsInterface.getUpdateManager();
        if (billingClient != null) {
            billingClient.h(new SetupListener());
        }
    }

    public final void purchaseProduct(int index) {
        if (getBillingMethodsInterface().getUpdateManager() != null) {
            com.android.billingclient.api.a_2 billingClient = getBillingMethodsInterface().getUpdateManager();
            l_2.b(billingClient);
            if (billingClient.c()) {
                Collection items = getBillingMethodsInterface().getItems();
                if (items != null && !items.isEmpty()) {
                    List productDetailsList = getBillingMethodsInterface().getItems();
                    l_2.b(productDetailsList);
                    launchBillingFlow((com.android.billingclient.api.f_2) productDetailsList.get(index));
                    return;
                } else {
                    getBillingMethodsInterface().onRefresh();
                    return;
                }
            }
        }
        getBillingMethodsInterface().onRefresh();
        Activity activity = getBillingMethodsInterface().getActivity();
        if (activity != null) {
            if (AppUtils.INSTANCE.isPlayStoreInstalled(activity)) {
                BillingDialogs.INSTANCE.showBillingUnavailableDialog(activity);
            } else {
                BillingDialogs.INSTANCE.showPlayStoreMissingDialog(activity);
            }
        }
    }

    public final ActivityCallbacks getBillingMethodsInterface() {
        ActivityCallbacks activityCallbacks = billingMethodsInterface;
        if (activityCallbacks != null) {
            return activityCallbacks;
        }
        l_2.q("billingMethodsInterface");
        return null;
    }

    public final int getPrimaryIndex() {
        return primaryIndex;
    }

    public final f_2 getPurchaseUpdateListener() {
        return purchaseUpdateListener;
    }

    public final int getSecondaryIndex() {
        return secondaryIndex;
    }

    public final void setBillingMethodsInterface(ActivityCallbacks activityCallbacks) {
        l_2.e(activityCallbacks, "<set-?>");
        billingMethodsInterface = activityCallbacks;
    }
}
