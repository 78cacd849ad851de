/*
 * Binds the upgrade_screen_features layout, whose root must be a TableLayout holding a
 * RecyclerView with id features_list. inflate builds the view tree and hands it to bind, which
 * looks up the list once and wraps both views in an immutable holder.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class UpgradeFeaturesBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final RecyclerView featuresList;

  private UpgradeFeaturesBinding(@NonNull final TableLayout rootView,
      @NonNull final RecyclerView featuresList) {
    this.rootView = rootView;
    this.featuresList = featuresList;
  }

  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent itself when attachToParent is true.
   * In that case parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static UpgradeFeaturesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.upgrade_screen_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeFeaturesBinding bind(@NonNull final View rootView) {
    final int id;
    final String missingId;
    id = R.id.features_list;
    final RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
    // A layout without features_list fails here with a NullPointerException naming the resource,
    // rather than later at first use.
    if (featuresList == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new UpgradeFeaturesBinding((TableLayout) rootView, featuresList);
  }
}
