/*
 * Wraps a layout whose root is itself a RecyclerView, so no child lookup takes place and rootView
 * and recyclerView hold the same object. inflate passes the inflated root straight to bind, which
 * checks and casts it.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.R;

public final class FragmentMoreAppsBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private FragmentMoreAppsBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentMoreAppsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMoreAppsBinding bind(View rootView) {
    // An explicit check is needed because casting null succeeds in Java. Without it, a null root
    // would produce a binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentMoreAppsBinding((RecyclerView) rootView, recyclerView);
  }
}
