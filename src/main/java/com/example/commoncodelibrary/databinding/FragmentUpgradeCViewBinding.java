/*
 * Binds the upgrade screen layout: back and close image buttons, a RecyclerView with ID
 * dotRecyclerView and a ViewPager2, all under a ConstraintLayout root. inflate creates the layout
 * and hands its root to bind. bind looks up the four children in that order and returns the holder
 * only when all exist. A missing child throws a NullPointerException naming it.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.commoncodelibrary.R;

public final class FragmentUpgradeCViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final ImageButton closeButton;

  public final RecyclerView recyclerView;

  public final ViewPager2 viewPager;

  private FragmentUpgradeCViewBinding(ConstraintLayout rootView, ImageButton backButton,
      ImageButton closeButton, RecyclerView recyclerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentUpgradeCViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. The manual addView then requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upgrade_c_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUpgradeCViewBinding bind(View rootView) {
    int id;
    // The labeled block gives the four lookups one failure exit. For example, if the pager is
    // missing, three checks pass and id holds viewPager's ID when the break reaches the throw.
    missingId: {
      id = R.id.btn_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dotRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout root has another type.
      return new FragmentUpgradeCViewBinding((ConstraintLayout) rootView, backButton, closeButton,
          recyclerView, viewPager);
    }
    // The numeric ID of the first missing view is turned into its resource name so the exception
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
