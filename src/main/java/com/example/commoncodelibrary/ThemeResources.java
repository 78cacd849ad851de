package com.example.commoncodelibrary;

/**
 * Theme resource ID.
 */
public abstract class ThemeResources {

    /**
     * Resource ID of the theme; must match the generated resource table of the build that uses it.
     */
    public static final int themeId = 2132017166;
}
