/*
 * Binds the image_text_item layout, a ConstraintLayout holding one ImageView and one TextView,
 * into a typed holder. inflate() builds the tree and calls bind(), which looks up both children by
 * id and constructs the instance only when both are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class ImageTextItemBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private ImageTextItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull View root) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.imageView;
        // If imageView is absent, the textView lookup never runs, so the exception names imageView
        // even when both views are missing.
        ImageView imageView = ViewBindings.findChildViewById(root, R.id.imageView);
        if (imageView != null) {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(root, R.id.textView);
            if (textView != null) {
                // The cast to ConstraintLayout runs only after both lookups succeed, so a root of
                // another type fails here with ClassCastException.
                return new ImageTextItemBinding((ConstraintLayout) root, imageView, textView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The call returns the item root itself because attachToRoot is false; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.image_text_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
