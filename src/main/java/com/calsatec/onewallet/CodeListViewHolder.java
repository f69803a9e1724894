/*
 * Holds one list row's title text, subtitle text and card container. All three views are looked up
 * once, when the holder is constructed from the inflated row view, and then handed out through
 * getters.
 */
package com.calsatec.onewallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

final class CodeListViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup cardView;
    private final TextView subTitleTextView;
    private final TextView titleTextView;

    public CodeListViewHolder(@NotNull View itemView) {
        super(itemView);
        this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        this.subTitleTextView = (TextView) itemView.findViewById(R.id.subTitleTextView);
        this.cardView = (ViewGroup) itemView.findViewById(R.id.card_view);
    }

    public final ViewGroup getCardView() {
        return this.cardView;
    }

    public final TextView getSubTitleTextView() {
        return this.subTitleTextView;
    }

    public final TextView getTitleTextView() {
        return this.titleTextView;
    }
}
