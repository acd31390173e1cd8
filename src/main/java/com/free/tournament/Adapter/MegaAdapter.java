/*
 * Builds cards for mega matches. Each bind copies the MegaModel fields into the holder, picks a
 * random banner picture by match type, and fills in the labels, the prize total and the spots
 * progress. It then sets the join and status buttons from the match-state value (1, 2 or 3).
 * Because holders are recycled, bind first restores the button text, background, warning color and
 * layout visibility to defaults captured in the holder constructor. The card click listener, set
 * once per holder, reads the copied fields at click time and passes them to MegaDetails as intent
 * extras.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.tournament.Activity.MegaDetails;
import com.free.tournament.Model.MegaModel;
import com.free.tournament.R;

import java.util.List;
import java.util.Random;

public class MegaAdapter extends RecyclerView.Adapter<MegaAdapter.MyViewHolder>{

    Context mContext;
    List<MegaModel> mData;

    public MegaAdapter(Context mContext, List<MegaModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mega_match_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // These copies are what the click listener sends, so they must be refreshed on every bind,
        // or a recycled card would open the match it showed before.
        holder.string_key = mData.get(position).getKey();
        holder.string_name = mData.get(position).getName();
        holder.int_entry_fee = mData.get(position).getEntryfee();
        holder.string_type = mData.get(position).getType();
        holder.string_map  = mData.get(position).getMap();
        holder.string_time = mData.get(position).getTime();
        holder.int_prizea = mData.get(position).getPrizea();
        holder.int_prizeb = mData.get(position).getPrizeb();
        holder.int_prizec = mData.get(position).getPrizec();
        holder.int_prized = mData.get(position).getPrized();
        holder.string_matchtime = mData.get(position).getMatchtime();
        holder.int_level = mData.get(position).getLevel();
        holder.int_userjoin = mData.get(position).getUserjoining_int();
        holder.matchstarttimehour = mData.get(position).getMatchstarttimehour();
        holder.matchstarttimemint = mData.get(position).getMatchstarttimemint();
        holder.matchstartdate = mData.get(position).getMatchstartdate();

        // nextInt(6) gives 0..5, so randomNo is 1..6. Values 1–4 pick one of four pictures for the
        // type, and 5 or 6 hide the image, so about a third of binds show no picture. The choice
        // is rolled again each time a row is rebound.
        Random random = new Random();
        int randomNo = random.nextInt(6)+1;

        // The image is made visible first because a recycled holder may have been hidden by an
        // earlier roll of 5 or 6.
        holder.imageView_play.setVisibility(View.VISIBLE);
        // The type is matched exactly and is case-sensitive. A type other than Solo, Duo or Squad
        // leaves the image visible with whatever drawable it already had.
        if(mData.get(position).getType().equals("Solo")){
            if(randomNo==1){
                holder.imageView_play.setImageResource(R.drawable.pubg1);
            }
            if(randomNo==2){
                holder.imageView_play.setImageResource(R.drawable.pubg2);
            }
            if(randomNo==3){
                holder.imageView_play.setImageResource(R.drawable.pubg3);
            }
            if(randomNo==4){
                holder.imageView_play.setImageResource(R.drawable.pubg4);
            }
            if(randomNo==5){
                holder.imageView_play.setVisibility(View.GONE);
            }
            if(randomNo==6){
                holder.imageView_play.setVisibility(View.GONE);
            }
        }
       // Duo uses pictures 5–8, with the same hide rule for rolls 5 and 6.
       if(mData.get(position).getType().equals("Duo")){
            if(randomNo==1){
                holder.imageView_play.setImageResource(R.drawable.pubg5);
            }
            if(randomNo==2){
                holder.imageView_play.setImageResource(R.drawable.pubg6);
            }
            if(randomNo==3){
                holder.imageView_play.setImageResource(R.drawable.pubg7);
            }
            if(randomNo==4){
                holder.imageView_play.setImageResource(R.drawable.pubg8);
            } if(randomNo==5){
               holder.imageView_play.setVisibility(View.GONE);
            }
            if(randomNo==6){
                holder.imageView_play.setVisibility(View.GONE);
            }
        }
        // Squad uses pictures 9–12; the three type checks cannot both match, so at most one block
        // runs.
        if(mData.get(position).getType().equals("Squad")){
            if(randomNo==1){
                holder.imageView_play.setImageResource(R.drawable.pubg9);
            }
            if(randomNo==2){
                holder.imageView_play.setImageResource(R.drawable.pubg10);
            }
            if(randomNo==3){
                holder.imageView_play.setImageResource(R.drawable.pubg11);
            }
            if(randomNo==4){
                holder.imageView_play.setImageResource(R.drawable.pubg12);
            }if(randomNo==5){
               holder.imageView_play.setVisibility(View.GONE);
            }
            if(randomNo==6){
                holder.imageView_play.setVisibility(View.GONE);
            }
        }

        holder.textView_name.setText(mData.get(position).getName());
        holder.textView_time.setText(mData.get(position).getTime());
        holder.textView_map.setText(mData.get(position).getMap());
        holder.textView_mode.setText(mData.get(position).getMode());
        holder.textView_type.setText(mData.get(position).getType());
        // Prize pool = prizea + prizeb + prizec + prized × 22; for example 500 + 300 + 200 + 10×22
        // = 1220 shows "₹ 1220". The outer parentheses make the sum numeric before it is joined to
        // the string; without them the values would be joined as text.
        holder.textView_prizepool.setText("₹ "+(mData.get(position).getPrizea()+mData.get(position).getPrizeb()+mData.get(position).getPrizec()+(mData.get(position).getPrized()*22)));
        holder.textView_entry_fee.setText("₹ "+mData.get(position).getEntryfee());

        // The bar's max is the spot total and its progress is the joined count (cast to int). For
        // example, 100 spots and 37 joined give a bar at 37/100, "Only 63 Spots Left" and
        // "37/100".
        holder.progressBar_liner.setMax(mData.get(position).getSpots());
        holder.progressBar_liner.setProgress((int)mData.get(position).getCount());
        // This text is replaced further down when the match is full.
        holder.textView_warning_text.setText("Only "+(mData.get(position).getSpots()-mData.get(position).getCount())+" Spots Left");
        holder.textView_spots_count.setText(mData.get(position).getCount()+"/"+mData.get(position).getSpots());

        holder.textView_prizepool.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_winners.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_entry_fee.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_type.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_mode.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.textView_map.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.imageView_app_icon.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        // The card uses its own card animation, while the inner views share the result-image
        // animation.
        holder.cardView.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_card));

        // The reset block restores defaults so that state from a previous bind, such as a red
        // "Match Full" button, does not carry over to this match. check_join_button_show stays 0
        // unless the open, not-full, not-joined case sets it.
        holder.check_join_button_show = 0;
        holder.linearLayout_liner_layout_join_mega_itam.setVisibility(View.GONE);
        holder.linearLayout_liner_layout_not_join_mega_itam.setVisibility(View.GONE);
        // warning_color and join_background were captured from the freshly inflated layout, so
        // these calls restore the layout's own look.
        holder.textView_warning_text.setTextColor(holder.warning_color);
        holder.join_joinned_matchfull_button.setText("Join");
        holder.join_joinned_matchfull_button.setBackground(holder.join_background);
        holder.mega_match_join_notjoin_button.setText("Not Joined");
        holder.int_spotes = mData.get(position).getSpots();
        // In state 1 the join layout is shown; a count at or above the spot total marks the match
        // full in red, and otherwise the join button may show (check_join_button_show = 1).
        if(mData.get(position).getMatchfinished_int()==1){
            holder.linearLayout_liner_layout_join_mega_itam.setVisibility(View.VISIBLE);
            if(mData.get(position).getCount()>=mData.get(position).getSpots()){
                //match is full
                holder.textView_warning_text.setText("No Spots Left! Match is Full");
                holder.textView_warning_text.setTextColor(Color.parseColor("#DC143C"));
                holder.join_joinned_matchfull_button.setText("Match Full");
                holder.join_joinned_matchfull_button.setBackgroundResource(R.drawable.full_button_rounded_shape);

            }else{
                holder.check_join_button_show = 1;
            }
            // This runs after the full check, so a joined user sees "Joined" even on a full match,
            // and check_join_button_show is set back to 0 even when spots remain.
            if(mData.get(position).getUserjoining_int()==1){
                holder.join_joinned_matchfull_button.setText("Joined");
                holder.join_joinned_matchfull_button.setBackgroundResource(R.drawable.watchvideo_button_rounded_shape);
                holder.check_join_button_show = 0;
            }
        }
        // In state 2 the join layout stays hidden from the reset and the status layout shows
        // "Ongoing", with "Joined" or the default "Not Joined".
        if(mData.get(position).getMatchfinished_int()==2){//Ongoing 2
           holder.linearLayout_liner_layout_not_join_mega_itam.setVisibility(View.VISIBLE);
           holder.mega_match_ongoing_close_button.setText("Ongoing");
           if(mData.get(position).getUserjoining_int()==1){
                holder.mega_match_join_notjoin_button.setText("Joined");
            }
        }
        // State 3 works like state 2 but labels the status "Finished". Any other value leaves both
        // layouts hidden.
        if(mData.get(position).getMatchfinished_int()==3){//Finished 3
            holder.linearLayout_liner_layout_not_join_mega_itam.setVisibility(View.VISIBLE);
            if(mData.get(position).getUserjoining_int()==1){
                holder.mega_match_join_notjoin_button.setText("Joined");
            }
            holder.mega_match_ongoing_close_button.setText("Finished");
        }
        // Stored for the intent so that MegaDetails receives the same state this card was drawn
        // with.
        holder.int_match_finished = mData.get(position).getMatchfinished_int();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView_name,textView_time,textView_map,textView_type;
        TextView textView_mode,textView_prizepool,textView_entry_fee,textView_winners;
        TextView textView_spots_count,textView_warning_text;
        ProgressBar progressBar_liner;
        ImageView imageView_play;
        LinearLayout linearLayout_liner_layout_join_mega_itam,
                linearLayout_liner_layout_not_join_mega_itam;
        CardView cardView;
        ImageView imageView_app_icon;
        Button join_joinned_matchfull_button,mega_match_ongoing_close_button,
                mega_match_join_notjoin_button;
        Drawable join_background;
        ColorStateList warning_color;
        String string_name,string_type,string_map,string_time,
                string_matchtime,string_key;

        String matchstartdate;
        /**
         * These start at 0 but are overwritten on every bind before any click can read them.
         */
        int matchstarttimemint = 0;
        int matchstarttimehour = 0;
        /**
         * Per-row values copied during bind. check_join_button_show is 1 only for an open,
         * not-full match the user has not joined.
         */
        int int_userjoin,int_level,int_entry_fee,int_prizea,check_join_button_show,
                int_prizeb,int_prizec,int_prized,int_spotes,int_match_finished;

        public MyViewHolder(View itemView) {
            super(itemView);

            textView_winners = itemView.findViewById(R.id.mega_winer);
            textView_name = itemView.findViewById(R.id.mega_match_name_itam);
            textView_time = itemView.findViewById(R.id.mega_match_time_itam);
            textView_map = itemView.findViewById(R.id.mega_match_map_itam);
            textView_type = itemView.findViewById(R.id.mega_match_type_itam);
            textView_mode = itemView.findViewById(R.id.mega_match_mode_itam);
            textView_prizepool = itemView.findViewById(R.id.mega_prize_pool_itam);
            textView_entry_fee = itemView.findViewById(R.id.mega_entry_fee_itam);
            textView_spots_count = itemView.findViewById(R.id.mega_entry_count_textview_itam);
            textView_warning_text = itemView.findViewById(R.id.mega_spot_textview_itam);
            progressBar_liner = itemView.findViewById(R.id.mega_liner_pro_itam);
            imageView_play = itemView.findViewById(R.id.image_mega);
            cardView = itemView.findViewById(R.id.mega_cardview_item);
            imageView_app_icon = itemView.findViewById(R.id.mega_app_image_itam);

            linearLayout_liner_layout_join_mega_itam = itemView.findViewById(R.id.liner_layout_join_mega_itam);
            linearLayout_liner_layout_not_join_mega_itam = itemView.findViewById(R.id.liner_layout_not_join_mega_itam);
            join_joinned_matchfull_button = itemView.findViewById(R.id.mega_join_joinned_matchfull_button_item);
            mega_match_ongoing_close_button = itemView.findViewById(R.id.mega_match_ongoing_close_button_itam);
            mega_match_join_notjoin_button = itemView.findViewById(R.id.mega_match_join_notjoin_itam);
            // The background and text color are captured once from the inflated layout so that
            // bind can undo the full and joined styling on reuse.
            join_background = join_joinned_matchfull_button.getBackground();
            warning_color = textView_warning_text.getTextColors();


            // The listener is set once per holder and reads its fields at click time, so it always
            // sends whatever the holder was last bound to.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each extra uses its field's name as the key, so a reader of this intent
                    // needs those exact keys and types, such as int for the int_ values.
                    Intent intent = new Intent(mContext, MegaDetails.class);
                    intent.putExtra("string_key",string_key);
                    intent.putExtra("string_name",string_name);
                    intent.putExtra("int_entry_fee",int_entry_fee);
                    intent.putExtra("string_type",string_type);
                    intent.putExtra("string_map",string_map);
                    intent.putExtra("string_time",string_time);
                    intent.putExtra("int_prizea",int_prizea);
                    intent.putExtra("int_prizeb",int_prizeb);
                    intent.putExtra("int_prizec",int_prizec);
                    intent.putExtra("int_prized",int_prized);
                    intent.putExtra("int_userjoin",int_userjoin);
                    intent.putExtra("int_level",int_level);
                    intent.putExtra("int_spotes",int_spotes);
                    intent.putExtra("string_matchtime",string_matchtime);
                    intent.putExtra("check_join_button_show",check_join_button_show);
                    intent.putExtra("int_match_finished",int_match_finished);
                    intent.putExtra("matchstartdate",matchstartdate);
                    intent.putExtra("matchstarttimehour",matchstarttimehour);
                    intent.putExtra("matchstarttimemint",matchstarttimemint);

                   // The activity is started from the Context given to the adapter's constructor.
                   mContext.startActivity(intent);
                }
            });
        }
    }

}
