/*
 * Lists StatisticsModel entries as numbered cards. Each card shows a match name and time and the
 * amounts won and paid, each with a rupee prefix.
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

import com.free.tournament.Model.StatisticsModel;
import com.free.tournament.R;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyViewHolder> {

    Context mContext;
    List<StatisticsModel> mData;

    public StatisticsAdapter(Context mContext, List<StatisticsModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        v = inflater.inflate(R.layout.statistics_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each row is filled from the model at the same position, so the row order follows the
        // list order.
        holder.name.setText(mData.get(position).getName());
        holder.time.setText(mData.get(position).getTime());
        // Whatever getWon and getPaid return is appended after the rupee prefix; a value of 50
        // shows as "₹ 50".
        holder.won.setText("₹ " +mData.get(position).getWon());
        holder.paid.setText("₹ " +mData.get(position).getPaid());
        // The row number is position + 1, so the first row shows "1". The empty-string
        // concatenation passes text rather than an int, which setText would treat as a resource
        // id.
        holder.number.setText(""+(position+1));

        // The card animation is loaded and attached on every bind, so rebound rows animate again.
        holder.card.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_card));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name,time,won,paid,number;
        CardView card;

        public MyViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.textview_match_name_statistics_item_layout);
            time = itemView.findViewById(R.id.textview_match_time_statistics_item_layout);
            won = itemView.findViewById(R.id.textview_won_statistics_item_layout);
            paid = itemView.findViewById(R.id.textview_paid_statistics_item_layout);
            card = itemView.findViewById(R.id.cardview_statistics_item_layout);
            number = itemView.findViewById(R.id.textview_number_statistics_item_layout);

        }
    }
}
