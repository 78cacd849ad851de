package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;


/**
 * Holds the drawer screen's required views, including a nested header binding.
 */
public final class DrawerScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AdImageView adImageView;

  @NonNull
  public final NavHeaderBinding navHeader;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView titleText;

  private DrawerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout contentLayout, @NonNull View overlayView,
      @NonNull DrawerLayout drawerLayout, @NonNull AdImageView adImageView,
      @NonNull NavHeaderBinding navHeader, @NonNull LinearLayout footerLayout,
      @NonNull NavigationView navigationView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adView = adView;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.drawerLayout = drawerLayout;
    this.adImageView = adImageView;
    this.navHeader = navHeader;
    this.footerLayout = footerLayout;
    this.navigationView = navigationView;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the first missing ID is reported in a
   * NullPointerException.
   */
  @NonNull
  public static DrawerScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts binding.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The field named contentLayout is bound from the drawerContentLayout ID.
      id = R.id.drawerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.adImageView;
      AdImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.navHeader;
      // The header is found as a plain view and then bound on its own, so a missing child inside
      // it is reported by NavHeaderBinding.bind rather than here.
      View navHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderView == null) {
        break missingId;
      }
      NavHeaderBinding navHeader = NavHeaderBinding.bind(navHeaderView);

      id = R.id.drawerFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.drawerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DrawerScreenBinding((ConstraintLayout) rootView, adView, contentLayout,
          overlayView, drawerLayout, adImageView, navHeader, footerLayout, navigationView,
          titleText);
    }
    // id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
