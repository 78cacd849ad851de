/*
 * Gives typed access to the child views of the media_constraint layout, whose root is a
 * ConstraintLayout. inflate() builds the view tree, may attach it to a parent, and then hands the
 * root to bind(). bind() resolves each required child by id in a fixed order and passes them all
 * to the private constructor, which stores them in final fields. No instance exists unless every
 * lookup succeeded, so callers can use each field without null checks. getRoot() returns the same
 * root view that bind() received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;


public final class ConstraintMediaBinding {
    /**
     * Holds the exact view passed to bind(), narrowed to ConstraintLayout by a cast that runs only
     * after all child lookups succeed. It is private and reached through getRoot().
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.mediaImageView, not from an id named imageView. spinner, titleText,
     * subtitleText and footerText likewise come from media-prefixed ids, so search the layout by
     * the id used in bind() rather than by the field name.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialButton tertiaryButton;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * This is only a handle to the container; the binding itself adds and manages no fragment in
     * it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout panelOne;

    @NonNull
    public final RelativeLayout panelTwo;

    @NonNull
    public final RelativeLayout panelThree;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    /**
     * Only bind() calls this constructor. Arguments are matched by position, and several share a
     * type: four ImageViews, three MaterialButtons, three RelativeLayouts and four TextViews.
     * Reordering either list would still compile but would bind the wrong views.
     */
    private ConstraintMediaBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull ImageView secondImageView,
            @NonNull MaterialButton actionButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull MaterialButton tertiaryButton,
            @NonNull MaterialCheckBox checkBox,
            @NonNull ImageView avatarImage,
            @NonNull ImageView badgeImage,
            @NonNull LinearLayout contentLayout,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout panelOne,
            @NonNull RelativeLayout panelTwo,
            @NonNull RelativeLayout panelThree,
            @NonNull Spinner spinner,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText,
            @NonNull TextView footerText) {
        // The assignments do no checking; the non-null guarantee comes from bind() having tested
        // every argument before the call.
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.checkBox = checkBox;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.spinner = spinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @NonNull
    public static ConstraintMediaBinding bind(@NonNull View root) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.mediaImageView;
        // findChildViewById returns null when no view with this id is found under root, and that
        // null is the only failure signal. Because the method is generic, a view with the right id
        // but a different class fails with ClassCastException at the assignment instead. Each
        // later lookup runs only inside the branch where the earlier one succeeded.
        ImageView imageView = ViewBindings.findChildViewById(root, R.id.mediaImageView);
        if (imageView != null) {
            id = R.id.secondImageView;
            ImageView secondImageView = ViewBindings.findChildViewById(root, R.id.secondImageView);
            if (secondImageView != null) {
                id = R.id.actionButton;
                MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.actionButton);
                if (actionButton != null) {
                    id = R.id.secondaryButton;
                    MaterialButton secondaryButton = ViewBindings.findChildViewById(root, R.id.secondaryButton);
                    if (secondaryButton != null) {
                        id = R.id.tertiaryButton;
                        MaterialButton tertiaryButton = ViewBindings.findChildViewById(root, R.id.tertiaryButton);
                        if (tertiaryButton != null) {
                            id = R.id.checkBox;
                            MaterialCheckBox checkBox = ViewBindings.findChildViewById(root, R.id.checkBox);
                            if (checkBox != null) {
                                id = R.id.avatarImage;
                                ImageView avatarImage = ViewBindings.findChildViewById(root, R.id.avatarImage);
                                if (avatarImage != null) {
                                    id = R.id.badgeImage;
                                    ImageView badgeImage = ViewBindings.findChildViewById(root, R.id.badgeImage);
                                    if (badgeImage != null) {
                                        // Example: if the layout lacks contentLayout, the eight
                                        // lookups before it succeed, id is set to
                                        // R.id.contentLayout, and this lookup returns null. Every
                                        // later lookup is then skipped, and control falls through
                                        // to the throw, which names contentLayout.
                                        id = R.id.contentLayout;
                                        LinearLayout contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
                                        if (contentLayout != null) {
                                            id = R.id.fragmentContainer;
                                            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, R.id.fragmentContainer);
                                            if (fragmentContainer != null) {
                                                id = R.id.progressBar;
                                                ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progressBar);
                                                if (progressBar != null) {
                                                    id = R.id.panelOne;
                                                    RelativeLayout panelOne = ViewBindings.findChildViewById(root, R.id.panelOne);
                                                    if (panelOne != null) {
                                                        id = R.id.panelTwo;
                                                        RelativeLayout panelTwo = ViewBindings.findChildViewById(root, R.id.panelTwo);
                                                        if (panelTwo != null) {
                                                            id = R.id.panelThree;
                                                            RelativeLayout panelThree = ViewBindings.findChildViewById(root, R.id.panelThree);
                                                            if (panelThree != null) {
                                                                id = R.id.mediaSpinner;
                                                                Spinner spinner = ViewBindings.findChildViewById(root, R.id.mediaSpinner);
                                                                if (spinner != null) {
                                                                    id = R.id.mediaTitleText;
                                                                    TextView titleText = ViewBindings.findChildViewById(root, R.id.mediaTitleText);
                                                                    if (titleText != null) {
                                                                        id = R.id.mediaSubtitleText;
                                                                        TextView subtitleText = ViewBindings.findChildViewById(root, R.id.mediaSubtitleText);
                                                                        if (subtitleText != null) {
                                                                            id = R.id.captionText;
                                                                            TextView captionText = ViewBindings.findChildViewById(root, R.id.captionText);
                                                                            if (captionText != null) {
                                                                                id = R.id.mediaFooterText;
                                                                                TextView footerText = ViewBindings.findChildViewById(root, R.id.mediaFooterText);
                                                                                if (footerText != null) {
                                                                                    // This is reached only when all 19 child lookups
                                                                                    // returned non-null. The cast to ConstraintLayout
                                                                                    // runs last, so a missing id is always reported
                                                                                    // before a root of the wrong type, which would throw
                                                                                    // ClassCastException here.
                                                                                    return new ConstraintMediaBinding((ConstraintLayout) root, imageView,
                                                                                            secondImageView, actionButton, secondaryButton,
                                                                                            tertiaryButton, checkBox, avatarImage, badgeImage,
                                                                                            contentLayout, fragmentContainer, progressBar, panelOne,
                                                                                            panelTwo, panelThree, spinner, titleText, subtitleText,
                                                                                            captionText, footerText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to here with id still holding the id whose lookup
        // returned null. getResourceName turns it into the package:type/entry form for the
        // message. It throws Resources.NotFoundException instead if root's resources have no entry
        // for that id.
        String missingId = root.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull return of bind() true on every
        // path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The call passes false even when the caller asked to attach. parent is still used to
        // build layout params for the root from its layout attributes. Because attaching is done
        // separately below, the value given to bind() is always the layout's own root, never the
        // parent.
        View root = inflater.inflate(R.layout.media_constraint, parent, false);
        if (attachToRoot) {
            // A non-null parent is required whenever attachToRoot is true, since addView is called
            // on it directly. Attaching happens before bind(), so a missing view throws after the
            // root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Always the same view, since the field is final and set once in the constructor.
        return rootView;
    }
}
