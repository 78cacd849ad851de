package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;


/**
 * Holds the camera screen's required views; all are non-null after bind.
 */
public final class CameraScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton captureButton;

  @NonNull
  public final MaterialCheckBox flashCheckBox;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialCheckBox gridCheckBox;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView zoomText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final ImageView rightIconView;

  private CameraScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton captureButton, @NonNull MaterialCheckBox flashCheckBox,
      @NonNull ConstraintLayout controlsLayout, @NonNull ImageView thumbnailView,
      @NonNull LinearLayout bottomLayout, @NonNull PreviewView previewView,
      @NonNull TextView statusText, @NonNull MaterialCheckBox gridCheckBox,
      @NonNull TextView labelText, @NonNull TextView timerText, @NonNull TextView zoomText,
      @NonNull TextView infoText, @NonNull ImageView leftIconView,
      @NonNull ImageView rightIconView) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.flashCheckBox = flashCheckBox;
    this.controlsLayout = controlsLayout;
    this.thumbnailView = thumbnailView;
    this.bottomLayout = bottomLayout;
    this.previewView = previewView;
    this.statusText = statusText;
    this.gridCheckBox = gridCheckBox;
    this.labelText = labelText;
    this.timerText = timerText;
    this.zoomText = zoomText;
    this.infoText = infoText;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static CameraScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the first missing ID is named in the
   * NullPointerException.
   */
  @NonNull
  public static CameraScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts binding.
    int id;
    missingId: {
      id = R.id.captureButton;
      MaterialButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.flashCheckBox;
      MaterialCheckBox flashCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (flashCheckBox == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // Several fields here take IDs under other names: thumbnailView from imageView, labelText
      // from line2Text, timerText from line3Text, and infoText from timeText.
      id = R.id.imageView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.cameraStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.gridCheckBox;
      MaterialCheckBox gridCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gridCheckBox == null) {
        break missingId;
      }

      id = R.id.line2Text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.line3Text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.zoomText;
      TextView zoomText = ViewBindings.findChildViewById(rootView, id);
      if (zoomText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.leftIconView;
      ImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      return new CameraScreenBinding((ConstraintLayout) rootView, captureButton, flashCheckBox,
          controlsLayout, thumbnailView, bottomLayout, previewView, statusText, gridCheckBox,
          labelText, timerText, zoomText, infoText, leftIconView, rightIconView);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
