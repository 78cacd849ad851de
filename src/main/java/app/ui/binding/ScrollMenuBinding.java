/*
 * Turns the menu_scroll layout into one object whose public fields point at its child views.
 * inflate() builds the tree from the layout resource, optionally adds the ScrollView root to a
 * parent, and passes the root to bind(). bind() fetches every child by id, nesting each lookup
 * inside the success of the previous one. On full success it calls the private constructor, which
 * copies each view into a final field. getRoot() returns the ScrollView that was bound, and the
 * instance holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;


/**
 * Typed handles to the views of the menu_scroll layout: ten buttons, one icon, six rows and
 * seven labels. Every field is non-null once an instance exists, because construction happens only
 * after all 24 lookups succeed.
 */
public final class ScrollMenuBinding {
    /**
     * Holds the view passed to bind(), narrowed to ScrollView. It is private, so callers reach it
     * only through getRoot().
     */
    private final ScrollView rootView;

    /**
     * Filled from the view with R.id.secondButton; the other nine buttons use ids matching their
     * field names.
     */
    @NonNull
    public final MaterialButton optionOneButton;

    @NonNull
    public final MaterialButton optionTwoButton;

    @NonNull
    public final MaterialButton optionThreeButton;

    @NonNull
    public final MaterialButton optionFourButton;

    @NonNull
    public final MaterialButton optionFiveButton;

    @NonNull
    public final MaterialButton optionSixButton;

    @NonNull
    public final MaterialButton optionSevenButton;

    /**
     * This field is declared after optionSevenButton, but it is passed to the constructor and
     * looked up in bind() only after labelSeven. The declaration order of the fields does not have
     * to match either of those orders.
     */
    @NonNull
    public final MaterialButton optionEightButton;

    @NonNull
    public final MaterialButton optionNineButton;

    /**
     * optionTenButton is the 24th and last lookup in bind(). If only it is missing, 23 views are
     * found before the exception is thrown.
     */
    @NonNull
    public final MaterialButton optionTenButton;

    /**
     * The only ImageView; it is looked up after the first seven buttons and before the rows.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * The six rows are plain LinearLayouts; the binding only holds them and sets no children,
     * listeners or orientation on them.
     */
    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final LinearLayout rowFour;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final LinearLayout rowSix;

    /**
     * Labels are looked up after all six rows: labelOne is the 15th lookup and labelSeven the
     * 21st.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    /**
     * Private so that instances come only from bind(). The 24 view parameters must stay in the
     * same order as the arguments in bind(). Several share a type, so swapping two of them would
     * still compile but would bind the wrong views.
     */
    private ScrollMenuBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton optionOneButton,
            @NonNull MaterialButton optionTwoButton,
            @NonNull MaterialButton optionThreeButton,
            @NonNull MaterialButton optionFourButton,
            @NonNull MaterialButton optionFiveButton,
            @NonNull MaterialButton optionSixButton,
            @NonNull MaterialButton optionSevenButton,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout rowOne,
            @NonNull LinearLayout rowTwo,
            @NonNull LinearLayout rowThree,
            @NonNull LinearLayout rowFour,
            @NonNull LinearLayout rowFive,
            @NonNull LinearLayout rowSix,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull TextView labelSeven,
            @NonNull MaterialButton optionEightButton,
            @NonNull MaterialButton optionNineButton,
            @NonNull MaterialButton optionTenButton) {
        // Each parameter is copied straight into the field of the same name. No checks run here,
        // because bind() has already tested every argument for null.
        this.rootView = rootView;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.optionThreeButton = optionThreeButton;
        this.optionFourButton = optionFourButton;
        this.optionFiveButton = optionFiveButton;
        this.optionSixButton = optionSixButton;
        this.optionSevenButton = optionSevenButton;
        // iconImage sits eighth in the parameter list, between the seven buttons and the rows,
        // which matches where it is looked up.
        this.iconImage = iconImage;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        // Labels follow the rows in both the parameter list and the lookups, at positions 15
        // through 21.
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        // The last three assignments take the last three parameters, matching the position of the
        // three trailing buttons in bind()'s argument list.
        this.optionEightButton = optionEightButton;
        this.optionNineButton = optionNineButton;
        this.optionTenButton = optionTenButton;
    }

    /**
     * Resolves the 24 required views one after another and throws on the first that is missing.
     * Lookups after a missing view are skipped, so the error always names the earliest absent id
     * in this order. Root must be a ScrollView, or the cast at construction throws
     * ClassCastException.
     */
    @NonNull
    public static ScrollMenuBinding bind(@NonNull View root) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.secondButton;
        // findChildViewById returns null when no view with this id is found under root, and the if
        // below decides whether the next lookup runs. Because the method is generic, a view with
        // this id but a different class throws ClassCastException at the assignment instead.
        MaterialButton optionOneButton = ViewBindings.findChildViewById(root, R.id.secondButton);
        if (optionOneButton != null) {
            // Setting id before the call, not after it, is what makes the thrown message point at
            // the failed lookup. Moving it below the lookup would make the message report the
            // previous view.
            id = R.id.optionTwoButton;
            MaterialButton optionTwoButton = ViewBindings.findChildViewById(root, R.id.optionTwoButton);
            if (optionTwoButton != null) {
                id = R.id.optionThreeButton;
                MaterialButton optionThreeButton = ViewBindings.findChildViewById(root, R.id.optionThreeButton);
                if (optionThreeButton != null) {
                    id = R.id.optionFourButton;
                    MaterialButton optionFourButton = ViewBindings.findChildViewById(root, R.id.optionFourButton);
                    if (optionFourButton != null) {
                        id = R.id.optionFiveButton;
                        MaterialButton optionFiveButton = ViewBindings.findChildViewById(root, R.id.optionFiveButton);
                        if (optionFiveButton != null) {
                            id = R.id.optionSixButton;
                            MaterialButton optionSixButton = ViewBindings.findChildViewById(root, R.id.optionSixButton);
                            if (optionSixButton != null) {
                                id = R.id.optionSevenButton;
                                MaterialButton optionSevenButton = ViewBindings.findChildViewById(root, R.id.optionSevenButton);
                                if (optionSevenButton != null) {
                                    // Worked example: if R.id.iconImage is missing, the first
                                    // seven button lookups succeed, id becomes R.id.iconImage, and
                                    // this lookup returns null. The 16 remaining lookups are
                                    // skipped, and the thrown message ends with the iconImage
                                    // entry name.
                                    id = R.id.iconImage;
                                    ImageView iconImage = ViewBindings.findChildViewById(root, R.id.iconImage);
                                    if (iconImage != null) {
                                        // Adding a required view takes one more id assignment, one
                                        // more nested lookup and if, one more field, and one more
                                        // constructor parameter and argument at matching
                                        // positions. The closing braces below must also grow by
                                        // one.
                                        id = R.id.rowOne;
                                        LinearLayout rowOne = ViewBindings.findChildViewById(root, R.id.rowOne);
                                        if (rowOne != null) {
                                            id = R.id.rowTwo;
                                            LinearLayout rowTwo = ViewBindings.findChildViewById(root, R.id.rowTwo);
                                            if (rowTwo != null) {
                                                id = R.id.rowThree;
                                                LinearLayout rowThree = ViewBindings.findChildViewById(root, R.id.rowThree);
                                                if (rowThree != null) {
                                                    id = R.id.rowFour;
                                                    LinearLayout rowFour = ViewBindings.findChildViewById(root, R.id.rowFour);
                                                    if (rowFour != null) {
                                                        id = R.id.rowFive;
                                                        LinearLayout rowFive = ViewBindings.findChildViewById(root, R.id.rowFive);
                                                        if (rowFive != null) {
                                                            id = R.id.rowSix;
                                                            LinearLayout rowSix = ViewBindings.findChildViewById(root, R.id.rowSix);
                                                            if (rowSix != null) {
                                                                id = R.id.labelOne;
                                                                // If only labelOne is missing, the 14 lookups before
                                                                // it succeed and the message names labelOne.
                                                                // labelTwo through optionTenButton are never looked
                                                                // up.
                                                                TextView labelOne = ViewBindings.findChildViewById(root, R.id.labelOne);
                                                                if (labelOne != null) {
                                                                    id = R.id.labelTwo;
                                                                    TextView labelTwo = ViewBindings.findChildViewById(root, R.id.labelTwo);
                                                                    if (labelTwo != null) {
                                                                        id = R.id.labelThree;
                                                                        TextView labelThree = ViewBindings.findChildViewById(root, R.id.labelThree);
                                                                        if (labelThree != null) {
                                                                            id = R.id.labelFour;
                                                                            TextView labelFour = ViewBindings.findChildViewById(root, R.id.labelFour);
                                                                            if (labelFour != null) {
                                                                                id = R.id.labelFive;
                                                                                TextView labelFive = ViewBindings.findChildViewById(root, R.id.labelFive);
                                                                                if (labelFive != null) {
                                                                                    id = R.id.labelSix;
                                                                                    TextView labelSix = ViewBindings.findChildViewById(root, R.id.labelSix);
                                                                                    if (labelSix != null) {
                                                                                        id = R.id.labelSeven;
                                                                                        TextView labelSeven = ViewBindings.findChildViewById(root, R.id.labelSeven);
                                                                                        if (labelSeven != null) {
                                                                                            // The three remaining buttons are looked up after
                                                                                            // every label. A layout missing both labelSeven and
                                                                                            // optionEightButton therefore reports labelSeven.
                                                                                            id = R.id.optionEightButton;
                                                                                            MaterialButton optionEightButton = ViewBindings.findChildViewById(root, R.id.optionEightButton);
                                                                                            if (optionEightButton != null) {
                                                                                                id = R.id.optionNineButton;
                                                                                                MaterialButton optionNineButton = ViewBindings.findChildViewById(root, R.id.optionNineButton);
                                                                                                if (optionNineButton != null) {
                                                                                                    id = R.id.optionTenButton;
                                                                                                    MaterialButton optionTenButton = ViewBindings.findChildViewById(root, R.id.optionTenButton);
                                                                                                    if (optionTenButton != null) {
                                                                                                        // This is reached only when all 24 lookups returned
                                                                                                        // non-null.
                                                                                                        return new ScrollMenuBinding((ScrollView) root, optionOneButton,
                                                                                                                optionTwoButton, optionThreeButton, optionFourButton,
                                                                                                                optionFiveButton, optionSixButton, optionSevenButton,
                                                                                                                iconImage, rowOne, rowTwo, rowThree, rowFour, rowFive,
                                                                                                                rowSix, labelOne, labelTwo, labelThree, labelFour,
                                                                                                                labelFive, labelSix, labelSeven, optionEightButton,
                                                                                                                optionNineButton, optionTenButton);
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
                        }
                    }
                }
            }
        }
        // Every failure branch ends here with id holding the view that was absent. getResourceName
        // returns its package:type/entry form, and it throws Resources.NotFoundException if root's
        // resources have no entry for that id.
        String missingId = root.getResources().getResourceName(id);
        // The NullPointerException carries only that name, and no partly filled binding is
        // returned or kept.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Creates the layout and the binding together. bind() alone serves when a menu_scroll root was
     * already inflated by other means.
     */
    @NonNull
    public static ScrollMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflated with attachToRoot false so that the call returns the ScrollView, not parent.
        // parent, if given, still supplies layout params built from the root's layout attributes.
        View root = inflater.inflate(R.layout.menu_scroll, parent, false);
        if (attachToRoot) {
            // Runs before bind(), so if a view is missing, the exception is thrown after the root
            // has already been added to parent. A null parent with attachToRoot true fails here.
            parent.addView(root);
        }
        // The returned binding refers to the freshly inflated root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() {
        // Always the same ScrollView, since the field is final and set once in the constructor.
        return rootView;
    }
}
