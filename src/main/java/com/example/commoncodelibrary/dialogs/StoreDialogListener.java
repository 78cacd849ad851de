/*
 * Handles the buttons of the dialog from showErrorDialog. CustomDialog dismisses itself before
 * calling either method, and each method then dismisses the dialog DialogManager currently holds,
 * throwing if none is stored. Confirming also opens the store package's application details
 * settings through the bridge.
 */
package com.example.commoncodelibrary.dialogs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDialogListener implements CustomDialog.DialogClickListener {
  final Context context;

  StoreDialogListener(Context context) {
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
    DialogManager.openAppDetailsBridge(DialogManager.INSTANCE, this.context);
  }
}
