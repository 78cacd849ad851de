package com.example.commoncodelibrary.interfaces;

import android.app.Activity;

import java.util.List;

public interface ActivityCallbacks {
    List getItems();
    void onDismiss();
    void showMessage(String msg, String selectedProduct);
    void onPause2();
    void onRefresh();
    Activity getActivity();
    String getUrl();
    String getTitle();
    String getPackageName();
    String getAppName();
    void onStart();
    void onStop();
    void showItems(List itemsList);
    void onResume2();
    com.android.billingclient.api.a_2 getUpdateManager();
}
