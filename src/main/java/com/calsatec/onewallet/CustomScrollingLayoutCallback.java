/*
 * Shrinks each list child by its distance from the vertical middle of the list after every layout
 * pass. The distance is measured as a fraction of the parent height and capped at 0.2, so the
 * scale stays between 0.8 and 1.
 */
package com.calsatec.onewallet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * How much icons should change when they go above or below the center
 */

public final class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    private float progressToCenter;

    @Override
    public void onLayoutFinished(@NonNull View child, @NonNull RecyclerView parent) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(parent, "parent");
        float centerOffset = child.getHeight() / 2.0F / parent.getHeight();
        // The child's centre as a fraction of the parent height. For a 400px parent and a 100px
        // child at y=0 this is 0.125, giving a progress of 0.375, which is capped to 0.2 and
        // scales the child to 0.8.
        float yRelativeToCenterOffset = child.getY() / (float) parent.getHeight() + centerOffset;
        this.progressToCenter = Math.abs(0.5F - yRelativeToCenterOffset);
        this.progressToCenter = Math.min(this.progressToCenter, 0.2F);
        child.setScaleX((float) 1 - this.progressToCenter);
        child.setScaleY((float) 1 - this.progressToCenter);
    }
}
