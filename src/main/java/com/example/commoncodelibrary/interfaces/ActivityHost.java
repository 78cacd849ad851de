package com.example.commoncodelibrary.interfaces;

import android.app.Activity;

public interface ActivityHost  {
    void onDismiss();
    void onLoad();
    void onRetry();

    String getUrl();
    void onPause3();
    Activity getActivity();
    String getTitle();
    String getPackageName();
    String getAppName();
    com.android.billingclient.api.a_2 getUpdateManager();
    void onStart();
    void onStop();

}
