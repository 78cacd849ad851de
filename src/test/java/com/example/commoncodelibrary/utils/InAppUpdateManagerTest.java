package com.example.commoncodelibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateManagerTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private int launches;
    private final ActivityResultLauncher<IntentSenderRequest> launcher = new ActivityResultLauncher<IntentSenderRequest>() {
        @Override
        public void launch(IntentSenderRequest input, ActivityOptionsCompat options) {
            launches++;
        }

        @Override
        public void unregister() {
        }

        @Override
        public ActivityResultContract<IntentSenderRequest, ?> getContract() {
            return new ActivityResultContracts.StartIntentSenderForResult();
        }
    };

    private long lastShown() {
        return new SecurePreferences(activity, "CommonCode", "UpdateTest").getLong("displayedTime_", 0L);
    }

    @Test
    public void withoutStoreNoUpdateIsOffered() throws Exception {
        InAppUpdateManager manager = new InAppUpdateManager();
        manager.checkForUpdate(activity, launcher, "UpdateTest");
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        manager.unregisterListener();
        assertEquals(0, launches);
        assertEquals(0L, lastShown());
    }

    @Test
    public void immediateUpdateIsOfferedAtMostOncePerDay() throws Exception {
        InAppUpdateManager manager = new InAppUpdateManager();
        manager.checkForUpdate(activity, launcher, "UpdateTest");
        // An update as the store would describe it; the fake store only builds the description.
        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        store.setUpdateAvailable(2);
        Method offer = InAppUpdateManager.class.getDeclaredMethod("startUpdateFlow",
                Activity.class, AppUpdateInfo.class, ActivityResultLauncher.class, String.class);
        offer.setAccessible(true);

        offer.invoke(manager, activity, store.getAppUpdateInfo().getResult(), launcher, "UpdateTest");
        assertEquals(1, launches);
        assertTrue(lastShown() > System.currentTimeMillis() - 60_000);

        offer.invoke(manager, activity, store.getAppUpdateInfo().getResult(), launcher, "UpdateTest");
        assertEquals(1, launches);

        new SecurePreferences(activity, "CommonCode", "UpdateTest")
                .putLong("displayedTime_", System.currentTimeMillis() - 25 * 3_600_000L);
        offer.invoke(manager, activity, store.getAppUpdateInfo().getResult(), launcher, "UpdateTest");
        assertEquals(2, launches);
    }
}
