/*
 * Binds the feedback form layout. Its ScrollView root contains a submit button, a check box, email
 * and feedback text fields, two linear layouts, a progress bar, a rating bar and five text views.
 * inflate builds the layout and hands its root to bind. bind looks up all thirteen children in
 * declaration order and creates the holder only when every lookup succeeds. A missing child stops
 * the sequence and raises a NullPointerException naming that child's ID, so later IDs are not
 * checked. Callers then reach the form's widgets through the public final fields and the root
 * through getRoot.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.example.commoncodelibrary.R;

public final class FragmentFeedbackBinding {
  private final ScrollView rootView;

  public final MaterialButton submitButton;

  public final CheckBox checkBox;

  public final EditText emailField;

  public final EditText messageField;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final ProgressBar progressBar;

  public final RatingBar ratingBar;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Bound to the view with ID tv_email, which is a TextView, separate from the editTextEmail input
   * in emailField.
   */
  public final TextView hintView;

  /**
   * Bound to the view with ID tv_policy.
   */
  public final TextView footerView;

  /**
   * Bound to the view with ID tv_success_msg.
   */
  public final TextView statusView;

  /**
   * The constructor is private, so only bind creates instances. bind checks each view for null
   * first, so every public field here is non-null.
   */
  private FragmentFeedbackBinding(ScrollView rootView, MaterialButton submitButton,
      CheckBox checkBox, EditText emailField, EditText messageField, LinearLayout firstLayout,
      LinearLayout secondLayout, ProgressBar progressBar, RatingBar ratingBar, TextView titleView,
      TextView subtitleView, TextView hintView, TextView footerView, TextView statusView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.emailField = emailField;
    this.messageField = messageField;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.footerView = footerView;
    this.statusView = statusView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the layout root is returned for bind. A true attachToParent needs a
    // non-null parent for the later addView.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedbackBinding bind(View rootView) {
    int id;
    // Thirteen lookups share one exit. For example, if only the feedback_layout2 view is absent,
    // the first five checks pass, the sixth breaks out with id set to feedback_layout2's ID, and
    // the remaining seven are never tried.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.editTextFeedback;
      EditText messageField = ViewBindings.findChildViewById(rootView, id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.feedback_layout1;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout2;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_feedback_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.tv_success_msg;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root is any other type.
      return new FragmentFeedbackBinding((ScrollView) rootView, submitButton, checkBox, emailField,
          messageField, firstLayout, secondLayout, progressBar, ratingBar, titleView, subtitleView,
          hintView, footerView, statusView);
    }
    // The first missing view's ID becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
