/*
 * Shows result rows built from three parallel lists (earnings, kills and usernames), with index i
 * in each list belonging to the same row, plus a 1-based number. onCreateViewHolder inflates
 * list_item_layout, ItemHolder caches its four text views, and onBindViewHolder reads the same
 * position from all three lists. getItemCount uses only the username list, so the earning and kill
 * lists need at least that many entries or binding throws IndexOutOfBoundsException.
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

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ItemHolder> {

    /**
     * Parallel to username: earning.get(i) and kill.get(i) belong to username.get(i).
     */
    ArrayList<Integer> earning,kill;
    ArrayList<String> username;
    Context context;

    public ListItemAdapter(Context context,ArrayList<Integer> earning,ArrayList<Integer> kill, ArrayList<String> username) {
        this.context = context;
        this.earning = earning;
        this.kill = kill;
        this.username = username;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_layout,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Integer.toString makes the text, so the value is not taken as a resource id; a null
        // element would throw NullPointerException here.
        holder.winnings.setText(earning.get(position).toString());
        holder.kills.setText(kill.get(position).toString());
        holder.username.setText(username.get(position));
        // Numbering starts at 1: position 4 shows "5".
        holder.number.setText(""+(position+1));

        holder.winnings.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
        holder.kills.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
        holder.username.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
        holder.number.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rec_animation_match_result_image));
    }

    @Override
    public int getItemCount() {
        // Only the username list sets the row count; the other two lists are indexed by the same
        // positions.
        return username.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView winnings,kills,username,number;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            winnings = itemView.findViewById(R.id.winning);
            number = itemView.findViewById(R.id.number);

            username = itemView.findViewById(R.id.name);
            kills = itemView.findViewById(R.id.kills);
        }
    }
}
