/*
 * Shows upcoming matches as cards, each with a fill-progress bar, a spots-left warning and a join
 * button that changes with the match state. Both the join button and the card open MatchDetails.
 * onBindViewHolder fills the views from a PlayFre record and stores its values on the holder,
 * because the listeners created in the constructor read those values at tap time. Holders are
 * recycled, so each bind first restores the default look saved in the constructor, and only then
 * applies the full and joined styling. For pubg matches the header image is chosen at random on
 * each bind; for other games a fixed image is used.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.tournament.Activity.MatchDetails;
import com.free.tournament.Model.PlayFre;
import com.free.tournament.R;

import java.util.List;
import java.util.Random;

public class PlayFreAdapter extends RecyclerView.Adapter<PlayFreAdapter.MyViewHolder> {
    Context mContext;
    List<PlayFre> mData;

    public PlayFreAdapter(Context mContext,List<PlayFre> mData){
        this.mContext = mContext;
        this.mData = mData;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Appel du layout
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        view = layoutInflater.inflate(R.layout.match_layout, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A previous bind may have hidden this recycled image. It is made visible first so that
        // only the random pick below can hide it again.
        holder.imageView_play.setVisibility(View.VISIBLE);
        if (mData.get(position).getGamename().equals("pubg")){

            // nextInt(7) returns 0 to 6, so adding 1 gives 1 to 7. A new value is drawn on every
            // bind, so the same match can show a different image, or none, each time it scrolls
            // back into view.
            Random rand = new Random();
            int randomNum = rand.nextInt((7 - 1) + 1) + 1;

            // For Solo, draws 1 to 4 pick one of four images. Draws 5, 6 and 7 hide the image, so
            // on average 3 binds in 7 show no image.
            if (mData.get(position).getType().equals("Solo")){

                if(randomNum == 1){
                    holder.imageView_play.setImageResource(R.drawable.pubg1);
                }

                if(randomNum == 2){
                    holder.imageView_play.setImageResource(R.drawable.pubg2);
                }
                if(randomNum == 3){
                    holder.imageView_play.setImageResource(R.drawable.pubg3);
                }
                if(randomNum == 4){
                    holder.imageView_play.setImageResource(R.drawable.pubg4);
                }
                // Once the view is GONE, the card keeps no space for the image.
                if (randomNum == 5){
                    holder.imageView_play.setVisibility(View.GONE);
                }

                if (randomNum==6){
                    holder.imageView_play.setVisibility(View.GONE);
                }
                if(randomNum == 7){
                    holder.imageView_play.setVisibility(View.GONE);
                }

            }

            // Duo follows the same rule as Solo with its own four images. If a pubg match has a
            // type other than Solo, Duo or Squad, no branch runs, and the view stays visible with
            // whatever image it already had.
            if (mData.get(position).getType().equals("Duo")){
                if (randomNum==1){
                    holder.imageView_play.setImageResource(R.drawable.pubg5);
                }
                if (randomNum == 2){
                    holder.imageView_play.setImageResource(R.drawable.pubg6);
                }
                if (randomNum==3){
                    holder.imageView_play.setImageResource(R.drawable.pubg7);
                }
                if (randomNum==4){
                    holder.imageView_play.setImageResource(R.drawable.pubg8);
                }

                if(randomNum == 5){
                    holder.imageView_play.setVisibility(View.GONE);
                }
                if(randomNum == 6){
                    holder.imageView_play.setVisibility(View.GONE);
                }

                if (randomNum == 7){
                    holder.imageView_play.setVisibility(View.GONE);
                }


            }

            // Squad uses the same 1–4 image and 5–7 hidden split, with a third set of images.
            if (mData.get(position).getType().equals("Squad")){



                if(randomNum == 1){
                    holder.imageView_play.setImageResource(R.drawable.pubg9);
                }
                if(randomNum == 2){
                    holder.imageView_play.setImageResource(R.drawable.pubg10);
                }
                if(randomNum == 3){
                    holder.imageView_play.setImageResource(R.drawable.pubg11);
                }
                if (randomNum == 4){
                    holder.imageView_play.setImageResource(R.drawable.pubg12);
                }
                if(randomNum == 5){
                    holder.imageView_play.setVisibility(View.GONE);
                }

                if (randomNum==6){
                    holder.imageView_play.setVisibility(View.GONE);
                }
                if(randomNum == 7){
                    holder.imageView_play.setVisibility(View.GONE);
                }

            }

        }else {
            // Other games always get the same image, and since visibility was reset above, it is
            // always shown.
            holder.imageView_play.setImageResource(R.drawable.freefire1);
        }


        holder.Title_text.setText(mData.get(position).getName());
        holder.Time_text.setText(mData.get(position).getTime());
        holder.Type_text.setText(mData.get(position).getType());
        holder.Version_text.setText(mData.get(position).getVersion());
        holder.Map_text.setText(mData.get(position).getMap());
        holder.Kill_text.setText("₹ "+String.valueOf(mData.get(position).getPerkill()));
        holder.Entryfee_text.setText("₹ "+String.valueOf(mData.get(position).getEntryfee()));
        holder.Winprice_text.setText("₹ "+String.valueOf(mData.get(position).getWinprize()));


        // A new Animation is loaded for each view on every bind, so the entrance animation replays
        // whenever a row is rebound. The card uses a separate animation resource.
        holder.Winprice_text.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rec_animation_match_result_image));
        holder.Kill_text.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.Entryfee_text.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.Type_text.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.Version_text.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.Map_text.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.app_iocn_image.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_image));
        holder.cardView.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rec_animation_match_result_card));


        // These holder fields are what the click listeners put into the MatchDetails intent, so
        // they must be refreshed on every bind.
        holder.string_key = mData.get(position).getKey();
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
        holder.int_joined = mData.get(position).getJoined();
        holder.int_totaljoing = mData.get(position).getTotaljoing();
        // count is a long while totaljoing is an int. This is why the progress call below casts
        // count, and why the spots-left subtraction is done in long.
        holder.long_count = mData.get(position).getCount();
        holder.string_gamename = mData.get(position).getGamename();

        // The bar's maximum is the total number of spots and its progress is the current count, so
        // 37 of 100 fills the bar 37%.
        holder.pro_count.setMax(mData.get(position).getTotaljoing());
        holder.pro_count.setProgress((int) mData.get(position).getCount());

        // Spots left is the total minus the count. For example, 100 − 37 shows "Only 63 Spots
        // Left". If the match is full, this text is replaced just below.
        holder.warning_text.setText("Only "+(mData.get(position).getTotaljoing() - mData.get(position).getCount())+" Spots Left");
        // Shows the count over the total, for example "37/100".
        holder.count_textview.setText(mData.get(position).getCount()+"/"+mData.get(position).getTotaljoing());
        // These four lines undo any full or joined styling a recycled holder may still carry. They
        // use the default color and background captured in the constructor, so the order matters:
        // reset first, then apply the checks below.
        holder.user_join_con = 0;
        holder.warning_text.setTextColor(holder.warning_color);
        holder.join_button.setText("Join");
        holder.join_button.setBackground(holder.join_background);

        // A match counts as full when the count reaches or passes the total, so 100/100 and
        // 101/100 both show as full. The warning turns red and the button is restyled.
        // user_join_con is set to 1 to tell MatchDetails that the user cannot join.
        if ( mData.get(position).getCount() >= mData.get(position).getTotaljoing()) {
            holder.warning_text.setText("No Spots Left! Match is Full");
            holder.warning_text.setTextColor(Color.parseColor("#DC143C"));
            holder.join_button.setText("Match Full");
            holder.join_button.setBackgroundResource(R.drawable.full_button_rounded_shape);
            holder.user_join_con = 1;
        }
        // This check runs after the full check, so for a joined user the button says "Joined" even
        // when the match is full. The red "No Spots Left" warning still stays in that case. A
        // joined value other than 1 leaves the button as the reset or full state set it.
        if ( mData.get(position).getJoined() == 1) {
            holder.join_button.setText("Joined");
            holder.join_button.setBackgroundResource(R.drawable.watchvideo_button_rounded_shape);
            holder.user_join_con = 1;
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView Title_text,Time_text,Winprice_text,Kill_text,Entryfee_text,Type_text,Version_text,Map_text,warning_text,count_textview;
        ImageView app_iocn_image,imageView_play;

        ProgressBar pro_count;

        CardView cardView;

        Button join_button;
        /**
         * The button's original background is saved once, when the holder is created, so each bind
         * can restore it after a "Match Full" or "Joined" background was applied.
         */
        Drawable join_background;
        /**
         * The warning text's original colors are saved the same way, so the red set for full
         * matches can be undone when the holder shows a match that is not full.
         */
        ColorStateList warning_color;

        String string_key,string_name,string_time,string_version,string_map,string_type,string_gamename;
        int int_winprice,int_perkill,int_entryfee,int_teama,int_teamb,int_teamc,int_joined,int_totaljoing;
        /**
         * The value is 0 when the user can join and 1 when the match is full or already joined. It
         * reaches MatchDetails as the user_join_con extra.
         */
        int user_join_con;

        /**
         * Kept as a long to match the count from the model.
         */
        long long_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Connecter  les Views aux  Ressources
            Title_text = itemView.findViewById(R.id.match_name_play);
            Time_text = itemView.findViewById(R.id.match_time_play);
            Winprice_text = itemView.findViewById(R.id.win_prize_play);
            Kill_text = itemView.findViewById(R.id.per_kill_play);
            Entryfee_text = itemView.findViewById(R.id.entry_fee_play);
            Type_text = itemView.findViewById(R.id.type_play);
            Version_text = itemView.findViewById(R.id.version_play);
            Map_text = itemView.findViewById(R.id.map_play);
            app_iocn_image = itemView.findViewById(R.id.app_icon_rec_play);
            cardView = itemView.findViewById(R.id.match_card_play);

            pro_count = itemView.findViewById(R.id.liner_pro_play);

            warning_text = itemView.findViewById(R.id.warning_text_play);
            count_textview = itemView.findViewById(R.id.count_text_play);



            join_button = itemView.findViewById(R.id.button_play);
            // These values are read right after the views are found, and before any bind changes
            // the button or warning styling, so they hold the layout's own defaults.
            join_background = join_button.getBackground();
            warning_color = warning_text.getTextColors();

            imageView_play = itemView.findViewById(R.id.image_play);

            // The join button opens MatchDetails even when it reads "Match Full" or "Joined". The
            // join state goes along as user_join_con, not as the raw joined flag.
            join_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext,MatchDetails.class);
                    intent.putExtra("string_key",string_key);
                    intent.putExtra("string_name",string_name);
                    intent.putExtra("string_time",string_time);
                    intent.putExtra("string_version",string_version);
                    intent.putExtra("string_type",string_type);
                    intent.putExtra("string_map",string_map);
                    intent.putExtra("int_winprice",int_winprice);
                    intent.putExtra("int_perkill",int_perkill);
                    intent.putExtra("int_entryfee",int_entryfee);
                    intent.putExtra("int_teama",int_teama);
                    intent.putExtra("int_teamb",int_teamb);
                    intent.putExtra("int_teamc",int_teamc);
                    // This extra carries the combined full-or-joined result computed in
                    // onBindViewHolder, not the joined flag on its own.
                    intent.putExtra("user_join_con",user_join_con);
                    intent.putExtra("int_totaljoing",int_totaljoing);
                    intent.putExtra("string_gamename",string_gamename);

                    mContext.startActivity(intent);

                }
            });

            // A tap on the card sends the same extras as the join button. Both listeners have to
            // be changed together whenever an extra key or value changes.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext,MatchDetails.class);
                    intent.putExtra("string_key",string_key);
                    intent.putExtra("string_name",string_name);
                    intent.putExtra("string_time",string_time);
                    intent.putExtra("string_version",string_version);
                    intent.putExtra("string_type",string_type);
                    intent.putExtra("string_map",string_map);
                    intent.putExtra("int_winprice",int_winprice);
                    intent.putExtra("int_perkill",int_perkill);
                    intent.putExtra("int_entryfee",int_entryfee);
                    intent.putExtra("int_teama",int_teama);
                    intent.putExtra("int_teamb",int_teamb);
                    intent.putExtra("int_teamc",int_teamc);
                    intent.putExtra("user_join_con",user_join_con);
                    intent.putExtra("int_totaljoing",int_totaljoing);
                    intent.putExtra("string_gamename",string_gamename);

                    mContext.startActivity(intent);

                }
            });





        }
    }

}
