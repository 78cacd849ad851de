/*
 * Binds a layout whose LinearLayout root also serves as contentLayout, so those two fields refer
 * to the same object. The only child looked up is the text view with ID tv_text_view. inflate
 * builds the layout and hands its root to bind, which throws naming that ID if it is absent.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class UpgradeAdapterViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final TextView textView;

  private UpgradeAdapterViewBinding(LinearLayout rootView, LinearLayout contentLayout,
      TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UpgradeAdapterViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the layout root. A true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.upgrade_adapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpgradeAdapterViewBinding bind(View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before the missing-view check.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    // Only one ID is checked, so a failure message can only name tv_text_view.
    missingId: {
      id = R.id.tv_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new UpgradeAdapterViewBinding((LinearLayout) rootView, contentLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
