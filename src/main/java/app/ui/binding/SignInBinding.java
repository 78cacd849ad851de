/*
 * Binds the sign_in layout, rooted at a ScrollView, to typed fields: two MaterialButtons, two
 * LinearLayouts, a RadioGroup with two RadioButtons, a Google Play services SignInButton and two
 * TextViews. inflate() builds the tree and passes the root to bind(). bind() looks up the ten
 * children by id in a fixed order and throws on the first one not found; otherwise it hands them
 * all to the private constructor. The binding stores references only; it attaches no listeners and
 * reads no selection state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;


public final class SignInBinding {
    private final ScrollView rootView;

    /**
     * The two MaterialButton fields come from R.id.cancelButton and R.id.confirmButton and share a
     * type, so their order in the constructor call must match the parameter order.
     */
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    /**
     * maleRadio, femaleRadio and genderGroup are each looked up from root on their own. The
     * binding does not check that the radio buttons sit inside the group, and it does not read
     * which one is checked.
     */
    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final RadioGroup genderGroup;

    @NonNull
    public final SignInButton signInButton;

    /**
     * titleText and subtitleText are filled from R.id.signInTitleText and R.id.signInSubtitleText,
     * ids that differ from the field names.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private SignInBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton confirmButton,
            @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout,
            @NonNull RadioButton maleRadio,
            @NonNull RadioButton femaleRadio,
            @NonNull RadioGroup genderGroup,
            @NonNull SignInButton signInButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        // No checks run here, because bind() has already rejected null for every argument.
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.genderGroup = genderGroup;
        this.signInButton = signInButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SignInBinding bind(@NonNull View root) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.cancelButton;
        // findChildViewById is generic, so a view with the right id but a different class fails
        // with ClassCastException at the assignment rather than returning null.
        MaterialButton cancelButton = ViewBindings.findChildViewById(root, R.id.cancelButton);
        if (cancelButton != null) {
            id = R.id.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(root, R.id.confirmButton);
            if (confirmButton != null) {
                id = R.id.leftLayout;
                LinearLayout leftLayout = ViewBindings.findChildViewById(root, R.id.leftLayout);
                if (leftLayout != null) {
                    id = R.id.rightLayout;
                    LinearLayout rightLayout = ViewBindings.findChildViewById(root, R.id.rightLayout);
                    if (rightLayout != null) {
                        id = R.id.maleRadio;
                        RadioButton maleRadio = ViewBindings.findChildViewById(root, R.id.maleRadio);
                        if (maleRadio != null) {
                            id = R.id.femaleRadio;
                            RadioButton femaleRadio = ViewBindings.findChildViewById(root, R.id.femaleRadio);
                            if (femaleRadio != null) {
                                // genderGroup is looked up after both radio buttons. For example,
                                // with maleRadio missing, four lookups succeed, the exception
                                // names maleRadio, and the group is never looked up.
                                id = R.id.genderGroup;
                                RadioGroup genderGroup = ViewBindings.findChildViewById(root, R.id.genderGroup);
                                if (genderGroup != null) {
                                    id = R.id.signInButton;
                                    SignInButton signInButton = ViewBindings.findChildViewById(root, R.id.signInButton);
                                    if (signInButton != null) {
                                        id = R.id.signInTitleText;
                                        TextView titleText = ViewBindings.findChildViewById(root, R.id.signInTitleText);
                                        if (titleText != null) {
                                            id = R.id.signInSubtitleText;
                                            TextView subtitleText = ViewBindings.findChildViewById(root, R.id.signInSubtitleText);
                                            if (subtitleText != null) {
                                                // This is reached only with all ten children found.
                                                // The ScrollView cast runs last, so a root of
                                                // another type throws ClassCastException only after
                                                // the lookups.
                                                return new SignInBinding((ScrollView) root, cancelButton, confirmButton,
                                                        leftLayout, rightLayout, maleRadio, femaleRadio, genderGroup,
                                                        signInButton, titleText, subtitleText);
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
        // id still holds the failed lookup's id here. getResourceName renders it as
        // package:type/entry, and it throws Resources.NotFoundException if root's resources do not
        // know that id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The call returns the ScrollView itself because attachToRoot is passed as false; parent,
        // when non-null, only supplies layout params.
        View root = inflater.inflate(R.layout.sign_in, parent, false);
        if (attachToRoot) {
            // A non-null parent is needed whenever attachToRoot is true. Adding happens before
            // bind(), so a missing view still throws after the root is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
