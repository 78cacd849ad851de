package com.example.commoncodelibrary;

/**
 * The library's colours, under the names its screens use.
 */
public final class ColorResources {
    public static final int buttonDisabled = R.color.library_buttonDisabled;
    public static final int buttonEnabled = R.color.library_buttonEnabled;
    public static final int counterLimit = R.color.library_counterLimit;
    public static final int counterText = R.color.library_counterText;
    public static final int linkText = R.color.library_linkText;

    private ColorResources() {
    }
}
