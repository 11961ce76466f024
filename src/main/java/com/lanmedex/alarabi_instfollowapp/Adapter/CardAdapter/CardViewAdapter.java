/*
 * Turns a list of NEN items into card_news rows showing each item's title and date. The ViewHolder
 * looks up the two text views once per inflated card, so binding only sets text.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmedex.alarabi_instfollowapp.Class.NEN;
import com.lanmedex.alarabi_instfollowapp.R;

import java.util.List;

public class CardViewAdapter extends RecyclerView.Adapter<CardViewAdapter.ViewHolder> {

    Context context;
    /**
     * The list is kept by reference, so the caller's later changes appear only after the adapter
     * is notified.
     */
    List<NEN> NENList;

    public CardViewAdapter(Context context, List<NEN> NENList) {
        this.context = context;
        this.NENList = NENList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the card the RecyclerView's layout params without
        // attaching it; the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtTitle.setText(NENList.get(position).getTitle());
        holder.txtDate.setText(NENList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no cards.
        return NENList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        }
    }
}
