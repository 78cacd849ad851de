/*
 * Callbacks for the two buttons of the first permission-denied dialog.
 */
package com.example.commoncodelibrary.dialogs;

public interface PermissionDeniedListener {
  void onPrimaryClick();

  void onSecondaryClick();
}
