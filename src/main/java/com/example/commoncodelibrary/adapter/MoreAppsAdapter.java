/*
 * Binds a list of promoted-app entries into RecyclerView rows and turns taps into navigation.
 * onCreateViewHolder inflates a row binding held by ViewHolder, and onBindViewHolder fills the
 * title band, name, image and description and attaches two click handlers. A tap on the row goes
 * through openApp, which opens either a store listing or the in-app web view depending on the app
 * type. A tap on the video button starts the tutorial screen with the entry's video link. Every
 * launch except the tutorial goes through the context passed to the constructor.
 */
package com.example.commoncodelibrary.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.StringRes;
import com.example.commoncodelibrary.activities.ActivityWebView;
import com.example.commoncodelibrary.activities.TutorialActivity;
import com.example.commoncodelibrary.databinding.MoreAppsListBinding;
import com.example.commoncodelibrary.model.MoreAppsModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    /**
     * Raw list whose elements are cast to MoreAppsModel on bind, so an element of any other type
     * fails there with a ClassCastException.
     */
    private List items;
    private final Context context;

    public MoreAppsAdapter(Context context, List list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.items = list;
    }

    /**
     * Starts the tutorial screen from the button's own context and passes the video link under the
     * VIDEO_ID extra; the clicked view is not used.
     */
    private static final void openTutorial(MaterialButton materialButton, MoreAppsModel moreAppsModel, View view) {
        Intent intent = new Intent(materialButton.getContext(), TutorialActivity.class);
        intent.putExtra("VIDEO_ID", moreAppsModel.getVideolink());
        materialButton.getContext().startActivity(intent);
    }

    // App type 1 opens the store listing, types 2 and 3 open a web page.
    private static final void openApp(MoreAppsModel moreAppsModel, MoreAppsAdapter moreAppsAdapter, View view) {
        int appType = moreAppsModel.getAppType();
        // Types other than 1, 2 and 3 match neither branch, so the tap does nothing.
        if (appType != 1) {
            if (appType == 2 || appType == 3) {
                moreAppsAdapter.openWebPage(moreAppsModel.getLink(), moreAppsModel.getName());
            }
        } else {
            moreAppsAdapter.openPlayStore(moreAppsModel.getLink());
        }
    }

    /**
     * Tries the store app's market scheme first; when no activity can handle it, the same package
     * id is opened as an https store page, so an id x becomes details?id=x in both URIs.
     */
    private final void openPlayStore(String appLink) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appLink)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
        }
    }

    /**
     * Opens the in-app web view and passes the URL and the title under the links and title extras.
     */
    private final void openWebPage(String url, String title) {
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("links", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final MoreAppsModel moreAppsModel = (MoreAppsModel) this.items.get(i);
        MoreAppsListBinding moreAppsListBinding = holder.getBinding();
        // The literal string "null", not a null reference, hides the footer.
        moreAppsListBinding.footerView.setVisibility(Intrinsics.areEqual(moreAppsModel.getMainTitle(), "null") ? View.GONE : View.VISIBLE);
        moreAppsListBinding.footerView.setText(moreAppsModel.getMainTitle());
        // The title is compared with two string resources; a match gives the band a fixed color,
        // and anything else clears the background so a recycled row does not keep a previous
        // entry's color.
        if (Intrinsics.areEqual(moreAppsModel.getMainTitle(), moreAppsListBinding.footerView.getContext().getString(StringRes.greenSectionTitle))) {
            moreAppsListBinding.footerView.setBackgroundColor(Color.parseColor("#a5c63a"));
        } else if (Intrinsics.areEqual(moreAppsModel.getMainTitle(), moreAppsListBinding.footerView.getContext().getString(StringRes.orangeSectionTitle))) {
            moreAppsListBinding.footerView.setBackgroundColor(Color.parseColor("#f25124"));
        } else {
            moreAppsListBinding.footerView.setBackground(null);
        }
        moreAppsListBinding.subtitleView.setText(moreAppsModel.getName());
        moreAppsListBinding.imageView.setImageResource(moreAppsModel.getImageView());
        moreAppsListBinding.titleView.setText(moreAppsModel.getDesc());
        final MaterialButton button = moreAppsListBinding.secondButton;
        boolean hasVideo = true;
        // An empty video link hides the tutorial button; its click listener is still attached, but
        // a hidden view receives no taps.
        if (moreAppsModel.getVideolink().length() <= 0) {
            hasVideo = false;
        }
        moreAppsListBinding.secondButton.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        moreAppsListBinding.secondButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MoreAppsAdapter.openTutorial(button, moreAppsModel, view);
            }
        });
        // The listener captures this row's model, so rebinding a recycled holder replaces it with
        // a handler for the new entry.
        moreAppsListBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MoreAppsAdapter.openApp(moreAppsModel, MoreAppsAdapter.this, view);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MoreAppsListBinding moreAppsListBinding = MoreAppsListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(moreAppsListBinding, "inflate(...)");
        return new ViewHolder(moreAppsListBinding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final MoreAppsListBinding binding;

        public ViewHolder(MoreAppsListBinding moreAppsListBinding) {
            super(moreAppsListBinding.getRoot());
            Intrinsics.checkNotNullParameter(moreAppsListBinding, "binding");
            this.binding = moreAppsListBinding;
        }

        public final MoreAppsListBinding getBinding() {
            return this.binding;
        }
    }
}
