/*
 * Joins the signed-in user to a match in Firebase Realtime Database, using an in-game username and
 * an optional promo code. The join button shows a blocking spinner and calls join. join reads the
 * match's players node to reject repeat or full joins, may look up and remove a promo code to set
 * discount, and then hands off to userblance. userblance checks the user's balance against the
 * entry fee minus the discount, then writes the debit, a transaction, the player entry and a
 * match-list entry. Once the last write succeeds, it subscribes to the match topic and may credit
 * a referral bonus to the inviter before leaving the screen.
 */
package com.free.tournament.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class GameFinalJoining extends AppCompatActivity {

    /**
     * Match id taken from the "key_string" extra; it builds every matches/ path, the transaction
     * detail text, and the "P"-prefixed topic and match number.
     */
    String string_key;
    String match_name_string;
    String match_time_string;

    EditText editText_pubgusername;
    EditText editText_promcode;
    Button join_button;
    ProgressDialog pd;

    String string_gamename;
    /**
     * A missing "entry_fee_int" extra defaults to 100.
     */
    int int_entryfee;
    /**
     * This is the player capacity; a missing extra gives 0, and then join's check of children
     * count >= capacity reports every match as full.
     */
    int int_totaljoing;
    /**
     * Rupee amount read from the promo code node; it is subtracted from int_entryfee wherever a
     * price is charged or recorded.
     */
    int discount=0;
    /**
     * Filled from default/referbonus just before the inviter's balance is credited.
     */
    int  refer_bones_int =0;
    ImageView imageView_play_joining;
    /**
     * Uid of the inviter, read from the current user's "invite" child.
     */
    String refrel_uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_final_joining);
        string_key=getIntent().getStringExtra("key_string");
        match_name_string=getIntent().getStringExtra("match_name_string");
        match_time_string=getIntent().getStringExtra("match_time_string");
        string_gamename=getIntent().getStringExtra("string_gamename");
        int_entryfee=getIntent().getIntExtra("entry_fee_int",100);
        int_totaljoing=getIntent().getIntExtra("int_totaljoing",0);
        // Without a key, every database path would contain "null", so the screen closes at once;
        // the return keeps the rest of onCreate from running.
        if (string_key==null){
            MDToast.makeText(this,"Error Occured Please Try After Sometime. ",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
            onBackPressed();
            return;
        }
        editText_pubgusername=findViewById(R.id.pubgusername_edittext);
        editText_promcode=findViewById(R.id.promocode_edittext);
        join_button=findViewById(R.id.join_button);
        imageView_play_joining=findViewById(R.id.play_joining_img);
            // Free matches hide the promo field, so it stays empty and join goes straight to
            // userblance.
            if (int_entryfee==0){
                editText_promcode.setVisibility(View.GONE);
            }
        // Any game name other than "pubg" gets the Free Fire hint and image; string_gamename must
        // be non-null here.
        if (!string_gamename.equals("pubg")){
            editText_pubgusername.setHint("Free Fire Username");
            imageView_play_joining.setImageResource(R.drawable.freefire1);
        }
        join_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty username is rejected before any database read; the text is not trimmed,
                // so spaces alone pass.
                if (editText_pubgusername.getText().toString().equals("")){
                    MDToast.makeText(GameFinalJoining.this,"Enter UserName First!! ",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                }
                else {
                    pd=new ProgressDialog(GameFinalJoining.this);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("Just a Sec......");
                    // The dialog cannot be dismissed by the user; only the pd.cancel calls in the
                    // callbacks below close it.
                    pd.setCancelable(false);
                    pd.show();
                    join();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Called after a successful join, and on a missing key, to leave this screen.
        super.onBackPressed();
    }

    public void join() {
        // A single read of the match's players node decides between a repeat join, a full match or
        // going on to pricing.
        FirebaseDatabase.getInstance().getReference("matches/"+string_key+"/players/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Players are keyed by uid, matching the node userblance writes, so this
                    // detects a second join by the same account.
                    if (snapshot.hasChild(FirebaseAuth.getInstance().getUid())){
                        pd.cancel();
                        MDToast.makeText(GameFinalJoining.this,"Already Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                    }
                    else if (snapshot.getChildrenCount()>=int_totaljoing ){
                        pd.cancel();
                        MDToast.makeText(GameFinalJoining.this,"Match Full Try Another",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                    }
                    else {
                        // With no code entered, the lookup is skipped and discount keeps its
                        // current value.
                        if (editText_promcode.getText().toString().equals("")){
                            userblance();
                        }
                        else {
                            // The promocode node maps each code to its discount amount.
                            DatabaseReference databaseReference =FirebaseDatabase.getInstance().getReference("matches/"+string_key+"/promocode/");
                            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // Firebase rejects paths containing . # $ [ or ], so such
                                    // input skips the lookup and falls through to the no-discount
                                    // branch.
                                    if (!editText_promcode.getText().toString().matches(".*[.#$\\[\\]].*") && snapshot.hasChild(editText_promcode.getText().toString())){
                                        // The stored value is turned into text and parsed as a
                                        // whole number; e.g. a code worth 10 on a fee of 50
                                        // charges 40.
                                        discount=Integer.parseInt(String.valueOf(snapshot.child(editText_promcode.getText().toString()).getValue()));
                                        // Removing the code makes it single-use; userblance is
                                        // called without waiting for the removal to finish.
                                        databaseReference.child(editText_promcode.getText().toString()).removeValue();
                                        userblance();
                                    }
                                    else{
                                        // An unknown code does not stop the join; the user is
                                        // charged the full fee.
                                        discount=0;
                                        userblance();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    // A failed promo read closes the spinner with no message.
                                    pd.cancel();
                                }
                            });

                        }
                    }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                pd.cancel();
            }
        });

    }
    /**
     * Reads the user's record once, then performs every write of the join from that snapshot; its
     * callbacks end the flow.
     */
    public void userblance(){
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference  databaseReference=firebaseDatabase.getReference("users/"+FirebaseAuth.getInstance().getUid()+"/");
       databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
           @Override
           public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
               // The balance is expected as a whole number stored under "balance".
               int bal = Integer.parseInt(String.valueOf(dataSnapshot.child("balance").getValue()));
               // The price is int_entryfee-discount; e.g. balance 30, fee 50 and discount 10 gives
               // 30 < 40, so nothing is written.
               if (bal < int_entryfee-discount){
                   pd.cancel();
                   MDToast.makeText(GameFinalJoining.this,"Insufficient Balance!!",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                   return;
               }
               // The join counter is incremented from the value in this snapshot and written back.
               int totalmatchjoin = 1 + Integer.parseInt(String.valueOf(dataSnapshot.child("totalmatchjoin").getValue()));
               databaseReference.child("totalmatchjoin").setValue(totalmatchjoin);
               // Example: balance 100 and price 40 stores 60.
               int amt = bal - (int_entryfee-discount);
               databaseReference.child("balance").setValue(amt);
               // push() only generates a key locally here; the transaction is then written one
               // field at a time under that key.
               String key = databaseReference.child("transection").push().getKey();
               //transection
               DatabaseReference databaseReferencetransectionadd = firebaseDatabase.getReference("users/" + FirebaseAuth.getInstance().getUid() + "/transection/" + key );
               // The detail text mentions the discount only when one was applied.
               if (discount==0){
                   databaseReferencetransectionadd.child("detail").setValue("Match "+string_key+" Join");
               }
               else {
                   databaseReferencetransectionadd.child("detail").setValue("Match "+string_key+" Join With Rs "+discount+"  Discount");
               }
               databaseReferencetransectionadd.child("sign").setValue("-");
               databaseReferencetransectionadd.child("time").setValue(ServerValue.TIMESTAMP);
               databaseReferencetransectionadd.child("value").setValue(int_entryfee-discount);
               // lastvalue records the balance before the debit.
               databaseReferencetransectionadd.child("lastvalue").setValue(bal);

               //joinmatchplayers
               DatabaseReference databaseReferenceplaysradd = firebaseDatabase.getReference("matches/" + string_key + "/players/" + FirebaseAuth.getInstance().getUid());
               // The player entry is keyed by uid, which is what join checks for; kill and earning
               // start at 0.
               databaseReferenceplaysradd.child("uid").setValue(FirebaseAuth.getInstance().getUid());
               databaseReferenceplaysradd.child("username").setValue(editText_pubgusername.getText().toString());
               databaseReferenceplaysradd.child("kill").setValue(0);
               databaseReferenceplaysradd.child("earning").setValue(0);
               // Discounted joins are also listed under the match's freeentry node with a new push
               // key.
               if(discount!=0){
                   DatabaseReference freeentryfire= firebaseDatabase.getReference("matches/" + string_key + "/freeentry/");
                   String  key2=freeentryfire.push().getKey();
                   freeentryfire.child(key2).child("uid").setValue(FirebaseAuth.getInstance().getUid());
                   freeentryfire.child(key2).child("username").setValue(editText_pubgusername.getText().toString());
               }
               //joinmatchlist
               DatabaseReference databaseReferencejoinmatchlistadd = firebaseDatabase.getReference("users/" + FirebaseAuth.getInstance().getUid() + "/totalmatchlist/");
               // The matchnumber written here and the topic subscribed below share the "P"+key
               // form.
               String key2 = databaseReferencejoinmatchlistadd.push().getKey();
               databaseReferencejoinmatchlistadd.child(key2).child("paid").setValue(int_entryfee-discount);
               databaseReferencejoinmatchlistadd.child(key2).child("won").setValue(0);
               databaseReferencejoinmatchlistadd.child(key2).child("matchnumber").setValue("P"+string_key);
               databaseReferencejoinmatchlistadd.child(key2).child("time").setValue(match_time_string);
               // Only this last write's success listener continues the flow; the earlier writes
               // are not awaited.
               databaseReferencejoinmatchlistadd.child(key2).child("name").setValue(match_name_string).addOnSuccessListener(new OnSuccessListener<Void>() {
                   @Override
                   public void onSuccess(Void aVoid) {
                       // The topic subscription lets this device receive messages sent for the
                       // match.
                       FirebaseMessaging.getInstance().subscribeToTopic("P"+string_key);
                       // A user with an "invite" child goes through the referral path; everyone
                       // else finishes at once.
                       if(dataSnapshot.hasChild("invite")){
                           refrel_uid=dataSnapshot.child("invite").getValue().toString();
                          DatabaseReference databaseReference1= firebaseDatabase.getReference("default/");
                           databaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {
                               @Override
                               public void onDataChange(@NonNull DataSnapshot snapshot) {
                                   // The bonus is paid only when the undiscounted fee is at least
                                   // referboneslimit; e.g. with a limit of 20, a fee of 10 pays
                                   // nothing and a fee of 20 pays.
                                   if (int_entryfee<Integer.parseInt(String.valueOf(snapshot.child("referboneslimit").getValue()))){
                                       pd.cancel();
                                       MDToast.makeText(GameFinalJoining.this,"Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS).show();
                                       onBackPressed();
                                   }
                                   else {
                                       refer_bones_int = Integer.parseInt(String.valueOf(snapshot.child("referbonus").getValue()));
                                       DatabaseReference databaseReferencereamountadd=firebaseDatabase.getReference("users/"+refrel_uid+"/");
                                       databaseReferencereamountadd.addListenerForSingleValueEvent(new ValueEventListener() {
                                           @Override
                                           public void onDataChange(@NonNull DataSnapshot snapshot) {
                                               // The inviter's balance is read once and overwritten
                                               // with the sum; e.g. 50 plus a bonus of 5 stores 55.
                                               int baldisplay=Integer.parseInt(String.valueOf(snapshot.child("balance").getValue()));

                                               int rrfbal = baldisplay + refer_bones_int;
                                               databaseReferencereamountadd.child("balance").setValue(rrfbal);
                                               // The credit transaction mirrors the debit record,
                                               // with sign "+" and lastvalue holding the inviter's
                                               // prior balance.
                                               String keyref = databaseReferencereamountadd.child("transection").push().getKey();
                                               DatabaseReference databaseReferencrfamountrtransectionadd = firebaseDatabase.getReference("users/" + refrel_uid + "/transection/" +keyref+ "/");
                                               databaseReferencrfamountrtransectionadd.child("sign").setValue("+");
                                               databaseReferencrfamountrtransectionadd.child("time").setValue(ServerValue.TIMESTAMP);
                                               databaseReferencrfamountrtransectionadd.child("value").setValue(refer_bones_int);
                                               databaseReferencrfamountrtransectionadd.child("lastvalue").setValue(baldisplay);
                                               // Success of the detail write triggers the "Joined"
                                               // message and leaves the screen.
                                               databaseReferencrfamountrtransectionadd.child("detail").setValue("Refer Earning").addOnSuccessListener(new OnSuccessListener<Void>() {
                                                   @Override
                                                   public void onSuccess(Void aVoid) {
                                                       pd.cancel();
                                                       MDToast.makeText(GameFinalJoining.this,"Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS).show();
                                                       onBackPressed();
                                                   }
                                               });

                                           }

                                           @Override
                                           public void onCancelled(@NonNull DatabaseError databaseError) {
                                               // The join writes were already issued, so a failed
                                               // inviter read still reports "Joined".
                                               pd.cancel();
                                               MDToast.makeText(GameFinalJoining.this,"Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS).show();
                                               onBackPressed();
                                           }
                                       });
                                   }
                               }

                               @Override
                               public void onCancelled(@NonNull DatabaseError error) {
                                   // A failed read of default/ also reports "Joined" without
                                   // paying any bonus.
                                   pd.cancel();
                                   MDToast.makeText(GameFinalJoining.this,"Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS).show();
                                   onBackPressed();
                               }
                           });
                       }
                       else{
                         // Without an inviter, the join is done once the match-list write
                         // succeeds.
                         pd.cancel();
                         MDToast.makeText(GameFinalJoining.this,"Joined",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS).show();
                         onBackPressed();
                       }
                   }
               });
           }

           @Override
           public void onCancelled(@NonNull DatabaseError databaseError) {
               // A failed read of the user record shows an error; no balance or join data has been
               // written at this point.
               pd.cancel();
               MDToast.makeText(GameFinalJoining.this,"Error Occured Please Try After Sometime. ",MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
           }
       });
    }
}
