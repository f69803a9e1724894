/*
 * Tells a RecyclerView diff whether two code entries are the same item by comparing their ids, and
 * whether their contents changed by comparing the whole objects with a null-safe equals.
 */
package com.calsatec.onewallet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

final class CodeDiffCallback extends DiffUtil.ItemCallback<WearCode> {
    @Override
    public boolean areItemsTheSame(@NonNull WearCode oldItem, @NonNull WearCode newItem) {
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull WearCode oldItem, @NonNull WearCode newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
