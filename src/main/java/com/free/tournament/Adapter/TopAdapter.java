/*
 * Shows a ranked list of TopModel entries, each card showing its place number, a name and the
 * winnings with a rupee prefix.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.free.tournament.Model.TopModel;
import com.free.tournament.R;

import java.util.List;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {

    Context mContext;
    List<TopModel> mData;

    public TopAdapter(Context mContext, List<TopModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        v = inflater.inflate(R.layout.top_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The rank comes only from the list position, so mData must already be in ranking order;
        // index 0 shows as "1".
        holder.name.setText(mData.get(position).getName());
        // The winning value is appended after the prefix, so 1200 shows as "₹ 1200".
        holder.won.setText("₹ "+mData.get(position).getWinning());
        // The empty-string concatenation passes text rather than an int, which setText would treat
        // as a resource id.
        holder.number.setText(""+(position+1));

        // The card animation is attached on every bind, so rows animate again as they are reused.
        holder.card.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_card));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView number,name,won;
        CardView card;

        /**
         * The view lookups run once per holder, not on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            number = itemView.findViewById(R.id.textview_number_top_item_layout);
            name = itemView.findViewById(R.id.textview_name_top_item_layout);
            won = itemView.findViewById(R.id.textview_wining_top_item_layout);
            card = itemView.findViewById(R.id.cardview_top_item_layout);

        }
    }
}
