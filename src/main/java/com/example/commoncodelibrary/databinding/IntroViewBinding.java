/*
 * Binds the intro layout, a LinearLayout root with two image views (icon and logo) and three text
 * views (title, subtitle, description). inflate builds the layout and gives its root to bind. bind
 * checks the children in declared order and builds the holder only when all five are found.
 * Otherwise it throws with the first missing ID's name.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class IntroViewBinding {
  private final LinearLayout rootView;

  public final ImageView iconView;

  public final ImageView logoView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView descriptionView;

  private IntroViewBinding(LinearLayout rootView, ImageView iconView, ImageView logoView,
      TextView titleView, TextView subtitleView, TextView descriptionView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.logoView = logoView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IntroViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the layout root that bind expects. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.intro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroViewBinding bind(View rootView) {
    int id;
    // A null from any lookup breaks here with id still set to the ID being tried. For example, if
    // intro_icon and logo are present but title is not, the message names title and subtitle and
    // desc are never looked up.
    missingId: {
      id = R.id.intro_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout. Every view
      // passed in has already been checked for null.
      return new IntroViewBinding((LinearLayout) rootView, iconView, logoView, titleView,
          subtitleView, descriptionView);
    }
    // getResourceName gives the ID's package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
