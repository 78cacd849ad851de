/*
 * Runs Google Play's in-app update check for one activity. checkForUpdate makes an
 * AppUpdateManager, registers this object for install-state changes and asks for update info. If
 * an immediate update is available, startUpdateFlow shows it at most once per 24 hours, keeping
 * the last-shown time in SecurePreferences. A download that has finished is completed, either from
 * the update info or from a DOWNLOADED install event, and an INSTALLED event removes the listener.
 * The manager field is shared by every method and is set only by checkForUpdate, so the other
 * methods do nothing if checkForUpdate was never called.
 */
package com.example.commoncodelibrary.utils;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InAppUpdateManager implements InstallStateUpdatedListener {

    private AppUpdateManager appUpdateManager;
    /**
     * The same reference is passed to register and unregister, so both calls target the same
     * listener.
     */
    private InstallStateUpdatedListener updateListener = this;

    private static final void invokeCallback(Function1 handler, Object obj) {
        handler.invoke(obj);
    }

    public final void checkForUpdate(final Activity activity, final ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, final String keyAlias) {
        // A null activity throws NullPointerException before any manager is made.
        Objects.requireNonNull(activity);
        // Each call replaces the stored manager, so later completeUpdate and unregister calls act
        // on the newest one.
        appUpdateManager = AppUpdateManagerFactory.create(activity);

        AppUpdateManager manager = this.appUpdateManager;
        if (manager != null) {
            manager.registerListener(this.updateListener);
        }

        manager = this.appUpdateManager;
        if (manager != null) {
            Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
            if (task != null) {
                // addOnSuccessListener
                Function1 handleUpdateInfo = result -> {
                    AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;

                    // An update gets the prompt only when one is available and the immediate type
                    // is allowed; otherwise the code only checks for a finished download.
                    if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                        startUpdateFlow(activity, appUpdateInfo, activityResultLauncher, keyAlias);
                    else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        AppUpdateManager updateManager = this.appUpdateManager;
                        if (updateManager != null) {
                            updateManager.completeUpdate(); // complete the update once it has been downloaded
                        }
                    }

                    return Unit.INSTANCE;
                };


                task.addOnSuccessListener(info -> {
                    invokeCallback(handleUpdateInfo, info);
                });
            }
        }
    }

    private void startUpdateFlow(final Activity activity, final AppUpdateInfo appUpdateInfo, final ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, final String keyAlias) {
        // The stored time defaults to 0, so the first check always passes. Example: the prompt is
        // shown at time T; a call at T+23h finds T < now-24h false and skips it; a call at T+25h
        // shows it again.
        long timeLast = new SecurePreferences(activity, "CommonCode", keyAlias).getLong("displayedTime_", 0L);
        if (timeLast < System.currentTimeMillis() - 86400000) {
//          It's been more than 24 hrs since the update message has been displayed
//          (86400000ms = 24hrs in ms)
            new SecurePreferences(activity, "CommonCode", keyAlias).putLong("displayedTime_", System.currentTimeMillis());
            // The timestamp is saved before the flow starts, so a launch that throws below still
            // counts as shown for the next 24 hours.
            try {
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }

                AppUpdateManager updateManager = this.appUpdateManager;
                // checkForUpdate sets this field before the info request, so it is non-null when
                // called from there.
                Objects.requireNonNull(updateManager);
                updateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
            } catch (IntentSender.SendIntentException e) {
                // Failures are only logged; nothing retries the flow until the next check past the
                // 24-hour window.
                Log.d("TAG", "checkForUpdate: " + e.getLocalizedMessage());
            } catch (IllegalStateException e) {
                Log.d("TAG", "checkForUpdate: " + e.getLocalizedMessage());
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Inside the 24-hour window no prompt is shown, but a finished download is still
            // completed.
            if (this.appUpdateManager != null) {
                AppUpdateManager updateManager = this.appUpdateManager;
                Objects.requireNonNull(updateManager);
                updateManager.completeUpdate(); // complete the update once it has been downloaded
            }
        }

    }

    /**
     * DOWNLOADED completes the update, INSTALLED unregisters the listener, and every other status
     * is ignored.
     */
    public void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            AppUpdateManager updateManager = this.appUpdateManager;
            if (updateManager != null) {
                updateManager.completeUpdate(); // complete the update once it has been downloaded
            }

        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            AppUpdateManager updateManager = this.appUpdateManager;
            if (updateManager != null) {
                updateManager.unregisterListener(this.updateListener);
            }

        }
    }

    /**
     * Play Core calls this for each install-state change once the listener is registered.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        this.onInstallStateChanged(state);
    }

    /**
     * Lets the owner remove the listener, for example when the activity goes away; does nothing if
     * checkForUpdate never ran.
     */
    public final void unregisterListener() {
        AppUpdateManager updateManager = this.appUpdateManager;
        if (updateManager != null) {
            updateManager.unregisterListener(this.updateListener);
        }

    }
}
