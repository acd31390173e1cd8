/*
 * Binds a list of FreeEntry records to RecyclerView rows, each showing the entry's username and a
 * 1-based number. onCreateViewHolder inflates a row, MyViewHolder looks up its two text views
 * once, and onBindViewHolder fills them for each position and attaches an entrance animation. The
 * constructor stores the caller's list reference, so binding and the row count always read that
 * same list.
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

import com.free.tournament.Model.FreeEntry;
import com.free.tournament.R;

import java.util.List;

public class FreeEntryAdapter extends RecyclerView.Adapter<FreeEntryAdapter.MyViewHolder> {

    Context mContext;
    List<FreeEntry> mData;

    public FreeEntryAdapter(Context mContext, List<FreeEntry> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.free_entry_reslut_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.textView_username.setText(mData.get(position).getUsername());
        // The number comes from the position, not from the data: position 0 shows "1".
        // Concatenating with "" makes a String, because passing a bare int to TextView.setText
        // would be read as a string resource id.
        holder.textView_number.setText(""+(position+1));
        // A new Animation is loaded for each view on every bind, so rows animate again when they
        // are rebound while scrolling.
        holder.textView_number.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_username.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));

    }

    @Override
    public int getItemCount() {
        // The row count follows the list at the moment RecyclerView asks, so changes to the list
        // only show after the adapter is notified.
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView_username,textView_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused across every bind of that holder.
            textView_username = itemView.findViewById(R.id.name_full_result_item);
            textView_number = itemView.findViewById(R.id.number_full_result_item);
        }
    }
}
