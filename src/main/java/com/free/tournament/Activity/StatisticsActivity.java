/*
 * Shows the signed-in user's match history. It reads users/<uid>/totalmatchlist once, turns each
 * child into a StatisticsModel, and gives the list to a StatisticsAdapter on the RecyclerView. The
 * adapter is set only inside the read callback, so the list stays empty until the data arrives.
 */
package com.free.tournament.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.free.tournament.Adapter.StatisticsAdapter;
import com.free.tournament.Model.StatisticsModel;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        recyclerView = findViewById(R.id.recycle_statistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // With no signed-in user, getUid() returns null, and string concatenation makes the path
        // users/null/totalmatchlist/.
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getUid() + "/totalmatchlist/")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A snapshot with no children gives an empty list, which is still set as
                        // the adapter.
                        List<StatisticsModel> mData = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            // name and time pass through String.valueOf, so a missing child shows
                            // as the text "null". paid and won must be whole numbers:
                            // Integer.parseInt throws NumberFormatException on "null" or on a
                            // value such as 2.5, and that ends the callback before any adapter is
                            // set.
                            mData.add(new StatisticsModel(String.valueOf(postSnapshot.child("name").getValue()),
                                    String.valueOf(postSnapshot.child("time").getValue()),
                                    Integer.parseInt(String.valueOf(postSnapshot.child("paid").getValue())),
                                    Integer.parseInt(String.valueOf(postSnapshot.child("won").getValue()))));
                        }
                        recyclerView.setAdapter(new StatisticsAdapter(StatisticsActivity.this, mData));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }
}
