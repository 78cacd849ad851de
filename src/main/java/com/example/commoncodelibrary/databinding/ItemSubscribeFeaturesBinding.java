/*
 * Binds the subscribe-feature item layout, a ScrollView root holding two image views and two text
 * views. inflate produces the root and passes it to bind. bind finds featureIcon, infoIcon,
 * feature_title and description in that order and builds the holder only if all exist. Otherwise
 * it stops at the first gap and throws naming it.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class ItemSubscribeFeaturesBinding {
  private final ScrollView rootView;

  public final ImageView iconView;

  /**
   * Bound to the view with ID infoIcon.
   */
  public final ImageView checkIconView;

  public final TextView titleView;

  public final TextView descriptionView;

  private ItemSubscribeFeaturesBinding(ScrollView rootView, ImageView iconView,
      ImageView checkIconView, TextView titleView, TextView descriptionView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.checkIconView = checkIconView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ItemSubscribeFeaturesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the layout root itself for bind. Adding it afterwards means parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscribe_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSubscribeFeaturesBinding bind(View rootView) {
    int id;
    // Lookups share one exit. For example, a missing feature_title breaks out after two successful
    // checks and leaves id at feature_title's ID for the message.
    missingId: {
      id = R.id.featureIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView checkIconView = ViewBindings.findChildViewById(rootView, id);
      if (checkIconView == null) {
        break missingId;
      }

      id = R.id.feature_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new ItemSubscribeFeaturesBinding((ScrollView) rootView, iconView, checkIconView,
          titleView, descriptionView);
    }
    // The failing ID is converted to its resource name before the exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
