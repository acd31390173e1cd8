/*
 * Shows one mega tournament's details from values passed in the launching Intent, and builds a
 * room-by-room schedule from a start date plus a fixed hour-and-minute interval for 4, 5, 6, 8 or
 * 10 rooms, chosen by spot count. Depending on the match-state and join-level extras it reveals
 * buttons or fetches the user's seat from Firebase Realtime Database under megamatches/<key>.
 * level1 and level2 store a room number in int_room_id_passowrd, which refreshidpasword later uses
 * to pick the matching idN and passwordN children. Winners and participants are fetched on demand
 * into RecyclerViews. The join button first checks the balance under users/<uid> before opening
 * MegaJoingActivity.
 */
package com.free.tournament.Activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.tournament.Adapter.LoadPartiAdapter;
import com.free.tournament.Adapter.MegaResultAdapter;
import com.free.tournament.Model.MegaResult;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.paytm.pgsdk.easypay.manager.PaytmAssist;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every database read here uses addListenerForSingleValueEvent, so each screen value is fetched
 * once per call and is not updated live; refreshing room credentials needs another tap of the
 * refresh button.
 */
public class MegaDetails extends AppCompatActivity {
    /**
     * Views filled in onCreate; match_time_sedule carries the status line, and
     * textView_level1_time, textView_level2_time and textView_position are written only by level1
     * and level2.
     */
    TextView match_name_textview, match_entry_fee_textview, match_type_tewxtview, match_map_textview, match_winners_textview
            , prizea_textview, prizeb_textview, prizec_textview,time_schedule_textview, prized_textview,match_time_textview,
            match_time_sedule,textView_level1_time,textView_level2_time,textView_position,room_id,password,anusment_textview;
    Button button_load_winners,button_load_participents,mega_detail_join_button;
    CardView cardView_wiiner,anusmnet_cardview;
    Toolbar toolbar;
    /**
     * Shared by Loadwinners, loadpaticipients and joinbuttonclick: each call replaces it with a
     * new non-cancelable dialog, and the callbacks cancel whatever dialog the field holds when
     * they run.
     */
    ProgressDialog pd;
    RecyclerView recyclerView_winner, recyclerView_participents;
    MegaResultAdapter megaResultAdapter;
    LinearLayout linearLayout_user_join_show;
    /**
     * Built fresh on each successful winners load, then sorted in place by shortlistFullResult;
     * megaResultAdapter is created over this same list, which is why notifyDataSetChanged shows
     * the sorted order.
     */
    List<MegaResult> mData;
    /**
     * time2 to time10 hold the formatted start times of rooms 2 to 10; only as many are set as the
     * spot-count branch in onCreate computes, and level1 reads them later to show each room's
     * update time.
     */
    String string_key,string_name,string_matchtime,string_type,time2,time3,time4,time5,time6,time7,time8,time9,time10,
            all_match_date_string,string_map,string_time;
    /**
     * int_room_id_passowrd selects which idN/passwordN pair refreshidpasword reads; it keeps its
     * default 0 until level1 sets 1 to 10 or level2 sets 11. int_user_postion is the seat number
     * read from the database.
     */
    int int_entry_fee,int_prizea,int_prizeb,int_prizec,int_prized,int_spotes,int_level,int_userjoin,int_user_postion,
            int_room_id_passowrd,check_join_button_show,int_match_finished,all_match_hour_int,all_match_mint_int;
    ImageView imageView_match_playoff,id_copy,password_copy;
    Button button_ref;
    ProgressBar progressBar_ref;
    /**
     * Reused by every participants load; the success callback clears it first so repeated loads
     * never pile up names.
     */
    ArrayList<String> pubgusername = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_details);

        // The toolbar's back arrow calls onBackPressed, so it acts the same as the system back
        // button.
        toolbar=findViewById(R.id.toolbar_mega_detail);
        toolbar.setTitle("Match Details");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        match_name_textview = findViewById(R.id.Mega_detail_match_name_textview);
        match_entry_fee_textview = findViewById(R.id.mega_detail_entry_fee_textview);
        match_type_tewxtview = findViewById(R.id.mega_detail_type_textview);
        match_map_textview = findViewById(R.id.mega_detail_map_textview);
        match_winners_textview = findViewById(R.id.mega_detail_winners_textview);
        prizea_textview = findViewById(R.id.mega_prizea_textview);
        prizeb_textview = findViewById(R.id.mega_prizeb_textview);
        prizec_textview = findViewById(R.id.mega_prizec_textview);
        prized_textview = findViewById(R.id.mega_prized_textview);
        match_time_sedule = findViewById(R.id.match_time_sedule_texview);
        button_load_winners = findViewById(R.id.mega_detail_load_winners_button);

        cardView_wiiner = findViewById(R.id.mega_detail_winners_card_view);
        recyclerView_winner = findViewById(R.id.mega_detail_winner_rec);

        button_load_participents = findViewById(R.id.load_participants_button_mega);
        recyclerView_participents = findViewById(R.id.load_participants_rec_mega);
        mega_detail_join_button = findViewById(R.id.mega_detail_join_button);
        linearLayout_user_join_show = findViewById(R.id.turnament_sedulue_linerlayout);
        textView_level1_time = findViewById(R.id.level1_match_time_textview);
        textView_level2_time = findViewById(R.id.level2_match_time_textview);
        textView_position = findViewById(R.id.postion_in_room_textview);
        time_schedule_textview = findViewById(R.id.tournament_time_schedule_text);
        imageView_match_playoff = findViewById(R.id.image_mega_match_sedule);
        room_id = findViewById(R.id.room_id_mega);
        password = findViewById(R.id.password_mega);
        id_copy = findViewById(R.id.id_copy_mega);
        password_copy = findViewById(R.id.password_copy_mega);
        progressBar_ref = findViewById(R.id.pro_refreshidpassword_mega);
        // The calling screen must supply these extras; a missing int extra reads as 0, which
        // matches no spot-count branch and no match-state branch, so the schedule and buttons stay
        // as the layout defines them.
        string_key = getIntent().getStringExtra("string_key");
        string_name = getIntent().getStringExtra("string_name");
        string_matchtime = getIntent().getStringExtra("string_matchtime");
        string_type = getIntent().getStringExtra("string_type");
        string_map = getIntent().getStringExtra("string_map");
        string_time = getIntent().getStringExtra("string_time");
        int_entry_fee = getIntent().getIntExtra("int_entry_fee",0);
        int_prizea = getIntent().getIntExtra("int_prizea",0);
        int_prizeb = getIntent().getIntExtra("int_prizeb",0);
        int_prizec = getIntent().getIntExtra("int_prizec",0);
        int_prized = getIntent().getIntExtra("int_prized",0);
        int_spotes = getIntent().getIntExtra("int_spotes",0);
        int_level = getIntent().getIntExtra("int_level",0);
        int_userjoin = getIntent().getIntExtra("int_userjoin",0);
        check_join_button_show = getIntent().getIntExtra("check_join_button_show",0);
        int_match_finished = getIntent().getIntExtra("int_match_finished",0);
        // The start date string must match the dd-MM-yyyy hh:mm a pattern used below, because
        // every later room time is computed by parsing it.
        all_match_date_string = getIntent().getStringExtra("matchstartdate");
        all_match_hour_int = getIntent().getIntExtra("matchstarttimehour",0);
        all_match_mint_int = getIntent().getIntExtra("matchstarttimemint",0);
        match_name_textview.setText(string_name);
        match_entry_fee_textview.setText("Entry Fee - ₹ " +int_entry_fee);
        match_type_tewxtview.setText("Type - " + string_type);
        match_map_textview.setText("Map - " + string_map);
        // The winners count is fixed text, not taken from the extras.
        match_winners_textview.setText("Winners - 25");
        prizea_textview.setText("₹ " + int_prizea);
        prizeb_textview.setText("₹ " + int_prizeb);
        prizec_textview.setText("₹ " + int_prizec);
        prized_textview.setText("₹ " + int_prized);

        // Each following room starts one configured interval (hours + minutes) after the previous one
        if (int_spotes == 400)
        {
            // 400 spots gives four rooms of 100 seats, matching the 100-position buckets in
            // level1; time2 to time4 are filled and later fields are left untouched.
            imageView_match_playoff.setImageResource(R.drawable.solo_400);
            // The pattern uses 12-hour hh with an AM/PM marker, so formatted times read like 01:00
            // PM rather than 13:00.
            SimpleDateFormat timeFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            try {
                // If parsing fails the exception is only printed and the time fields keep their
                // previous values, null on a fresh screen, which string concatenation writes into
                // the schedule as the word null.
                Date date = timeFormate.parse(all_match_date_string);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Minutes and then hours are added to the same Calendar each step, so every room
                // time builds on the previous one; with start 10:00 AM, hour 1 and minute 30, Room
                // 2 is 11:30 AM, Room 3 is 01:00 PM and Room 4 is 02:30 PM.
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time2 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time3 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time4 = timeFormate.format(calendar.getTime());

            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            // Room 1 shows the raw start string as passed in, while later rooms show reformatted
            // times; the final match time is shown exactly as passed in the string_matchtime
            // extra.
            String final_text =  "# Room 1 - " + all_match_date_string + "\n\n"
                    + "# Room 2 - " + time2 + "\n\n" + "# Room 3 - " + time3 +  "\n\n" + "# Room 4 - " + time4 + "\n\n" + "# Final Match - " + string_matchtime;

            time_schedule_textview.setText(final_text);
        }

        if (int_spotes == 500)
        {
            // 500 spots gives five rooms; the steps are the same as the 400 case with one more
            // interval added for time5.
            imageView_match_playoff.setImageResource(R.drawable.solo_500);
            SimpleDateFormat timeFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            try {
                Date date = timeFormate.parse(all_match_date_string);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time2 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time3 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time4 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time5 = timeFormate.format(calendar.getTime());

            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            String final_text =  "# Room 1 - " + all_match_date_string + "\n\n"
                    + "# Room 2 - " + time2 + "\n\n" + "# Room 3 - " + time3 +  "\n\n" + "# Room 4 - " + time4 + "\n\n"
                    + "# Room 5 - " + time5 +  "\n\n" + "# Final Match - " + string_matchtime;

            time_schedule_textview.setText(final_text);
        }


        if (int_spotes == 600)
        {
            // 600 spots gives six rooms, adding time6 with one more interval step.
            imageView_match_playoff.setImageResource(R.drawable.solo_600);
            SimpleDateFormat timeFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            try {
                Date date = timeFormate.parse(all_match_date_string);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time2 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time3 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time4 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time5 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time6 = timeFormate.format(calendar.getTime());

            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            String final_text =  "# Room 1 - " + all_match_date_string + "\n\n"
                    + "# Room 2 - " + time2 + "\n\n" + "# Room 3 - " + time3 +  "\n\n" + "# Room 4 - " + time4 + "\n\n"
                    + "# Room 5 - " + time5 +  "\n\n" + "# Room 6 - " + time6 +  "\n\n" + "# Final Match - " + string_matchtime;

            time_schedule_textview.setText(final_text);
        }

        if (int_spotes == 800)
        {
            // 800 spots gives eight rooms, so time2 to time8 are filled and time9 and time10 stay
            // unset.
            imageView_match_playoff.setImageResource(R.drawable.solo_800);
            SimpleDateFormat timeFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            try {
                Date date = timeFormate.parse(all_match_date_string);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time2 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time3 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time4 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time5 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time6 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time7 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time8 = timeFormate.format(calendar.getTime());

            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            String final_text =  "# Room 1 - " + all_match_date_string + "\n\n"
                    + "# Room 2 - " + time2 + "\n\n" + "# Room 3 - " + time3 +  "\n\n" + "# Room 4 - " + time4 + "\n\n"
                    + "# Room 5 - " + time5 +  "\n\n" + "# Room 6 - " + time6 +  "\n\n" + "# Room 7 - " + time7 +  "\n\n"
                    + "# Room 8 - " + time8 +  "\n\n" + "# Final Match - " + string_matchtime;

            time_schedule_textview.setText(final_text);
        }

        if (int_spotes == 1000)
        {
            // 1000 spots gives ten rooms, the only case that fills every field up to time10, which
            // level1 needs for positions 901 to 1000.
            imageView_match_playoff.setImageResource(R.drawable.solo_1000);
            SimpleDateFormat timeFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            try {
                Date date = timeFormate.parse(all_match_date_string);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time2 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time3 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time4 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time5 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time6 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time7 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time8 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time9 = timeFormate.format(calendar.getTime());
                calendar.add(Calendar.MINUTE,all_match_mint_int);
                calendar.add(Calendar.HOUR,all_match_hour_int);
                time10 = timeFormate.format(calendar.getTime());

            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            String final_text =  "# Room 1 - " + all_match_date_string + "\n\n"
                    + "# Room 2 - " + time2 + "\n\n" + "# Room 3 - " + time3 +  "\n\n" + "# Room 4 - " + time4 + "\n\n"
                    + "# Room 5 - " + time5 +  "\n\n" + "# Room 6 - " + time6 +  "\n\n" + "# Room 7 - " + time7 +  "\n\n"
                    + "# Room 8 - " + time8 +  "\n\n" + "# Room 9 - " + time9 +  "\n\n" + "# Room 10 - " + time10 +  "\n\n"
                    + "# Final Match - " + string_matchtime;

            time_schedule_textview.setText(final_text);
        }

        // Only the value 1 reveals the join button; any other value leaves its visibility as the
        // layout sets it.
        if (check_join_button_show ==1)
        {
            mega_detail_join_button.setVisibility(View.VISIBLE);
        }


        // State 3 is handled by its own if, separate from the 2/1 chain below, so it only sets the
        // ended text and reveals the winners button.
        if (int_match_finished ==3)
        {
            match_time_sedule.setText("Tournament End");
            button_load_winners.setVisibility(View.VISIBLE);
        }

        if (int_match_finished ==2)
        {
            // In state 2 the participants list is available to everyone, but the seat lookup only
            // runs for a user whose join flag is 1.
            button_load_participents.setVisibility(View.VISIBLE);
            if (int_userjoin ==1)
            {
                // Levels 0, 1 and 2 are checked by separate ifs; any other level value leaves the
                // status text unchanged and starts no lookup.
                if (int_level == 0)
                {
                    match_time_sedule.setText("Your Match Timing Updated Soon.");
                }

                if (int_level ==1)
                {
                    match_time_sedule.setText("Your Match Timing updated");
                    // level1 fills the seat and room details asynchronously, so those views appear
                    // only after the database read returns.
                    level1();
                }

                if (int_level ==2)
                {
                    // level2 sets its own status text, qualified or disqualified, once the level2
                    // node is read.
                    level2();
                }
            }
            else
            {
                match_time_sedule.setText("You Not Join This Tournament");
            }
        }
        else if (int_match_finished ==1)
        {
            // State 1 shows participants but no seat details, since no room has been assigned yet.
            button_load_participents.setVisibility(View.VISIBLE);
            match_time_sedule.setText("Your Match Timing Shall be updated after registration is closed");
        }


        anusment_textview = findViewById(R.id.anusment_textview_mega);
        anusmnet_cardview = findViewById(R.id.anusment_cardview_mega);
        // Reads the whole match node once only to check for an announcement child; if the read is
        // cancelled nothing happens and the announcement card stays hidden.
        DatabaseReference datab_ref = FirebaseDatabase.getInstance().getReference("megamatches/" + string_key + "/");
        datab_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChild("announcement"))
                {
                    // The announcement value is converted with toString, so a number or text
                    // stored there is shown as is.
                    anusment_textview.setText(dataSnapshot.child("announcement").getValue().toString());
                    anusmnet_cardview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // The winners, participants and join buttons each start one of the loading methods below;
        // winners and participants hide their button while loading and show it again only if the
        // read is cancelled.
        button_load_winners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loadwinners();
            }
        });


        button_load_participents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadpaticipients();
            }
        });


        mega_detail_join_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinbuttonclick();
            }
        });

        id_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the room ID view currently shows, so before a successful refresh
                // it copies the layout's initial text.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("ID",room_id.getText());
                clipboardManager.setPrimaryClip(clipData);
                MDToast mdToast = MDToast.makeText(MegaDetails .this, "ID Copied ;)", MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS);
                mdToast.show();
            }
        });


        password_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Same as the ID copy, labelled Password, copying the password view's current
                // text.
                ClipData clipData = ClipData.newPlainText("Password",password.getText());
                clipboardManager.setPrimaryClip(clipData);
                MDToast mdToast = MDToast.makeText(MegaDetails .this, "Password Copied ;)", MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS);
                mdToast.show();
            }
        });

        // The refresh button is looked up here rather than with the other views, so its listener
        // is attached last in onCreate.
        button_ref = findViewById(R.id.refreshidpassord_mega);
        button_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshidpasword();
            }
        });

    }



    /**
     * Hides its own button first so the user cannot start a second load while this one is pending;
     * the button returns only in onCancelled, so after a successful load it stays hidden and the
     * list is not fetched again.
     */
    public void Loadwinners()
    {
        button_load_winners.setVisibility(View.GONE);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Just a Sec......");
        // A non-cancelable dialog blocks the screen until one of the two callbacks cancels it.
        pd.setCancelable(false);
        pd.show();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("megamatches/" + string_key + "/winnerlist/");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mData = new ArrayList<>();
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren())
                {
                    // String.valueOf turns a missing username into the text null instead of
                    // throwing.
                    String string_username = String.valueOf(postSnapShot.child("username").getValue());
                    // The earning goes through String.valueOf and then Integer.parseInt, so a
                    // stored number like 150 parses, while a missing or non-numeric earning throws
                    // NumberFormatException inside this callback.
                    int int_wininng = Integer.parseInt(String.valueOf(postSnapShot.child("earning").getValue()));
                    mData.add(new MegaResult(string_username,int_wininng));
                }

                // The adapter is attached before sorting; shortlistFullResult then reorders the
                // same list and notifies the adapter, so the rows show highest earning first.
                megaResultAdapter = new MegaResultAdapter(MegaDetails.this,mData);
                recyclerView_winner.setAdapter(megaResultAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                recyclerView_winner.setLayoutManager(linearLayoutManager);
                shortlistFullResult();
                cardView_wiiner.setVisibility(View.VISIBLE);
                pd.cancel();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                button_load_winners.setVisibility(View.VISIBLE);
                pd.cancel();
            }
        });
    }

    /**
     * Sorts mData in descending order of earning and redraws; it needs mData and megaResultAdapter
     * to be set already, which only holds after the Loadwinners success path.
     */
    public void shortlistFullResult()
    {
        Collections.sort(mData, new Comparator<MegaResult>() {
            @Override
            public int compare(MegaResult o1, MegaResult o2) {
                // Subtracting first from second puts larger earnings first: earnings 50 and 200
                // give 200 minus 50, a positive result, so the 200 entry is placed before the 50
                // entry.
                return o2.getEarning() - o1.getEarning();
            }
        });
        megaResultAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches every participant under the match's participants node and shows their usernames; it
     * hides its button while loading, in the same way Loadwinners does.
     */
    public void loadpaticipients ()
    {
        button_load_participents.setVisibility(View.GONE);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Just a Sec......");
        pd.setCancelable(false);
        pd.show();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("megamatches/" + string_key + "/participants/");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                pubgusername.clear();
                // With no children the list gets a single placeholder row reading No user, so the
                // RecyclerView is never shown empty.
                if (dataSnapshot.getChildrenCount()>0)
                {
                    for (DataSnapshot postSnapShot : dataSnapshot.getChildren() )
                    {
                        // Unlike the winners load, this calls toString directly on the value, so a
                        // participant entry without a username child throws here.
                        pubgusername.add(postSnapShot.child("username").getValue().toString());
                    }
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MegaDetails.this,pubgusername);
                    recyclerView_participents.setAdapter(loadPartiAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MegaDetails.this);
                    recyclerView_participents.setLayoutManager(linearLayoutManager);
                    recyclerView_participents.setVisibility(View.VISIBLE);
                    pd.cancel();
                }
                else
                {
                    pubgusername.clear();
                    pubgusername.add("No user");
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MegaDetails.this,pubgusername);
                    recyclerView_participents.setAdapter(loadPartiAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MegaDetails.this);
                    recyclerView_participents.setLayoutManager(linearLayoutManager);
                    recyclerView_participents.setVisibility(View.VISIBLE);
                    pd.cancel();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                button_load_participents.setVisibility(View.VISIBLE);
                pd.cancel();
            }
        });
    }

    /**
     * Checks the signed-in user's balance against the entry fee before moving to the join screen;
     * no money is handled here.
     */
    public void joinbuttonclick ()
    {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Just a Sec......");
        pd.setCancelable(false);
        pd.show();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getUid() +"/");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Joining is refused only when balance is strictly less than the fee: balance 20
                // with fee 20 proceeds, while balance 19 with fee 20 shows Insufficient Balance.
                if(Integer.parseInt(dataSnapshot.child("balance").getValue().toString()) < int_entry_fee )
                {
                    MDToast mdToast = MDToast.makeText(getApplicationContext(), "Insufficient Balance!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                    pd.cancel();
                }
                else
                {
                    // The join screen receives the key, fee, spot count, name and time; finish
                    // closes this screen so going back from the join screen skips it.
                    Intent intent = new Intent(MegaDetails.this,MegaJoingActivity.class);
                    pd.cancel();
                    intent.putExtra("string_key",string_key);
                    intent.putExtra("int_entry_fee",int_entry_fee);
                    intent.putExtra("int_spotes",int_spotes);
                    intent.putExtra("string_name",string_name);
                    intent.putExtra("string_time",string_time);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read the dialog is closed and an error toast is shown; the user
                // can tap join again.
                MDToast mdToast = MDToast.makeText(getApplicationContext(), "Error Occured Please Try After Sometime.!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();
                pd.cancel();
            }
        });
    }

    /**
     * Reads the user's own participant record and maps its position to a room by buckets of 100,
     * setting the room number for refreshidpasword, the room's update time and the seat inside
     * that room.
     */
    public void level1()
    {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("megamatches").child(string_key).child("participants").child(FirebaseAuth.getInstance().getUid());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing position becomes the text null and makes parseInt throw
                // NumberFormatException, so no room details are shown.
                int_user_postion = Integer.parseInt(String.valueOf(dataSnapshot.child("position").getValue()));
                // Every position up to 100, including 0 or negatives, falls into room 1, which
                // uses the raw start string as its time.
                if (int_user_postion <=100)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + all_match_date_string);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=1;
                    textView_position.setText("Your Seat Position in Room - " + int_user_postion );

                }
                else if(101<=int_user_postion && int_user_postion<=200)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time2);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=2;
                    // The seat shown is relative to the room, so position 101 displays as seat 1.
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-100) );
                }

                else if(201<=int_user_postion && int_user_postion<=300)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time3);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=3;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-200) );
                }

                else if(301<=int_user_postion && int_user_postion<=400)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time4);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=4;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-300) );
                }

                else if(401<=int_user_postion && int_user_postion<=500)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time5);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=5;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-400) );
                }

                else if(501<=int_user_postion && int_user_postion<=600)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time6);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=6;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-500) );
                }

                else if(601<=int_user_postion && int_user_postion<=700)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time7);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=7;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-600) );
                }

                else if(701<=int_user_postion && int_user_postion<=800)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time8);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=8;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-700) );
                }

                else if(801<=int_user_postion && int_user_postion<=900)
                {
                    textView_level1_time.setText("Room ID/Password Update Time - " + time9);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=9;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-800) );
                }

                else if(901<=int_user_postion && int_user_postion<=1000)
                {
                    // Only positions up to 1000 are handled; a larger position matches no branch,
                    // so the room details stay hidden and the room number keeps its previous
                    // value.
                    textView_level1_time.setText("Room ID/Password Update Time - " + time10);
                    textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                    linearLayout_user_join_show.setVisibility(View.VISIBLE);
                    int_room_id_passowrd=10;
                    textView_position.setText("Your Seat Position in Room - " + (int_user_postion-900) );
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Checks whether the user's id is a child of the match's level2 node; presence means the user
     * qualified for the final, and absence shows the disqualified status.
     */
    public void level2()
    {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("megamatches").child(string_key).child("level2");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.hasChild(FirebaseAuth.getInstance().getUid()))
                {
                    match_time_sedule.setText("You will be qualified for Final Match");
                    // The position is read from the user's own entry under level2 and parsed the
                    // same way as in level1, so a missing position throws.
                    int_user_postion = Integer.parseInt(String.valueOf(dataSnapshot.child(FirebaseAuth.getInstance().getUid()).child("position").getValue()));
                    // Only a final-room position of 100 or less reveals the seat details and sets
                    // room 11, so refreshidpasword then reads id11 and password11; a larger
                    // position shows the qualified text with no seat details.
                    if (int_user_postion <=100)
                    {
                        textView_level1_time.setText("Match End");
                        textView_level2_time.setText("Room ID/Password Update Time - " + string_matchtime);
                        linearLayout_user_join_show.setVisibility(View.VISIBLE);
                        int_room_id_passowrd =11;
                        textView_position.setText("Your Seat Position in Room - " + int_user_postion );

                    }
                }
                else
                {
                    match_time_sedule.setText("You Disqualified");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Fetches the credentials for the room chosen by int_room_id_passowrd, for example id3 and
     * password3 for room 3; can be tapped repeatedly to pick up values added after the first try.
     */
    public void refreshidpasword()
    {
        progressBar_ref.setVisibility(View.VISIBLE);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("megamatches/" + string_key + "/idpassword/");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both keys must exist before either view is changed, so a room with only an ID
                // stored leaves both views as they were.
                if (dataSnapshot.hasChild("id" + int_room_id_passowrd) && dataSnapshot.hasChild("password" + int_room_id_passowrd)) {
                    room_id.setText(dataSnapshot.child("id" + int_room_id_passowrd).getValue().toString());
                    password.setText(dataSnapshot.child("password" + int_room_id_passowrd).getValue().toString());
                }
                // The spinner is hidden whether or not credentials were found, and onCancelled
                // hides it too, so it never stays visible after a finished read.
                progressBar_ref.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar_ref.setVisibility(View.GONE);
            }
        });
    }
}
