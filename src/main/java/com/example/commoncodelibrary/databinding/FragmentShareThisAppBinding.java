/*
 * Binds the share-this-app layout, a ConstraintLayout root with a preview image, a share text, a
 * Material button and two further text views. inflate produces the root and passes it to bind.
 * bind finds the five children in a set order and builds the holder only when all are present.
 * Otherwise it throws naming the first missing ID, so later IDs go unchecked.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.example.commoncodelibrary.R;

public final class FragmentShareThisAppBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  /**
   * Bound to the view with ID tvOnYourFriendsAsYouLike, which must be a MaterialButton.
   */
  public final MaterialButton shareButton;

  /**
   * Bound to the view with ID tvSeeLikeWellHelpMore.
   */
  public final TextView titleView;

  public final TextView subtitleView;

  private FragmentShareThisAppBinding(ConstraintLayout rootView, ImageView imageView,
      TextView textView, MaterialButton shareButton, TextView titleView, TextView subtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.shareButton = shareButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentShareThisAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. If attachToParent is true the
    // root is added afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_share_this_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShareThisAppBinding bind(View rootView) {
    int id;
    // Each null result breaks to the throw below with id left at the ID just tried. For example,
    // an absent tv_share_text stops at the second check and is the name reported.
    missingId: {
      id = R.id.iv_preview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_share_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvOnYourFriendsAsYouLike;
      // findChildViewById is generic, so the assignment casts its result. A view with this ID that
      // is not a MaterialButton would fail with ClassCastException rather than the missing-view
      // message.
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tvSeeLikeWellHelpMore;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned views. A non-ConstraintLayout root
      // still fails at the cast.
      return new FragmentShareThisAppBinding((ConstraintLayout) rootView, imageView, textView,
          shareButton, titleView, subtitleView);
    }
    // getResourceName converts the failing integer ID to its named resource for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
