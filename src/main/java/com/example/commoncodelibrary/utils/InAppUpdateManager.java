package com.example.commoncodelibrary.utils;

import L4.d_2;

import N4.b_2;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import c6.y_2;

import com.google.android.play.core.install.InstallState;

import java.util.Objects;

import p4.i_2;

public final class InAppUpdateManager implements b_2 {

    private L4.b_2 appUpdateManager;
    private b_2 updateListener = this;

    private static final void invokeCallback(o6.l_2 handler, Object obj) {
        handler.invoke(obj);
    }

    public final void checkForUpdate(final Activity activityDesc, final f.c_2 activityResultLauncher, final String keyAlias) {
        Objects.requireNonNull(activityDesc);
        appUpdateManager = L4.c_2.a(activityDesc);

        L4.b_2 manager = this.appUpdateManager;
        if (manager != null) {
            manager.a(this.updateListener);
        }

        manager = this.appUpdateManager;
        if (manager != null) {
            i_2 task = manager.d();
            if (task != null) {
                // addOnSuccessListener
                o6.l_2 handleUpdateInfo = result -> {
                    L4.a_2 appUpdateInfo = (L4.a_2) result;

                    // update available (2) and immediate update (1) allowed
                    if ((appUpdateInfo.d() == 2) && appUpdateInfo.b(1))
                        startUpdateFlow(activityDesc, appUpdateInfo, activityResultLauncher, keyAlias);
                    else if (appUpdateInfo.a() == 11) {
                        L4.b_2 updateManager = this.appUpdateManager;
                        if (updateManager != null) {
                            updateManager.b(); // complete the update once it has been downloaded
                        }
                    }

                    return y_2.a;
                };


                task.g(info -> {
                    invokeCallback(handleUpdateInfo, info);
                });
            }
        }
    }

    private void startUpdateFlow(final Activity activity, final L4.a_2 appUpdateInfo, final f.c_2 activityResultLauncher, final String keyAlias) {
        long timeLast = new SecurePreferences(activity, "CommonCode", keyAlias).getLong("displayedTime_", 0L);
        if (timeLast < System.currentTimeMillis() - 86400000) {
//          It's been more than 24 hrs since the update message has been displayed
//          (86400000ms = 24hrs in ms)
            new SecurePreferences(activity, "CommonCode", keyAlias).putLong("displayedTime_", System.currentTimeMillis());
            try {
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }

                L4.b_2 updateManager = this.appUpdateManager;
                Objects.requireNonNull(updateManager);
                // Request an immediate (1) update
                updateManager.e(appUpdateInfo, activityResultLauncher, d_2.d(1).a());
            } catch (IntentSender.SendIntentException e) {
                Log.d("TAG", "checkForUpdate: " + e.getLocalizedMessage());
            } catch (IllegalStateException e) {
                Log.d("TAG", "checkForUpdate: " + e.getLocalizedMessage());
            }
        } else if (appUpdateInfo.a() == 11) {
            if (this.appUpdateManager != null) {
                L4.b_2 updateManager = this.appUpdateManager;
                Objects.requireNonNull(updateManager);
                updateManager.b(); // complete the update once it has been downloaded
            }
        }

    }

    public void onInstallStateChanged(InstallState state) {
        if (state.c() == 11) {
            L4.b_2 updateManager = this.appUpdateManager;
            if (updateManager != null) {
                updateManager.b(); // complete the update once it has been downloaded
            }

        } else if (state.c() == 4) {
            L4.b_2 updateManager = this.appUpdateManager;
            if (updateManager != null) {
                updateManager.c(this.updateListener);
            }

        }
    }

    @Override
    public void a(Object p0) {
        this.onInstallStateChanged((InstallState)p0);
    }

    public final void unregisterListener() {
        L4.b_2 updateManager = this.appUpdateManager;
        if (updateManager != null) {
            updateManager.c(this.updateListener);
        }

    }
}
