/*
 * Single-method listener that receives the index of the selected tab.
 */
package com.example.commoncodelibrary.interfaces;

public interface PositionCallback {
    void onPositionSelected(int tabPosition);
}
