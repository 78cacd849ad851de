/*
 * Binds the form_scroll layout, whose root is a ScrollView, to ten typed child views. inflate()
 * creates the tree, optionally adds it to a parent, and then calls bind(). bind() looks up each
 * child by id in a fixed order. It either builds the instance with all of them or throws, naming
 * the first id it could not find. The fields are final and set once, so a binding always refers to
 * the views of the single root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;


public final class ScrollFormBinding {
    private final ScrollView rootView;

    /**
     * Field names differ from the ids and constructor parameters they come from. R.id.firstButton
     * becomes btnAddContact, R.id.secondButton becomes btnAlertMyContacts, and R.id.editText
     * becomes etEmergencyTextMessage, so search the layout by those ids.
     */
    @NonNull
    public final MaterialButton btnAddContact;

    @NonNull
    public final MaterialButton btnAlertMyContacts;

    @NonNull
    public final EditText etEmergencyTextMessage;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * The field is typed as plain View, so the lookup accepts whatever widget class carries
     * R.id.divider.
     */
    @NonNull
    public final View divider;

    private ScrollFormBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull EditText editText,
            @NonNull LinearLayout formContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull Spinner spinner,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText,
            @NonNull View divider) {
        // The two MaterialButton parameters share a type, and so do the three TextView parameters.
        // Swapping any such pair in bind()'s call would compile but would bind the wrong views.
        this.rootView = rootView;
        this.btnAddContact = firstButton;
        this.btnAlertMyContacts = secondButton;
        this.etEmergencyTextMessage = editText;
        this.formContainer = formContainer;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View root) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.firstButton;
        // Each lookup runs only after the one before it succeeded. For example, if
        // R.id.recyclerView is missing, the four lookups before it succeed, the rest are skipped,
        // and the exception names recyclerView.
        MaterialButton firstButton = ViewBindings.findChildViewById(root, R.id.firstButton);
        if (firstButton != null) {
            id = R.id.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(root, R.id.secondButton);
            if (secondButton != null) {
                id = R.id.editText;
                EditText editText = ViewBindings.findChildViewById(root, R.id.editText);
                if (editText != null) {
                    id = R.id.formContainer;
                    LinearLayout formContainer = ViewBindings.findChildViewById(root, R.id.formContainer);
                    if (formContainer != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
                        if (recyclerView != null) {
                            id = R.id.spinner;
                            Spinner spinner = ViewBindings.findChildViewById(root, R.id.spinner);
                            if (spinner != null) {
                                id = R.id.titleText;
                                TextView titleText = ViewBindings.findChildViewById(root, R.id.titleText);
                                if (titleText != null) {
                                    id = R.id.subtitleText;
                                    TextView subtitleText = ViewBindings.findChildViewById(root, R.id.subtitleText);
                                    if (subtitleText != null) {
                                        id = R.id.footerText;
                                        TextView footerText = ViewBindings.findChildViewById(root, R.id.footerText);
                                        if (footerText != null) {
                                            id = R.id.divider;
                                            View divider = ViewBindings.findChildViewById(root, R.id.divider);
                                            if (divider != null) {
                                                // This is reached only when all ten lookups returned
                                                // non-null. The ScrollView cast comes last, so a
                                                // wrong root type is reported only after every id
                                                // was found.
                                                return new ScrollFormBinding((ScrollView) root, firstButton,
                                                        secondButton, editText, formContainer, recyclerView, spinner,
                                                        titleText, subtitleText, footerText, divider);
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
        // getResourceName gives the package:type/entry name of the id that failed. It throws
        // Resources.NotFoundException itself if root's resources do not know that id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is passed as false here so that inflate returns the ScrollView itself, not
        // parent. parent must be non-null when attachToRoot is true, because addView is then
        // called on it.
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
