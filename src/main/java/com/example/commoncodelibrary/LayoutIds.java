package com.example.commoncodelibrary;

/**
 * The library's layouts, under the names its dialogs and bindings use.
 */
public final class LayoutIds {
    public static final int upgrade_screen_features = R.layout.upgrade_screen_features;
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int custom_dialog_with_stack_full_width_buttons = R.layout.custom_dialog_with_stack_full_width_buttons;
    public static final int purchase_cancel_dialog = R.layout.purchase_cancel_dialog;
    public static final int permission_first_denied_dialog = R.layout.permission_first_denied_dialog;
    public static final int permission_second_denied_dialog = R.layout.permission_second_denied_dialog;

    private LayoutIds() {
    }
}
