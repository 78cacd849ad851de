package com.example.commoncodelibrary.billing;

import static com.example.commoncodelibrary.LibraryTestSupport.latestDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.dialogs.DialogManager;
import com.example.commoncodelibrary.interfaces.ActivityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingRestoreManagerTest {

    /** DialogManager keeps its dialogs across tests, as it does across screens. */
    @After
    public void dismissDialogs() {
        DialogManager.INSTANCE.dismissDialogs();
    }

    /** The main activity's side of the restore, recording the grants and revokes. */
    static final class Host implements ActivityHost {
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final BillingClient client = BillingClient.newBuilder(activity).setListener(BillingRestoreManager.purchaseUpdateListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        final List<String> calls = new ArrayList<>();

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
        public void onPurchasesRevoked() { calls.add("revoked"); }
        public void onPurchaseStateChanged() { calls.add("changed"); }
    }

    @Test
    public void restoreWithoutPlayStoreRevokesAndOffersTheStore() {
        Host host = new Host();
        BillingRestoreManager.startRestore(host);
        assertEquals(Collections.singletonList("revoked"), host.calls);
        assertEquals("Purchases can only be restored with the Play Store app.", latestDialogText(R.id.text_dialog_message));

        // Confirming looks for the store again and, still without it, says that it is missing.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes_bottom).performClick();
        assertEquals("Play Store unavailable", latestDialogText(R.id.text_dialog_title));
    }

    @Test
    public void storeThatDoesNotAnswerLeavesThePremiumStateAlone() {
        BillingManagerTest.installPlayStore();
        Host host = new Host();
        BillingRestoreManager.startRestore(host);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), host.calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void restoredPurchasesGrantTheirProducts() throws Exception {
        Host host = new Host();
        BillingRestoreManager.startRestore(host);
        host.calls.clear();
        Purchase annual = new Purchase("{\"productId\":\"annual\",\"purchaseState\":0,\"purchaseToken\":\"a\",\"acknowledged\":true}", "");
        Purchase pending = new Purchase("{\"productId\":\"monthly\",\"purchaseState\":4,\"purchaseToken\":\"m\"}", "");

        BillingRestoreManager.purchaseUpdateListener.onPurchasesUpdated(BillingManagerTest.result(0), Arrays.asList(pending, annual));
        assertEquals(Collections.singletonList("annual"), host.calls);
        host.calls.clear();
        BillingRestoreManager.purchaseUpdateListener.onPurchasesUpdated(BillingManagerTest.result(7), null);
        assertEquals(Arrays.asList("monthly", "changed"), host.calls);
        assertFalse(BillingRestoreManager.restoreInProgress);
    }
}
