/*
 * Shows store-related and billing-related dialogs from a single process-wide instance. It holds at
 * most one CustomDialog and one framework AlertDialog in static slots. Every show method calls
 * dismissDialogs first, then creates a new dialog and stores it before showing it, so a new dialog
 * replaces any tracked one on screen. CustomDialog-based dialogs get a listener object from this
 * package, which reads the slot back through getCustomDialog and reaches the private helpers
 * through the static bridge methods. AlertDialog-based dialogs inflate their own layout and wire
 * their buttons to private static handlers.
 */
package com.example.commoncodelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.StringRes;
import com.example.commoncodelibrary.utils.AppUtils;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogManager {
  @NotNull
  public static final DialogManager INSTANCE = new DialogManager();

  /**
   * Current CustomDialog, read by the listener classes through getCustomDialog; it is replaced on
   * each CustomDialog show and never cleared.
   */
  @Nullable
  private static CustomDialog customDialog;
  /**
   * Current AlertDialog from showRetryDialog or showPurchaseCancelDialog; the click handlers
   * dismiss whatever it holds at the time of the click.
   */
  private static AlertDialog alertDialog;

  private DialogManager() {
  }

  @Nullable
  public static final CustomDialog getCustomDialog() {
    return customDialog;
  }

  /**
   * The bridges expose the private helpers to the listener classes, which pass INSTANCE as
   * manager.
   */
  public static final void openPlayStoreBridge(DialogManager manager, Context context) {
    manager.openPlayStore(context);
  }

  public static final void launchPlayStoreBridge(DialogManager manager, Context context) {
    manager.launchPlayStoreOrSettings(context);
  }

  public static final void openAppDetailsBridge(DialogManager manager, Context context) {
    manager.openAppDetailsSettings(context);
  }

  /**
   * Dismisses each tracked dialog only if it is showing. References are kept, and an empty slot is
   * skipped.
   */
  public final void dismissDialogs() {
    if (customDialog != null) {
      CustomDialog dialog = customDialog;
      if (dialog == null) {
        // If the slot is null this throws UninitializedPropertyAccessException naming the field,
        // so the dereference below only ever sees a dialog; the same guard recurs throughout this
        // class.
        Intrinsics.throwUninitializedPropertyAccessException("customDialog");
        dialog = null;
      }

      if (dialog.isShowing()) {
        CustomDialog shownDialog = customDialog;
        if (shownDialog == null) {
          Intrinsics.throwUninitializedPropertyAccessException("customDialog");
          shownDialog = null;
        }

        shownDialog.dismiss();
      }
    }

    if (alertDialog != null) {
      AlertDialog alert = alertDialog;
      if (alert == null) {
        Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
        alert = null;
      }

      if (alert.isShowing()) {
        AlertDialog shownAlert = alertDialog;
        if (shownAlert == null) {
          Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
          shownAlert = null;
        }

        shownAlert.dismiss();
      }
    }

  }

  /**
   * Used by openPlayStore when isPlayStoreInstalled reports false; confirming goes through
   * StoreDialogListener to openAppDetailsSettings.
   */
  public final void showErrorDialog(@NotNull final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.dismissDialogs();
    customDialog = (new CustomDialog(context,
        context.getString(StringRes.play_store_unavailable_title),
        context.getString(StringRes.play_store_unavailable_message),
        context.getString(StringRes.open_app_details),
        context.getString(StringRes.cancel),
        new StoreDialogListener(context)));
    CustomDialog dialog = customDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * Joins the billing message and hint with one space, so "Billing unavailable." and "Check the
   * store app." read as one paragraph. Confirming also sets the billing restore flag through
   * PurchaseDialogListener.
   */
  public final void showErrorDialogWithDetail(@NotNull final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.dismissDialogs();
    customDialog = (new CustomDialog(context,
        context.getString(StringRes.play_store_unavailable_title),
        context.getString(StringRes.billing_unavailable_message) + " " + context.getString(StringRes.billing_unavailable_hint),
        context.getString(StringRes.open_app_details),
        context.getString(StringRes.cancel),
        new PurchaseDialogListener(context)));
    CustomDialog dialog = customDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * Needs an Activity for its LayoutInflater and for opening connectivity settings.
   * button_yes_bottom, labelled open_settings, opens connectivity settings, and button_no_bottom,
   * labelled retry, calls onRetry; both dismiss the dialog first.
   */
  public final void showRetryDialog(@NotNull final Activity context,
      @NotNull final RetryClickListener retryClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(retryClickListener, "retryClickListener");
    this.dismissDialogs();
    // Stored before setup so the click handlers, which read the slot, dismiss this dialog.
    alertDialog = new AlertDialog.Builder(context).create();
    final View dialogView = context.getLayoutInflater()
        .inflate(R.layout.custom_dialog_with_stack_full_width_buttons, null);
    AlertDialog alert = alertDialog;
    if (alert == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      alert = null;
    }

    alert.setView(dialogView);
    Dialog dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    final Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    final View titleView = dialogView.findViewById(R.id.text_dialog_title);
    // Throws if the layout lacks any of the four ids; the casts also require TextView and
    // MaterialButton types.
    Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
    final TextView textDialogTitle = (TextView) titleView;
    final View messageView = dialogView.findViewById(R.id.text_dialog_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(...)");
    final TextView textDialogMessage = (TextView) messageView;
    final View settingsView = dialogView.findViewById(R.id.button_yes_bottom);
    Intrinsics.checkNotNullExpressionValue(settingsView, "findViewById(...)");
    final MaterialButton buttonOpenSettings = (MaterialButton) settingsView;
    final View retryView = dialogView.findViewById(R.id.button_no_bottom);
    Intrinsics.checkNotNullExpressionValue(retryView, "findViewById(...)");
    final MaterialButton buttonRetry = (MaterialButton) retryView;
    // Texts come from string resources, and visibility is left as the layout defines it.
    textDialogTitle.setText(context.getString(StringRes.retry_dialog_title));
    textDialogMessage.setText(context.getString(StringRes.retry_dialog_message));
    buttonOpenSettings.setText(context.getString(StringRes.open_settings));
    buttonRetry.setText(context.getString(StringRes.retry));
    buttonOpenSettings.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        DialogManager.onOpenSettingsClick(context, it);
      }
    });
    buttonRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        DialogManager.onRetryClick(retryClickListener, it);
      }
    });
    dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * The empty title makes CustomDialog skip its title view, leaving only the message and the two
   * buttons; confirming runs launchPlayStoreOrSettings.
   */
  public final void showLaunchStoreDialog(@NotNull final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.dismissDialogs();
    customDialog = (new CustomDialog(context, "",
        context.getString(StringRes.launch_store_message),
        context.getString(StringRes.launch_store),
        context.getString(StringRes.cancel),
        new LaunchStoreListener(context)));
    CustomDialog dialog = customDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * Same shape as showLaunchStoreDialog, but confirming runs openPlayStore, which first checks
   * that the store app is installed.
   */
  public final void showOpenStoreDialog(@NotNull final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.dismissDialogs();
    customDialog = (new CustomDialog(context, "",
        context.getString(StringRes.open_store_message),
        context.getString(StringRes.open_store),
        context.getString(StringRes.cancel),
        new OpenStoreListener(context)));
    CustomDialog dialog = customDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * Shows a single-button notice: button_no_center is hidden with GONE, and the OK button only
   * dismisses the dialog.
   */
  public final void showPurchaseCancelDialog(@NotNull final Activity context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.dismissDialogs();
    alertDialog = new AlertDialog.Builder(context).create();
    final View dialogView = context.getLayoutInflater().inflate(R.layout.purchase_cancel_dialog, null);
    AlertDialog alert = alertDialog;
    if (alert == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      alert = null;
    }

    alert.setView(dialogView);
    Dialog dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    final Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    final View messageView = dialogView.findViewById(R.id.text_purchase_cancel_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(...)");
    final TextView textDialogMessage = (TextView) messageView;
    final View yesView = dialogView.findViewById(R.id.button_purchase_cancel_ok);
    Intrinsics.checkNotNullExpressionValue(yesView, "findViewById(...)");
    final MaterialButton buttonYesCenter = (MaterialButton) yesView;
    final View noView = dialogView.findViewById(R.id.button_no_center);
    Intrinsics.checkNotNullExpressionValue(noView, "findViewById(...)");
    final MaterialButton buttonNo = (MaterialButton) noView;
    textDialogMessage.setText(context.getString(StringRes.purchase_cancelled_message));
    buttonYesCenter.setText(context.getString(StringRes.ok));
    textDialogMessage.setVisibility(View.VISIBLE);
    buttonYesCenter.setVisibility(View.VISIBLE);
    buttonNo.setVisibility(View.GONE);
    buttonYesCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        DialogManager.onCancelPurchaseClick(it);
      }
    });
    dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    dialog.show();
  }

  /**
   * When the store app is installed but its launch intent is null, nothing is started and no
   * dialog appears. When it is not installed, the error dialog replaces any tracked dialog.
   */
  private final void openPlayStore(Context context) {
    if (AppUtils.INSTANCE.isPlayStoreInstalled(context)) {
      final PackageManager packageManager = context.getPackageManager();
      final String playStorePackage = "com.android.vending";
      final Intent intent = packageManager.getLaunchIntentForPackage(playStorePackage);
      if (intent != null) {
        context.startActivity(intent);
      }
    } else {
      showErrorDialog(context);
    }

  }

  /**
   * Any exception thrown while resolving or starting the store's launch intent sends control to
   * the catch, which opens the application details settings for com.android.vending instead. An
   * exception there propagates to the caller.
   */
  private final void launchPlayStoreOrSettings(final Context context) {
    try {
      final String playStorePackage = "com.android.vending";
      final Intent playStoreIntent = context.getPackageManager().getLaunchIntentForPackage(playStorePackage);
      context.startActivity(playStoreIntent);
    } catch (Exception e) {
      final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      final String playStorePackage = "com.android.vending";
      final Uri uri = Uri.parse("package:" + playStorePackage);
      intent.setData(uri);
      context.startActivity(intent);
    }

  }

  /**
   * Opens the application details screen for com.android.vending; Uri.fromParts builds
   * package:com.android.vending. Any failure is only logged under the tag "TAG", so the caller
   * gets no signal.
   */
  private final void openAppDetailsSettings(Context context) {
    try {
      final Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      final String playStorePackage = "com.android.vending";
      intent.setData(Uri.fromParts("package", playStorePackage, (String) null));
      context.startActivity(intent);
    } catch (Exception e) {
      Log.d("TAG", "e: " + e.getLocalizedMessage());
    }

  }

  /**
   * Dismisses the tracked AlertDialog before opening connectivity settings; a null slot throws
   * instead.
   */
  private static final void onOpenSettingsClick(Activity activity, View view) {
    AlertDialog dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    dialog.dismiss();
    AppUtils.INSTANCE.openConnectivitySettings(activity);
  }

  /**
   * Dismisses the dialog before onRetry runs.
   */
  private static final void onRetryClick(RetryClickListener listener, View view) {
    AlertDialog dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    dialog.dismiss();
    listener.onRetry();
  }

  private static final void onCancelPurchaseClick(View view) {
    AlertDialog dialog = alertDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
      dialog = null;
    }

    dialog.dismiss();
  }

  /**
   * Implemented by callers of showRetryDialog; onRetry runs after the retry dialog is dismissed.
   */
  public interface RetryClickListener {
    void onRetry();
  }
}
