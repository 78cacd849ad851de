package com.example.commoncodelibrary;

/**
 * The library's view ids, under the names its dialogs and bindings use.
 */
public final class ViewIds {
    public static final int features_list = R.id.features_list;
    public static final int button_negative = R.id.button_negative;
    public static final int button_no_bottom = R.id.button_no_bottom;
    public static final int button_no_center = R.id.button_no_center;
    public static final int button_positive = R.id.button_positive;
    public static final int button_purchase_cancel_ok = R.id.button_purchase_cancel_ok;
    public static final int button_settings = R.id.button_settings;
    public static final int button_yes_bottom = R.id.button_yes_bottom;
    public static final int text_dialog_message = R.id.text_dialog_message;
    public static final int text_dialog_title = R.id.text_dialog_title;
    public static final int text_permission_message = R.id.text_permission_message;
    public static final int text_permission_message_detail = R.id.text_permission_message_detail;
    public static final int text_purchase_cancel_message = R.id.text_purchase_cancel_message;

    private ViewIds() {
    }
}
