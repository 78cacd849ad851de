/*
 * Shows an AppCompat alert dialog built from the custom_dialog layout. Each of title, message,
 * confirm text and cancel text is optional, and each fills and reveals its view only when
 * non-empty. Clicking either button first dismisses the dialog and then reports the choice through
 * the DialogClickListener given to the constructor. The strings are held in final fields and
 * applied in onCreate, so they cannot change once the dialog is constructed.
 */
package com.example.commoncodelibrary.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.commoncodelibrary.R;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomDialog extends AlertDialog implements
    DialogInterface.OnDismissListener {
  /**
   * Dialog title; null, empty and the literal text "null" all leave the title view untouched.
   */
  private final String title;

  private final String message;

  private final String confirmText;

  private final String cancelText;

  @NotNull
  private final DialogClickListener clickListener;

  /**
   * Fails fast if either the context or the listener is null; the listener is reported under the
   * name myClick.
   */
  public CustomDialog(@NotNull final Context appContext, final String title, final String message, final String confirmText,
      final String cancelText, @NotNull final DialogClickListener clickListener) {
    super(appContext);
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(clickListener, "myClick");
    this.title = title;
    this.message = message;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.clickListener = clickListener;
  }

  /**
   * Dismisses before notifying, so onConfirm runs after the dialog has started closing.
   */
  private static final void onConfirmClick(CustomDialog dialog, View view) {
    dialog.dismiss();
    dialog.clickListener.onConfirm();
  }

  private static final void onCancelClick(CustomDialog dialog, View view) {
    dialog.dismiss();
    dialog.clickListener.onCancel();
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    // Window features must be requested before any content is installed, so this comes ahead of
    // super.onCreate and setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    final Window window = this.getWindow();
    if (window != null) {
      // Replaces the window's default background with a transparent one so that only the inflated
      // layout is drawn.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    this.setContentView(R.layout.custom_dialog);
    // Each view is filled only when its text is non-empty and the layout contains its id;
    // otherwise that view keeps whatever state the layout gives it.
    if (message != null && message.length() != 0) {
      final TextView textDialogMessage = this.findViewById(R.id.text_dialog_message);
      if (textDialogMessage != null) {
        textDialogMessage.setText(message);
        textDialogMessage.setGravity(Gravity.START);
        textDialogMessage.setVisibility(View.VISIBLE);
      }
    }

    // The literal string "null", as String.valueOf produces for a null reference, is treated like
    // a missing title.
    if (title != null && title.length() != 0 && !Intrinsics.areEqual(title, "null")) {
      final TextView textDialogTitle = this.findViewById(R.id.text_dialog_title);
      if (textDialogTitle != null) {
        // Capitalize the first character of the title
        String displayTitle;
        if ((title.length() > 0)) {
          final StringBuilder builder = new StringBuilder();
          final char firstChar = title.charAt(0);
          String firstPart;
          // Only a lowercase first character is converted, using the default locale's title case.
          // For example "settings" becomes "Settings" and "x" becomes "X", while "Error" or "1st
          // try" pass through unchanged.
          if (Character.isLowerCase(firstChar)) {
            final Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            firstPart = (CharsKt.titlecase(firstChar, locale));
          } else {
            firstPart = String.valueOf(firstChar);
          }

          final String rest = title.substring(1);
          Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
          displayTitle = builder.append(firstPart).append(rest).toString();
        } else {
          displayTitle = title;
        }

        textDialogTitle.setText(displayTitle);
        textDialogTitle.setVisibility(View.VISIBLE);
        textDialogTitle.setGravity(Gravity.START);
      }
    }

    if (confirmText != null && confirmText.length() != 0) {
      final MaterialButton buttonYesBottom = this.findViewById(R.id.button_yes_bottom);
      if (buttonYesBottom != null) {
        buttonYesBottom.setText(confirmText);
        buttonYesBottom.setVisibility(View.VISIBLE);
        // Listeners are attached only to buttons that received text, so a button without a label
        // never reports a click.
        buttonYesBottom.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(@NotNull View it) {
            CustomDialog.onConfirmClick(CustomDialog.this, it);
          }
        });
      }
    }

    if (cancelText != null && cancelText.length() != 0) {
      final MaterialButton buttonNoBottom = this.findViewById(R.id.button_no_bottom);
      if (buttonNoBottom != null) {
        buttonNoBottom.setText(cancelText);
        buttonNoBottom.setVisibility(View.VISIBLE);
        buttonNoBottom.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(@NotNull View it) {
            CustomDialog.onCancelClick(CustomDialog.this, it);
          }
        });
      }
    }

    this.setOnDismissListener(this);
  }

  @Override
  public void onDismiss(@NotNull final DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    this.dismiss();
  }

  /**
   * Callbacks for the two buttons; each is invoked after the dialog has been dismissed.
   */
  public interface DialogClickListener {
    void onConfirm();

    void onCancel();
  }
}
