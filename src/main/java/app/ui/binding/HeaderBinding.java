package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;


/**
 * Holds the header layout's views; unlike the other bindings, its root is a RelativeLayout.
 */
public final class HeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final TextView line1Text;

  @NonNull
  public final TextView line2Text;

  @NonNull
  public final TextView line3Text;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView titleText, @NonNull ListView listView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout badgeLayout,
      @NonNull TextView line1Text, @NonNull TextView line2Text, @NonNull TextView line3Text) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.badgeLayout = badgeLayout;
    this.line1Text = line1Text;
    this.line2Text = line2Text;
    this.line3Text = line3Text;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout or the final cast fails.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts binding.
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.headerContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // badgeLayout is bound from the toolbarLayout ID, not a badge-named one.
      id = R.id.toolbarLayout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.headerLine1Text;
      TextView line1Text = ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      id = R.id.headerLine2Text;
      TextView line2Text = ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }

      // line3Text is bound from the statusText ID.
      id = R.id.statusText;
      TextView line3Text = ViewBindings.findChildViewById(rootView, id);
      if (line3Text == null) {
        break missingId;
      }

      return new HeaderBinding((RelativeLayout) rootView, actionButton, titleText, listView,
          contentLayout, badgeLayout, line1Text, line2Text, line3Text);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
