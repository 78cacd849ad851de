/*
 * Binds the about-us layout, whose root is a ScrollView holding two Material buttons, a logo image
 * and two text views. The only inflate overload takes a parent and an attach flag and always hands
 * the inflated root to bind. bind resolves the children in order (btn1, btn2, iv_logo,
 * tv_get_latest_features_text, tvDescription) and stops at the first one missing, throwing with
 * that ID's resource name.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.example.commoncodelibrary.R;

public final class FragmentAboutUsBinding {
  private final ScrollView rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final ImageView imageView;

  public final TextView titleView;

  public final TextView descriptionView;

  private FragmentAboutUsBinding(ScrollView rootView, MaterialButton firstButton,
      MaterialButton secondButton, ImageView imageView, TextView titleView,
      TextView descriptionView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always pass a parent. It may be null only
   * when attachToParent is false, because addView is called on it otherwise.
   */
  public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which keeps bind
    // working on the right view.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutUsBinding bind(View rootView) {
    int id;
    // Any null lookup jumps past the constructor call to the throw, with id naming the view that
    // failed.
    missingId: {
      id = R.id.btn1;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_get_latest_features_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ScrollView.
      return new FragmentAboutUsBinding((ScrollView) rootView, firstButton, secondButton, imageView,
          titleView, descriptionView);
    }
    // Resolving the name uses the root's Resources, so the message shows an entry such as
    // id/tvDescription instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
