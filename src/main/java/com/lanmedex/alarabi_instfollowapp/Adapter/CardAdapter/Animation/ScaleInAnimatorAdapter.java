/*
 * Wraps another RecyclerView adapter, passing view creation, binding and item count straight
 * through. After each bind it zooms the row from scale 0 to full size over DURATION, 300 ms.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.Animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ScaleInAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    static final long DURATION = 300;

    RecyclerView.Adapter<T> adapter;

    public ScaleInAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // The inner bind runs first so the row holds its data before it is shrunk to zero. Every
        // rebind, including recycling while scrolling, replays the animation.
        adapter.onBindViewHolder(holder, position);

        View view = holder.itemView;
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().scaleX(1).scaleY(1).setDuration(DURATION).start();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
