/*
 * Shows one match's details taken from intent extras, lets the user list its participants, and
 * routes the join button into either a paid balance check or a rewarded-video flow that ends in
 * the same kind of check. onCreate reads the extras, fills the views, fetches an optional
 * announcement once from matches/<key>, and wires both buttons. Paid matches go straight to
 * JoinButton; free matches (entry fee 0) load and show a rewarded ad, whose listener shares the
 * int_video flag and the pd dialog field before calling JoinButtonfree. Both join methods read
 * users/<uid> once and, when the balance covers the fee, open GameFinalJoining with the match
 * extras and finish this screen.
 */
package com.free.tournament.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.tournament.Adapter.LoadPartiAdapter;
import com.free.tournament.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class MatchDetails extends AppCompatActivity {
    /**
     * Read from the "user_join_con" extra (default 0) and only compared with 0 to decide whether
     * the join button is made visible.
     */
    int user_join_con;
    /**
     * Not used here except to be passed on unchanged to GameFinalJoining.
     */
    int int_totaljoing;
    TextView match_name_textview;
    TextView match_time_textview;
    String match_name_string = "";
    String match_time_string = "";
    int teama_winprice_int;
    int teamb_winprice_int;
    int teamc_winprice_int;
    TextView teama_winprice_textview;
    TextView teamb_winprice_textview;
    TextView teamc_winprice_textview;
    TextView per_kill_textview;
    int perkill_int;
    int entry_fee_int;
    TextView entry_fee_textview;
    Button user_join_button;
    TextView anusment_textview;
    CardView anusmnet_cardview;
    /**
     * Match key from the "string_key" extra; it builds both database paths, matches/<key>/ and
     * matches/<key>/players/.
     */
    String key_string;
    Button button_load_participient;
    ProgressBar progressBar_ref;
    ImageView id_copy;
    ImageView password_copy;
    ProgressBar pro_load_participient;
    RecyclerView recyclerView_load_participient;
    /**
     * Reused across loads; each successful read clears it before refilling, so repeated results
     * never accumulate.
     */
    ArrayList<String> pubgusername = new ArrayList<>();
    /**
     * Assigned on each free-join click and read by its listener to check isLoaded and show the
     * video.
     */
    private RewardedVideoAd rewardedVideoAd;
    ImageView play_match_detail_img;
    String string_gamename;
    /**
     * Spinner for the free-join ad load, cancelled by the ad listener on close or on load failure.
     * JoinButton declares a local dialog with the same name, so it never touches this field.
     */
    ProgressDialog pd;
    /**
     * Spinner for JoinButtonfree, kept in a field because the database callback cancels it after
     * the method has returned.
     */
    ProgressDialog pd2;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        // The ads SDK is initialized here, before any rewarded ad can be requested from the join
        // button.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        key_string = getIntent().getStringExtra("string_key");
        string_gamename = getIntent().getStringExtra("string_gamename");
        user_join_con = getIntent().getIntExtra("user_join_con", 0);
        int_totaljoing = getIntent().getIntExtra("int_totaljoing", 0);
        if (key_string == null) {
            onBackPressed();
        }

        user_join_button = findViewById(R.id.join_button_playDetail);

        // Only the value 0 makes the button visible; any other value leaves its visibility as the
        // layout set it.
        if (user_join_con == 0) {
            user_join_button.setVisibility(View.VISIBLE);
        }
        match_name_textview = findViewById(R.id.match_name_textview_play);
        match_time_textview = findViewById(R.id.match_time_textview_play);

        match_name_string = getIntent().getStringExtra("string_name");
        match_time_string = getIntent().getStringExtra("string_time");

        match_name_textview.setText(match_name_string);
        match_time_textview.setText(match_time_string);
        play_match_detail_img = findViewById(R.id.play_match_detail_img);
        // Any game name other than "pubg" swaps in the freefire1 image; "pubg" keeps the layout's
        // image.
        if (!string_gamename.equals("pubg")) {
            play_match_detail_img.setImageResource(R.drawable.freefire1);
        }
        teama_winprice_textview = findViewById(R.id.team1_price_textview_play);
        teama_winprice_int = getIntent().getIntExtra("int_teama", 0);
        // Missing extras default to 0, so a prize then reads "₹ 0"; for example, an int_teama of
        // 100 gives "₹ 100".
        teama_winprice_textview.setText("₹ " + String.valueOf(teama_winprice_int));

        teamb_winprice_textview = findViewById(R.id.team2_price_textview_play);
        teamb_winprice_int = getIntent().getIntExtra("int_teamb", 0);
        teamb_winprice_textview.setText("₹ " + String.valueOf(teamb_winprice_int));

        teamc_winprice_textview = findViewById(R.id.team3_price_textview_play);
        teamc_winprice_int = getIntent().getIntExtra("int_teamc", 0);
        teamc_winprice_textview.setText("₹ " + String.valueOf(teamc_winprice_int));

        per_kill_textview = findViewById(R.id.per_kill_textview_play);
        perkill_int = getIntent().getIntExtra("int_perkill", 0);
        per_kill_textview.setText("Per Kill - ₹ " + String.valueOf(perkill_int));


        entry_fee_textview = findViewById(R.id.match_entry_fee_textview_play);
        entry_fee_int = getIntent().getIntExtra("int_entryfee", 0);
        entry_fee_textview.setText("Entry Fee - ₹ " + String.valueOf(entry_fee_int));

        anusment_textview = findViewById(R.id.anusment_textview_play);
        anusmnet_cardview = findViewById(R.id.anusment_cardview_play);

        // A one-time read rather than a live listener, so an announcement added later only appears
        // when the screen is opened again. On cancellation nothing changes and the card keeps its
        // current visibility.
        FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The card is shown only when the node exists; otherwise its visibility is left
                // untouched.
                if (dataSnapshot.hasChild("announcement")) {
                    String announse = dataSnapshot.child("announcement").getValue().toString();
                    anusment_textview.setText(announse);
                    anusmnet_cardview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        id_copy = findViewById(R.id.id_copy);
        password_copy = findViewById(R.id.password_copy);
        progressBar_ref = findViewById(R.id.pro_refreshidpassword);


        button_load_participient = findViewById(R.id.load_participants_button_play);
        pro_load_participient = findViewById(R.id.load_participants_pro_play);
        recyclerView_load_participient = findViewById(R.id.load_participants_rec_play);


        // The spinner is shown before the asynchronous read starts; each branch of
        // LoadParticipinnd's callback hides it again.
        button_load_participient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pro_load_participient.setVisibility(View.VISIBLE);
                LoadParticipinnd();
            }
        });

        // An entry fee of 0 marks a free match, and the same test in the click handler picks the
        // ad path.
        if (entry_fee_int == 0) {
            user_join_button.setText("Watch Full Video For Free Joining");
        }

        user_join_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entry_fee_int == 0) {
                    pd = new ProgressDialog(MatchDetails.this);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("Video Loading......");
                    pd.setCancelable(false);
                    pd.show();

                    // loadAd is asynchronous, so the video is shown from onRewardedVideoAdLoaded
                    // rather than here.
                    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(MatchDetails.this);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", adRequest);

                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // The isLoaded check guards show() against an ad that is no longer
                            // ready when the callback runs.
                            if (rewardedVideoAd.isLoaded()) {
                                rewardedVideoAd.show();
                            }
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // Joining happens only if onRewarded set the flag while the video
                            // played. Closing early leaves it at 0, so the dialog is just
                            // dismissed and the user stays here. The reset stops a later ad that
                            // is closed without a reward from joining on a stale flag.
                            if (int_video == 1) {
                                int_video = 0;
                                pd.cancel();
                                JoinButtonfree();
                            } else {
                                pd.cancel();
                            }
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            // Marks that the reward was earned; acting on it is deferred to
                            // onRewardedVideoAdClosed so navigation waits until the video is
                            // dismissed.
                            int_video = 1;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                            // without an ad to show, joining goes ahead anyway
                            pd.cancel();
                            JoinButtonfree();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                        }
                    });
                } else {
                    // Paid matches skip the ad entirely and go straight to the balance check.
                    JoinButton();

                }
            }
        });


    }

    /**
     * Set to 1 by onRewarded and read and reset in onRewardedVideoAdClosed. Although it is
     * declared after onCreate, as an instance field it already holds 0 when the activity is
     * constructed.
     */
    int int_video = 0;


    /**
     * Reads every child of matches/<key>/players/ once and shows each child's username in the
     * RecyclerView, in snapshot order.
     */
    public void LoadParticipinnd() {
        FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/players/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                pubgusername.clear();
                // With no players, the else branch shows a single "No user" row, so the list area
                // is never left blank.
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        pubgusername.add(dataSnapshot1.child("username").getValue().toString());
                    }
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MatchDetails.this, pubgusername);
                    recyclerView_load_participient.setAdapter(loadPartiAdapter);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(MatchDetails.this);
                    recyclerView_load_participient.setLayoutManager(linearLayoutManager2);
                    pro_load_participient.setVisibility(View.GONE);
                    recyclerView_load_participient.setVisibility(View.VISIBLE);
                    // Hiding the button after a successful load stops repeat loads. On
                    // cancellation it stays visible, so the user can retry.
                    button_load_participient.setVisibility(View.GONE);


                } else {
                    // Clearing again keeps the placeholder as the only row.
                    pubgusername.clear();
                    pubgusername.add("No user");
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MatchDetails.this, pubgusername);
                    recyclerView_load_participient.setAdapter(loadPartiAdapter);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(MatchDetails.this);
                    recyclerView_load_participient.setLayoutManager(linearLayoutManager2);
                    pro_load_participient.setVisibility(View.GONE);
                    recyclerView_load_participient.setVisibility(View.VISIBLE);
                    button_load_participient.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Only the spinner is hidden, so the load button remains available for another
                // try.
                pro_load_participient.setVisibility(View.GONE);
                MDToast.makeText(getApplicationContext(), "Error Occured Please Try After Sometime.!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        });
    }

    /**
     * Checks the signed-in user's balance against entry_fee_int and, if it is enough, hands the
     * match over to GameFinalJoining.
     */
    public void JoinButton() {
        // Local dialog shadowing the pd field; the anonymous callback captures this local one and
        // cancels it.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Just a Sec......");
        pd.setCancelable(false);
        pd.show();
        // The user node is read once, so the balance check uses the value at click time.
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getUid() + "/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The balance is read as text and parsed. For example, a balance of "30" with a
                // fee of 50 gives 30 < 50, so only the toast appears; a balance of "50" passes,
                // since an equal amount is enough.
                if (Integer.parseInt(dataSnapshot.child("balance").getValue().toString()) < entry_fee_int) {
                    MDToast.makeText(getApplicationContext(), "Insufficient Balance!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    pd.cancel();
                } else {
                    // The extra keys differ from the ones this activity received; for example,
                    // "string_key" arrives but the key is sent as "key_string".
                    Intent intent = new Intent(MatchDetails.this, GameFinalJoining.class);
                    pd.cancel();
                    intent.putExtra("key_string", key_string);
                    intent.putExtra("entry_fee_int", entry_fee_int);
                    intent.putExtra("int_totaljoing", int_totaljoing);
                    intent.putExtra("match_name_string", match_name_string);
                    intent.putExtra("match_time_string", match_time_string);
                    intent.putExtra("string_gamename", string_gamename);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from
                    // GameFinalJoining skips it.
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                MDToast.makeText(getApplicationContext(), "Error Occured Please Try After Sometime.!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pd.cancel();
            }
        });
    }

    /**
     * Same check and hand-off as JoinButton, reached after the rewarded video or after a failed ad
     * load, with its dialog kept in the pd2 field.
     */
    public void JoinButtonfree() {
        pd2 = new ProgressDialog(this);
        pd2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd2.setMessage("Just a Sec......");
        pd2.setCancelable(false);
        pd2.show();
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getUid() + "/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Only free matches call this, so entry_fee_int is 0 here and any balance of 0 or
                // more passes; for example, "0" gives 0 < 0, which is false, and the user
                // continues.
                if (Integer.parseInt(dataSnapshot.child("balance").getValue().toString()) < entry_fee_int) {
                    MDToast.makeText(getApplicationContext(), "Insufficient Balance!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    pd2.cancel();
                } else {
                    Intent intent = new Intent(MatchDetails.this, GameFinalJoining.class);
                    pd2.cancel();
                    intent.putExtra("key_string", key_string);
                    intent.putExtra("entry_fee_int", entry_fee_int);
                    intent.putExtra("int_totaljoing", int_totaljoing);
                    intent.putExtra("match_name_string", match_name_string);
                    intent.putExtra("match_time_string", match_time_string);
                    intent.putExtra("string_gamename", string_gamename);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                MDToast.makeText(getApplicationContext(), "Error Occured Please Try After Sometime.!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pd2.cancel();
            }
        });
    }


}
