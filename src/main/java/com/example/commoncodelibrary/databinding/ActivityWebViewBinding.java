/*
 * Holds typed references to the image, the two linear layouts, the title text and the web view of
 * the web-view layout. inflate produces the layout root and passes it to bind. bind looks up the
 * five children in a fixed order and builds the holder only if every lookup returns a view.
 * Otherwise it throws a NullPointerException carrying the resource name of the first absent ID.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

public final class ActivityWebViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final TextView textView;

  public final WebView webView;

  private ActivityWebViewBinding(ConstraintLayout rootView, ImageView imageView,
      LinearLayout firstLayout, LinearLayout secondLayout, TextView textView, WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.textView = textView;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root stays detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the returned view is the layout root itself. When attachToParent is
    // true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebViewBinding bind(View rootView) {
    int id;
    // Checks run in this order: imageView, layout1, layout2, tv_web_title, webView. If a root has
    // the image and layout1 but nothing else, the third lookup returns null, id keeps layout2's
    // ID, and that is the name in the message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.tv_web_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every public field of the result is
      // non-null.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, imageView, firstLayout,
          secondLayout, textView, webView);
    }
    // getResources().getResourceName maps the numeric ID to its package:type/entry form, which
    // makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
