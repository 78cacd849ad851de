/*
 * Callback for the confirm button of the second permission-denied dialog.
 */
package com.example.commoncodelibrary.dialogs;

public interface PermissionSecondDeniedListener {
  void onConfirmClick();
}
