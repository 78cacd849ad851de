/*
 * Shows two styles of permission-denied dialog from a single process-wide instance and keeps the
 * most recently created dialog in one static slot. Each show method first dismisses whatever that
 * slot holds. It then creates a fresh AlertDialog, inflates its layout, fills the text views and
 * buttons, and shows it. Every text is optional: a null or empty string hides its view with GONE.
 * Button clicks go through private static handlers, which dismiss the dialog in the slot before
 * calling the listener or launching system settings.
 */
package com.example.commoncodelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.commoncodelibrary.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermissionDialogHelper {
  @NotNull
  public static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();

  /**
   * Shared by both show methods and all click handlers. It is replaced on every show and never
   * cleared, so after dismissal it still points at the last dialog.
   */
  @Nullable
  private static AlertDialog currentDialog;

  private PermissionDialogHelper() {
  }

  /**
   * Requires an Activity because the layout is inflated through its LayoutInflater and the dialog
   * is bound to it. primaryText labels button_positive, which reports onPrimaryClick, and
   * secondaryText labels button_negative, which reports onSecondaryClick.
   */
  public final void showFirstDeniedDialog(@NotNull final Activity context,
      final String title, final String message, final String secondaryText, final String primaryText,
      @NotNull final PermissionDeniedListener clickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");
    // Dismissing first keeps the previous dialog from staying on screen once its reference is
    // overwritten below.
    this.dismissCurrentDialog();
    currentDialog = new AlertDialog.Builder(context).create();
    final View dialogView = context.getLayoutInflater()
        .inflate(R.layout.permission_first_denied_dialog, null);
    final AlertDialog alertDialog = currentDialog;
    if (alertDialog != null) {
      alertDialog.setView(dialogView);
    }

    final Dialog windowDialog = currentDialog;
    if (windowDialog != null) {
      final Window window = windowDialog.getWindow();
      if (window != null) {
        // Swaps the default window background for a ColorDrawable, the same step DialogManager
        // applies to its own AlertDialogs.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }

    final View titleView = dialogView.findViewById(R.id.text_dialog_title);
    // Each lookup throws a NullPointerException if the layout lacks the id, and each cast fails if
    // the view has another type, so the layout must provide all four views.
    Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
    final TextView textDialogTitle = (TextView) titleView;
    final View messageView = dialogView.findViewById(R.id.text_permission_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(...)");
    final TextView textDialogMessage = (TextView) messageView;
    final View yesView = dialogView.findViewById(R.id.button_positive);
    Intrinsics.checkNotNullExpressionValue(yesView, "findViewById(...)");
    final MaterialButton buttonYesCenter = (MaterialButton) yesView;
    final View noView = dialogView.findViewById(R.id.button_negative);
    Intrinsics.checkNotNullExpressionValue(noView, "findViewById(...)");
    final MaterialButton buttonNoCenter = (MaterialButton) noView;
    textDialogTitle.setText(title);
    // For example a title of "" or null sets GONE, while "Camera" sets VISIBLE. setText runs
    // either way, so a null text simply clears the view.
    textDialogTitle.setVisibility(title != null && title.length() != 0 ? View.VISIBLE : View.GONE);
    textDialogMessage.setText(message);
    textDialogMessage.setVisibility(message != null && message.length() != 0 ? View.VISIBLE : View.GONE);
    buttonYesCenter.setText(primaryText);
    buttonYesCenter.setVisibility(primaryText != null && primaryText.length() != 0 ? View.VISIBLE : View.GONE);
    buttonYesCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        PermissionDialogHelper.onFirstPrimaryClick(clickListener, it);
      }
    });
    buttonNoCenter.setText(secondaryText);
    buttonNoCenter.setVisibility(secondaryText != null && secondaryText.length() != 0 ? View.VISIBLE : View.GONE);
    buttonNoCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        PermissionDialogHelper.onFirstSecondaryClick(clickListener, it);
      }
    });
    final Dialog shownDialog = currentDialog;
    if (shownDialog != null) {
      shownDialog.show();
    }
  }

  /**
   * Same flow as the first dialog, with an extra detail message. Here secondaryText labels
   * button_settings, which opens this app's details screen, and primaryText labels
   * button_no_center, which reports onConfirmClick.
   */
  public final void showSecondDeniedDialog(@NotNull final Activity context,
      final String title, final String message, final String detailMessage, final String secondaryText,
      final String primaryText, @NotNull final PermissionSecondDeniedListener clickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");
    this.dismissCurrentDialog();
    currentDialog = new AlertDialog.Builder(context).create();
    final View dialogView = context.getLayoutInflater()
        .inflate(R.layout.permission_second_denied_dialog, null);
    final AlertDialog alertDialog = currentDialog;
    if (alertDialog != null) {
      alertDialog.setView(dialogView);
    }

    final Dialog windowDialog = currentDialog;
    if (windowDialog != null) {
      final Window window = windowDialog.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }

    final View titleView = dialogView.findViewById(R.id.text_dialog_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
    final TextView textDialogTitle = (TextView) titleView;
    final View messageView = dialogView.findViewById(R.id.text_permission_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(...)");
    final TextView textDialogMessage = (TextView) messageView;
    final View detailView = dialogView.findViewById(R.id.text_permission_message_detail);
    Intrinsics.checkNotNullExpressionValue(detailView, "findViewById(...)");
    final TextView textDialogMessageDetail = (TextView) detailView;
    final View yesView = dialogView.findViewById(R.id.button_settings);
    Intrinsics.checkNotNullExpressionValue(yesView, "findViewById(...)");
    final MaterialButton buttonYesCenter = (MaterialButton) yesView;
    final View noView = dialogView.findViewById(R.id.button_no_center);
    Intrinsics.checkNotNullExpressionValue(noView, "findViewById(...)");
    final MaterialButton buttonNoCenter = (MaterialButton) noView;
    textDialogTitle.setText(title);
    textDialogTitle.setVisibility(title != null && title.length() != 0 ? View.VISIBLE : View.GONE);
    textDialogMessage.setText(message);
    textDialogMessage.setVisibility(message != null && message.length() != 0 ? View.VISIBLE : View.GONE);
    textDialogMessageDetail.setText(detailMessage);
    textDialogMessageDetail.setVisibility(detailMessage != null && detailMessage.length() != 0 ? View.VISIBLE : View.GONE);
    buttonYesCenter.setText(secondaryText);
    buttonYesCenter.setVisibility(secondaryText != null && secondaryText.length() != 0 ? View.VISIBLE : View.GONE);
    buttonYesCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        // Captures the activity so the settings intent is started from it and carries its package
        // name.
        PermissionDialogHelper.onOpenSettingsClick(context, it);
      }
    });
    buttonNoCenter.setText(primaryText);
    buttonNoCenter.setVisibility(primaryText != null && primaryText.length() != 0 ? View.VISIBLE : View.GONE);
    buttonNoCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NotNull View it) {
        PermissionDialogHelper.onSecondConfirmClick(clickListener, it);
      }
    });
    final Dialog shownDialog = currentDialog;
    if (shownDialog != null) {
      shownDialog.show();
    }
  }

  /**
   * Dismisses only a dialog that is showing and keeps the reference, so calling it twice or before
   * any show does nothing.
   */
  public final void dismissCurrentDialog() {
    final Dialog dialog = currentDialog;
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Handlers read the slot at click time, dismiss that dialog, and only then call the listener.
   */
  private static final void onFirstPrimaryClick(PermissionDeniedListener listener, View view) {
    final Dialog dialog = currentDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    listener.onPrimaryClick();
  }

  private static final void onFirstSecondaryClick(PermissionDeniedListener listener, View view) {
    final Dialog dialog = currentDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    listener.onSecondaryClick();
  }

  private static final void onOpenSettingsClick(Activity activity, View view) {
    final Dialog dialog = currentDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    // Opens the system app details screen for the activity's own package; a package name x.y
    // becomes the data URI package:x.y.
    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    final Uri uri = Uri.parse("package:" + activity.getPackageName());
    intent.setData(uri);
    activity.startActivity(intent);
  }

  /**
   * Dismisses before reporting, matching the first dialog's handlers.
   */
  private static final void onSecondConfirmClick(PermissionSecondDeniedListener listener, View view) {
    final Dialog dialog = currentDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    listener.onConfirmClick();
  }
}
