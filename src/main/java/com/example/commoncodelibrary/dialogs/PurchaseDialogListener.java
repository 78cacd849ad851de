/*
 * Handles the buttons of the dialog from showErrorDialogWithDetail. Both dismiss DialogManager's
 * current CustomDialog, throwing if none is stored. Confirming first sets the billing restore
 * flag, then opens the store package's application details settings. The flag stays set even if
 * that launch fails, since failures there are only logged.
 */
package com.example.commoncodelibrary.dialogs;

import android.content.Context;

import com.example.commoncodelibrary.billing.BillingRestoreManager;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDialogListener implements CustomDialog.DialogClickListener {
  final Context context;

  PurchaseDialogListener(Context context) {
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
    BillingRestoreManager.INSTANCE.setRestoreInProgress(true);
    CustomDialog dialog = DialogManager.getCustomDialog();
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.dismiss();
    DialogManager.openAppDetailsBridge(DialogManager.INSTANCE, this.context);
  }
}
