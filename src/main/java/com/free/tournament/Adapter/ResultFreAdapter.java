/*
 * Shows a list of ResultFre match results as animated cards in a RecyclerView, and opens a detail
 * screen or a video link when a card or button is tapped. onBindViewHolder fills each row's text
 * and also copies the model's values into fields on the holder. The click listeners are attached
 * once, when the holder is built, and read those fields at click time, so a tap acts on whichever
 * row was most recently bound to that holder. The card and the join button both start
 * MatchResultDetail with the same extras, while the watch button opens the stored video address.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.tournament.Activity.MatchResultDetail;
import com.free.tournament.Model.ResultFre;
import com.free.tournament.R;

import java.util.List;

public class ResultFreAdapter extends RecyclerView.Adapter<ResultFreAdapter.MyViewHolder> {

    /**
     * mContext is used to inflate rows, load animations and start activities; mData is kept as the
     * list that was passed in, not a copy.
     */
    Context mContext;
    List<ResultFre> mData;

    public ResultFreAdapter(Context mContext, List<ResultFre> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout parameters be resolved against it.
        v = inflater.inflate(R.layout.matchresult_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Only a joined value of exactly 1 shows "Joined". A value of 0, or any other number,
        // shows "Not Joined".
        if (mData.get(position).getJoined() == 1){
            holder.join_not_join_button.setText("Joined");
        }else {
            holder.join_not_join_button.setText("Not Joined");
        }

        // These copies are what the click listeners in MyViewHolder read. Without them, a recycled
        // holder would send the values of the row it showed earlier.
        holder.string_key = mData.get(position).getKey();
        holder.string_video = mData.get(position).getVideo();
        holder.string_name = mData.get(position).getName();
        holder.string_time = mData.get(position).getTime();
        holder.string_version = mData.get(position).getVersion();
        holder.string_map = mData.get(position).getMap();
        holder.string_type = mData.get(position).getType();
        holder.int_winprice = mData.get(position).getWinprize();
        holder.int_entryfee = mData.get(position).getEntryfee();
        holder.int_perkill = mData.get(position).getPerkill();
        holder.int_teama = mData.get(position).getTeama();
        holder.int_teamb = mData.get(position).getTeamb();
        holder.int_teamc = mData.get(position).getTeamc();

        holder.Title_text.setText(mData.get(position).getName());
        holder.Time_text.setText(mData.get(position).getTime());
        holder.Type_text.setText(mData.get(position).getType());
        holder.Version_text.setText(mData.get(position).getVersion());
        holder.Map_text.setText(mData.get(position).getMap());
        // The int amounts get a rupee prefix with a space, so a perkill of 10 shows as "₹ 10".
        holder.Kill_text.setText("₹ " + String.valueOf(mData.get(position).getPerkill()));
        holder.Entryfee_text.setText("₹ " + String.valueOf(mData.get(position).getEntryfee()));
        holder.Winprice_text.setText("₹ " + String.valueOf(mData.get(position).getWinprize()));

        // Each bind attaches a freshly loaded animation to each of these views, so rows animate
        // again whenever they are rebound; the card uses its own animation resource.
        holder.Winprice_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Kill_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Entryfee_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Type_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Version_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Map_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.app_iocn_image.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.card_view_result.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_card));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An inner, non-static class, so its listeners can reach the adapter's mContext.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Title_text, Type_text, Time_text, Version_text, Map_text, Kill_text, Entryfee_text, Winprice_text;
        ImageView app_iocn_image;
        CardView card_view_result;
        /**
         * Set in onBindViewHolder. string_video is used only by the watch button and is not sent
         * to the detail screen.
         */
        String string_key,string_video;
        Button watch_video_button, join_not_join_button;

        String string_name;
        String string_time;
        String string_version;
        String string_map;
        String string_type;
        int int_winprice;
        int int_entryfee;
        int int_perkill;
        int int_teama;
        int int_teamb;
        int int_teamc;

        public MyViewHolder(View itemView) {
            super(itemView);

            Title_text = itemView.findViewById(R.id.match_name_result);
            Time_text = itemView.findViewById(R.id.match_time_result);
            Winprice_text = itemView.findViewById(R.id.win_prize_result);
            Kill_text = itemView.findViewById(R.id.per_kill_result);
            Entryfee_text = itemView.findViewById(R.id.entry_fee_result);
            Type_text = itemView.findViewById(R.id.type_result);
            Version_text = itemView.findViewById(R.id.version_result);
            Map_text = itemView.findViewById(R.id.map_result);
            app_iocn_image = itemView.findViewById(R.id.app_icon_rec_result);
            card_view_result = itemView.findViewById(R.id.match_card_result);
            watch_video_button = itemView.findViewById(R.id.watchmatch_button_result);
            join_not_join_button = itemView.findViewById(R.id.notjoin_button_result);

            // Registered once per holder. The listener reads the holder fields when tapped, not
            // when it is created.
            card_view_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same keys and values are sent from the join button listener below;
                    // change both together so the two ways into the detail screen carry the same
                    // data.
                    Intent intent = new Intent(mContext, MatchResultDetail.class);
                    intent.putExtra("string_key", string_key);
                    intent.putExtra("string_name", string_name);
                    intent.putExtra("string_time", string_time);
                    intent.putExtra("string_version", string_version);
                    intent.putExtra("string_type", string_type);
                    intent.putExtra("string_map", string_map);
                    intent.putExtra("int_winprice", int_winprice);
                    intent.putExtra("int_perkill", int_perkill);
                    intent.putExtra("int_entryfee", int_entryfee);
                    intent.putExtra("int_teama", int_teama);
                    intent.putExtra("int_teamb", int_teamb);
                    intent.putExtra("int_teamc", int_teamc);
                    mContext.startActivity(intent);

                }
            });

            // Sends the same intent as a card tap, so this button opens the detail screen rather
            // than changing the joined state.
            join_not_join_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, MatchResultDetail.class);
                    intent.putExtra("string_key", string_key);
                    intent.putExtra("string_name", string_name);
                    intent.putExtra("string_time", string_time);
                    intent.putExtra("string_version", string_version);
                    intent.putExtra("string_type", string_type);
                    intent.putExtra("string_map", string_map);
                    intent.putExtra("int_winprice", int_winprice);
                    intent.putExtra("int_perkill", int_perkill);
                    intent.putExtra("int_entryfee", int_entryfee);
                    intent.putExtra("int_teama", int_teama);
                    intent.putExtra("int_teamb", int_teamb);
                    intent.putExtra("int_teamc", int_teamc);
                    mContext.startActivity(intent);
                }
            });

            watch_video_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_VIEW with the parsed address lets the system choose which app opens
                    // the video. If no installed activity can handle it, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(string_video));
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
