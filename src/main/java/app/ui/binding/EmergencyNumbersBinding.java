package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;


/**
 * Typed handles to the views of the emergency_numbers layout: the ambulance, fire and police
 * number fields and the button beside each that picks the number from the contacts.
 */
public final class EmergencyNumbersBinding {
    private final ScrollView rootView;

    @NonNull
    public final EditText etAmbulance;

    @NonNull
    public final EditText etFire;

    @NonNull
    public final EditText etPolice;

    @NonNull
    public final ImageView btnPickAmbulance;

    @NonNull
    public final ImageView btnPickFire;

    @NonNull
    public final ImageView btnPickPolice;

    private EmergencyNumbersBinding(@NonNull ScrollView rootView, @NonNull EditText etAmbulance,
            @NonNull EditText etFire, @NonNull EditText etPolice,
            @NonNull ImageView btnPickAmbulance, @NonNull ImageView btnPickFire,
            @NonNull ImageView btnPickPolice) {
        this.rootView = rootView;
        this.etAmbulance = etAmbulance;
        this.etFire = etFire;
        this.etPolice = etPolice;
        this.btnPickAmbulance = btnPickAmbulance;
        this.btnPickFire = btnPickFire;
        this.btnPickPolice = btnPickPolice;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent.
     */
    @NonNull
    public static EmergencyNumbersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emergency_numbers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Root must be a ScrollView; the first missing id is reported in a NullPointerException.
     */
    @NonNull
    public static EmergencyNumbersBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.etAmbulance;
            EditText etAmbulance = ViewBindings.findChildViewById(root, id);
            if (etAmbulance == null) {
                break missingId;
            }

            id = R.id.etFire;
            EditText etFire = ViewBindings.findChildViewById(root, id);
            if (etFire == null) {
                break missingId;
            }

            id = R.id.etPolice;
            EditText etPolice = ViewBindings.findChildViewById(root, id);
            if (etPolice == null) {
                break missingId;
            }

            id = R.id.btnPickAmbulance;
            ImageView btnPickAmbulance = ViewBindings.findChildViewById(root, id);
            if (btnPickAmbulance == null) {
                break missingId;
            }

            id = R.id.btnPickFire;
            ImageView btnPickFire = ViewBindings.findChildViewById(root, id);
            if (btnPickFire == null) {
                break missingId;
            }

            id = R.id.btnPickPolice;
            ImageView btnPickPolice = ViewBindings.findChildViewById(root, id);
            if (btnPickPolice == null) {
                break missingId;
            }

            return new EmergencyNumbersBinding((ScrollView) root, etAmbulance, etFire, etPolice,
                    btnPickAmbulance, btnPickFire, btnPickPolice);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
