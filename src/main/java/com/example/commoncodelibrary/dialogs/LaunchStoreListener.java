/*
 * Handles the buttons of the dialog from showLaunchStoreDialog. Both dismiss DialogManager's
 * current CustomDialog, throwing if none is stored. Confirming then starts the store app through
 * launchPlayStoreOrSettings, which falls back to the store's application details settings.
 */
package com.example.commoncodelibrary.dialogs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchStoreListener implements CustomDialog.DialogClickListener {
  final Context context;

  LaunchStoreListener(Context context) {
    this.context = context;
  }

  public void onCancel() {
    CustomDialog dialog = DialogManager.getCustomDialog();
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.dismiss();
  }

  public void onConfirm() {
    CustomDialog dialog = DialogManager.getCustomDialog();
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.dismiss();
    DialogManager.launchPlayStoreBridge(DialogManager.INSTANCE, this.context);
  }
}
