/*
 * Joins the signed-in user to a mega match after they type a PUBG username. The match key, name,
 * time, entry fee and number of spots come from the launching Intent. Tapping join shows a
 * blocking progress dialog and calls join, which checks whether the user is already in the
 * participant list and whether the match is full. If neither is true, it calls userblance, which
 * checks the balance and then writes the deduction, a transaction record, the participant entry
 * and a match-history entry. When the last write succeeds, the device subscribes to the match's
 * messaging topic and the screen closes.
 */
package com.free.tournament.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.free.tournament.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdesekamdem.library.mdtoast.MDToast;

public class MegaJoingActivity extends AppCompatActivity {

    String string_key;
    String match_name_string;
    String match_time_string;

    /**
     * Defaults to 100 when the Intent has no "int_entry_fee" extra.
     */
    int int_entryfee;
    /**
     * Capacity of the match, default 0. With 0, join treats the match as full, because any
     * participant count is >= 0.
     */
    int int_totaljoing;


    EditText editText_pubgusername;
    Button join_button;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_joing);
        string_key = getIntent().getStringExtra("string_key");
        match_name_string =  getIntent().getStringExtra("string_name");
        match_time_string =  getIntent().getStringExtra("string_time");
        int_entryfee = getIntent().getIntExtra("int_entry_fee",100);
        int_totaljoing = getIntent().getIntExtra("int_spotes",0);
        // Without a key no database path can be built, so the user is sent to HomeActivity.
        // finish() does not stop onCreate, so the view setup below still runs.
        if (string_key == null){
            MDToast mdToast = MDToast.makeText(this,"Error Occured Please Try After Sometime. ", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
            mdToast.show();
            Intent intent = new Intent(MegaJoingActivity.this,HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, leaving
            // HomeActivity as the root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }


        editText_pubgusername = findViewById(R.id.pubgusername_edittext_mega);
        join_button = findViewById(R.id.join_button_mega);


        join_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; a name made only of spaces passes
                // this check.
                if (editText_pubgusername.getText().toString().equals("")){
                    MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Enter UserName First!! ", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                }else{
                    pd = new ProgressDialog(MegaJoingActivity.this);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("Just a Sec......");
                    // The dialog cannot be dismissed by the user, so every ending path of join and
                    // userblance calls pd.cancel().
                    pd.setCancelable(false);
                    pd.show();
                    join();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void join(){
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Participants are stored under the user's uid, so one child lookup answers "already
        // joined".
        DatabaseReference sizeReference =   database.getReference("megamatches/"+string_key+"/participants/");
        sizeReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
               if (snapshot.hasChild(FirebaseAuth.getInstance().getUid())){
                   pd.cancel();
                   MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Already Joined", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                   mdToast.show();
               }else if (snapshot.getChildrenCount()>=int_totaljoing){
                   pd.cancel();
                   MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Match Full Try Another", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                   mdToast.show();
               }else{
                   // The balance is read only after membership and capacity have both passed.
                   userblance();

               }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                pd.cancel();
                MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Error Occured Please Try After Sometime. ", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();
            }
        });
    }





    public void userblance() {
        final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference rootReference =   firebaseDatabase.getReference("users/" + FirebaseAuth.getInstance().getUid() + "/");
        rootReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // "balance" is parsed from its text form; a missing child gives "null", and
                // parseInt throws.
                int last_value = Integer.parseInt(String.valueOf(dataSnapshot.child("balance").getValue()));
                // Example: a balance of 80 against a fee of 100 stops here; a balance of 150 goes
                // on and becomes 50.
                if (last_value < int_entryfee){
                    pd.cancel();
                    MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Insufficient Balance!!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                    mdToast.show();
                    return;
                }
                // Increments the user's join counter from the value just read.
                int total_join = Integer.parseInt(String.valueOf(dataSnapshot.child("totalmatchjoin").getValue()))+1;
                rootReference.child("totalmatchjoin").setValue(total_join);
                int new_value =   last_value-int_entryfee;
                rootReference.child("balance").setValue(new_value);
                // push() creates a new unique child key on the client; it is used to build the
                // path of the transaction record.
                String node_key = rootReference.child("transection").push().getKey();
                DatabaseReference transectionRef =  firebaseDatabase.getReference("users/" + FirebaseAuth.getInstance().getUid() + "/transection/"+node_key);
                transectionRef.child("detail").setValue("Mega Match "+string_key+" Join");
                transectionRef.child("sign").setValue("-");
                transectionRef.child("time").setValue(ServerValue.TIMESTAMP);
                transectionRef.child("value").setValue(int_entryfee);
                // Keeps the balance as it was before the deduction.
                transectionRef.child("lastvalue").setValue(last_value);
                // Written under the uid, which is the child that join checks with hasChild on the
                // next attempt.
                final DatabaseReference participantRef = firebaseDatabase.getReference("megamatches/" + string_key + "/participants/" + FirebaseAuth.getInstance().getUid());
                participantRef.child("username").setValue(editText_pubgusername.getText().toString());
                participantRef.child("earning").setValue(0);
                participantRef.child("uid").setValue(FirebaseAuth.getInstance().getUid());
                final DatabaseReference totalmatch = firebaseDatabase.getReference("users/"+ FirebaseAuth.getInstance().getUid() + "/totalmatchlist/");
                // A new pushed key for this match's entry in the user's match history.
                String matchkey =  totalmatch.push().getKey();
                totalmatch.child(matchkey).child("paid").setValue(int_entryfee);
                totalmatch.child(matchkey).child("won").setValue(0);
                totalmatch.child(matchkey).child("matchnumber").setValue("M"+string_key);
                totalmatch.child(matchkey).child("time").setValue(match_time_string);
                // Each setValue is sent separately; only this last "name" write has a success
                // listener, so the dialog is closed and the screen left only when it succeeds.
                totalmatch.child(matchkey).child("name").setValue(match_name_string).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The topic name "M" + key is the same string stored as "matchnumber"
                        // above.
                        FirebaseMessaging.getInstance().subscribeToTopic("M"+string_key);
                        pd.cancel();
                        MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Joined", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                        onBackPressed();
                    }
                });
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                pd.cancel();
                MDToast mdToast = MDToast.makeText(MegaJoingActivity.this,"Error Occured Please Try After Sometime. ", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();
            }
        });


    }
}
