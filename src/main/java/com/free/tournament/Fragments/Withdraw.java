/*
 * Lets the signed-in user ask for a withdrawal of their balance to a UPI ID. A tap on the request
 * button locks the form, checks that both fields are filled and that the amount is at least 100,
 * then reads users/<uid> once. If the balance covers the amount, it lowers balance, logs a "-"
 * entry under transection and adds a Payment_Requests record; every outcome shows a toast and
 * unlocks the form.
 */
package com.free.tournament.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.free.tournament.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class Withdraw extends Fragment {

    EditText Upi,Amount;
    Button request;
    SpinKitView progressBar;

    public Withdraw() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_withdraw, container, false);
        Upi = v.findViewById(R.id.upi);
        Amount = v.findViewById(R.id.amount);
        request = v.findViewById(R.id.request);
        progressBar = v.findViewById(R.id.withdraw_pro);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs and the button stay disabled until a branch below re-enables them, so the
                // request can't be sent twice and the amount text can't change while the read is
                // pending.
                Upi.setEnabled(false);
                Amount.setEnabled(false);
                request.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // Both fields must be non-empty; text made only of spaces counts as filled.
                if (!Upi.getText().toString().equals("") && !Amount.getText().toString().equals("")){
                    // Amounts under 100 stop here without touching the database; for example 80 is
                    // refused and 100 goes on.
                    if (Integer.parseInt(Amount.getText().toString())<100){
                        MDToast.makeText(getContext(),"Minimum Withdraw in 100 Rs.",MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING).show();
                        Upi.setEnabled(true);
                        Amount.setEnabled(true);
                        request.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }else {
                        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                        // The whole user node is read once, so the current balance and the new
                        // entry's lastvalue come from the same snapshot.
                        DatabaseReference databaseReferenceAmt = firebaseDatabase.getReference("users/" + FirebaseAuth.getInstance().getUid());
                        databaseReferenceAmt.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // balance is read as its text form and parsed, so it must be
                                // stored as a whole number.
                                int balance = Integer.parseInt(String.valueOf(snapshot.child("balance").getValue()));
                                int amt = Integer.parseInt(Amount.getText().toString());
                                // Worked case: balance 250 with amount 120 passes and balance is
                                // set to 130; amount 300 falls to the insufficient branch; an
                                // amount equal to the balance leaves zero.
                                if (amt<=balance){
                                    databaseReferenceAmt.child("balance").setValue(balance - Integer.parseInt(Amount.getText().toString()));
                                    // push() makes a new unique key under transection, which
                                    // Transactions later orders by key; each field is then written
                                    // by its own setValue call.
                                    String key = databaseReferenceAmt.child("transection").push().getKey();
                                    databaseReferenceAmt.child("transection").child(key).child("value").setValue(Integer.parseInt(Amount.getText().toString()));
                                    databaseReferenceAmt.child("transection").child(key).child("sign").setValue("-");
                                    databaseReferenceAmt.child("transection").child(key).child("lastvalue").setValue(balance);
                                    // ServerValue.TIMESTAMP is replaced by the server's
                                    // epoch-millisecond time, the number Transactions formats for
                                    // display.
                                    databaseReferenceAmt.child("transection").child(key).child("time").setValue(ServerValue.TIMESTAMP);
                                    databaseReferenceAmt.child("transection").child(key).child("detail").setValue("Withdraw Request");
                                    // A separate Payment_Requests entry carries the amount, the
                                    // user's uid and email, and the entered UPI text under the
                                    // paytm key.
                                    DatabaseReference paymentRequests = firebaseDatabase.getReference("Payment_Requests");
                                    String ref = paymentRequests.push().getKey();
                                    paymentRequests.child(ref).child("amount").setValue(Integer.parseInt(Amount.getText().toString()));
                                    paymentRequests.child(ref).child("uid").setValue(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                    paymentRequests.child(ref).child("email").setValue(FirebaseAuth.getInstance().getCurrentUser().getEmail());
                                    paymentRequests.child(ref).child("paytm").setValue(Upi.getText().toString());
                                    // The success toast and reset run straight after the writes
                                    // are issued, without waiting for the server to confirm them.
                                    MDToast.makeText(getContext(), "Request Sent.", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                                    Upi.setEnabled(true);
                                    Amount.setEnabled(true);
                                    request.setEnabled(true);
                                    progressBar.setVisibility(View.GONE);
                                    Upi.setText("");
                                    Amount.setText("");
                                }else {
                                    MDToast.makeText(getContext(), "Insuffiecient Balance.", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                                    Upi.setEnabled(true);
                                    Amount.setEnabled(true);
                                    request.setEnabled(true);
                                    progressBar.setVisibility(View.GONE);
                                    Upi.setText("");
                                    Amount.setText("");
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // A failed read leaves the balance and both fields unchanged and
                                // only re-enables the form.
                                MDToast.makeText(getContext(), "" + error, MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                                Upi.setEnabled(true);
                                Amount.setEnabled(true);
                                request.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }else {
                    // Reached when at least one field is empty; the three checks pick the message,
                    // and each one re-enables the form.
                    if (Upi.getText().toString().equals("") && Amount.getText().toString().equals("")){
                        MDToast.makeText(getContext(),"Please Fill All Details",MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING).show();
                        Upi.setEnabled(true);
                        Amount.setEnabled(true);
                        request.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }else if (Upi.getText().toString().equals("")){
                        MDToast.makeText(getContext(), "Please Enter UPI ID.", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                        Upi.setEnabled(true);
                        Amount.setEnabled(true);
                        request.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }else if (Amount.getText().toString().equals("")){
                        MDToast.makeText(getContext(), "Please Enter Amount", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                        Upi.setEnabled(true);
                        Amount.setEnabled(true);
                        request.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        return v;
    }
}
