/*
 * Handles the buttons of the dialog from showOpenStoreDialog. Both dismiss DialogManager's current
 * CustomDialog, throwing if none is stored. Confirming then calls openPlayStore, which shows the
 * error dialog in this one's place when the store app is not installed.
 */
package com.example.commoncodelibrary.dialogs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class OpenStoreListener implements CustomDialog.DialogClickListener {
  final Context context;

  OpenStoreListener(Context context) {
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
    DialogManager.openPlayStoreBridge(DialogManager.INSTANCE, this.context);
  }
}
