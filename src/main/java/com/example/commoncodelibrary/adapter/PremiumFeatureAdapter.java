/*
 * Lists premium feature entries and reports taps as 1-based positions through a PositionCallback.
 * Each row shows an underlined title and two status cells, and each cell shows either an icon or
 * free text. SubscriptionAdapter's upgrade row creates this adapter and hands it the activity, the
 * feature list and its own callback. Every bind sets both the shown and the hidden view of each
 * cell, so a recycled row carries nothing over from its previous entry.
 */
package com.example.commoncodelibrary.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.R;
import com.example.commoncodelibrary.databinding.IntroViewBinding;
import com.example.commoncodelibrary.interfaces.PositionCallback;
import com.example.commoncodelibrary.model.PremiumFeatureIntroPojo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumFeatureAdapter extends RecyclerView.Adapter<PremiumFeatureAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Raw list whose elements are cast to PremiumFeatureIntroPojo on bind.
     */
    private ArrayList introItems;
    private PositionCallback listener;

    public PremiumFeatureAdapter(Activity activity, ArrayList arrayList, PositionCallback positionCallback) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(arrayList, "introArray");
        Intrinsics.checkNotNullParameter(positionCallback, "listener");
        this.activity = activity;
        this.introItems = arrayList;
        this.listener = positionCallback;
    }

    /**
     * Adds one to the row index, so the first feature reports 1.
     */
    private static final void onItemClick(PremiumFeatureAdapter premiumFeatureAdapter, int i, View view) {
        premiumFeatureAdapter.listener.onPositionSelected(i + 1);
    }

    @Override
    public int getItemCount() {
        return this.introItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.introItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        PremiumFeatureIntroPojo premiumFeatureIntroPojo = (PremiumFeatureIntroPojo) obj;
        IntroViewBinding introViewBinding = holder.getBinding();
        introViewBinding.descriptionView.setText(premiumFeatureIntroPojo.getTitle());
        // setPaintFlags makes the underline flag the text's only paint flag.
        introViewBinding.descriptionView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // isFree returns text rather than a boolean: "free" shows the library's free icon,
        // "premium" shows the app's premium icon, and any other value is shown as text in place of
        // an icon.
        String isFree = premiumFeatureIntroPojo.isFree();
        if (Intrinsics.areEqual(isFree, "free")) {
            introViewBinding.iconView.setImageResource(R.drawable.library_free_icon);
            introViewBinding.iconView.setVisibility(View.VISIBLE);
            introViewBinding.titleView.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(isFree, "premium")) {
            introViewBinding.iconView.setImageResource(AppIds.premiumIcon);
            introViewBinding.iconView.setVisibility(View.VISIBLE);
            introViewBinding.titleView.setVisibility(View.GONE);
        } else {
            introViewBinding.titleView.setText(premiumFeatureIntroPojo.isFree());
            introViewBinding.iconView.setVisibility(View.GONE);
            introViewBinding.titleView.setVisibility(View.VISIBLE);
        }
        // The second cell follows the same pattern with isPremium: "premium" shows the logo, and
        // any other value is shown in the subtitle.
        if (Intrinsics.areEqual(premiumFeatureIntroPojo.isPremium(), "premium")) {
            introViewBinding.logoView.setVisibility(View.VISIBLE);
            introViewBinding.subtitleView.setVisibility(View.GONE);
        } else {
            introViewBinding.logoView.setVisibility(View.GONE);
            introViewBinding.subtitleView.setText(premiumFeatureIntroPojo.isPremium());
            introViewBinding.subtitleView.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's index i and is replaced on every rebind.
        introViewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PremiumFeatureAdapter.onItemClick(PremiumFeatureAdapter.this, i, view);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        IntroViewBinding introViewBinding = IntroViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(introViewBinding, "inflate(...)");
        return new ViewHolder(introViewBinding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final IntroViewBinding binding;

        public ViewHolder(IntroViewBinding introViewBinding) {
            super(introViewBinding.getRoot());
            Intrinsics.checkNotNullParameter(introViewBinding, "binding");
            this.binding = introViewBinding;
        }

        public final IntroViewBinding getBinding() {
            return this.binding;
        }
    }
}
