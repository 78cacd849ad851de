package com.example.commoncodelibrary;

/**
 * The library's layouts, under the names its dialogs and bindings use.
 */
public final class LayoutIds {
    public static final int upgrade_screen_features = R.layout.upgrade_screen_features;

    private LayoutIds() {
    }
}
