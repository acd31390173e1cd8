/*
 * Shows the full result of one finished match. The match name, time, prize amounts, per-kill
 * amount and entry fee come from the launching Intent and are written straight into text views.
 * Everything else is read from the Firebase Realtime Database under matches/<key>/ by a chain of
 * one-shot reads: the announcement, then free-entry users, then the team A, team B and team C
 * winners, then all players. Each step's success and cancel callbacks both start the next step, so
 * the reads run one after another and the progress bar is hidden only by the last one. The shared
 * rData list and fullResultAdapter fields are replaced by each result loader and then sorted by
 * shortlistFullResult.
 */
package com.free.tournament.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.tournament.Adapter.FreeEntryAdapter;
import com.free.tournament.Adapter.FullResultAdapter;
import com.free.tournament.Model.FreeEntry;
import com.free.tournament.Model.FullResult;
import com.free.tournament.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.paytm.pgsdk.easypay.manager.PaytmAssist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchResultDetail extends AppCompatActivity {

    Toolbar toolbar;
    ProgressBar progressBar;


    TextView match_name_textview, match_time_textview;
    String match_name_string = "", match_time_string = "";

    TextView teama_winprice_textview;
    int teama_winprice_int;

    TextView teamb_winprice_textview;
    int teamb_winprice_int;

    TextView teamc_winprice_textview;
    int teamc_winprice_int;

    TextView per_kill_textview;
    int perkill_int;

    TextView entry_fee_textview;
    int entry_fee_int;

    TextView anusment_textview;
    CardView anusmnet_cardview;
    /**
     * Match key from the Intent; every database path in this screen is built as "matches/" +
     * key_string + the child name.
     */
    String key_string;

    CardView teama_cardview;
    RecyclerView winner_recyclerView;
    /**
     * Shared by the four result loaders: each one assigns a fresh list here before filling it, and
     * shortlistFullResult sorts whatever list this field holds at the time it is called.
     */
    List<FullResult> rData;
    /**
     * Reassigned by each result loader; shortlistFullResult calls notifyDataSetChanged on the
     * adapter stored here, so it must run after that loader has created its adapter.
     */
    FullResultAdapter fullResultAdapter;

    CardView teamb_cardview_reslut;
    RecyclerView teamb_recyclerView;


    CardView teamc_cardview_reslut;
    RecyclerView teamc_recyclerView;


    CardView fullresult_cardview_reslut;
    RecyclerView fullresult_recyclerView;

    RecyclerView free_entry_rec;
    /**
     * Usernames of free-entry players, rebuilt on each freeEntry read.
     */
    List<FreeEntry>fData;
    FreeEntryAdapter freeEntryAdapter;
    CardView free_entry_user_cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result_detail);
        toolbar = findViewById(R.id.toolbar_match_result_detail);
        toolbar.setTitle("Match Result");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });



        progressBar = findViewById(R.id.pro_result_activity);
        match_name_textview = findViewById(R.id.match_name_textview_result);
        match_time_textview = findViewById(R.id.match_time_textview_result);
        match_name_string = getIntent().getStringExtra("string_name");
        match_time_string = getIntent().getStringExtra("string_time");
        match_name_textview.setText(match_name_string);
        match_time_textview.setText(match_time_string);

        teama_winprice_textview = findViewById(R.id.team1_price_textview_result);
        // getIntExtra falls back to 0 when the extra is absent, so the view then reads "₹ 0"; the
        // same default applies to the other amounts below.
        teama_winprice_int = getIntent().getIntExtra("int_teama", 0);
        teama_winprice_textview.setText("₹ " + String.valueOf(teama_winprice_int));
        teamb_winprice_textview = findViewById(R.id.team2_price_textview_result);
        teamb_winprice_int = getIntent().getIntExtra("int_teamb", 0);
        teamb_winprice_textview.setText("₹ " + String.valueOf(teamb_winprice_int));

        teamc_winprice_textview = findViewById(R.id.team3_price_textview_result);
        teamc_winprice_int = getIntent().getIntExtra("int_teamc", 0);
        teamc_winprice_textview.setText("₹ " + String.valueOf(teamc_winprice_int));

        per_kill_textview = findViewById(R.id.per_kill_textview_result);
        perkill_int = getIntent().getIntExtra("int_perkill", 0);
        per_kill_textview.setText("Per Kill - ₹ " + String.valueOf(perkill_int));


        entry_fee_textview = findViewById(R.id.match_entry_fee_textview_result);
        entry_fee_int = getIntent().getIntExtra("int_entryfee", 0);
        entry_fee_textview.setText("Entry Fee - ₹ " + String.valueOf(entry_fee_int));

        anusment_textview = findViewById(R.id.anusment_textview_result);
        anusmnet_cardview = findViewById(R.id.anusment_cardview_result);
        // Read before Anausment is called at the end of onCreate, because every query in the chain
        // builds its path from this key.
        key_string = getIntent().getStringExtra("string_key");

        teama_cardview = findViewById(R.id.winer_ckin_cardview_reslut);
        winner_recyclerView = findViewById(R.id.winer_dinner_rec_result);

        teamb_cardview_reslut = findViewById(R.id.teamb_cardview_reslut);
        teamb_recyclerView = findViewById(R.id.teamb_dinner_rec_result);

        teamc_cardview_reslut = findViewById(R.id.teamc_cardview_reslut);
        teamc_recyclerView = findViewById(R.id.teamc_dinner_rec_result);

        fullresult_cardview_reslut = findViewById(R.id.fullresult_cardview_reslut);
        fullresult_recyclerView = findViewById(R.id.fullresult_rec_result);


        free_entry_rec = findViewById(R.id.free_entry_user_rec);
        free_entry_user_cardview = findViewById(R.id.free_entry_user_vard);
        ///Load Anusment

        Anausment();

    }

    public void Anausment() {

        // Reads the whole match node once, but only its "announcement" child is used here.
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChild("announcement")) {
                    anusment_textview.setText(dataSnapshot.child("announcement").getValue().toString());
                    // The announcement card is made visible only when the child exists.
                    anusmnet_cardview.setVisibility(View.VISIBLE);
                    // Both branches and onCancelled call freeEntry, so the chain goes on whether
                    // or not there is an announcement or the read fails.
                    freeEntry();
                } else {
                    freeEntry();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                freeEntry();
            }
        });
    }
    public void freeEntry(){
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/freeentry/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list on every read, filled in the order the snapshot returns its children.
                fData = new ArrayList<>();
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // A child without "username" gives getValue() null, which String.valueOf turns
                    // into the text "null".
                    String username = String.valueOf(postSnapshot.child("username").getValue());
                    fData.add(new FreeEntry(username));

                }
                // The free-entry card is shown only when there is at least one entry; in both
                // branches the chain continues with loadResultWinner.
                if (fData.size()>0){
                    freeEntryAdapter = new FreeEntryAdapter(MatchResultDetail.this,fData);
                    free_entry_rec.setAdapter(freeEntryAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                    free_entry_rec.setLayoutManager(linearLayoutManager);
                    // Turns off the RecyclerView's own nested scrolling; the team A and team B
                    // lists do the same.
                    free_entry_rec.setNestedScrollingEnabled(false);
                    free_entry_user_cardview.setVisibility(View.VISIBLE);
                    loadResultWinner();
                }else {
                    loadResultWinner();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                loadResultWinner();
            }
        });
    }


    //Load All Result
    public void loadResultWinner() {
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/winnerteama/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Replaces the shared list, so shortlistFullResult below sorts the team A winners.
                rData = new ArrayList<>();

                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String username = String.valueOf(postSnapshot.child("username").getValue());
                    // Values are parsed from their text form, so a stored 12 becomes "12" and then
                    // 12; a missing "kill" or "earning" child gives the text "null", and parseInt
                    // throws before the next loader is reached.
                    int kill = Integer.parseInt(String.valueOf(postSnapshot.child("kill").getValue()));
                    int earning = Integer.parseInt(String.valueOf(postSnapshot.child("earning").getValue()));
                    rData.add(new FullResult(username,kill,earning));

                }
                if (rData.size()>0){
                    fullResultAdapter = new FullResultAdapter(MatchResultDetail.this,rData);
                    winner_recyclerView.setAdapter(fullResultAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                    winner_recyclerView.setLayoutManager(linearLayoutManager);
                    winner_recyclerView.setNestedScrollingEnabled(false);
                    // Sorts rData in place by earning, highest first, and refreshes the adapter
                    // created just above.
                    shortlistFullResult();
                    // The team A card is shown only when at least one winner was read.
                    teama_cardview.setVisibility(View.VISIBLE);
                    loadResultTeam2();

                }else {
                    loadResultTeam2();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                loadResultTeam2();
            }
        });
    }


    public void loadResultTeam2() {
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/winnerteamb/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Same steps as loadResultWinner, but for the "winnerteamb" node and the team B
                // views.
                rData = new ArrayList<>();

                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String username = String.valueOf(postSnapshot.child("username").getValue());
                    int kill = Integer.parseInt(String.valueOf(postSnapshot.child("kill").getValue()));
                    int earning = Integer.parseInt(String.valueOf(postSnapshot.child("earning").getValue()));
                    rData.add(new FullResult(username,kill,earning));

                }
                if (rData.size()>0){
                    fullResultAdapter = new FullResultAdapter(MatchResultDetail.this,rData);
                    teamb_recyclerView.setAdapter(fullResultAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                    teamb_recyclerView.setLayoutManager(linearLayoutManager);
                    teamb_recyclerView.setNestedScrollingEnabled(false);
                    shortlistFullResult();
                    teamb_cardview_reslut.setVisibility(View.VISIBLE);
                    // Team B is followed by team C whether or not it had rows.
                    loadResultTeam3();

                }else {
                    loadResultTeam3();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                loadResultTeam3();
            }
        });
    }





    public void loadResultTeam3() {
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/winnerteamc/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Same steps again for "winnerteamc"; it hands over to loadFullResult rather than
                // to another team loader.
                rData = new ArrayList<>();

                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String username = String.valueOf(postSnapshot.child("username").getValue());
                    int kill = Integer.parseInt(String.valueOf(postSnapshot.child("kill").getValue()));
                    int earning = Integer.parseInt(String.valueOf(postSnapshot.child("earning").getValue()));
                    rData.add(new FullResult(username,kill,earning));

                }
                if (rData.size()>0){
                    fullResultAdapter = new FullResultAdapter(MatchResultDetail.this,rData);
                    teamc_recyclerView.setAdapter(fullResultAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                    teamc_recyclerView.setLayoutManager(linearLayoutManager);
                    teamc_recyclerView.setNestedScrollingEnabled(false);
                    shortlistFullResult();
                    teamc_cardview_reslut.setVisibility(View.VISIBLE);
                    loadFullResult();
                }else {
                    loadFullResult();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                loadFullResult();
            }
        });
    }


    public void loadFullResult() {
        // The last step reads every entry under "players", not just the winners.
        DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/players/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                rData = new ArrayList<>();


                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String username = String.valueOf(postSnapshot.child("username").getValue());
                    int kill = Integer.parseInt(String.valueOf(postSnapshot.child("kill").getValue()));
                    int earning = Integer.parseInt(String.valueOf(postSnapshot.child("earning").getValue()));
                    rData.add(new FullResult(username,kill,earning));

                }
                if (rData.size()>0){
                    fullResultAdapter = new FullResultAdapter(MatchResultDetail.this,rData);
                    fullresult_recyclerView.setAdapter(fullResultAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaytmAssist.getContext());
                    fullresult_recyclerView.setLayoutManager(linearLayoutManager);
                    shortlistFullResult();

                    fullresult_cardview_reslut.setVisibility(View.VISIBLE);
                    // The progress bar is hidden only here, at the end of the chain, on each
                    // outcome: rows found, no rows, or a cancelled read.
                    progressBar.setVisibility(View.GONE);


                }else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }





    /**
     * Sorts the shared rData by earning in descending order and tells the current
     * fullResultAdapter to redraw.
     */
    public void shortlistFullResult() {
        Collections.sort(rData, new Comparator<FullResult>() {
            @Override
            public int compare(FullResult fullResult, FullResult t1) {
                // For earnings 50 (fullResult) and 120 (t1) this returns 120 - 50 = 70, which is
                // positive, so the 120 entry is placed first; equal earnings return 0, and
                // Collections.sort is stable, so such entries keep their snapshot order.
                return t1.getEarning() - fullResult.getEarning();
            }


        });

        // Notifies the adapter held in the field, which is the one created by whichever loader
        // called this method.
        fullResultAdapter.notifyDataSetChanged();
    }


}
