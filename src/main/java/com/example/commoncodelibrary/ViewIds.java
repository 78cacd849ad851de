package com.example.commoncodelibrary;

/**
 * The library's view ids, under the names its dialogs and bindings use.
 */
public final class ViewIds {
    public static final int features_list = R.id.features_list;

    private ViewIds() {
    }
}
