/*
 * Binds a list of MegaResult records into rows of a RecyclerView winners list. Each row shows a
 * rank, a username and an earning amount. Rows are inflated once per holder and then rebound as
 * they scroll, and every value is read from the list at the bound position.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.tournament.Model.MegaResult;
import com.free.tournament.R;

import java.util.List;

public class MegaResultAdapter extends RecyclerView.Adapter<MegaResultAdapter.MyViewHolder> {
    Context mContext;
    List<MegaResult> mData;

    public MegaResultAdapter(Context mContext,List<MegaResult> mData){
        this.mContext = mContext;
        this.mData = mData;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.mega_detail_winners_item_layout, parent,false);
        return new MegaResultAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The rank is the adapter position plus one, so the first entry shows 1 and the entry at
        // position 9 shows 10. The order of mData therefore sets the ranking shown on screen.
        holder.number.setText(""+(position+1));
        holder.username.setText(mData.get(position).getUsername());
        // The earning is appended after the rupee sign and two spaces, so an earning of 50 shows
        // as "₹  50".
        holder.earning.setText("₹  "+mData.get(position).getEarning());


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView number,username,earning;

        public MyViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.mega_winner_number);
            username = itemView.findViewById(R.id.mega_winner_username);
            earning = itemView.findViewById(R.id.mega_winner_prize);




        }
    }

}
