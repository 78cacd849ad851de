/*
 * Builds a subscription screen list whose first row embeds a nested list of premium features and
 * whose later rows each describe one subscription benefit. getItemViewType marks position 0 as
 * type 0, onCreateViewHolder maps type 0 to UpgradeViewHolder and every other type to
 * SubscriptionViewHolder, and onBindViewHolder dispatches on the holder's class. The first row
 * binds from upgradeFeatures and passes the callback on to a PremiumFeatureAdapter. Later rows
 * bind from itemList at their own position. The size of itemList sets the row count, so its
 * element at index 0 is counted but never shown.
 */
package com.example.commoncodelibrary.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.databinding.ItemSubscribeFeaturesBinding;
import com.example.commoncodelibrary.databinding.UpgradeFeaturesBinding;
import com.example.commoncodelibrary.interfaces.PositionCallback;
import com.example.commoncodelibrary.model.SubscriptionPojo;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion(null);
    private final Activity activity;
    /**
     * Rows 1 and above read from this list at their own index; an empty list yields no rows at
     * all, not even the features row.
     */
    private final ArrayList itemList;
    private final ArrayList upgradeFeatures;
    /**
     * Passed unchanged to the nested feature list; this adapter never calls it itself.
     */
    private final PositionCallback listener;

    public SubscriptionAdapter(Activity activity, ArrayList arrayList, ArrayList arrayList2, PositionCallback positionCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(arrayList, "itemList");
        Intrinsics.checkNotNullParameter(arrayList2, "arrayUpgradeFeature");
        Intrinsics.checkNotNullParameter(positionCallback, "listener");
        this.activity = activity;
        this.itemList = arrayList;
        this.upgradeFeatures = arrayList2;
        this.listener = positionCallback;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    // The first row shows the upgrade features list, all others a subscription item.
    @Override
    public int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof UpgradeViewHolder) {
            ((UpgradeViewHolder) holder).bind(this.activity, this.upgradeFeatures, this.listener);
        } else if (holder instanceof SubscriptionViewHolder) {
            Object obj = this.itemList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            ((SubscriptionViewHolder) holder).bind(this.activity, (SubscriptionPojo) obj, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        // The view type from getItemViewType selects the layout, so a type 0 holder is only ever
        // created for position 0.
        viewHolder = i == 0 ? new UpgradeViewHolder(UpgradeFeaturesBinding.inflate(from, viewGroup, false)) : new SubscriptionViewHolder(ItemSubscribeFeaturesBinding.inflate(from, viewGroup, false));
        return viewHolder;
    }

    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        private final ItemSubscribeFeaturesBinding binding;

        public SubscriptionViewHolder(ItemSubscribeFeaturesBinding itemSubscribeFeaturesBinding) {
            super(itemSubscribeFeaturesBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemSubscribeFeaturesBinding, "binding");
            this.binding = itemSubscribeFeaturesBinding;
        }

        public final void bind(Activity activity, SubscriptionPojo subscriptionPojo, int i) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(subscriptionPojo, "item");
            ItemSubscribeFeaturesBinding itemSubscribeFeaturesBinding = this.binding;
            itemSubscribeFeaturesBinding.iconView.setImageResource(subscriptionPojo.getIcon());
            itemSubscribeFeaturesBinding.titleView.setText(subscriptionPojo.getTitle());
            itemSubscribeFeaturesBinding.descriptionView.setText(subscriptionPojo.getSubTitle());
            // Only the third row, at position 2, can get a link, and only when its subtitle
            // contains the fixed site text.
            if (i == 2 && StringsKt.contains(subscriptionPojo.getSubTitle(), "www.maker.example", false)) {
                SpannableString spannableString = new SpannableString(subscriptionPojo.getSubTitle());
                // The span starts at the first occurrence of that text and ends 17 characters
                // later, which is the text's length, so it covers exactly the match; the
                // WebLinkSpan makes that part clickable.
                spannableString.setSpan(new WebLinkSpan(activity), StringsKt.indexOf(subscriptionPojo.getSubTitle(), "www.maker.example", 0, false), StringsKt.indexOf(subscriptionPojo.getSubTitle(), "www.maker.example", 0, false) + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemSubscribeFeaturesBinding.descriptionView.setText(spannableString);
                // LinkMovementMethod routes taps on the text to the span, and a highlight color of
                // 0 is fully transparent, so tapped text shows no highlight.
                itemSubscribeFeaturesBinding.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                itemSubscribeFeaturesBinding.descriptionView.setHighlightColor(0);
            }
            // Premium rows blink the check icon: fading 1 to 0 over 1000 ms, repeating forever
            // and reversing.
            if (subscriptionPojo.isPremium()) {
                itemSubscribeFeaturesBinding.checkIconView.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                itemSubscribeFeaturesBinding.checkIconView.startAnimation(alphaAnimation);
                // The early return skips the hiding step below, which only non-premium rows reach.
                return;
            }
            itemSubscribeFeaturesBinding.checkIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds no members; the constructor that takes a marker only forwards to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class UpgradeViewHolder extends RecyclerView.ViewHolder {
        private final UpgradeFeaturesBinding binding;

        public UpgradeViewHolder(UpgradeFeaturesBinding upgradeFeaturesBinding) {
            super(upgradeFeaturesBinding.getRoot());
            Intrinsics.checkNotNullParameter(upgradeFeaturesBinding, "binding");
            this.binding = upgradeFeaturesBinding;
        }

        /**
         * Each bind gives the nested list a new layout manager and a new PremiumFeatureAdapter,
         * replacing whatever it held before.
         */
        public final void bind(Activity activity, ArrayList arrayList, PositionCallback positionCallback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(arrayList, "arrayUpgradeFeature");
            Intrinsics.checkNotNullParameter(positionCallback, "listener");
            RecyclerView recyclerView = this.binding.featuresList;
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new PremiumFeatureAdapter(activity, arrayList, positionCallback));
        }
    }
}
