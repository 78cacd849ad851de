package com.example.commoncodelibrary.billing;

import static com.example.commoncodelibrary.LibraryTestSupport.host;
import static com.example.commoncodelibrary.LibraryTestSupport.idleUntil;
import static com.example.commoncodelibrary.LibraryTestSupport.latestDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.adapter.PremiumFeatureAdapter;
import com.example.commoncodelibrary.dialogs.DialogManager;
import com.example.commoncodelibrary.fragment.PremiumFeaturesFragment;
import com.example.commoncodelibrary.interfaces.ActivityCallbacks;
import com.example.commoncodelibrary.model.PremiumFeatureIntroPojo;
import com.example.commoncodelibrary.model.SubscriptionPojo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /** DialogManager keeps its dialogs across tests, as it does across screens. */
    @After
    public void dismissDialogs() {
        DialogManager.INSTANCE.dismissDialogs();
    }

    /** The premium screen's side of BillingManager, recording what it is told. */
    static final class Screen implements ActivityCallbacks {
        final Activity activity;
        final BillingClient client;
        final List<String> calls = new ArrayList<>();
        List items;

        Screen(Activity activity) {
            this.activity = activity;
            client = BillingClient.newBuilder(activity).setListener(BillingManager.INSTANCE.getPurchaseUpdateListener())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }

        public List getItems() { return items; }
        public void showItems(List itemsList) { items = itemsList; }
        public void showMessage(String msg, String selectedProduct) { calls.add(msg + " | " + selectedProduct); }
        public void onRefresh() { calls.add("refresh"); }
        public void onResume2() { calls.add("processed"); }
        public Activity getHostActivity() { return activity; }
        public BillingClient getBillingClient() { return client; }
        public String getMonthlyProductId() { return "monthly"; }
        public String getAnnualProductId() { return "annual"; }
        public String getLifetimeProductId() { return "lifetime"; }
        public String getAdFreeProductId() { return "adfree"; }
        public void onMonthlyPurchased() { calls.add("monthly"); }
        public void onAnnualPurchased() { calls.add("annual"); }
        public void onLifetimePurchased() { calls.add("lifetime"); }
        public void onAdFreePurchased() { calls.add("adfree"); }
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static ProductDetails product(String id, String price) throws Exception {
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"b\",\"offerIdToken\":\"tok-" + id + "\","
                + "\"offerTags\":[],\"pricingPhases\":[{\"formattedPrice\":\"" + price + "\",\"priceAmountMicros\":1,"
                + "\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    static void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void premiumPagerShowsPagesAndMovesBetweenThem() throws Exception {
        ArrayList<SubscriptionPojo> pages = new ArrayList<>(Arrays.asList(
                new SubscriptionPojo(AppIds.premiumIcon, "Features", "", false),
                new SubscriptionPojo(AppIds.premiumIcon, "Up to four contacts", "Alert more people", true),
                new SubscriptionPojo(AppIds.premiumIcon, "Safe zone", "See www.maker.example", false)));
        ArrayList<PremiumFeatureIntroPojo> features = new ArrayList<>(Collections.singletonList(
                new PremiumFeatureIntroPojo("SOS message", "free", "premium")));
        PremiumFeaturesFragment fragment = PremiumFeaturesFragment.Companion.newInstance(pages, features, 0);
        host(fragment);
        View root = fragment.requireView();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fragment.getCurrentPosition());
        assertEquals(View.GONE, root.findViewById(R.id.btn_close).getVisibility());

        root.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.getCurrentPosition());
        assertEquals(1, PremiumFeaturesFragment.Companion.getLastPage());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dotRecyclerView).getVisibility());

        // Only the current page's number stays marked as the indicator's rows are reused by scrolling.
        for (int i = 0; i < 30; i++) pages.add(pages.get(1));
        PremiumFeaturesFragment many = PremiumFeaturesFragment.Companion.newInstance(pages, features, 1);
        host(many);
        ShadowLooper.idleMainLooper();
        RecyclerView indicator = many.requireView().findViewById(R.id.dotRecyclerView);
        indicator.scrollBy(5000, 0);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            TextView number = indicator.getChildAt(i).findViewById(R.id.tv_text_view);
            assertEquals(number.getText().toString(), 0xFF888888, number.getCurrentTextColor());
            assertEquals(null, indicator.getChildAt(i).getBackground());
        }

        // A reused feature row shows the icon its value asks for.
        PremiumFeatureAdapter table = new PremiumFeatureAdapter(fragment.requireActivity(), new ArrayList<>(Arrays.asList(
                new PremiumFeatureIntroPojo("Contacts", "1", "4"),
                new PremiumFeatureIntroPojo("Safe zone", "premium", "premium"), features.get(0))), position -> { });
        PremiumFeatureAdapter.ViewHolder row = table.onCreateViewHolder(indicator, 0);
        table.onBindViewHolder(row, 0);
        table.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getBinding().iconView.getVisibility());
        table.onBindViewHolder(row, 2);
        assertEquals(R.drawable.library_free_icon, shadowOf(row.getBinding().iconView.getDrawable()).getCreatedFromResId());

        // An empty page list opens an empty pager.
        host(PremiumFeaturesFragment.Companion.newInstance(new ArrayList<>(), new ArrayList<>(), 0));
    }

    @Test
    public void cheaperProductBecomesThePrimaryPrice() throws Exception {
        Method response = BillingManager.class.getDeclaredMethod("onProductDetailsResponse", BillingResult.class, List.class);
        response.setAccessible(true);
        Screen screen = new Screen(host(new Fragment()));
        BillingManager.INSTANCE.initialize(screen);

        response.invoke(null, result(0), Arrays.asList(product("annual", "$39.99"), product("monthly", "$4.99")));
        idleUntil(() -> !screen.calls.isEmpty());
        assertEquals(1, BillingManager.INSTANCE.getPrimaryIndex());
        assertEquals(0, BillingManager.INSTANCE.getSecondaryIndex());
        assertEquals("Only $4.99 | Or $39.99", screen.calls.get(0));

        response.invoke(null, result(0), Arrays.asList(product("monthly", "$4.99"), product("annual", "$39.99")));
        idleUntil(() -> screen.calls.size() == 2);
        assertEquals(0, BillingManager.INSTANCE.getPrimaryIndex());
        assertEquals("Only $4.99 | Or $39.99", screen.calls.get(1));
    }

    @Test
    public void eachBillingResponseShowsItsDialog() throws Exception {
        Screen screen = new Screen(host(new Fragment()));
        BillingManager.INSTANCE.initialize(screen);
        PurchasesUpdatedListener listener = BillingManager.INSTANCE.getPurchaseUpdateListener();

        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), null);
        assertEquals("The Play Store did not answer. Open it and try again.", latestDialogText(R.id.text_dialog_message));
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.NETWORK_ERROR), null);
        assertEquals("No connection", latestDialogText(R.id.text_dialog_title));
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("The purchase was cancelled.", latestDialogText(R.id.text_purchase_cancel_message));

        installPlayStore();
        BillingManager.INSTANCE.purchaseProduct(0);
        assertTrue(latestDialogText(R.id.text_dialog_message).startsWith("Billing is not available right now."));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes_bottom).performClick();
        assertTrue(BillingRestoreManager.restoreInProgress);
        Intent settings = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("package:com.android.vending", settings.getDataString());
        BillingRestoreManager.restoreInProgress = false;
    }

    @Test
    public void onlyCompletedPurchasesGrantTheirProduct() throws Exception {
        Screen screen = new Screen(host(new Fragment()));
        BillingManager.INSTANCE.initialize(screen);
        Purchase pending = new Purchase("{\"productId\":\"lifetime\",\"purchaseState\":4,\"purchaseToken\":\"p\"}", "");
        Purchase annual = new Purchase("{\"productId\":\"annual\",\"purchaseState\":0,\"purchaseToken\":\"a\",\"acknowledged\":true}", "");

        BillingManager.INSTANCE.getPurchaseUpdateListener().onPurchasesUpdated(result(0), Arrays.asList(pending, annual));
        assertEquals(Arrays.asList("refresh", "annual", "processed"), screen.calls);
        screen.calls.clear();
        BillingManager.INSTANCE.getPurchaseUpdateListener().onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals(Arrays.asList("refresh", "monthly", "processed"), screen.calls);
    }
}
