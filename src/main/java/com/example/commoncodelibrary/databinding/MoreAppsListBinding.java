/*
 * Binds one row of the app list layout. The ConstraintLayout root holds a Barrier, two Material
 * buttons, an icon, a nested ConstraintLayout and three text views. inflate creates the row and
 * passes its root to bind. bind looks up all eight children in declared order, with the Barrier
 * checked first like any other view. It builds the holder only when every lookup returns a view.
 * Otherwise it throws naming the first absent ID.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.example.commoncodelibrary.R;

public final class MoreAppsListBinding {
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, yet bind still requires it to be present. A row layout
   * without it cannot be bound.
   */
  public final Barrier barrier;

  /**
   * Bound to the view with ID btnInstall.
   */
  public final MaterialButton firstButton;

  /**
   * Bound to the view with ID btn_secondary.
   */
  public final MaterialButton secondButton;

  public final ImageView imageView;

  /**
   * A separate ConstraintLayout found by the ID content_layout. It is not the root, which is
   * reached only through getRoot.
   */
  public final ConstraintLayout contentLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Bound to the view with ID appRating.
   */
  public final TextView footerView;

  private MoreAppsListBinding(ConstraintLayout rootView, Barrier barrier,
      MaterialButton firstButton, MaterialButton secondButton, ImageView imageView,
      ConstraintLayout contentLayout, TextView titleView, TextView subtitleView,
      TextView footerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MoreAppsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the row's root rather than the parent. When attachToParent is true it
    // is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.more_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreAppsListBinding bind(View rootView) {
    int id;
    // Eight checks share one exit. For example, if btn_secondary is absent, barrier and btnInstall
    // pass, the third lookup breaks out, and the five later IDs are never tried.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.appCategory;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.appRating;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a ConstraintLayout. All
      // eight child references are known to be non-null here.
      return new MoreAppsListBinding((ConstraintLayout) rootView, barrier, firstButton, secondButton,
          imageView, contentLayout, titleView, subtitleView, footerView);
    }
    // getResourceName gives the failing ID's named form, such as one ending in id/appCategory, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
