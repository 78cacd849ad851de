/*
 * Clickable text span that opens the in-app web view at a URL taken from a string resource, with a
 * fixed title, and draws its text underlined.
 */
package com.example.commoncodelibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.commoncodelibrary.StringRes;
import com.example.commoncodelibrary.activities.ActivityWebView;

import kotlin.jvm.internal.Intrinsics;

public final class WebLinkSpan extends ClickableSpan {
    final Activity activity;

    WebLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "textView");
        Intent intent = new Intent(this.activity, ActivityWebView.class);
        intent.putExtra("links", this.activity.getResources().getString(StringRes.ftpManagerLiteLink));
        intent.putExtra("title", "FTP Manager Lite");
        this.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The superclass applies the link color and the underline; setting the underline again
        // keeps it on after that call.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
    }
}
