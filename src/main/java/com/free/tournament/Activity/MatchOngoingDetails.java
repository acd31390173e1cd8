/*
 * Shows the details of an ongoing match from intent extras and reads live data for it from the
 * Firebase Realtime Database node matches/<key>/. onCreate fills in the prize, kill and fee texts,
 * fetches the announcement once, and wires the copy, refresh and load buttons. The room
 * credentials and the participant list are fetched only when their buttons are pressed. Both
 * fetches reuse key_string, so they depend on onCreate having read the "string_key" extra first.
 */
package com.free.tournament.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.free.tournament.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class MatchOngoingDetails extends AppCompatActivity {

    Toolbar toolbar;
    TextView match_name_textview, match_time_textview, teama_winprice_textview, teamb_winprice_textview, teamc_winprice_textview, per_kill_textview, entry_fee_textview, anusment_textview;
    /**
     * key_string holds the match node key taken from the intent; every database path in this
     * activity is built from it. The empty-string defaults are replaced by whatever getStringExtra
     * returns.
     */
    String match_name_string = "", match_time_string = "", key_string;
    int perkill_int, teama_winprice_int, teamb_winprice_int, teamc_winprice_int, entry_fee_int;
    CardView anusmnet_cardview;

    TextView room_id, password;
    ImageView id_copy, password_copy;
    ProgressBar progressBar_ref, pro_load_participient;
    Button button_ref, button_load_participient;
    LinearLayout credentials;

    /**
     * Shared list that backs the participant adapter; it is refilled in place on each load rather
     * than replaced.
     */
    ArrayList<String> pubgusername = new ArrayList<>();

    /**
     * Reads every extra with getIntExtra default 0, so a missing prize extra shows "₹ 0" rather
     * than failing. For example, int_perkill = 5 renders as "Per Kill - ₹ 5".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_ongoing_details);

        toolbar = findViewById(R.id.toolbar_match_ongoing_detail);
        toolbar.setTitle("Match Ongoing");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow uses the same path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        match_name_textview = findViewById(R.id.match_name_textview_ongoing);
        match_time_textview = findViewById(R.id.match_time_textview_ongoing);
        match_name_string = getIntent().getStringExtra("string_name");
        match_time_string = getIntent().getStringExtra("string_time");
        match_name_textview.setText(match_name_string);
        match_time_textview.setText(match_time_string);

        teama_winprice_textview = findViewById(R.id.team1_price_textview_ongoing);
        teama_winprice_int = getIntent().getIntExtra("int_teama", 0);
        teama_winprice_textview.setText("₹ " + String.valueOf(teama_winprice_int));

        teamb_winprice_textview = findViewById(R.id.team2_price_textview_ongoing);
        teamb_winprice_int = getIntent().getIntExtra("int_teamb", 0);
        teamb_winprice_textview.setText("₹ " + String.valueOf(teamb_winprice_int));

        teamc_winprice_textview = findViewById(R.id.team3_price_textview_ongoing);
        teamc_winprice_int = getIntent().getIntExtra("int_teamc", 0);
        teamc_winprice_textview.setText("₹ " + String.valueOf(teamc_winprice_int));

        per_kill_textview = findViewById(R.id.per_kill_textview_ongoing);
        perkill_int = getIntent().getIntExtra("int_perkill", 0);
        per_kill_textview.setText("Per Kill - ₹ " + String.valueOf(perkill_int));

        entry_fee_textview = findViewById(R.id.match_entry_fee_textview_ongoing);
        entry_fee_int = getIntent().getIntExtra("int_entryfee", 0);
        entry_fee_textview.setText("Entry Fee - ₹ " + String.valueOf(entry_fee_int));

        anusment_textview = findViewById(R.id.anusment_textview_ongoing);
        anusmnet_cardview = findViewById(R.id.anusment_cardview_ongoing);
        key_string = getIntent().getStringExtra("string_key");
        // One-shot read, not a persistent listener, so later edits to the announcement are not
        // shown until the activity is recreated. The card's visibility changes only when the node
        // has an announcement child; a cancelled read leaves it untouched.
        FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.hasChild("announcement")) {
                    anusment_textview.setText(dataSnapshot.child("announcement").getValue().toString());
                    anusmnet_cardview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        //password and ide refresh
        room_id = findViewById(R.id.room_id);
        password = findViewById(R.id.password);
        id_copy = findViewById(R.id.id_copy);
        password_copy = findViewById(R.id.password_copy);
        progressBar_ref = findViewById(R.id.pro_refreshidpassword);

        // Copies whatever the room ID TextView shows at tap time, so it only holds real data after
        // a refresh has filled it in. "ID" is the clip label, not the copied text.
        id_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("ID", room_id.getText());
                clipboard.setPrimaryClip(data);
                MDToast mdToast = MDToast.makeText(MatchOngoingDetails.this, "ID Copied ;)", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                mdToast.show();
            }
        });

        // Same as the ID copy, but for the password view with the label "Password".
        password_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("Password", password.getText());
                clipboard.setPrimaryClip(data);
                MDToast mdToast = MDToast.makeText(MatchOngoingDetails.this, "Password Copied ;)", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                mdToast.show();
            }
        });
        button_ref = findViewById(R.id.refreshidpassord);

        // Credentials are not loaded in onCreate; the user must tap refresh to fetch the current
        // room ID and password.
        button_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshidpasword();
            }
        });


        /*show credentials only when user joined*/

        credentials = findViewById(R.id.credentials);
        // Any value other than 1, including a missing extra (default 0), leaves the credentials
        // block at its layout visibility.
        int check_joined = getIntent().getIntExtra("joined", 0);
        if (check_joined == 1) {
            credentials.setVisibility(View.VISIBLE);
        }

        /*Load the participients*/
        button_load_participient = findViewById(R.id.load_participants_button_ongoing);
        pro_load_participient = findViewById(R.id.load_participants_pro_ongoing);
        recyclerView_load_participient = findViewById(R.id.load_participants_rec_ongoing);
        // The spinner is shown here before the call rather than inside LoadParticipinnd, so any
        // other caller of that method gets no progress indicator.
        button_load_participient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pro_load_participient.setVisibility(View.VISIBLE);
                LoadParticipinnd();
            }
        });
    }

    /**
     * Makes a single read of the match node and copies roomid and password into their TextViews.
     * The spinner is hidden on both the success and the cancel path.
     */
    public void refreshidpasword() {
        progressBar_ref.setVisibility(View.VISIBLE);
        FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Both children must exist; if either is absent, neither view changes and they
                // keep their previous text.
                if (dataSnapshot.hasChild("roomid") && dataSnapshot.hasChild("password")) {
                    room_id.setText(dataSnapshot.child("roomid").getValue().toString());
                    password.setText(dataSnapshot.child("password").getValue().toString());
                }
                // Runs whether or not the credentials were found, so the spinner never stays on
                // after a completed read.
                progressBar_ref.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar_ref.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Declared here but assigned in onCreate before any click can reach LoadParticipinnd.
     */
    RecyclerView recyclerView_load_participient;

    /**
     * Makes a single read of matches/<key>/players/ and shows one username per child in the
     * RecyclerView. Every outcome hides the progress bar. Only the success paths hide the load
     * button, so a failed read leaves it in place for a retry.
     */
    public void LoadParticipinnd() {

        FirebaseDatabase.getInstance().getReference("matches/" + key_string + "/players/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated load from appending duplicate names.
                pubgusername.clear();
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        // Each player child is expected to contain a username field. Names appear
                        // in the order the snapshot iterates its children, for example three
                        // players give three rows.
                        pubgusername.add(ds.child("username").getValue().toString());
                    }
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MatchOngoingDetails.this, pubgusername);
                    recyclerView_load_participient.setAdapter(loadPartiAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MatchOngoingDetails.this);
                    recyclerView_load_participient.setLayoutManager(layoutManager);
                    pro_load_participient.setVisibility(View.GONE);
                    recyclerView_load_participient.setVisibility(View.VISIBLE);
                    // Hiding the button limits a successful load to once per activity instance.
                    button_load_participient.setVisibility(View.GONE);

                } else {
                    // With zero players the list holds the single placeholder "No user", so the
                    // RecyclerView still shows one row instead of staying empty.
                    pubgusername.clear();
                    pubgusername.add("No user");
                    LoadPartiAdapter loadPartiAdapter = new LoadPartiAdapter(MatchOngoingDetails.this, pubgusername);
                    recyclerView_load_participient.setAdapter(loadPartiAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MatchOngoingDetails.this);
                    recyclerView_load_participient.setLayoutManager(layoutManager);
                    pro_load_participient.setVisibility(View.GONE);
                    recyclerView_load_participient.setVisibility(View.VISIBLE);
                    button_load_participient.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read, only the spinner is hidden and an error toast is shown; the
                // list and the RecyclerView are left as they were.
                pro_load_participient.setVisibility(View.GONE);
                MDToast mdToast = MDToast.makeText(MatchOngoingDetails.this, "Error Occured Please Try After Sometime.!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();
            }
        });
    }
}
