/*
 * Gives callers typed access to the player, image and text views of the tutorial layout, so they
 * avoid repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind finds each child by ID, builds the
 * holder when all three exist, and otherwise throws naming the first one missing.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class ActivityTutorialBinding {
  private final ConstraintLayout rootView;

  public final PlayerView playerView;

  public final ImageView imageView;

  public final TextView textView;

  private ActivityTutorialBinding(ConstraintLayout rootView, PlayerView playerView,
      ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.imageView = imageView;
    this.textView = textView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTutorialBinding inflate(LayoutInflater inflater) {
    // A null parent with false leaves the root unattached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ActivityTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs. When attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTutorialBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. For
    // example, if only the player view exists, id is left as text_view's ID and that name is
    // reported.
    missingId: {
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, playerView, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
