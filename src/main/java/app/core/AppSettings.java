/*
 * Holds process-wide app state as public static fields: flags, counters, strings, the shared
 * SecurePreferences, two coroutine dispatchers, and values fixed when the class loads (the
 * contacts phone URI, a vibration pattern and the location permissions to request). INSTANCE
 * exposes getters and setters over these same statics, while setLocationEnabled, setRationaleShown
 * and setMaxRetries are static, so instance setters, static setters and direct field writes all
 * change one shared copy. Nothing here is synchronized. setSharedPrefs must run before
 * getSharedPrefs, which throws while the field is still null.
 */
package app.core;

import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.example.commoncodelibrary.utils.SecurePreferences;

import com.example.commoncodelibrary.utils.DispatcherProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * INSTANCE is the only object, since the constructor is private. contactNames, permissionsGranted,
 * expiry and restoreTempSosList have a setter but no getter, so code that reads them uses the
 * field itself.
 */
public final class AppSettings {

    public static final AppSettings INSTANCE = new AppSettings();
    /**
     * Set once in the static block from the contacts phone content URI. If that value were null,
     * class initialization would fail.
     */
    public static final Uri phoneUri;
    public static int restoreTempSosList = 0;
    public static String contactNames = "";
    public static boolean syncEnabled = true;
    public static boolean permissionsGranted = false;
    public static boolean loading = false;
    public static boolean syncing = false;
    public static boolean dialogShown = false;
    public static boolean rationaleShown = false;
    public static int expiry = 0;
    public static int returnToSetup = 0;
    public static int returnToSosAfterUpgrade = 0;
    public static int returnToSafeZone = 0;
    public static int maxRetries = 0;
    public static int returnToSosAfterSetup = 0;
    public static int returnToScheduler = 0;
    public static int scanDelay = 0;
    public static boolean homeVisible = false;
    /**
     * Holds strings from "30" down to "5" in steps of five. getIntervals returns this array
     * object, not a copy, so a write to one element is seen by every other caller.
     */
    public static String[] intervals = {"30", "25", "20", "15", "10", "5"};
    public static int maxItems = 0;
    public static String activeTitle = "";
    public static String statusText = "";
    /**
     * Created once, when the class loads. Every caller gets the same array.
     */
    public static final long[] vibrationPattern = createVibrationPattern();
    public static final String[] requiredPermissions = createRequiredPermissions();
    /**
     * A strong static reference to a Fragment. setActiveFragment stores whatever it gets,
     * including null.
     */
    public static Fragment activeFragment = null;
    /**
     * Stays null until setSharedPrefs runs. Read it through getSharedPrefs, which throws instead
     * of returning null.
     */
    public static SecurePreferences sharedPrefs = null;
    /**
     * Both dispatchers are read from DispatcherProvider once, when this class loads.
     */
    public static final CoroutineDispatcher backgroundDispatcher = DispatcherProvider.primaryDispatcher;
    public static final MainCoroutineDispatcher dispatcher = DispatcherProvider.serialDispatcher;
    public static boolean ready = false;
    public static boolean locationEnabled = false;

    static {
        // Runs during class load, after the field initializers above. phoneUri is therefore set
        // before any outside code can read it.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Intrinsics.checkNotNull(uri);
        phoneUri = uri;
    }

    private AppSettings() {
    }

    private static final long[] createVibrationPattern() {
        return new long[]{1000, 1000, 1000, 1000, 1000};
    }

    public final Uri getPhoneUri() {
        return phoneUri;
    }

    public final void setRestoreTempSosList(int value) {
        restoreTempSosList = value;
    }

    /**
     * Throws on null, so contactNames never becomes null through this setter. A direct write to
     * the public field skips the check, and the same holds for activeTitle, statusText and
     * sharedPrefs.
     */
    public final void setContactNames(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        contactNames = value;
    }

    public final boolean getSyncEnabled() {
        return syncEnabled;
    }

    public final void setSyncEnabled(boolean value) {
        syncEnabled = value;
    }

    public final boolean getLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Static, unlike the instance getter above it, but both use the same field.
     */
    public static void setLocationEnabled(boolean isLocationEnabled) {
        locationEnabled = isLocationEnabled;
    }

    public final void setPermissionsGranted(boolean value) {
        permissionsGranted = value;
    }

    public final boolean getLoading() {
        return loading;
    }

    public final void setLoading(boolean value) {
        loading = value;
    }

    public final boolean getSyncing() {
        return syncing;
    }

    public final void setSyncing(boolean value) {
        syncing = value;
    }

    public final boolean getDialogShown() {
        return dialogShown;
    }

    public final void setDialogShown(boolean value) {
        dialogShown = value;
    }

    public final boolean getRationaleShown() {
        return rationaleShown;
    }

    public static void setRationaleShown(boolean value) {
        rationaleShown = value;
    }

    public final void setExpiry(int value) {
        expiry = value;
    }

    public final int getReturnToSetup() {
        return returnToSetup;
    }

    public final void setReturnToSetup(int value) {
        returnToSetup = value;
    }

    public final int getReturnToSosAfterUpgrade() {
        return returnToSosAfterUpgrade;
    }

    public final void setReturnToSosAfterUpgrade(int value) {
        returnToSosAfterUpgrade = value;
    }

    public final int getReturnToSafeZone() {
        return returnToSafeZone;
    }

    public final void setReturnToSafeZone(int value) {
        returnToSafeZone = value;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public static void setMaxRetries(int value) {
        maxRetries = value;
    }

    public final int getReturnToSosAfterSetup() {
        return returnToSosAfterSetup;
    }

    public final void setReturnToSosAfterSetup(int value) {
        returnToSosAfterSetup = value;
    }

    public final int getReturnToScheduler() {
        return returnToScheduler;
    }

    public final void setReturnToScheduler(int value) {
        returnToScheduler = value;
    }

    public final String[] getIntervals() {
        return intervals;
    }

    public final int getMaxItems() {
        return maxItems;
    }

    public final void setMaxItems(int value) {
        maxItems = value;
    }

    public final String getActiveTitle() {
        return activeTitle;
    }

    public final void setActiveTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        activeTitle = value;
    }

    /**
     * Chosen once, at class load. On API level 29 (Q) exactly, the result holds both fine and
     * coarse location. On any other level, 28 or 31 alike, it holds fine location alone.
     */
    private static String[] createRequiredPermissions() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"} : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    }

    public final long[] getVibrationPattern() {
        return vibrationPattern;
    }

    public final void setActiveFragment(Fragment fragment) {
        activeFragment = fragment;
    }

    /**
     * Reads the field into a local before the null check. If it is unset, this throws Kotlin's
     * UninitializedPropertyAccessException naming sharedPrefs, so the return of null below it is
     * never reached.
     */
    public final SecurePreferences getSharedPrefs() {
        SecurePreferences securePreferences = sharedPrefs;
        if (securePreferences != null) {
            return securePreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
        return null;
    }

    public final void setSharedPrefs(SecurePreferences securePreferences) {
        // Rejects null, so once set, the field cannot be cleared through this setter.
        Intrinsics.checkNotNullParameter(securePreferences, "<set-?>");
        sharedPrefs = securePreferences;
    }

    public final CoroutineDispatcher getBackgroundDispatcher() {
        return backgroundDispatcher;
    }

    public final MainCoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    public final boolean getReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final String getStatusText() {
        return statusText;
    }

    public final void setStatusText(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        statusText = value;
    }
}
