/*
 * Lists participants from a plain list of name strings, one row per string, each with a number
 * starting at 1. Rows are inflated from participant_item_layout, the holder finds the name and
 * number views once, and onBindViewHolder fills and animates them for each position.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.free.tournament.R;

import java.util.ArrayList;

public class LoadPartiAdapter extends RecyclerView.Adapter<LoadPartiAdapter.ItemHolder> {

    /**
     * Names in display order; the constructor stores the caller's list, not a copy.
     */
    ArrayList<String> pubgusername;
    Context context;

    public LoadPartiAdapter(Context context, ArrayList<String> pubgusername) {
        this.pubgusername = pubgusername;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.participant_item_layout,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        // The position indexes straight into the list, so row i shows the i-th name.
        holder.username.setText(pubgusername.get(position));
        // The "" prefix makes a String from the int, so setText does not read it as a resource id;
        // position 0 shows "1".
        holder.number.setText(""+(position+1));

        holder.username.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
        holder.number.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
    }

    @Override
    public int getItemCount() {
        // One row per name; an empty list shows no rows.
        return pubgusername.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView username,number;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);

            username = itemView.findViewById(R.id.name);
        }
    }
}
