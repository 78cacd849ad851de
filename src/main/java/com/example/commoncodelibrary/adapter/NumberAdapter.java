/*
 * Shows a list of page numbers and reports the chosen one through a PositionCallback. The
 * constructor builds the numbers once from the count it is given. onBindViewHolder highlights the
 * row that matches the fragment's shared last page and attaches a click handler that reports the
 * row's number. Both the highlight and the callback use 1-based pages, while RecyclerView
 * positions are 0-based.
 */
package com.example.commoncodelibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.databinding.UpgradeAdapterViewBinding;
import com.example.commoncodelibrary.fragment.PremiumFeaturesFragment;
import com.example.commoncodelibrary.interfaces.PositionCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {

    private int count;
    private final List numbers;
    private PositionCallback listener;
    private Context context;

    public NumberAdapter(Context context, int i, PositionCallback positionCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positionCallback, "listener");
        this.context = context;
        this.count = i;
        this.listener = positionCallback;
        // Numbers 1 .. count - 1
        int size = i - 1;
        // Math.max keeps the initial capacity at zero when the count is 0 or negative, where a
        // negative capacity would throw, and the loop then adds nothing; a count of 5 gives the
        // four rows 1, 2, 3 and 4.
        ArrayList list = new ArrayList(Math.max(size, 0));
        int n = 0;
        while (n < size) {
            n++;
            list.add(Integer.valueOf(n));
        }
        this.numbers = list;
    }

    /**
     * Adds one to the 0-based row index, so row 0 reports 1 and row 3 reports 4.
     */
    private static final void onItemClick(NumberAdapter numberAdapter, int i, View view) {
        numberAdapter.listener.onPositionSelected(i + 1);
    }

    @Override
    public int getItemCount() {
        return this.numbers.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        UpgradeAdapterViewBinding upgradeAdapterViewBinding = holder.getBinding();
        // The selected position in the fragment is 1-based, hence the minus one. Other rows get
        // the plain style back, as recycled holders may have been selected before.
        if (PremiumFeaturesFragment.Companion.getLastPage() - 1 == i) {
            upgradeAdapterViewBinding.contentLayout.setBackgroundResource(AppIds.selectedBackground);
            upgradeAdapterViewBinding.textView.setTextColor(Color.BLACK);
        } else {
            upgradeAdapterViewBinding.contentLayout.setBackgroundResource(0);
            upgradeAdapterViewBinding.textView.setTextColor(Color.GRAY);
        }
        // The stored number at each index is always that index plus one, so the shown text and the
        // reported value agree.
        upgradeAdapterViewBinding.textView.setText(String.valueOf(((Number) this.numbers.get(i)).intValue()));
        upgradeAdapterViewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NumberAdapter.onItemClick(NumberAdapter.this, i, view);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Rows are inflated with attachToParent set to false because RecyclerView attaches them
        // itself.
        UpgradeAdapterViewBinding upgradeAdapterViewBinding = UpgradeAdapterViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(upgradeAdapterViewBinding, "inflate(...)");
        return new ViewHolder(upgradeAdapterViewBinding);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final UpgradeAdapterViewBinding binding;

        public ViewHolder(UpgradeAdapterViewBinding upgradeAdapterViewBinding) {
            super(upgradeAdapterViewBinding.getRoot());
            Intrinsics.checkNotNullParameter(upgradeAdapterViewBinding, "binding");
            this.binding = upgradeAdapterViewBinding;
        }

        public final UpgradeAdapterViewBinding getBinding() {
            return this.binding;
        }
    }
}
