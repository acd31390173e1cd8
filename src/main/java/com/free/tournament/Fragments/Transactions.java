/*
 * Shows the signed-in user's ten most recent balance entries from the Realtime Database in a list.
 * onCreateView inflates the layout, keeps the list, reload button and progress bar, and wires the
 * button to reload(). reload() reads users/<uid>/transection once, copies each entry's fields into
 * five parallel lists, and hands them to a TransectionAdapter with a reversed layout manager.
 */
package com.free.tournament.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.free.tournament.Adapter.TransectionAdapter;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Transactions extends Fragment {

    RecyclerView recyclerView;
    FloatingActionButton reload;
    ProgressBar progressBar;

    /**
     * Parallel lists: index i in each list holds one field of the same entry, so the lists are
     * cleared and filled together; last holds the stored lastvalue.
     */
    ArrayList<String> detail = new ArrayList<>();
    ArrayList<String> value = new ArrayList<>();
    ArrayList<String> sign = new ArrayList<>();
    ArrayList<String> time = new ArrayList<>();
    ArrayList<String> last = new ArrayList<>();

    public Transactions() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_transactions, container, false);

        recyclerView = v.findViewById(R.id.recycle);
        reload = v.findViewById(R.id.reload);
        progressBar = v.findViewById(R.id.progress);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return v;
    }

    public void reload() {
        progressBar.setVisibility(View.VISIBLE);

        // orderByKey with limitToLast(10) keeps the ten greatest keys; push keys sort by creation
        // time, so these are the ten newest entries, delivered oldest first.
        Query getTransactions = FirebaseDatabase.getInstance().getReference().child("users/" + FirebaseAuth.getInstance().getUid() + "/transection").orderByKey().limitToLast(10);
        getTransactions.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes a repeated reload replace the list instead of appending to
                // it.
                detail.clear();
                sign.clear();
                value.clear();
                time.clear();
                last.clear();
                for (DataSnapshot data : snapshot.getChildren()) {
                    // String.valueOf turns a missing child into the text "null" rather than
                    // failing.
                    detail.add(String.valueOf(data.child("detail").getValue()));
                    sign.add(String.valueOf(data.child("sign").getValue()));
                    last.add(String.valueOf(data.child("lastvalue").getValue()));
                    value.add(String.valueOf(data.child("value").getValue()));
                    // An entry without time still adds an empty string, so time stays
                    // index-aligned with the other lists.
                    if (data.hasChild("time")) {
                        // time holds epoch milliseconds, which Withdraw writes with
                        // ServerValue.TIMESTAMP; it is shown day-month-year with a 12-hour clock
                        // and AM/PM marker in the device's default zone.
                        Long timestamp = data.child("time").getValue(Long.class);
                        SimpleDateFormat sfd = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                        String dateString = sfd.format(new Date(timestamp));
                        time.add(dateString);
                    } else {
                        time.add("");
                    }
                }
                // A new adapter is built on every reload rather than notifying the old one.
                TransectionAdapter adapter = new TransectionAdapter(getContext(), detail, sign, value, time, last);
                recyclerView.setAdapter(adapter);
                // Newest entries (last keys) are shown at the top
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                // Reverse layout draws item 0 at the bottom, and stacking from the end anchors the
                // list so the top of the screen starts at the final item.
                linearLayoutManager.setStackFromEnd(true);
                linearLayoutManager.setReverseLayout(true);
                recyclerView.setLayoutManager(linearLayoutManager);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The error is shown as text and the spinner hidden; the lists keep whatever the
                // previous load left.
                MDToast.makeText(getContext(), "" + error, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
